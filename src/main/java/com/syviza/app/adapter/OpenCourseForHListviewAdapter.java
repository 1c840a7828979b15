/*
 * Shows one rounded course picture per open-class item in an adapter-backed list, reusing inflated
 * rows through a holder stored in each row's tag. Each bind loads that item's course_pic into the
 * holder's image with Glide.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.bean.OpenClassListBean;

import java.util.List;

/**
 * Every row has the same layout, so one holder type and one view type are enough.
 */
public class OpenCourseForHListviewAdapter extends BaseAdapter {
    private Context mContext;
    private List<OpenClassListBean.OpenClassListItem> opencourseList;
    public OpenCourseForHListviewAdapter(Context context, List<OpenClassListBean.OpenClassListItem> opencourseList) {
        this.mContext = context;
        this.opencourseList = opencourseList;
    }
    @Override
    public int getCount() {
        return opencourseList.size();
    }

    @Override
    public Object getItem(int position) {
        return opencourseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built only when inflating; a recycled row brings its holder back through
        // getTag, which skips the findViewById lookup.
        ViewHolderContent holderContent = null;
        View view;
        if (convertView == null) {
            holderContent = new ViewHolderContent();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_open_course_for_hlistview,parent,false);
            holderContent.ivPhoto = (RoundedImageView) view.findViewById(R.id.item_open_course_iv_for_hListview);
            view.setTag(holderContent);
        }else {
            view = convertView;
            holderContent = (ViewHolderContent) view.getTag();
        }
        //加载显示图片
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_my_photo);
        // Glide's into() on a recycled ImageView replaces that view's earlier request, so a fast
        // scroll does not leave an old picture in place. The placeholder shows until the image
        // arrives, and DiskCacheStrategy.ALL keeps both the source and the transformed image on
        // disk.
        Glide.with(mContext).load(opencourseList.get(position).course_pic).apply(requestOptions).into(holderContent.ivPhoto);

        return view;
    }
    private class ViewHolderContent {
        /**
         * Filled only when the row is inflated, then reused for every later bind of that row.
         */
        RoundedImageView ivPhoto;
    }

}
