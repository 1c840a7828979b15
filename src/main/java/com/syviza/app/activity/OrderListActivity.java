/*
 * Presents course orders on five ViewPager pages. Each page is a CourseOrderFragment told its page
 * by a "tabPosition" argument from 1 to 5, and a row of five tab labels and underlines stays in
 * step with the current page. Tab clicks, the optional "tab" Intent extra and swipes all end in
 * tabChange, which takes a 1-based tab number while the pager uses 0-based indexes. The pager is
 * filled only when a network check in onCreate or the refresh button passes; otherwise a refresh
 * layout is shown. MobclickAgent and BigDataUtil2 events are logged on resume and pause.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.adapter.CommonPagerAdapter;
import com.syviza.app.fragment.CourseOrderFragment;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.NetWorkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程订单类
 */
public class OrderListActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Refresh layout shown when there is no network; it is hidden again just before initData runs.
     */
    private RelativeLayout refresh_RL;
    /**
     * The tabN_hint numbering follows tabChange's argument, not the view ids: tab4 is the refund
     * label and tab5 the finished label.
     */
    private TextView tab5_hint;
    private TextView tab4_hint;
    private TextView tab3_hint;
    private TextView tab2_hint;
    private TextView tab1_hint;
    private ViewPager viewpagerCourseOrder;
    /**
     * One underline per tab; tabChange makes only the current tab's line visible.
     */
    private View tab1_line;
    private View tab2_line;
    private View tab3_line;
    private View tab4_line;
    private View tab5_line;
    /**
     * Raw "tab" extra from the Intent; null when it was not sent.
     */
    private String tab;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView( R.layout.activity_course_order );
        initView();
        // Offline, the pager gets no adapter and the refresh layout and a toast are shown instead;
        // toTab below still runs and highlights the requested tab.
        if (!NetWorkUtil.isNetworkConnected( this )) {
            refresh_RL.setVisibility( View.VISIBLE );
            Toast.makeText( getApplicationContext(), "网络错误，请检查网络后重试", Toast.LENGTH_SHORT ).show();
        } else {
            refresh_RL.setVisibility( View.GONE );
            initData();
        }
        // Read after initData may have filled the pager, so the setCurrentItem calls in toTab can
        // move to a real page.
        tab = getIntent().getStringExtra( "tab" );
        toTab();
    }

    //Intent传递过来的参数，tab参数（代表要到那个tab页的May值）
    private void toTab() {
        // Maps the string "N" to tabChange(N) and page N-1, e.g. "3" highlights tab 3 and shows
        // page index 2. Null highlights tab 1 and leaves the pager at its start; "1" or any other
        // string matches no branch and changes nothing.
        if (tab != null) {
            if ("2".equals( tab )) {
                tabChange( 2 );
                viewpagerCourseOrder.setCurrentItem( 1 );
            } else if ("3".equals( tab )) {
                tabChange( 3 );
                viewpagerCourseOrder.setCurrentItem( 2 );
            } else if ("4".equals( tab )) {
                tabChange( 4 );
                viewpagerCourseOrder.setCurrentItem( 3 );
            } else if ("5".equals( tab )) {
                tabChange( 5 );
                viewpagerCourseOrder.setCurrentItem( 4 );
            }
        } else {
            tabChange( 1 );
        }
    }

    private void initView() {
        // Wires the title bar, the refresh text and the five tab labels to the one onClick, which
        // tells them apart by view id.
        ImageButton btn_back = (ImageButton) this.findViewById(
                R.id.imgbtn_left );
        btn_back.setOnClickListener( this );
        TextView txtTitle = (TextView) this.findViewById( R.id.txt_title );
        txtTitle.setText( "课程订单" );
        refresh_RL = (RelativeLayout) findViewById( R.id.refresh_RL );
        TextView txt_refresh = (TextView) findViewById( R.id.refresh_text );
        txt_refresh.setOnClickListener( this );
        tab5_hint = (TextView) findViewById( R.id.tv_tab_finished_hint );
        tab4_hint = (TextView) findViewById( R.id.tv_tab_refund_hint );
        tab3_hint = (TextView) findViewById( R.id.tv_tab_to_class_hint );
        tab2_hint = (TextView) findViewById( R.id.tv_tab_to_pay_hint );
        tab1_hint = (TextView) findViewById( R.id.tv_tab_all_hint );
        tab1_line = findViewById( R.id.view_tab_all_line );
        tab2_line = findViewById( R.id.view_tab2_line );
        tab3_line = findViewById( R.id.view_tab3_line );
        tab4_line = findViewById( R.id.view_tab4_line );
        tab5_line = findViewById( R.id.view_tab5_line );
        tab1_hint.setOnClickListener( this );
        tab2_hint.setOnClickListener( this );
        tab3_hint.setOnClickListener( this );
        tab4_hint.setOnClickListener( this );
        tab5_hint.setOnClickListener( this );

        viewpagerCourseOrder = (ViewPager) findViewById( R.id.view_pager_course_order );
    }

    private void initData() {
        // The five fragments share one class and differ only in their "tabPosition" argument, 1 to
        // 5; their order in the list is the page order, so page index equals tabPosition minus 1.
        CourseOrderFragment courseOrderFragmentALL = new CourseOrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt( "tabPosition", 1 );
        courseOrderFragmentALL.setArguments( bundle1 );
        CourseOrderFragment courseOrderFragmentToPay = new CourseOrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt( "tabPosition", 2 );
        courseOrderFragmentToPay.setArguments( bundle2 );
        CourseOrderFragment courseOrderFragmentToClass = new CourseOrderFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt( "tabPosition", 3 );
        courseOrderFragmentToClass.setArguments( bundle3 );
        CourseOrderFragment courseOrderFragmentFinsh = new CourseOrderFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt( "tabPosition", 4 );
        courseOrderFragmentFinsh.setArguments( bundle4 );
        CourseOrderFragment courseOrderFragmentRefund = new CourseOrderFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt( "tabPosition", 5 );
        courseOrderFragmentRefund.setArguments( bundle5 );
        List<Fragment> fragments = new ArrayList<>();
        fragments.add( courseOrderFragmentALL );
        fragments.add( courseOrderFragmentToPay );
        fragments.add( courseOrderFragmentToClass );
        fragments.add( courseOrderFragmentFinsh );
        fragments.add( courseOrderFragmentRefund );
        // Each call builds new fragments and a new adapter, so a successful refresh rebuilds every
        // page.
        CommonPagerAdapter myViewPagerAdapter = new CommonPagerAdapter( getSupportFragmentManager(), fragments );
        viewpagerCourseOrder.setAdapter( myViewPagerAdapter );
        viewpagerCourseOrder.addOnPageChangeListener( this );
        // With five pages, an offscreen limit of 4 keeps all of them once created, so swiping
        // between tabs does not recreate fragments.
        viewpagerCourseOrder.setOffscreenPageLimit( 4 );
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                OrderListActivity.this.finish();
                break;
            case R.id.refresh_text:
                // Refresh goes ahead only when connected; otherwise the refresh layout stays and
                // the toast is shown again.
                if (!NetWorkUtil.isNetworkConnected( OrderListActivity.this )) {
                    Toast.makeText( getApplicationContext(), "网络错误，请检查网络后重试", Toast.LENGTH_SHORT ).show();
                    return;
                }
                refresh_RL.setVisibility( View.GONE );
                initData();
                break;
            // Each tab click logs an analytics event, highlights the tab and moves the pager; when
            // the page actually changes, onPageSelected runs tabChange again with the same number,
            // which leaves the same result.
            case R.id.tv_tab_all_hint:
                MobclickAgent.onEvent( this, "全部_课程订单" );
                tabChange( 1 );
                viewpagerCourseOrder.setCurrentItem( 0 );
                break;
            case R.id.tv_tab_to_pay_hint:
                MobclickAgent.onEvent( this, "待付款_课程订单" );
                tabChange( 2 );
                viewpagerCourseOrder.setCurrentItem( 1 );
                break;
            case R.id.tv_tab_to_class_hint:
                MobclickAgent.onEvent( this, "待上课_课程订单" );
                tabChange( 3 );
                viewpagerCourseOrder.setCurrentItem( 2 );
                break;
            // Page indexes here follow the fragment list order in initData, so this label moves to
            // index 3 and the finished label below to index 4.
            case R.id.tv_tab_refund_hint:
                MobclickAgent.onEvent( this, "已退款_课程订单" );
                tabChange( 4 );
                viewpagerCourseOrder.setCurrentItem( 3 );
                break;
            case R.id.tv_tab_finished_hint:
                MobclickAgent.onEvent( this, "已完成_课程订单" );
                tabChange( 5 );
                viewpagerCourseOrder.setCurrentItem( 4 );
                break;
        }
    }

    /**
     * Resets all five labels to the normal colour and hides all underlines, then marks only the
     * tab given by tabposition (1 to 5); any other value leaves every tab unmarked.
     */
    private void tabChange( int tabposition ) {
        tab1_hint.setTextColor( ContextCompat.getColor( this, R.color.black_txt ) );
        tab2_hint.setTextColor( ContextCompat.getColor( this, R.color.black_txt ) );
        tab3_hint.setTextColor( ContextCompat.getColor( this, R.color.black_txt ) );
        tab4_hint.setTextColor( ContextCompat.getColor( this, R.color.black_txt ) );
        tab5_hint.setTextColor( ContextCompat.getColor( this, R.color.black_txt ) );
        tab1_line.setVisibility( View.INVISIBLE );
        tab2_line.setVisibility( View.INVISIBLE );
        tab3_line.setVisibility( View.INVISIBLE );
        tab4_line.setVisibility( View.INVISIBLE );
        tab5_line.setVisibility( View.INVISIBLE );
        switch (tabposition) {
            case 1:
                tab1_hint.setTextColor( ContextCompat.getColor( this, R.color.lvse ) );
                tab1_line.setVisibility( View.VISIBLE );
                break;
            case 2:
                tab2_hint.setTextColor( ContextCompat.getColor( this, R.color.lvse ) );
                tab2_line.setVisibility( View.VISIBLE );

                break;
            case 3:
                tab3_hint.setTextColor( ContextCompat.getColor( this, R.color.lvse ) );
                tab3_line.setVisibility( View.VISIBLE );
                break;
            case 4:
                tab4_hint.setTextColor( ContextCompat.getColor( this, R.color.lvse ) );
                tab4_line.setVisibility( View.VISIBLE );

                break;
            case 5:
                tab5_hint.setTextColor( ContextCompat.getColor( this, R.color.lvse ) );
                tab5_line.setVisibility( View.VISIBLE );
                break;
        }

    }

    @Override
    protected void onResume() {
        // Page tracking starts with the same string resource that ends it in onPause; BigDataUtil2
        // gets an "in" event here and an "out" event there.
        MobclickAgent.onPageStart( getString( R.string.kechengdingdan ) );
        MobclickAgent.onResume( this );
        BigDataUtil2.onEvent( this, "in", getString( R.string.kechengdingdan ) );
        super.onResume();
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd( getString( R.string.kechengdingdan ) );
        MobclickAgent.onPause( this );
        BigDataUtil2.onEvent( this, "out", getString( R.string.kechengdingdan ) );
        super.onPause();
    }


    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

    }

    @Override
    public void onPageSelected( int position ) {
        // Pager positions are 0-based and tabs 1-based, so page 2 highlights tab 3; this keeps the
        // labels in step when the user swipes.
        tabChange( position + 1 );
    }

    @Override
    public void onPageScrollStateChanged( int state ) {

    }
}
