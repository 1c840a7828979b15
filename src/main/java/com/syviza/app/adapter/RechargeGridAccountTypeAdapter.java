/*
 * Renders each account-type entry of a recharge screen as one grid cell that shows a name and a
 * discounted price. getView inflates a cell once and keeps its three views in a ChildHolderOne
 * stored as the view's tag. On every call it repaints the cell from the entry's isSelect flag, so
 * whoever owns the list changes the selection by editing the entries and having the grid redraw.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.RechargeAccountTypeBean;

import java.util.List;

/**
 * 充值界面账号分类网格视图网格视图适配器
 */

public class RechargeGridAccountTypeAdapter extends BaseAdapter {

    /**
     * The M context.
     */
    private Context mContext;
    /**
     * The caller's list object itself is held, and no copy is made here. getCount calls size() on
     * it, so it must not be null.
     */
    private List<RechargeAccountTypeBean.DataBean> mList;

    /**
     * Instantiates a new Recharge grid adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public RechargeGridAccountTypeAdapter(Context context, List<RechargeAccountTypeBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids follow positions and shift if entries are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolderOne childHolderOne;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_account_type_gridview, parent, false);
            childHolderOne = new ChildHolderOne();

            childHolderOne.constraintLayout = convertView.findViewById(R.id.constraintLayout);
            childHolderOne.textView_title = convertView.findViewById(R.id.textView_title);
            childHolderOne.textView_price = convertView.findViewById(R.id.textView_price);

            convertView.setTag(childHolderOne);
        } else {
            // A recycled cell already carries its holder from its first inflation, so the
            // findViewById lookups are skipped.
            childHolderOne = (ChildHolderOne) convertView.getTag();
        }
        RechargeAccountTypeBean.DataBean bean = mList.get(position);
        // Both branches set the background and both text colours, because a recycled cell may
        // still show the other state from the row it last displayed.
        if (bean.isSelect) {
            childHolderOne.constraintLayout.setBackgroundResource(R.drawable.shape_stroke_green_radius_sele);
            childHolderOne.textView_title.setTextColor(mContext.getColor(R.color.white));
            childHolderOne.textView_price.setTextColor(mContext.getColor(R.color.white));
        } else {
            childHolderOne.constraintLayout.setBackgroundResource(R.drawable.shape_stroke_green_radius);
            childHolderOne.textView_title.setTextColor(mContext.getColor(R.color.black_txt));
            childHolderOne.textView_price.setTextColor(mContext.getColor(R.color.color_00c66a));
        }
        childHolderOne.textView_title.setText(bean.sp_name);
        childHolderOne.textView_price.setText(bean.sp_off_price);

        return convertView;
    }

    /**
     * The type Child holder one.
     */
    class ChildHolderOne {
        /**
         * The Constraint layout.
         */
        ConstraintLayout constraintLayout;
        /**
         * The Tv title.
         */
        TextView textView_title;

        /**
         * Shows sp_off_price exactly as given; no formatting or currency sign is added here.
         */
        TextView textView_price;

    }
}
