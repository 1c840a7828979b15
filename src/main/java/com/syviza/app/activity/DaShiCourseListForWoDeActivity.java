/*
 * Shows the user's courses split across four swipeable tabs. Each tab is a
 * `DaShiCourseLiveFragment` told which list to show by an int argument "live_type". `initView`
 * builds the fragments in tab order, wraps them in a `HomeFragmentAdapter` for the ViewPager and
 * links the `SlidingTabLayout` to the same pager and titles. Each tab selection logs its own
 * `MobclickAgent` event. `onCreate` must run `initView` before `registerListener`, because the
 * back button is looked up in `initView`.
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
import com.syviza.app.fragment.DaShiCourseLiveFragment;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 大师课列表页
 */
public class DaShiCourseListForWoDeActivity extends FragmentActivity implements View.OnClickListener {


    private SmartRefreshLayout mSwipeRefreshLayout;
    private ImageButton btnBack;
    private LinearLayout llTabLayout;
    private RecyclerView mRecyclerView;
    private SpecialCourseRvBaseQuickAdapter adapter;
    private List<CourseDataBean> mList = new ArrayList<>();
    private SpecialCourseBean openClassListBean;
    private String tagId;
    private String cat;
    private String tag_name;
    private ProcessDialogUtilForInsidePage utilProcess;
    //定义两个滑动切换分屏的对象
    private SlidingTabLayout mTabLayout;
    public ViewPager viewpager;
    private DaShiCourseLiveFragment daShiCourseLiveFragment;
    /**
     * These values are passed as "live_type" to the fragments. Tab order differs from numeric
     * order: the value-4 tab comes first, followed by values 1, 2 and 3.
     */
    public static final int LIVE_TYPE_ZHIBO = 1;
    public static final int LIVE_TYPE_HUIFANG = 2;
    public static final int LIVE_TYPE_LUBO = 3;
    public static final int LIVE_TYPE_DAIZHIBO= 4;

    public DaShiCourseLiveFragment getDaShiCourseFragmentInstance(){
        return daShiCourseLiveFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止横向显示
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tag_name = getIntent().getStringExtra("tag_name");

        setContentView(R.layout.activity_dashi_course_list_for_wo_de);

        initView();
        registerListener();

    }


    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        ((TextView) findViewById(R.id.txt_title)).setText("我的");

        viewpager = (ViewPager) findViewById(R.id.viewpager_wo_de);
        ArrayList<Fragment> list = new ArrayList<>();
        // The first page is built on its own because its type, `LIVE_TYPE_DAIZHIBO` (4), does not
        // follow the 1..3 sequence of the loop below.
        DaShiCourseLiveFragment waitingLiveFragment = new DaShiCourseLiveFragment();
        Bundle bundleLive0 = new Bundle();
        bundleLive0.putInt("live_type",LIVE_TYPE_DAIZHIBO);
        waitingLiveFragment.setArguments(bundleLive0);
        list.add(waitingLiveFragment);
        // Each pass gives type i+1. For example, i=0 makes page 1 with `LIVE_TYPE_ZHIBO`, and i=2
        // makes page 3 with `LIVE_TYPE_LUBO`, leaving four pages in all.
        for (int i = 0; i < 3; i++) {
            DaShiCourseLiveFragment daShiCourseFragment = new DaShiCourseLiveFragment();
            Bundle bundleLive1 = new Bundle();
            bundleLive1.putInt("live_type",i+1);
            daShiCourseFragment.setArguments(bundleLive1);
            list.add(daShiCourseFragment);
        }
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_wo_de);
        // The titles line up with the fragment list by index. Both arrays must stay the same
        // length and order, or tabs and pages will be mismatched.
        String[] titles = {"待直播","直播中", "看回放", "看录播"};
        ArrayList<String> titleList = new ArrayList<>(Arrays.asList(titles));
        HomeFragmentAdapter hfAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), list, titleList);
        viewpager.setAdapter(hfAdapter);
        // This overload receives the activity and the fragment list along with the titles, so the
        // tab strip follows the pager's page changes.
        mTabLayout.setViewPager(viewpager, titles, this, list);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 to 3 follow the page order built above, so each case logs the event
                // for that tab's list type.
                switch (position){
                    case 0:
                        MobclickAgent.onEvent(getApplicationContext(), "ready_to_live_MyCoursePage");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getApplicationContext(), "live_MyCoursePage");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getApplicationContext(), "playback_MyCoursePage");
                        break;
                    case 3:
                        MobclickAgent.onEvent(getApplicationContext(),"recorded_MyCoursePage");
                        break;

                }
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Only the back button needs a listener, since the tabs handle their own selection.
     */
    private void registerListener() {
        btnBack.setOnClickListener(this);

    }


    @Override
    public void onClick(View paramView) {

        // Only the back button is registered with this listener. Any other id falls to the empty
        // default branch.
        switch (paramView.getId()) {
            case R.id.imgbtn_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the same name as in `onPause`, so each visit is recorded as one
        // start/end pair.
        MobclickAgent.onPageStart("我的大师课");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的大师课");
        MobclickAgent.onPause(this);
    }

}
