/*
 * Shows three text fields of one learning-situation report item (content, homework and parent
 * notes) in the layout inflated by onCreate. onCreate must run first, because initView looks up
 * the three text views that setData writes into. setData copies each non-empty field into its view
 * and skips null or empty ones, so those views keep whatever text they already had.
 */
package com.syviza.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.base.BaseView;
import com.syviza.app.bean.LearningSituationReportListBean;

/**
 * 学习反馈
 */
public class LearningSituationReportViewTab1 extends BaseView implements View.OnClickListener {


    /**
     * Set only by initView, and null until onCreate has run, so a setData call made earlier would
     * fail on these views.
     */
    private TextView view_learning_situation_report_tv_report_homework;

    private TextView view_learning_situation_report_tv_report_content;

    private TextView view_learning_situation_report_tv_report_parent;

    public LearningSituationReportViewTab1(Context context) {
        super(context);
    }

    /**
     * Fills the views straight after the base constructor, so this works only if the text views
     * are already set when super(context) returns.
     */
    public LearningSituationReportViewTab1(Context context, LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem) {
        super(context);
        setData(learningSituationReportItem);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        setContentView(R.layout.view_learning_situation_report_tab1);

        initView();
    }


    private void initView() {
        view_learning_situation_report_tv_report_homework = findViewById(R.id.view_learning_situation_report_tv_report_homework);

        view_learning_situation_report_tv_report_content = findViewById
                (R.id.view_learning_situation_report_tv_report_content);

        view_learning_situation_report_tv_report_parent = findViewById(R.id.view_learning_situation_report_tv_report_parent);
    }

    /**
     * The item must not be null. TextUtils.isEmpty treats null and "" alike, so either leaves the
     * matching view untouched.
     */
    public void setData(LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem) {
        if (!TextUtils.isEmpty(learningSituationReportItem.getReport_content())) {
            view_learning_situation_report_tv_report_content.setText(learningSituationReportItem.getReport_content());
        }
        if (!TextUtils.isEmpty(learningSituationReportItem.getReport_homework())) {
            view_learning_situation_report_tv_report_homework.setText(learningSituationReportItem.getReport_homework());
        }

        if (!TextUtils.isEmpty(learningSituationReportItem.getReport_parent())) {
            view_learning_situation_report_tv_report_parent.setText(learningSituationReportItem.getReport_parent());
        }

    }

    @Override
    public void onClick(View v) {

    }
}
