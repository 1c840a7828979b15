/*
 * Full-screen pager over the teacher photos received in the intent, opened at the given index,
 * with a 1-based counter and the photo's ta_name caption kept in step with the selected page. The
 * album and position extras must be present and in range, since both labels read them directly on
 * creation.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.adapter.TeacherPhotosViewPagerAdapter;
import com.syviza.app.bean.TeacherPhoto;
import com.syviza.app.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TeacherPhotosViewPagerActivity extends Activity implements ViewPager.OnPageChangeListener {

    private List<TeacherPhoto.TeacherPhotoItem> teacher_album;
    public final static String tag = null;
    private TextView item_teacher_photo_for_viewpager_tv_number;
    private TextView item_teacher_photo_for_viewpager_tv;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The fullscreen flag is set before setContentView, so the layout is shown without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_teacher_photos_viewpager);
        // 从上一个页面传来的照片列表和当前位置
        teacher_album = (List<TeacherPhoto.TeacherPhotoItem>) getIntent().getSerializableExtra("teacher_album");
        // Defaults to the first photo when no position extra is given.
        int position = getIntent().getIntExtra("position", 0);
        HackyViewPager vp = findViewById(R.id.activity_teacher_photos_view_pager);
        item_teacher_photo_for_viewpager_tv_number =
            findViewById(R.id.item_teacher_photo_for_viewpager_tv_number);
        item_teacher_photo_for_viewpager_tv = findViewById(R.id.item_teacher_photo_for_viewpager_tv);
        vp.setPageMargin(0);
        vp.setBackgroundColor(ContextCompat.getColor(this, R.color.white));// 背景颜色
        vp.setAdapter(new TeacherPhotosViewPagerAdapter(this, teacher_album));// 设置页面适配器
        vp.setCurrentItem(position);// 设置显示第几页
        // Keeps up to 10 pages on each side of the current one alive, so swiping within that range
        // does not rebuild them.
        vp.setOffscreenPageLimit(10);
        vp.addOnPageChangeListener(this);
        // Both labels are also set here because setCurrentItem runs before the page listener is
        // added, so onPageSelected is not called for the starting page; position 2 of 5, for
        // example, shows 3/5.
        item_teacher_photo_for_viewpager_tv_number.setText((position + 1) + "/" + teacher_album.size());
        item_teacher_photo_for_viewpager_tv.setText(teacher_album.get(position).ta_name);
    }

    @Override
    public void onPageSelected(int position) {
        // Called for each newly selected page, so the counter and caption follow swipes.
        item_teacher_photo_for_viewpager_tv_number.setText((position + 1) + "/" + teacher_album.size());
        item_teacher_photo_for_viewpager_tv.setText(teacher_album.get(position).ta_name);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
