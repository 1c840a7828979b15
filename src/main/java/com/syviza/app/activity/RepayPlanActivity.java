/*
 * Shows a repayment schedule list. The list first gets an adapter over an empty list, then asks
 * LaBiApi for the plan using the session saved in preferences and the bpc_id and labi_total_fee
 * extras from the Intent. A successful reply replaces the adapter with one over the returned
 * payment list, and a failure shows the error as a toast while the list stays empty.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.adapter.LabiScheduleRvAdapter;
import com.syviza.app.api.LaBiApi;
import com.syviza.app.bean.LabiPlanListBean;
import com.syviza.app.bean.LabiRepayPlanBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RepayPlanActivity extends AppCompatActivity {

    private RecyclerView rvSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_repay_plan);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        rvSchedule = (RecyclerView) findViewById(R.id.rv_instalments_schedule_repay);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("蜡笔分期还款计划");

        // An empty list lets the RecyclerView have an adapter before the reply arrives.
        ArrayList<LabiPlanListBean.DataBean.DetailBean.PaymentListBean> plans = new ArrayList<>();
        List<LabiPlanListBean.DataBean.DetailBean.PaymentListBean> planLists = plans;

        findViewById(R.id.imgbtn_left).setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSchedule.setLayoutManager(layoutManager);
        LabiScheduleRvAdapter adapter = new LabiScheduleRvAdapter(planLists);
        rvSchedule.setAdapter(adapter);
        // Empty string when no session has been saved, and it is passed on unchanged.
        String sessionId = SharedPreferencesUtil1.getStringData("user_session", "");
        // Either extra is null if the starting Intent did not supply it.
        String bpcId = getIntent().getStringExtra("bpc_id");
        String labiTotalFee = getIntent().getStringExtra("labi_total_fee");
        LaBiApi.get_stage_money(sessionId, bpcId, labiTotalFee, new ApiListener() {
            @Override
            public void onSuccess(Object bean, String msg) {
                LabiRepayPlanBean courseRepayPlanBean = (LabiRepayPlanBean) bean;
                List<LabiPlanListBean.DataBean.DetailBean.PaymentListBean> paymentList = courseRepayPlanBean.data.paymentList;
                // A new adapter replaces the first one instead of adding rows to the empty list.
                LabiScheduleRvAdapter adapter = new LabiScheduleRvAdapter(paymentList);
                rvSchedule.setAdapter(adapter);
            }

            @Override
            public void onFailed(int code, String error) {
                // On failure the first, empty adapter stays in place.
                Toast.makeText(RepayPlanActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
