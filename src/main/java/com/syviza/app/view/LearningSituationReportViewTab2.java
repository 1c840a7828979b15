/*
 * Shows the report_guide field of one report item in the single text view of its own layout. As
 * with the other report tabs, onCreate inflates the layout and finds the view. setData writes the
 * guide text only when it is non-empty and leaves the view unchanged for null or "".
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
 * 学习指南
 */
public class LearningSituationReportViewTab2 extends BaseView implements View.OnClickListener {
    private TextView view_learning_situation_report_tv_suggest_to_parent;

    public LearningSituationReportViewTab2(Context context) {
        super(context);
    }

    public LearningSituationReportViewTab2(Context context, LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem) {
        super(context);
        setData(learningSituationReportItem);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        setContentView(R.layout.view_learning_situation_report_tab2);

        initView();

    }

    private void initView() {
        view_learning_situation_report_tv_suggest_to_parent = findViewById(R.id.view_learning_situation_report_tv_suggest_to_parent);
    }

    /**
     * The item must be non-null, and the text view must already have been set by onCreate,
     * otherwise this call dereferences null.
     */
    public void setData(LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem) {
        if (!TextUtils.isEmpty(learningSituationReportItem.getReport_guide())) {
            view_learning_situation_report_tv_suggest_to_parent.setText(learningSituationReportItem.getReport_guide());
        }
    }

    @Override
    public void onClick(View v) {

    }
}
