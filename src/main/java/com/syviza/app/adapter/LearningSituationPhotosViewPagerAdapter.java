/*
 * Pages through a full-screen gallery of learning-report photos. Each page inflates a layout with
 * a zoomable PhotoView, adds it to the pager's container and loads img_url through one shared
 * xUtils BitmapUtils. The page view itself is the key object, so isViewFromObject compares
 * identity and destroyItem removes that same view. Tapping a photo finishes the hosting activity,
 * so the context must be an Activity.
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
import com.syviza.app.bean.LearningSituationReportListBean;

import java.util.List;

public class LearningSituationPhotosViewPagerAdapter extends PagerAdapter implements OnPhotoTapListener {
    private List<LearningSituationReportListBean.LearningSituationReportImagesItem> lists; // 照片数据

    private Context mContext; // 上下文

    /**
     * Created once in the constructor and shared by every page.
     */
    private final BitmapUtils bitmapUtils;

    public LearningSituationPhotosViewPagerAdapter(Context context, List<LearningSituationReportListBean.LearningSituationReportImagesItem> lists) {
        this.lists = lists;// 显示的图片
        mContext = context;
        bitmapUtils = new BitmapUtils(context);
    }

    // 销毁某一个条目
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned and added.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added manually; destroyItem removes the same view.
        View view = View.inflate(mContext, R.layout.item_teacher_photo_for_viewpager, null);

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        PhotoView photoView = (PhotoView) view
                .findViewById(R.id.item_teacher_photo_for_viewpager_iv);
        // 设置照片点击事件
        photoView.setOnPhotoTapListener(this);

        // 设置最小缩放倍数
        photoView.setMinimumScale(0.25f);

        // 使用xutils展示
        bitmapUtils.display(photoView, lists.get(position).img_url);

        return view;
    }

    @Override
    public int getCount() {
        return lists != null ? lists.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((Activity) mContext).finish();
    }


}
