/*
 * Offers two entries for one lesson, a learning-situation report and quick class notes, both based
 * on the `CourseItem` passed in through the launching Intent. Each tap first logs a
 * `MobclickAgent` event. It then either opens the matching detail screen or shows a dialog saying
 * nothing is available. `initData` must have read `courseItem` before any click arrives.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.CourseItem;
import com.umeng.analytics.MobclickAgent;

public class CourseRecordActivity extends AppCompatActivity implements View.OnClickListener {

    private CourseItem courseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_course_record);
        initView();
        initData();
    }

    private void initData() {
        //获取Activity传递过来的值
        Intent intent = getIntent();
        // The launcher must put a Serializable `CourseItem` under "courseItem"; both click
        // branches read its fields without checking for null.
        courseItem = (CourseItem) intent.getSerializableExtra("courseItem");
    }

    private void initView() {
        //设置标题
        ((TextView) findViewById(R.id.txt_title)).setText("课堂记录");
        //点击
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.rl_xueqingbaogao).setOnClickListener(this);
        findViewById(R.id.rl_quick_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_left:
                this.finish();
                break;
            case R.id.rl_xueqingbaogao://学情报告
                //友盟统计事件:学情报告_课堂记录
                MobclickAgent.onEvent(CourseRecordActivity.this,"学情报告_课堂记录");
                // The report opens only when `report_id` is not "0" and `report_status` is "3".
                // For example, id "15" with status "2" shows the dialog, and id "15" with status
                // "3" opens the report with `report_id` "15".
                if ("0".equalsIgnoreCase(courseItem.report_id) || !"3".equalsIgnoreCase(courseItem.report_status)){
                    alert("本节课暂无学情报告");
                }else {
                    Intent intent = new Intent(getApplicationContext(), NewLearningSituationReportDetailActivity.class);
                    intent.putExtra("report_id",courseItem.report_id);
                    startActivity(intent);
                }
                break;
            case R.id.rl_quick_record://课堂速记
                //友盟统计事件:课堂速记_课堂记录
                MobclickAgent.onEvent(CourseRecordActivity.this,"课堂速记_课堂记录");
                // An `is_note` of 0 shows the dialog. Any other value opens `ClassNotesActivity`
                // with the lesson's `oct_id`.
                if (courseItem.is_note==0){
                    alert("本节课暂无课堂速记");
                }else {
                    Intent intent = new Intent(getApplicationContext(), ClassNotesActivity.class);
                    intent.putExtra("oct_id",courseItem.oct_id);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * The message goes in the dialog title. The button's listener is empty, so pressing it just
     * closes the dialog through AlertDialog's default dismiss.
     */
    private void alert(String msg) {
        new AlertDialog.Builder(this).setTitle(msg).setPositiveButton(R.string.zhidaole, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        }).show();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The page start here is paired with the page end in `onPause` under the same page name.
        MobclickAgent.onPageStart("课堂记录");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("课堂记录");
        MobclickAgent.onPause(this);
    }

}
