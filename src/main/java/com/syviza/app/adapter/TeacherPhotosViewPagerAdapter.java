/*
 * Pages through full-size teacher photos in a ViewPager, inflating one zoomable PhotoView page per
 * position and loading its ta_img through xUtils BitmapUtils. Each page view is returned as its
 * own key, which isViewFromObject matches by identity. Tapping any photo finishes the host, so the
 * context given to the constructor must be an Activity.
 */
package com.syviza.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lidroid.xutils.BitmapUtils;
import com.syviza.app.R;
import com.syviza.app.bean.TeacherPhoto;

import java.util.List;

public class TeacherPhotosViewPagerAdapter extends PagerAdapter implements OnPhotoTapListener {

    private Context mContext;

    private BitmapUtils bitmapUtils;

    private List<TeacherPhoto.TeacherPhotoItem> lists;

    public TeacherPhotosViewPagerAdapter(Context mContext,List<TeacherPhoto.TeacherPhotoItem> lists){
        this.lists = lists;
        this.mContext = mContext;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing is cached, so returning to a removed page inflates it and loads its image again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_teacher_photo_for_viewpager, null);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.item_teacher_photo_for_viewpager_iv);
        // One listener, this adapter, serves every page.
        photoView.setOnPhotoTapListener(this);
        // Lets the user zoom out to a quarter of the fitted size.
        photoView.setMinimumScale(0.25f);
        bitmapUtils.display(photoView,lists.get(position).ta_img);
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return lists != null ? lists.size() : 0;
    }

    /**
     * Casting the context to Activity throws ClassCastException if a non-Activity context was
     * passed in.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((Activity)mContext).finish();
    }
}
