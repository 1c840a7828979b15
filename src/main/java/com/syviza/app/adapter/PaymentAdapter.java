/*
 * Feeds an account income-and-expense list made of month header rows and entry rows, and marks
 * headers as pinned for PinnedSectionListView. Each item's own type field picks its row kind: 1 is
 * a month header, 0 is an entry. Entries map bill_type to an icon and copy the item's preformatted
 * strings into text views. The data lives in listPay, not in ArrayAdapter's own storage, which is
 * why getItem and getCount are overridden.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.TeacherPayment;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.view.CircleImageView;
import com.syviza.app.widget.PinnedSectionListView;

import java.util.Calendar;
import java.util.List;

/**
 * 电子账户数据适配器
 */

public class PaymentAdapter extends ArrayAdapter<TeacherPayment.PayMent> implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The only data source; the super constructor receives no items, so ArrayAdapter's internal
     * list stays empty.
     */
    private List<TeacherPayment.PayMent> listPay;
    private Context mContext;
    private LayoutInflater inflater;


    /**
     * Swaps the list without notifying; the view redraws only after notifyDataSetChanged is
     * called.
     */
    public void setmData(List<TeacherPayment.PayMent> mData) {
        this.listPay = mData;
    }

    public PaymentAdapter(List<TeacherPayment.PayMent> items, Context context, int resource) {
        super(context, resource);
        this.listPay = items;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TeacherPayment.PayMent getItem(int position) {
        return listPay.get(position);
    }

    @Override
    public int getCount() {
        // Lets a null list show as empty instead of throwing.
        if (listPay == null) {
            return 0;
        }
        return listPay.size();
    }


    @Override
    public int getItemViewType(int position) {
        TeacherPayment.PayMent pay = getItem(position);
        // pay.type must be 0 or 1, because getViewTypeCount reports 2 and ListView expects types
        // below that count.
        return pay.type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private class Holder {
        CircleImageView ivPayment;
        TextView tvAmount;
        TextView tvTime;
        TextView tvRemark;
        TextView billTypeString;
        TextView tvRefundAmount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        TeacherPayment.PayMent pay = listPay.get(position);
        // convertView is never reused here: each call inflates a fresh row and fills a fresh
        // holder.
        Holder holder = new Holder();
        Calendar a = Calendar.getInstance();
        int  year = a.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = a.get(Calendar.MONTH)+1;
        String date = null;
        // Builds the current month as year-MM so it can be compared with pay.month: month 3 gets a
        // leading zero ("-03"), while 10 to 12 ("-11") are used as they are.
        if (month==10||month==11||month==12){
            date = year+"-"+month;
        }else {
            date = year+"-0"+month;
        }
        // 1: 月份分组标题
        if (type == 1) {
            convertView = inflater.inflate(R.layout.activity_payments_list_item_month, parent, false);
            TextView tv_month = (TextView) convertView.findViewById(R.id.activity_payment_list_item_tv_month);
            tv_month.setVisibility(View.GONE);
            tv_month.setTextSize(14);
            // A header whose month equals the current month reads "本月"; any other header shows
            // pay.month unchanged.
            if(date.equals(pay.month)){
                tv_month.setText("本月");
            }else {
                tv_month.setText(pay.month);
            }
            tv_month.setTextColor(Color.parseColor("#333333"));
            // 25 dp is converted to pixels so the header keeps the same height on any screen
            // density.
            tv_month.setHeight(DensityUtil.dip2px(mContext,25));
        }
        // 0: 收支条目
        if (type == 0) {
            convertView = inflater.inflate(R.layout.activity_payments_list_item, parent, false);
            holder.ivPayment = (CircleImageView) convertView.findViewById(R.id.iv_payment_list_item);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.billTypeString = (TextView) convertView.findViewById(R.id.billType_payment);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_payment);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.text5);
            holder.tvRefundAmount = (TextView) convertView.findViewById(R.id.item_6);
            // bill_type selects the icon, with several codes sharing one image (for example 3, 25,
            // 26 and 27). A code not listed keeps whatever image the freshly inflated layout has.
            switch (pay.bill_type) {
                case 10:
                    holder.ivPayment.setImageResource(R.drawable.payment_charging_image_bu);
                    break;
                case 11:
//                    扣费
                    holder.ivPayment.setImageResource(R.drawable.payment_charging_image_kou);
                    break;
                case 13:
//                    不扣费
                    holder.ivPayment.setImageResource(R.drawable.payment_charging_image_bu_fan);
                    break;
                case 7:
//                    针对评论扣款
                    holder.ivPayment.setImageResource(R.drawable.payment_charging_image_kou);
                    break;
                case 20:
//                    积分赠送
                    holder.ivPayment.setImageResource(R.drawable.img_my_photo);
                    break;
                case 23:
                    holder.ivPayment.setImageResource(R.drawable.reback_money_img);
                    break;
                case 24:
                    holder.ivPayment.setImageResource(R.drawable.payment_charging_image_kou);
                    break;
                case 12:
                    //针对好学宝扣费
                    holder.ivPayment.setImageResource(R.drawable.payment_charging_image_haoxuebao);
                    break;
                case 1:
                    //报课
                    if ("7".equals(pay.order_type)) {
                        holder.ivPayment.setImageResource(R.drawable.unimpeded_payment);
                    } else {
                        holder.ivPayment.setImageResource(R.drawable.pay_img);
                    }
                    break;
                case 5:
                case 4:
                    //充值 微信 支付宝
                    holder.ivPayment.setImageResource(R.drawable.recharge_img);
                    break;
                case 2:
                    //退款
                    holder.ivPayment.setImageResource(R.drawable.reback_money_img);
                    break;
                case 3:
                case 25:
                case 26:
                case 27:
                    //提现
                    holder.ivPayment.setImageResource(R.drawable.withdraw_img);
                    break;
                case 15:
                case 16:
                    //服务拉取汇点
                    holder.ivPayment.setImageResource(R.drawable.labi_icon_payment);
                    break;
                case 6:
                    //推荐赠送
                    holder.ivPayment.setImageResource(R.drawable.img_my_photo);
                    break;
                case 17:
                    //积分分成直接拉取汇点
                    holder.ivPayment.setImageResource(R.drawable.split_update);
                    break;
                case 18:
                case 19:
                    //百度分期 打款给机构
                    holder.ivPayment.setImageResource(R.drawable.baidu_installment);
                    break;
                case 21:
                    //金币奖励
                    holder.ivPayment.setImageResource(R.drawable.teacher_reward);
                    break;
                case 22:
                    //积分兑换已打款拉取汇点
                    holder.ivPayment.setImageResource(R.drawable.split_update);
                    break;
            }
            // All texts come ready-formatted on the item; no amounts or times are computed here.
            holder.tvAmount.setText(pay.feeAmountString);
            holder.billTypeString.setText(pay.bill_type_name);
            holder.tvTime.setText(pay.timePayment);
            holder.tvRemark.setText(pay.remark);
            holder.tvRefundAmount.setText(pay.refundAmount);
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only month headers (type 1) stay pinned at the top while scrolling; entries and any
        // other value are not pinned.
        if (viewType == 0) {
            return false;
        } else if (viewType == 1) {
            return true;
        }
        return false;
    }
}
