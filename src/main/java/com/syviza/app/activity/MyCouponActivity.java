/*
 * Shows the user's coupons on four tabs, each a CouponFragment page inside a ViewPager, with four
 * text labels and four underline views acting as the tab strip. A tap on a label or a swipe
 * between pages ends in tabChange, which highlights the matching label and logs an analytics event
 * for it. Tab numbers run 1 to 4 while pager pages run 0 to 3, so every hand-off between the two
 * adds or subtracts one. The title bar's right text opens the coupon rules, the back button closes
 * the screen, and another row opens the invitation screen.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.adapter.CommonPagerAdapter;
import com.syviza.app.fragment.CouponFragment;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Tab labels 1 to 4; tabChange turns the selected one green and the rest black.
     */
    private TextView tv_coupon_tab1_hint;
    private TextView tv_coupon_tab2_hint;
    private TextView tv_coupon_tab3_hint;
    private TextView tv_coupon_tab4_hint;
    /**
     * Underline views under each label; only the selected tab's line is visible.
     */
    private View coupon_tab1_line;
    private View coupon_tab2_line;
    private View coupon_tab3_line;
    private View coupon_tab4_line;
    private ViewPager viewPagerCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mycoupon);
        // initView must run first: initData uses viewPagerCoupon, and its tabChange call uses the
        // label and line fields that initView fills.
        initView();
        initData();
    }

    private void initView() {
        TextView txt_title = (TextView) findViewById(R.id.txt_title);//标题
        TextView txt_right = (TextView) findViewById(R.id.txt_right);//使用规则
        // The shared title bar's right-hand text is reused here as the link to the usage rules.
        txt_right.setText("使用规则");
        txt_right.setTextSize(14);
        txt_right.setOnClickListener(this);
        txt_title.setText("我的优惠券");//设置显示名字
        ImageButton btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        btnBack.setOnClickListener(this);

        LinearLayout ll_get_more_coupon = (LinearLayout) findViewById(R.id.ll_get_more_coupon);
        ll_get_more_coupon.setOnClickListener(this);
        tv_coupon_tab1_hint = (TextView) findViewById(R.id.tv_coupon_tab1_hint);
        tv_coupon_tab1_hint.setOnClickListener(this);
        tv_coupon_tab2_hint = (TextView) findViewById(R.id.tv_coupon_tab2_hint);
        tv_coupon_tab2_hint.setOnClickListener(this);
        // The third label's id has an "rl_" prefix unlike the others; the matching case in onClick
        // uses the same id, so both must change together.
        tv_coupon_tab3_hint = (TextView) findViewById(R.id.rl_coupon_tab3_hint);
        tv_coupon_tab3_hint.setOnClickListener(this);
        tv_coupon_tab4_hint = (TextView) findViewById(R.id.tv_coupon_tab4_hint);
        tv_coupon_tab4_hint.setOnClickListener(this);
        coupon_tab1_line = findViewById(R.id.view_coupon_tab1_line);
        coupon_tab2_line = findViewById(R.id.tv_coupon_tab2_line);
        coupon_tab3_line = findViewById(R.id.view_coupon_tab3_line);
        coupon_tab4_line = findViewById(R.id.view_coupon_tab4_line);
        viewPagerCoupon = (ViewPager) this.findViewById(R.id.view_pager_my_coupon);
        // The Activity is its own page listener, so a swipe reaches onPageSelected and from there
        // tabChange.
        viewPagerCoupon.addOnPageChangeListener(this);
        // With four pages and a limit of 3, every other page is within reach of any current page
        // (from page 0, pages 1 to 3 are all kept), so all four fragments stay alive while
        // swiping.
        viewPagerCoupon.setOffscreenPageLimit(3);
    }

    private void initData() {
        // Each fragment gets a "tabPosition" argument equal to its 1-based tab number, the same
        // numbering tabChange uses.
        CouponFragment couponFragment1 = new CouponFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("tabPosition", 1);
        couponFragment1.setArguments(bundle1);

        CouponFragment couponFragment2 = new CouponFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("tabPosition", 2);
        couponFragment2.setArguments(bundle2);

        CouponFragment couponFragment3 = new CouponFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("tabPosition", 3);
        couponFragment3.setArguments(bundle3);

        CouponFragment couponFragment4 = new CouponFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("tabPosition", 4);
        couponFragment4.setArguments(bundle4);

        // The list order fixes the page index: index 0 holds tabPosition 1, up to index 3 holding
        // tabPosition 4.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(couponFragment1);
        fragmentList.add(couponFragment2);
        fragmentList.add(couponFragment3);
        fragmentList.add(couponFragment4);

        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPagerCoupon.setAdapter(commonPagerAdapter);
        // Highlights tab 1 to match the pager's starting page 0.
        tabChange(1);
    }

    @Override
    public void onClick(View v) {
        // Each label case highlights tab n and moves the pager to page n - 1, so label 3 shows
        // page 2.
        switch (v.getId()) {
            case R.id.rl_coupon_tab3_hint:
                tabChange(3);
                viewPagerCoupon.setCurrentItem(2);
                break;
            case R.id.tv_coupon_tab1_hint:
                tabChange(1);
                viewPagerCoupon.setCurrentItem(0);
                break;
            case R.id.tv_coupon_tab2_hint:
                tabChange(2);
                viewPagerCoupon.setCurrentItem(1);
                break;
            case R.id.tv_coupon_tab4_hint:
                tabChange(4);
                viewPagerCoupon.setCurrentItem(3);
                break;
            case R.id.imgbtn_left:
                MyCouponActivity.this.finish();
                break;
            case R.id.txt_right:
                // The rules link reports one click to both analytics services before opening the
                // rules screen.
                MobclickAgent.onEvent(this, "使用规则_优惠券");
                BigDataUtil2.onEvent(this,"click","使用规则_优惠券");
                startActivity(new Intent(MyCouponActivity.this, CouponRulesActivity.class));
                break;
            case R.id.ll_get_more_coupon:
                MobclickAgent.onEvent(MyCouponActivity.this, "邀请好友_优惠券");
                BigDataUtil2.onEvent(this,"click","邀请好友_优惠券");
                startActivity(new Intent(this, InvitationCodeActivity.class));
                break;
        }

    }

    /**
     * Resets all four labels to black and hides all four underlines, then colours and underlines
     * only the tab given by position. A value outside 1 to 4 leaves every tab unhighlighted and
     * logs nothing. Each highlighted call also sends that tab's analytics event.
     */
    private void tabChange(int position) {
        tv_coupon_tab1_hint.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        tv_coupon_tab2_hint.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        tv_coupon_tab3_hint.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        tv_coupon_tab4_hint.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
        coupon_tab1_line.setVisibility(View.INVISIBLE);
        coupon_tab2_line.setVisibility(View.INVISIBLE);
        coupon_tab3_line.setVisibility(View.INVISIBLE);
        coupon_tab4_line.setVisibility(View.INVISIBLE);
        switch (position) {
            case 1:
                MobclickAgent.onEvent(this, "可使用_优惠券");
                BigDataUtil2.onEvent(this,"click","可使用_优惠券");
                tv_coupon_tab1_hint.setTextColor(ContextCompat.getColor(this, R.color.lvse));
                coupon_tab1_line.setVisibility(View.VISIBLE);
                break;
            case 2:
                MobclickAgent.onEvent(this, "未激活_优惠券");
                BigDataUtil2.onEvent(this,"click","未激活_优惠券");
                tv_coupon_tab2_hint.setTextColor(ContextCompat.getColor(this, R.color.lvse));
                coupon_tab2_line.setVisibility(View.VISIBLE);
                break;
            case 3:
                MobclickAgent.onEvent(this, "已使用_优惠券");
                BigDataUtil2.onEvent(this,"click","已使用_优惠券");
                tv_coupon_tab3_hint.setTextColor(ContextCompat.getColor(this, R.color.lvse));
                coupon_tab3_line.setVisibility(View.VISIBLE);
                break;
            case 4:
                MobclickAgent.onEvent(this, "已过期_优惠券");
                BigDataUtil2.onEvent(this,"click","已过期_优惠券");
                tv_coupon_tab4_hint.setTextColor(ContextCompat.getColor(this, R.color.lvse));
                coupon_tab4_line.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These page names and "in"/"out" events pair with the matching calls in onPause.
        MobclickAgent.onPageStart("我的优惠券");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this,"in","我的优惠券");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的优惠券");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","我的优惠券");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the 0-based page index to the 1-based tab number, so page 2 highlights tab 3.
        tabChange(position+1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
