/*
 * Shows the teachers a student can book lessons with. On creation it requests the teacher list and
 * fills a vertical RecyclerView through CourseBookAdapter when the list arrives. It then checks
 * that list and shows a toast when no lesson hours are left, or when no remaining entry has a
 * teacher. A progress dialog covers the wait and is dismissed on either callback. The title-bar
 * right button opens ContactsActivity, and onResume/onPause bracket page-view analytics.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.adapter.CourseBookAdapter;
import com.syviza.app.api.OrderUnitApi;
import com.syviza.app.bean.CourseBookListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 约课，选择主讲老师页
 */
public class CourseBookActivity extends AppCompatActivity {

    private CourseBookListBean courseBookListBean;
    private RecyclerView recyclerView;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_course_book);
        // initView must run before initData, because the request callback sets an adapter on
        // recyclerView, which initView assigns.
        initView();
        initData();

    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText("约课，请联系学管师");
        View imgbtn_back = findViewById(R.id.imgbtn_left);
        imgbtn_back.setOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.txt_right)).setText("学管师");
        findViewById(R.id.txt_right).setOnClickListener(v -> toContactActivity());

        recyclerView = (RecyclerView) findViewById(R.id.activity_course_book_rcv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void toContactActivity() {
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivity(intent);
    }

    private void initData() {
        // The dialog helper is created lazily and reused; both callbacks null-check it before
        // dismissing.
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();

        OrderUnitApi.teacher_lists("0", "100", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
                // The success object is cast straight to CourseBookListBean, and showTip reads
                // this same field, so it has to be assigned before that call.
                courseBookListBean = (CourseBookListBean) paramObject;
                recyclerView.setAdapter(new CourseBookAdapter(CourseBookActivity.this, courseBookListBean.data));
                showTip();
            }

            @Override
            public void onFailed(int listApi_return_state, String paramString) {
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }

                // State -2 gets the same fixed all-booked message that showTip uses; any other
                // state shows the server's text.
                if (listApi_return_state == -2) {
                    ToastUtils.showShortToast("课时已全部预约成功，无剩余课时可约");
                } else {
                    ToastUtils.showShortToast(paramString);
                }
            }
        });

    }

    private void showTip() {
        if (courseBookListBean == null) {
            return;
        }
        //所有课都约了
        List<CourseBookListBean.DataBean> dataBeans = new ArrayList<>();
        // Filtering works on a copy, so removing entries never changes the list the adapter is
        // showing.
        dataBeans.addAll(courseBookListBean.data);
        for (Iterator<CourseBookListBean.DataBean> iterator = dataBeans.iterator(); iterator.hasNext(); ) {
            CourseBookListBean.DataBean dataBean = iterator.next();
            // Entries with free_num 0 are dropped, and an empty copy means every entry is fully
            // booked. For example, free_num values 0 and 0 leave nothing, so the long toast shows
            // and the method returns.
            if (dataBean.free_num == 0) {
                iterator.remove();
            }
        }
        if (dataBeans.size() == 0) {
            ToastUtils.showLongToast("课时已全部预约成功，无剩余课时可约");
            return;
        }

        //老师都为空
        for (Iterator<CourseBookListBean.DataBean> iterator = dataBeans.iterator(); iterator.hasNext(); ) {
            CourseBookListBean.DataBean dataBean = iterator.next();
            // This second pass runs only on entries that still have free hours and drops those
            // whose teachers list is empty. The prompt to contact the manager therefore shows only
            // when every entry with hours left has no teacher, e.g. a single entry with free_num 3
            // and no teachers.
            if (dataBean.teachers.size() == 0) {
                iterator.remove();
            }
        }
        if (dataBeans.size() == 0) {
            ToastUtils.showLongToast("请联系学管师为您匹配老师");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择老师_约课");
        MobclickAgent.onResume(this);
        // Paired with the "out" event in onPause, so each stretch of the page on screen is logged
        // as an in/out pair.
        BigDataUtil2.onEvent(this, "in", "选择老师_约课");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择老师_约课");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "选择老师_约课");
    }


}
