/*
 * Shows the report_homework field of one report item in a single text view; the first report tab
 * shows the same field alongside content and parent notes. onCreate inflates the layout and finds
 * the view. setData must come after that, because it writes into the view found there.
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
 * 课后作业
 */
public class LearningSituationReportViewTab3 extends BaseView implements View.OnClickListener {
    private TextView view_learning_situation_report_tv_home_work;

    public LearningSituationReportViewTab3(Context context) {
        super(context);
    }

    /**
     * Like the other report tabs, this fills the view right after super(context), so the view must
     * already be looked up by the time the base constructor returns.
     */
    public LearningSituationReportViewTab3(Context context, LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem) {
        super(context);
        setData(learningSituationReportItem);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        setContentView(R.layout.view_learning_situation_report_tab3);

        initView();
    }

    private void initView() {
        view_learning_situation_report_tv_home_work = findViewById(R.id.view_learning_situation_report_tv_home_work);
    }

    /**
     * This tab shows report_homework. Empty values leave the text unchanged.
     */
    public void setData(LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem) {
        if (!TextUtils.isEmpty(learningSituationReportItem.getReport_homework())) {
            view_learning_situation_report_tv_home_work.setText(learningSituationReportItem.getReport_homework());
        }

    }

    @Override
    public void onClick(View v) {

    }
}
