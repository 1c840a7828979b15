/*
 * Shows the coupon usage rules screen: it fetches the rules through CouponAPI, parses the JSON
 * reply with Gson into CouponRulesBean, and lists each rule in a RecyclerView through the inner
 * adapter and view holder. The adapter picks an icon from each rule's name. The resume and pause
 * hooks report the page's start and end, under one fixed page title, to both analytics tools.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.bean.CouponRulesBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 优惠券使用规则
 */
public class CouponRulesActivity extends AppCompatActivity {

    /**
     * The list is empty until the rule request succeeds, because the adapter is only attached in
     * the success callback.
     */
    private RecyclerView rvCouponRules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_coupon_rules);
        initView();
    }

    private void initView() {
        // 沉侵控制
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, makes the status bar translucent so the layout can draw beneath
            // it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.iv_finish_back_coupon_rules).setOnClickListener(view -> finish());

        rvCouponRules = findViewById(R.id.rv_coupon_rules);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CouponRulesActivity.this);
        rvCouponRules.setLayoutManager(linearLayoutManager);

        // The request runs once, when the view is set up; onFailed is empty, so a failed request
        // leaves the list blank.
        CouponAPI.rule(new ApiListener() {
            @Override
            public void onSuccess(Object datum, String jsonObject) {
                // Parses the raw JSON string (the second argument) and ignores the
                // already-converted datum.
                CouponRulesBean couponRulesBean = new Gson().fromJson(jsonObject, CouponRulesBean.class);
                // data may be absent from the reply; a null list is tolerated because getItemCount
                // returns 0 for it.
                List<CouponRulesBean.DataBean> ruleBeans = couponRulesBean.data;
                CouponRulesAdapter couponRulesAdapter = new CouponRulesAdapter(ruleBeans);
                rvCouponRules.setAdapter(couponRulesAdapter);
                couponRulesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the page session; onPause closes it with the same title, so the two titles must
        // stay identical.
        MobclickAgent.onPageStart("优惠券使用规则");
        MobclickAgent.onResume(this);
        // Sends an "in" event here, matched by the "out" event in onPause.
        BigDataUtil2.onEvent(this,"in","优惠券使用规则");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("优惠券使用规则");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","优惠券使用规则");
    }

    class CouponRulesAdapter extends RecyclerView.Adapter<CouponRulesViewHolder> {
        /**
         * Holds the list exactly as passed in; the adapter does not copy it.
         */
        List<CouponRulesBean.DataBean> ruleBeans;

        CouponRulesAdapter(List<CouponRulesBean.DataBean> ruleBeans) {
            this.ruleBeans = ruleBeans;
        }

        @NonNull
        @Override
        public CouponRulesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CouponRulesActivity.this).inflate(R.layout.item_coupon_rules, parent, false);
            return new CouponRulesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CouponRulesViewHolder holder, int position) {
            CouponRulesBean.DataBean dataBean = ruleBeans.get(position);
            String couponTypeName = dataBean.name;
            // The rule name is matched against four fixed labels; any other name leaves the icon
            // view as the layout or a recycled holder left it.
            if ("代金券".equals(couponTypeName)) {
                holder.ivCouponIcon.setImageResource(R.drawable.cash_coupon);
            } else if ("推荐券".equals(couponTypeName)) {
                holder.ivCouponIcon.setImageResource(R.drawable.recom_coupon);
            } else if ("课时券".equals(couponTypeName)) {
                holder.ivCouponIcon.setImageResource(R.drawable.class_hour_coupon);
            } else if ("使用限制".equals(couponTypeName)) {
                // The usage-limits entry has no icon, so the image view is removed from the layout
                // instead of given a drawable.
                holder.ivCouponIcon.setVisibility(View.GONE);
            }
            holder.tvCouponRule.setText(dataBean.rule);
            holder.tvCouponName.setText(dataBean.name);
        }

        @Override
        public int getItemCount() {
            // Guards against a reply whose data list is null.
            if (this.ruleBeans == null) {
                return 0;
            }
            return this.ruleBeans.size();
        }
    }

    class CouponRulesViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCouponIcon;
        TextView tvCouponName;
        TextView tvCouponRule;

        CouponRulesViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per holder, so binding only sets their content.
            this.ivCouponIcon = itemView.findViewById(R.id.iv_coupon_type_icon);
            this.tvCouponName = itemView.findViewById(R.id.tv_coupon_type_name);
            this.tvCouponRule = itemView.findViewById(R.id.tv_coupon_rule);
        }
    }
}
