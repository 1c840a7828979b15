/*
 * Hosts two pages in a ViewPager under a sliding tab bar: booked courses and viewing history, each
 * a fragment. The fragments and the tab titles are built in initView in the same order, so tab
 * index and page index match. The booked fragment instance is kept and exposed to callers, and tab
 * selections log analytics events.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syviza.app.R;
import com.syviza.app.adapter.HomeFragmentAdapter;
import com.syviza.app.adapter.SpecialCourseRvBaseQuickAdapter;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.fragment.JingPinKeBookedFragment;
import com.syviza.app.fragment.JingPinKeHistoryFragment;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预约课程和观看历史的入口界面
 */
public class JingPinKeListForWoDeActivity extends FragmentActivity implements View.OnClickListener {

    private String tag_name;
    private ProcessDialogUtilForInsidePage utilProcess;

    private ImageButton btnBack;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private SpecialCourseRvBaseQuickAdapter adapter;
    private List<CourseDataBean> mList = new ArrayList<>();

    private SpecialCourseBean openClassListBean;

    private String cat;
    private String tagId;


    private ViewPager viewpager;
    private SlidingTabLayout mTabLayout;
    private LinearLayout llTabLayout;

    private JingPinKeBookedFragment jingPinKeBookedFragment;
    /**
     * Returns the fragment created in initView, or null if called before onCreate has run.
     */
    public JingPinKeBookedFragment getJingPinKeBookedFragmentInstance() {
        return jingPinKeBookedFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        tag_name = getIntent().getStringExtra("tag_name");
        setContentView(R.layout.activity_jing_pin_ke_list_for_wo_de);
        initView();
        registerListener();
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView tv = (TextView) findViewById(R.id.txt_title);
        tv.setText("我的");
        viewpager = (ViewPager) findViewById(R.id.viewpager_wo_de);
        ArrayList<Fragment> fragments = new ArrayList<>();
        jingPinKeBookedFragment = new JingPinKeBookedFragment();
        JingPinKeHistoryFragment jingPinKeHistoryFragment = new JingPinKeHistoryFragment();
        fragments.add(jingPinKeBookedFragment);
        fragments.add(jingPinKeHistoryFragment);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_wo_de);

        // Titles must stay in the same order as the fragments list, because both the adapter and
        // the tab bar map them by index.
        String[] CHANNELS = new String[]{"已约课程", "观看历史"};
        ArrayList<String> mDataList = new ArrayList<>(Arrays.asList(CHANNELS));
        HomeFragmentAdapter mAdapter = new HomeFragmentAdapter(getSupportFragmentManager(),fragments,mDataList);
        viewpager.setAdapter(mAdapter);


        // The tab bar receives the pager, the titles and the fragments, so tapping a tab switches
        // the page.
        mTabLayout.setViewPager(viewpager, CHANNELS, JingPinKeListForWoDeActivity.this, fragments);

        // Only the first selection of a tab logs an event; reselecting the current tab does
        // nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position){
                    case 0:
                        MobclickAgent.onEvent(getApplicationContext(),"history_MyCoursePage");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getApplicationContext(),"reservation_MyCoursePage");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的大师课"); //统计页面
        MobclickAgent.onResume(JingPinKeListForWoDeActivity.this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的大师课"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(JingPinKeListForWoDeActivity.this);
    }
}
