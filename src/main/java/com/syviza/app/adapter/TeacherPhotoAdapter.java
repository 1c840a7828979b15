/*
 * Shows teacher photos in an adapter view. Each row is one image loaded by Glide from the item's
 * ta_img, cropped to fill, with a placeholder shown until it loads. Row views are reused through a
 * ViewHolder kept in the view tag.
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

public class TeacherPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<TeacherPhoto.TeacherPhotoItem> teacherPhotoList;

    public TeacherPhotoAdapter(Context mContext, List<TeacherPhoto.TeacherPhotoItem> list) {
        this.mContext = mContext;
        this.teacherPhotoList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter view asks for no rows and getItem and
        // getView are not reached.
        return teacherPhotoList != null ? teacherPhotoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return teacherPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root layout attributes in item_teacher_photo are not applied
            // when the row is inflated.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_photo, null);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.item_teacher_photo_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The options are rebuilt on each bind. The disk cache keeps both the source and the
        // transformed image, so scrolling back reloads from the cache.
        RequestOptions options = new RequestOptions().centerCrop().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_my_photo);
        Glide.with(mContext)
                .load(teacherPhotoList.get(position).ta_img)
                .apply(options)
                .into(holder.ivPhoto);

        return convertView;
    }



    private class ViewHolder {
        public ImageView ivPhoto;
    }
}
