/*
 * Fills a list with course cards, each showing a course picture loaded by Glide, the course name
 * and the fixed label "大师课". A card is inflated once and its views are kept in a ViewHolder stored
 * as the tag, so a recycled card only has its content replaced.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.CourseDataBean;

import java.util.List;

public class ShowCangJingPinKeAdapter extends BaseAdapter {
	/**
	 * Held as passed in. getCount reads its size, so it must not be null.
	 */
	private List<CourseDataBean> mList;
	private Context context;

	public ShowCangJingPinKeAdapter(Context context, List<CourseDataBean> list) {
		super();
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_article_item2, parent, false);
			holder.layout_article_item2_image = view
					.findViewById(R.id.layout_article_item2_image);
			holder.layout_article_item2_name = view
					.findViewById(R.id.layout_article_item2_name);
			holder.layout_article_item2_jieshao = view
					.findViewById(R.id.layout_article_item2_jieshao);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final CourseDataBean bean = mList.get(position);
		// fitCenter keeps the whole picture visible, and DiskCacheStrategy.DATA caches the fetched
		// source data rather than resized copies. The placeholder shows until the picture loads.
		RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().placeholder(R.drawable.default_img_syviza_normal);
		Glide.with(context)
				.load(bean.course_pic)
				.apply(options)
				.into(holder.layout_article_item2_image);
		holder.layout_article_item2_name.setText(bean.course_name);
		// Every row gets this same label, and no field of bean is used for it.
		holder.layout_article_item2_jieshao.setText("大师课");
		return view;
	}

	private class ViewHolder {
		private TextView layout_article_item2_name;
		private TextView layout_article_item2_jieshao;
		private ImageView layout_article_item2_image;
	}
}
