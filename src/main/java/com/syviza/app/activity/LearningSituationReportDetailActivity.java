/*
 * Shows one learning report. It takes report_id, or oct_id if report_id is empty, from the Intent
 * and fetches the report detail. The raw JSON is parsed with GsonUtil, and only a status of 0
 * leads to initView. initView fills the teacher header, six rating bars and the default tab
 * content. Two tab headers swap lazily created views inside tabContainer, and tabPosition records
 * which tab is shown. Because the tab listeners are attached in initView, the tabs do nothing
 * until a successful response has arrived.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.LearningSituationReportApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.LearningSituationReportDetailBean;
import com.syviza.app.bean.LearningSituationReportListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.view.CircleImageView;
import com.syviza.app.view.LearningSituationReportViewTab1;
import com.syviza.app.view.LearningSituationReportViewTab2;
import com.umeng.analytics.MobclickAgent;

/**
 * 学情报告的详情界面
 * <p>
 * 上有两个tab按钮，点击哪个高亮显示哪个
 * <p>
 * 布局分为两个部分
 * <p>
 * 1，老师信息头像详情部分
 * <p>
 * 2,动态布局：根据tab页的内容，动态切换的布局
 */
public class LearningSituationReportDetailActivity extends FatherActivity implements View.OnClickListener {

