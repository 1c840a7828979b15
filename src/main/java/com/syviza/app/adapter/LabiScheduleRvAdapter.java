/*
 * Renders a repayment schedule as a table. Row 0 is a header with column titles on a gray
 * background. Every later row shows the period number, date and amount of paymentList[position -
 * 1]. The row count is the list size plus one, or zero when the list is null or empty, so the
 * header appears only when there is data. A divider line shows from the second data row on.
 */
package com.syviza.app.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.LabiPlanListBean;

import java.util.List;

/**
 * 还款计划表的Recyclerview适配器
 */

public class LabiScheduleRvAdapter extends RecyclerView.Adapter<LabiScheduleRvAdapter.LabiScheduleViewHolder> {
    /**
     * Kept by reference; changes to the caller's list show up only after the caller notifies the
     * adapter.
     */
    private List<LabiPlanListBean.DataBean.DetailBean.PaymentListBean> paymentList;

    public LabiScheduleRvAdapter(List<LabiPlanListBean.DataBean.DetailBean.PaymentListBean> paymentList) {
        this.paymentList = paymentList;
    }

    @Override
    public LabiScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_schedule, parent, false);
        // Only the header has view type 1, so the gray background is set once at creation. A
        // recycled data row never carries it.
        if (viewType == 1)
            inflate.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.schedule_gray_color));
        return new LabiScheduleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(LabiScheduleViewHolder holder, int position) {
        //position=0是表头，其余位置依次对应paymentList中的每一期
        if (position == 0) {
            holder.tvPeriods.setText("期数");
            holder.tvRepayAmount.setText("还款金额");
            holder.tvRepayDate.setText("还款日期");
        } else {
            // The period number is the position itself: row 1 shows "1" and reads list index 0.
            holder.tvPeriods.setText(position + "");
            holder.tvRepayDate.setText(paymentList.get(position - 1).repaymentTime);
            holder.tvRepayAmount.setText(paymentList.get(position - 1).repaymentMoney);
        }

        // The divider is hidden on the header and on the first data row and shown from row 2 on.
        if (position > 1) {
            holder.vLineSchedule.setVisibility(View.VISIBLE);
        } else {
            holder.vLineSchedule.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 payments give 4 rows: the header plus 3 periods.
        return paymentList == null || paymentList.size() == 0 ? 0 : paymentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 is a data row, matching the background choice in
        // onCreateViewHolder.
        return position == 0 ? 1 : 2;
    }

    class LabiScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView tvPeriods;
        TextView tvRepayDate;
        TextView tvRepayAmount;
        View vLineSchedule;


        LabiScheduleViewHolder(View itemView) {
            super(itemView);
            tvPeriods = itemView.findViewById(R.id.tv_periods_labi);
            tvRepayDate = itemView.findViewById(R.id.tv_repay_date_labi);
            tvRepayAmount = itemView.findViewById(R.id.tv_repay_amount_labi);
            vLineSchedule = itemView.findViewById(R.id.v_line_schedule);
        }
    }
}
