/*
 * Shows teacher photos in a horizontally scrolling list, one row per item of the given list,
 * loading each item's ta_img with Glide into an ImageView. Rows are recycled: the ImageView is
 * looked up once and kept in the row's tag. The list is stored, not copied, so after changing it
 * the caller must call notifyDataSetChanged.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.TeacherPhoto;

import java.util.List;

public class TeacherPhotoForHListviewAdapter extends BaseAdapter {

    private Context mContext;

    private List<TeacherPhoto.TeacherPhotoItem> teacherPhotoList;

    /**
     * The list must be non-null, because getCount calls size() on it.
     */
    public TeacherPhotoForHListviewAdapter(Context mContext,List<TeacherPhoto.TeacherPhotoItem> teacherPhotoList) {
        this.mContext = mContext;
        this.teacherPhotoList = teacherPhotoList;
    }

    @Override
    public int getCount() {
        return teacherPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return teacherPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID follows the slot, not the photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and find the ImageView only when no recycled row is given; the holder saved in
        // the tag lets reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_photo_for_hlistview, null);
            viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.item_teacher_photo_iv_for_hListview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // centerCrop fills the cell, dontAnimate avoids a fade on reused rows, ALL caches both
        // source and transformed images, and the placeholder shows until loading ends.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_my_photo);
        // Glide cancels any earlier request on the same ImageView, so a recycled row never shows
        // an older position's photo.
        Glide.with(mContext).load(teacherPhotoList.get(position).ta_img).apply(options).into(viewHolder.ivPhoto);
        return convertView;
    }

    private class ViewHolder {
        public ImageView ivPhoto;
    }
}
