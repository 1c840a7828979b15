/*
 * Shows one teaching plan's details, read-only. onCreate binds the views, reads the ui_id extra
 * and, only when it is present, requests the plan from TeachPlanApi. processData parses a
 * successful reply. When its status is 0, the data is kept in teachPlanDetailData, and initData
 * copies each text field into its TextView and fills the ListView of course layout items through
 * MyAdapter. A failed request shows the server message as a toast, any other status leaves the
 * screen blank, and onResume and onPause report page start and end to analytics.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.TeachPlanApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeachPlanDetailBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.Utils;
import com.syviza.app.view.TextViewGetHeight;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TeachPlanDetailActivity extends FatherActivity implements View.OnClickListener {
    /**
     * Plan id taken from the launching Intent and sent unchanged as the key of the detail request.
     */
    private String ui_id;

    private ScrollView activity_teach_plan_detail_scrollview;

    private TextView activity_teach_plan_detail_teacher_name;

    private TextView activity_teach_plan_detail_course_name;

    private TextView activity_teach_plan_detail_student_name;

    private TextView activity_teach_plan_detail_school;

    private TextView activity_teach_plan_detail_textbook;

    private TextView activity_teach_plan_detail_qishishuiping;

    private TextView activity_teach_plan_detail_siweinengli;

    private TextView activity_teach_plan_detail_feizhiliyinsu;

    private TextView activity_teach_plan_detail_ruoxiangmokuai;

    private TextView activity_teach_plan_detail_zhishidianzuhe;

    private TextView activity_teach_plan_detail_jiaoxueneirongjianjie;

    private TextView activity_teach_plan_detail_zhishi;

    private TextView activity_teach_plan_detail_nengli;

    private TextView activity_teach_plan_detail_fenshu;

    private TextView activity_teach_plan_detail_fenshuzhongdiantishi;

    private TextView activity_teach_plan_detail_jiaoxuefafang;

    private TextView activity_teach_plan_detail_shiyongduixiang;

    private TextView activity_teach_plan_detail_jieduanxingceshianpai;

    private TextView activity_teach_plan_detail_total_course_num;

    private ListView activity_teach_plan_detail_lv;

    /**
     * Set only by processData after a status-0 reply. initData reads it and must not run before
     * that.
     */
    private TeachPlanDetailBean.TeachPlanDetailData teachPlanDetailData;

    /**
     * Overwritten by MyAdapter.getView with the item of the row it is building, so after a layout
     * pass it holds the last row built.
     */
    public TeachPlanDetailBean.TeachPlanLayoutItem teachPlanLayoutItem;

    public View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_teach_plan_detail);
        initView();
        // Without this extra no request is made, and every field keeps its layout default.
        ui_id = getIntent().getStringExtra("ui_id");
        if (ui_id != null) {
            RequestData();
        }
    }

    private void initView() {
        // Shared title bar. Its left button goes through onClick and finishes the screen.
        ImageButton left = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("培养计划");
        left.setOnClickListener(this);

        activity_teach_plan_detail_scrollview = (ScrollView) findViewById(R.id.activity_teach_plan_detail_scrollview);

        activity_teach_plan_detail_teacher_name = (TextView) findViewById(R.id.activity_teach_plan_detail_teacher_name);

        activity_teach_plan_detail_course_name = (TextView) findViewById(R.id.activity_teach_plan_detail_course_name);

        activity_teach_plan_detail_student_name = (TextView) findViewById(R.id.activity_teach_plan_detail_student_name);

        activity_teach_plan_detail_school = (TextView) findViewById(R.id.activity_teach_plan_detail_school);

        activity_teach_plan_detail_textbook = (TextView) findViewById(R.id.activity_teach_plan_detail_textbook);

        activity_teach_plan_detail_qishishuiping = (TextView) findViewById(R.id.activity_teach_plan_detail_qishishuiping);

        activity_teach_plan_detail_siweinengli = (TextView) findViewById(R.id.activity_teach_plan_detail_siweinengli);

        activity_teach_plan_detail_feizhiliyinsu = (TextView) findViewById(R.id.activity_teach_plan_detail_feizhiliyinsu);

        activity_teach_plan_detail_ruoxiangmokuai = (TextView) findViewById(R.id.activity_teach_plan_detail_ruoxiangmokuai);

        activity_teach_plan_detail_zhishidianzuhe = (TextView) findViewById(R.id.activity_teach_plan_detail_zhishidianzuhe);

        activity_teach_plan_detail_jiaoxueneirongjianjie = (TextView) findViewById(R.id.activity_teach_plan_detail_jiaoxueneirongjianjie);

        activity_teach_plan_detail_zhishi = (TextView) findViewById(R.id.activity_teach_plan_detail_zhishi);

        activity_teach_plan_detail_nengli = (TextView) findViewById(R.id.activity_teach_plan_detail_nengli);

        activity_teach_plan_detail_fenshu = (TextView) findViewById(R.id.activity_teach_plan_detail_fenshu);

        activity_teach_plan_detail_fenshuzhongdiantishi = (TextView) findViewById(R.id.activity_teach_plan_detail_fenshuzhongdiantishi);

        activity_teach_plan_detail_jiaoxuefafang = (TextView) findViewById(R.id.activity_teach_plan_detail_jiaoxuefafang);

        activity_teach_plan_detail_shiyongduixiang = (TextView) findViewById(R.id.activity_teach_plan_detail_shiyongduixiang);

        activity_teach_plan_detail_jieduanxingceshianpai = (TextView) findViewById(R.id.activity_teach_plan_detail_jieduanxingceshianpai);

        activity_teach_plan_detail_total_course_num = (TextView) findViewById(R.id.activity_teach_plan_detail_total_course_num);

        activity_teach_plan_detail_lv = (ListView) findViewById(R.id.activity_teach_plan_detail_lv);
    }

    private void RequestData() {
        // processData receives the raw json string, not the parsed data object.
        TeachPlanApi.teach_planDetail(ui_id, new ApiListener() {
            @Override
            public void onSuccess(Object data, String json) {
                processData(json);
            }

            @Override
            public void onFailed(int status, String message) {
                Toast.makeText(TeachPlanDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void processData(String result) {
        // Any status other than 0 is dropped with no message, unlike the toast in the failure
        // callback.
        TeachPlanDetailBean bean = GsonUtil.json2Bean(result, TeachPlanDetailBean.class);
        if (bean.status == 0) {
            teachPlanDetailData = bean.data;
            initData();
        }
    }

    private void initData() {
        // Each TextView is filled from one bean field. The analysis fields are not in index order
        // (siweinengli gets analysis_3, feizhiliyinsu gets analysis_2), so match the pairs one by
        // one when editing.
        activity_teach_plan_detail_teacher_name.setText(teachPlanDetailData.teacher_name);
        activity_teach_plan_detail_course_name.setText(teachPlanDetailData.course_name);
        activity_teach_plan_detail_student_name.setText(teachPlanDetailData.user_name);
        activity_teach_plan_detail_school.setText(teachPlanDetailData.user_school);
        activity_teach_plan_detail_textbook.setText(teachPlanDetailData.textbook_id);
        activity_teach_plan_detail_qishishuiping.setText(teachPlanDetailData.analysis_1);
        activity_teach_plan_detail_siweinengli.setText(teachPlanDetailData.analysis_3);
        activity_teach_plan_detail_feizhiliyinsu.setText(teachPlanDetailData.analysis_2);
        activity_teach_plan_detail_ruoxiangmokuai.setText(teachPlanDetailData.analysis_4);
        activity_teach_plan_detail_zhishidianzuhe.setText(teachPlanDetailData.knowledge_1);
        activity_teach_plan_detail_jiaoxueneirongjianjie.setText(teachPlanDetailData.plan_desc);
        activity_teach_plan_detail_zhishi.setText(teachPlanDetailData.target_1);
        activity_teach_plan_detail_nengli.setText(teachPlanDetailData.target_2);
        activity_teach_plan_detail_fenshu.setText(teachPlanDetailData.target_3);
        activity_teach_plan_detail_fenshuzhongdiantishi.setText(teachPlanDetailData.target_4);
        activity_teach_plan_detail_jiaoxuefafang.setText(teachPlanDetailData.plan_method);
        activity_teach_plan_detail_shiyongduixiang.setText(teachPlanDetailData.student_type);
        activity_teach_plan_detail_jieduanxingceshianpai.setText(teachPlanDetailData.plan_form);
        // The total course count is the number of layout items, turned into a String by
        // concatenation. A null layout list would throw here.
        activity_teach_plan_detail_total_course_num.setText(teachPlanDetailData.layout.size() + "");

        // With no layout items the ListView gets no adapter, and the scroll position is left
        // alone.
        if (teachPlanDetailData.layout.size() > 0) {
            MyAdapter adapter = new MyAdapter(teachPlanDetailData.layout, this);
            activity_teach_plan_detail_lv.setAdapter(adapter);
            // Called after setAdapter so that it works on the new rows.
            Utils.setListViewHeightBasedOnChildren(activity_teach_plan_detail_lv);
            // Brings the ScrollView back to the top once the list content has been added.
            activity_teach_plan_detail_scrollview.smoothScrollTo(0, 0);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back button is registered with this listener.
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is a literal here. onPause ends the same name, so the two must change
        // together.
        MobclickAgent.onPageStart("培养计划详情"); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
        BigDataUtil2.onEvent(this, "in", "培养计划详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("培养计划详情");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "培养计划详情");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Rows come from the list field of SHAdapter, which holds the plan's layout items.
     */
    class MyAdapter extends SHAdapter<TeachPlanDetailBean.TeachPlanLayoutItem> {
        public MyAdapter(List<TeachPlanDetailBean.TeachPlanLayoutItem> data, Context context) {
            super(data, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Writes the activity field, not a local, so that field tracks the latest row built.
            teachPlanLayoutItem = list.get(position);
            // Inflates a new row on every call and ignores convertView, so no row view is reused.
            // Inflation uses the application context.
            View view = View.inflate(
                    getApplicationContext(),
                    R.layout.layout_teach_plan_detail_layout_item, null);
            TextView index = (TextView) view.findViewById(R.id.activity_teach_plan_detail_layout_item_index);
            // Numbering is 1-based: position 0 shows "1.".
            index.setText((position + 1) + ".");
            TextViewGetHeight tv_des = (TextViewGetHeight) view.findViewById(R.id.activity_teach_plan_detail_layout_item_des);

            // Each row shows only this description and the number.
            tv_des.setText(teachPlanLayoutItem.layout_desc);

            return view;
        }
    }


}
