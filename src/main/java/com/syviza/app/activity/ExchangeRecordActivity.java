/*
 * Shows coin exchange orders as a pull-to-refresh list that loads pages of 20. onCreate wires the
 * list and issues the first load; its adapter holds the same beanList that the activity fills.
 * onRefresh and onLoadMore call updateData with a refreshStatus of 1 or 2, and the initial load
 * uses 0. updateData parses each response into beanList and tells the adapter to redraw. A failure
 * finishes the refresh or load-more gesture with a status code, or, on the first load, switches to
 * the empty view.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.bean.CoinGoodsOrderBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录页
 */

public class ExchangeRecordActivity extends AppCompatActivity implements PullToRefreshLayout.OnRefreshListener {

    private RvRecordAdapter rvRecordAdapter;
    /**
     * Backing list shared by reference with rvRecordAdapter; it is changed in place, so each
     * change must be followed by notifyDataSetChanged for the rows to match.
     */
    private List<CoinGoodsOrderBean.DataBean> beanList;
    private PullToRefreshLayout ptrRecord;
    private LinearLayout llNoneRecord;
    /**
     * Status filter sent unchanged with every order-list request; it is set once in onCreate,
     * before the first load.
     */
    private String orderStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_exchange_record);
        RecyclerView rvRecord = (RecyclerView) findViewById(R.id.rv_exchange_record);
        beanList = new ArrayList<>();
        // The adapter keeps this same list object, so clearing or appending to beanList changes
        // what it shows without creating a new adapter.
        rvRecordAdapter = new RvRecordAdapter(beanList);
        rvRecord.setAdapter(rvRecordAdapter);
        ptrRecord = (PullToRefreshLayout) findViewById(R.id.ptr_coin_record);
        llNoneRecord = (LinearLayout) findViewById(R.id.ll_none_exchange_record);
        ptrRecord.setOnRefreshListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.txt_title_simple);
        tvTitle.setText("兑换记录");
        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
        findViewById(R.id.iv_to_exchange_goods).setOnClickListener(v -> startActivity(new Intent(this, StudyCoinActivity.class)));
        orderStatus = "3|4|8|9|10|11";
        // Initial load: offset 0 and refreshStatus 0, which appends without clearing and finishes
        // no gesture on success.
        updateData(0, 0);
    }


    /**
     * refreshStatus selects how the response is merged: 0 is the first load, 1 a pull-to-refresh
     * that replaces the list, 2 a load-more that appends. offset is the number of rows already
     * held, sent as a string with a page size of 20.
     */
    private void updateData(int offset, int refreshStatus) {//加载全部订单
        CoinsApi.coin_goods_order_lists(offset + "", "20", orderStatus, new ApiListener() {
            @Override
            public void onSuccess(Object _object, String result) {
                CoinGoodsOrderBean coinGoodsOrderBean = new Gson().fromJson(result, CoinGoodsOrderBean.class);
                // On refresh the old rows are dropped only after a successful parse, so the list
                // is replaced rather than doubled; for example, 40 held rows become the 20 just
                // returned.
                if (refreshStatus == 1) {
                    beanList.clear();
                    ptrRecord.refreshFinish(0);
                } else if (refreshStatus == 2) {
                    ptrRecord.loadmoreFinish(0);
                }
                // Appends for every status; for a load-more at offset 20, the next 20 orders go
                // after the existing ones.
                beanList.addAll(coinGoodsOrderBean.data);
                rvRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                // Only code -1 shows the server message; other codes change only the gesture and
                // view state below.
                if (code == -1)
                    Toast.makeText(ExchangeRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                if (refreshStatus == 1) {
                    // A failed refresh clears beanList and notifies the adapter, so no rows remain
                    // for items that are no longer in the list.
                    beanList.clear();
                    rvRecordAdapter.notifyDataSetChanged();
                    ptrRecord.refreshFinish(1);
                } else if (refreshStatus == 2) {
                    // The load-more footer is finished with 1 for code -1 and with 3 for any other
                    // code.
                    if (code == -1) {
                        ptrRecord.loadmoreFinish(1);
                    } else {
                        ptrRecord.loadmoreFinish(3);
                    }

                } else if (refreshStatus == 0) {
                    // Only on the very first load does code 2 replace the list with the
                    // empty-record view; nothing in this class makes the list visible again
                    // afterwards.
                    if (code == 2) {
                        ptrRecord.setVisibility(View.GONE);
                        llNoneRecord.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        updateData(0, 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Uses the row count as the offset, so after two pages of 20 the request asks from offset
        // 40.
        updateData(beanList.size(), 2);
    }

    class RvRecordAdapter extends RecyclerView.Adapter<RvRecordHolder> {
        private List<CoinGoodsOrderBean.DataBean> data;

        RvRecordAdapter(List<CoinGoodsOrderBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public RvRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ExchangeRecordActivity.this).inflate(R.layout.item_exchange_record, parent, false);
            return new RvRecordHolder(view);
        }

        @Override
        public void onBindViewHolder(RvRecordHolder holder, int position) {
            CoinGoodsOrderBean.DataBean bean = data.get(position);
            // Coins are shown as a deduction; for example, an order_total_coin of 50 becomes
            // "-50学币".
            String numRecord = "-" + bean.order_total_coin + "学币";
            holder.tvCoinNum.setText(numRecord);
            holder.tvTimeRecord.setText(CommonUtil.getTimeWithPointAndMinute(bean.order_add_time));
            // Only the first item of an order supplies the goods name and the tracking row; an
            // order with a null or empty item list leaves these views as they were.
            if (bean.items != null && bean.items.size() > 0) {
                holder.tvGoodsName.setText(bean.items.get(0).goods_name);
                // goods_type 2 shows the tracking-number row and any other type hides it, which
                // also resets rows reused from a type-2 order.
                if (bean.items.get(0).goods_type == 2) {
                    holder.rlTrackingNum.setVisibility(View.VISIBLE);
                    // A null or empty third_express_id shows a placeholder text instead of a blank
                    // number.
                    if (TextUtils.isEmpty(bean.third_express_id)) {
                        holder.tvTrackingNum.setText("快递单号：暂无");
                    } else {
                        holder.tvTrackingNum.setText(bean.third_express_id);
                    }
                } else {
                    holder.rlTrackingNum.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return data != null ? data.size() : 0;
        }
    }

    class RvRecordHolder extends RecyclerView.ViewHolder {
        private TextView tvGoodsName, tvCoinNum, tvTrackingNum, tvTimeRecord;
        private RelativeLayout rlTrackingNum;

        RvRecordHolder(View itemView) {
            super(itemView);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name_record);
            tvTimeRecord = (TextView) itemView.findViewById(R.id.tv_time_record);
            tvCoinNum = (TextView) itemView.findViewById(R.id.tv_coins_num_record);
            tvTrackingNum = (TextView) itemView.findViewById(R.id.tv_tracking_num);
            rlTrackingNum = (RelativeLayout) itemView.findViewById(R.id.rl_tracking_num);
        }
    }
}
