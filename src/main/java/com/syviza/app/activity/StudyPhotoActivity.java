/*
 * Full-screen pager over one report's photo list that opens at a given index, with a counter label
 * that follows the page shown.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.adapter.LearningSituationPhotosViewPagerAdapter;
import com.syviza.app.bean.LearningSituationReportListBean;
import com.syviza.app.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 学情报告的照片大图：从 "teacherphotolist" 取整组照片，从 "position" 指定的那张开始左右翻看，点照片关闭。
 */
public class StudyPhotoActivity extends Activity implements ViewPager.OnPageChangeListener {

    private List<LearningSituationReportListBean.LearningSituationReportImagesItem> photoList;
    private TextView tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_photo);
        // The list must be passed under "teacherphotolist", because the counter reads its size on
        // every page change.
        photoList = (List<LearningSituationReportListBean.LearningSituationReportImagesItem>) getIntent()
                .getSerializableExtra("teacherphotolist");
        int position = getIntent().getIntExtra("position", 0);
        tv_number = findViewById(R.id.tv_study_photo_number);
        HackyViewPager viewPager = findViewById(R.id.vp_study_photo);
        viewPager.setAdapter(new LearningSituationPhotosViewPagerAdapter(this, photoList));
        // The start page is set before the listener is attached, so this jump is never reported to
        // onPageSelected.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
        // Called directly to fill in the counter for the opening page.
        onPageSelected(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Shows a 1-based index over the total; for example, position 2 in a list of 5 gives
        // "3/5".
        tv_number.setText((position + 1) + "/" + photoList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
