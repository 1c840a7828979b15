/*
 * Feeds a list or grid of learning-report photos. Each cell inflates a layout holding one
 * ImageView, which is cached in a ViewHolder stored as the view's tag so reused cells skip
 * findViewById. The cell's img_url is then loaded through Glide with a placeholder, no animation
 * and full disk caching.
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
import com.syviza.app.bean.LearningSituationReportListBean;

import java.util.List;

public class LearningSituationPhotoAdapter extends BaseAdapter {
    private List<LearningSituationReportListBean.LearningSituationReportImagesItem> reportPhotoList;
    private Context mContext;

    public LearningSituationPhotoAdapter(Context mContext, List<LearningSituationReportListBean.LearningSituationReportImagesItem> reportPhotoList) {
        this.mContext = mContext;
        this.reportPhotoList = reportPhotoList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly, so they
        // assume it is non-null whenever the count is positive.
        return reportPhotoList != null? reportPhotoList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return reportPhotoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates and tags its holder; a reused cell reads the holder back from its
        // tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_for_learning_situation_report, parent, false);
            holder.ivPhoto = convertView.findViewById(R.id.item_learning_situation_report_photo_iv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Built again on each call. ALL keeps both the original data and the resized result on
        // disk, and the placeholder shows while loading.
        RequestOptions options = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_syviza_wide_img);
        // Loading into a reused ImageView makes Glide drop that view's earlier request, so a
        // scrolled-away photo does not appear in the wrong cell.
        Glide.with(mContext).load(reportPhotoList.get(i).img_url).apply(options).into(holder.ivPhoto);

        return convertView;
    }

    private class ViewHolder {
        ImageView ivPhoto;
    }
}
