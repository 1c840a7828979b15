/*
 * Binds a list of ChannelItem entries to rows of layout_article_item2, showing each item's
 * news_pic image, news_title and c_tagname. getView reuses a recycled row when one is given and
 * reads its child views from the ViewHolder kept in its tag. Otherwise it inflates, looks up and
 * tags a new row. The list is read on every call and must be non-null.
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
import com.syviza.app.bean.ChannelItem;

import java.util.List;

/**
 * 收藏文章
 */
public class ShowCangWenZhangAdapter extends BaseAdapter {
    private Context context;
    private List<ChannelItem> mList;

    public ShowCangWenZhangAdapter(Context context, List<ChannelItem> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a null convertView needs inflating and lookups. Every row, new or recycled, is then
        // refilled below, so no image or text from an earlier position remains.
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_article_item2, viewGroup, false);
            holder.layout_article_item2_image = (ImageView) view.findViewById(R.id.layout_article_item2_image);
            holder.layout_article_item2_name = (TextView) view.findViewById(R.id.layout_article_item2_name);
            holder.layout_article_item2_jieshao = (TextView) view.findViewById(R.id.layout_article_item2_jieshao);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ChannelItem channelItem = mList.get(i);

        // fitCenter scales the whole picture inside the view without cropping, DATA keeps the
        // downloaded source on disk, and the placeholder shows until the image loads.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.default_img_syviza_normal);

        Glide.with(context).load(channelItem.news_pic).apply(options).into(holder.layout_article_item2_image);
        holder.layout_article_item2_name.setText(channelItem.news_title);
        holder.layout_article_item2_jieshao.setText(channelItem.c_tagname);
        return view;
    }

    private class ViewHolder {
        private ImageView layout_article_item2_image;
        private TextView layout_article_item2_name;
        private TextView layout_article_item2_jieshao;
    }
}