    //tab内容容器
    private RelativeLayout tabContainer;
    private TextView txtScrollTab1;
    private View scrollTabLine1;
    private TextView txtScrollTab2;
    //横线
    private View scrollTabLine2;
    /**
     * Starts at 0 to match the tab-0 view that initView adds by default.
     */
    private int tabPosition = 0;
    /**
     * Tab 0 shows LearningSituationReportViewTab2 and tab 1 shows LearningSituationReportViewTab1.
     */
    private LearningSituationReportViewTab2 viewLearningSituationReportViewTab2;
    private LearningSituationReportViewTab1 viewLearningSituationReportViewTab1;
    private LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem;
    public View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_learning_report_detail);
        findViewById(R.id.ib_left_simple).setOnClickListener(this);
        TextView txt_title = (TextView) findViewById(R.id.txt_title_simple);
        txt_title.setText("学情报告");
        String report_id = getIntent().getStringExtra("report_id");
        String oct_id = getIntent().getStringExtra("oct_id");
        // report_id takes priority when both extras are present. If both are empty, no request is
        // made and only the title bar is set up.
        if (!TextUtils.isEmpty(report_id)) {
            // The unused id is passed as null, so the API receives exactly one of the two
            // identifiers.
            requestReportData(report_id, null);
        } else if (!TextUtils.isEmpty(oct_id)) {
            requestReportData(null, oct_id);
        }
    }

    private void requestReportData(String report_id, String oct_id) {
        LearningSituationReportApi.learningSituationReportDetail(report_id, oct_id, new ApiListener() {
            @Override
            public void onSuccess(Object data, String result) {
                // The raw JSON string is parsed again in processData, and the parsed data object
                // from the listener is not used.
                processData(result);
            }

            @Override
            public void onFailed(int statusCode, String failedReason) {
                Toast.makeText(LearningSituationReportDetailActivity.this, failedReason, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 1,获取数据返回的json串
     * 2,Gson解析数据
     *
     * @param result
     */
    private void processData(String result) {
        // Logs the full response before parsing.
        LogUtils.i("learningSituationReportItem=======" + result);
        LearningSituationReportDetailBean learningSituationReportItemData = GsonUtil.json2Bean(result, LearningSituationReportDetailBean.class);
        // Any nonzero status returns before initView. The header stays empty and the tab clicks
        // are never wired.
        if (learningSituationReportItemData.status == 0) {
            learningSituationReportItem = learningSituationReportItemData.data;
        } else {
            return;
        }
        // initView runs only here, after learningSituationReportItem is set, because every view it
        // fills reads from that item.
        initView();
    }

    /**
     * 如果点击的位置相同，那么直接返回
     * 1，色值切换
     * 2，横线切换
     * 3，视图切换
     *
     * @param index
     */
    private void tabChange(int index) {
        // Returns at once when the tab is already selected, so the first tap on tab 0 does nothing
        // because it is shown by default.
        if (tabPosition == index) return;
        //1,色值切换
        txtScrollTab1.setTextColor(ContextCompat.getColor(this, R.color.middle_black));
        txtScrollTab2.setTextColor(ContextCompat.getColor(this, R.color.middle_black));
        //2,横线切换
        scrollTabLine1.setVisibility(View.INVISIBLE);
        scrollTabLine2.setVisibility(View.INVISIBLE);

        switch (index) {
            case 0:
                //i,色值切换
                txtScrollTab1.setTextColor(ContextCompat.getColor(this, R.color.lvse));
                //ii,横线切换
                scrollTabLine1.setVisibility(View.VISIBLE);
                //iii,视图切换
                if (viewLearningSituationReportViewTab2 == null) {
                    // Views are built once and reused, so switching back keeps their state. The
                    // tab-0 view already exists from initView.
                    viewLearningSituationReportViewTab2 = new LearningSituationReportViewTab2(LearningSituationReportDetailActivity.this, learningSituationReportItem);
                }
                // Removing the children first is needed because a View can have only one parent,
                // and adding one that is still attached throws IllegalStateException.
                tabContainer.removeAllViews();
                tabContainer.addView(viewLearningSituationReportViewTab2);
                tabPosition = 0;
                break;
            case 1:
                //i,色值切换
                txtScrollTab2.setTextColor(ContextCompat.getColor(this, R.color.lvse));
                //ii,横线切换
                scrollTabLine2.setVisibility(View.VISIBLE);
                //iii,视图切换
                if (viewLearningSituationReportViewTab1 == null) {
                    viewLearningSituationReportViewTab1 = new LearningSituationReportViewTab1(LearningSituationReportDetailActivity.this, learningSituationReportItem);
                }
                tabContainer.removeAllViews();
                tabContainer.addView(viewLearningSituationReportViewTab1);
                tabPosition = 1;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_learning_report_detail_scrollTab1:
                tabChange(0);
                break;
            case R.id.activity_learning_report_detail_scrollTab2:
                tabChange(1);
                break;
            case R.id.ib_left_simple:
                finish();
                break;
        }

    }

    private void initView() {

        // The tab headers get their click listeners only here, after the data has loaded.
        RelativeLayout scrollTab1 = (RelativeLayout) findViewById(R.id.activity_learning_report_detail_scrollTab1);
        scrollTab1.setOnClickListener(this);
        RelativeLayout scrollTab2 = (RelativeLayout) findViewById(R.id.activity_learning_report_detail_scrollTab2);
        scrollTab2.setOnClickListener(this);
        scrollTabLine1 = findViewById(R.id.activity_learning_report_detail_scrollTab1_line);
        scrollTabLine2 = findViewById(R.id.activity_learning_report_detail_scrollTab2_line);
        txtScrollTab1 = (TextView) findViewById(R.id.activity_learning_report_detail_scrollTab1_hint);
        txtScrollTab2 = (TextView) findViewById(R.id.activity_learning_report_detail_scrollTab2_hint);
        // Only tab 1's header is coloured at startup, which matches tabPosition 0 and the default
        // content added at the end.
        txtScrollTab1.setTextColor(ContextCompat.getColor(this, R.color.lvse));


        TextView layout_learning_situation_report_detail_name = (TextView) findViewById(R.id.layout_learning_situation_report_detail_name);
        TextView layout_learning_situation_report_detail_course_name = (TextView) findViewById(R.id.layout_learning_situation_report_detail_course_name);
        CircleImageView layout_learning_situation_report_detail_image = (CircleImageView) findViewById(R.id.layout_learning_situation_report_detail_image);
        TextView layout_learning_situation_report_detail_time = (TextView) findViewById(R.id.layout_learning_situation_report_detail_time);
        layout_learning_situation_report_detail_name.setText(learningSituationReportItem.getTeacher_name());
        layout_learning_situation_report_detail_course_name.setText(learningSituationReportItem.getCourse_name());
        // Builds the date from tt_time, then a space, then the start and end times joined by a
        // hyphen. The two times come from the time-slot ids through TimeUtil.
        layout_learning_situation_report_detail_time.setText(CommonUtil.getSimpleTimeWithDateChinese(learningSituationReportItem.getTt_time()+"") + " " + TimeUtil.getStart_time(learningSituationReportItem.getStart_time_id()) + "-" + TimeUtil.getEnd_time(learningSituationReportItem.getEnd_time_id()));
        //加载老师头像
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate().placeholder(R.drawable.img_my_photo);
        // The request is made with the application context, so it is not tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).load(learningSituationReportItem.getTeacher_pic()).apply(options).into(layout_learning_situation_report_detail_image);

        layout_learning_situation_report_detail_image.setOnClickListener(v -> {
            Intent intent = new Intent(this, TeacherDetailActivity.class);
            // The teacher id is converted to a string because the detail page reads it as a string
            // extra.
            intent.putExtra("teacher_id", learningSituationReportItem.getTeacher_id() + "");
            LogUtils.i(learningSituationReportItem.getTeacher_id() + "");
            startActivity(intent);
        });

        RatingBar ratingBar_attitude = (RatingBar) findViewById(R.id.ratingBar_attitude);
        RatingBar ratingBar_attention = (RatingBar) findViewById(R.id.ratingBar_attention);
        RatingBar ratingBar_carefully = (RatingBar) findViewById(R.id.ratingBar_carefully);
        RatingBar ratingBar_cooperate = (RatingBar) findViewById(R.id.ratingBar_cooperate);
        RatingBar ratingBar_right = (RatingBar) findViewById(R.id.ratingBar_right);
        RatingBar ratingBar_understanding = (RatingBar) findViewById(R.id.ratingBar_understanding);
        //tab内容容器
        tabContainer = (RelativeLayout) findViewById(R.id.activity_leanrning_report_detail_TabContainer);

        // Each label is turned into a string and then parsed as a float, for example label 4 gives
        // "4" and then 4.0f. label_3 feeds the cooperate bar and label_4 feeds the carefully bar,
        // which is not the order the bars are declared in.
        ratingBar_attitude.setRating(Float.valueOf(learningSituationReportItem.getLabel_1()+""));
        ratingBar_attention.setRating(Float.valueOf(learningSituationReportItem.getLabel_2()+""));
        ratingBar_cooperate.setRating(Float.valueOf(learningSituationReportItem.getLabel_3()+""));
        ratingBar_carefully.setRating(Float.valueOf(learningSituationReportItem.getLabel_4()+""));
        ratingBar_understanding.setRating(Float.valueOf(learningSituationReportItem.getLabel_5()+""));
        ratingBar_right.setRating(Float.valueOf(learningSituationReportItem.getLabel_6()+""));
        //默认显示第一个tab的内容
        viewLearningSituationReportViewTab2 = new LearningSituationReportViewTab2(LearningSituationReportDetailActivity.this, learningSituationReportItem);
        tabContainer.addView(viewLearningSituationReportViewTab2);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page start/end and the BigDataUtil2 "in"/"out" events use the same page key, so they
        // pair up across onResume and onPause.
        MobclickAgent.onPageStart("xueqingbaogaoDetail");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "xueqingbaogaoDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("xueqingbaogaoDetail");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "xueqingbaogaoDetail");
    }

}
