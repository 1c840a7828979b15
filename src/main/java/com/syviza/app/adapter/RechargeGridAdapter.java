/*
 * Shows each recharge option as a grid cell holding one title, with a selected look and an
 * unselected look. Cells are inflated once, and their two views are cached in a ChildHolderOne set
 * as the view tag. Each getView call repaints the cell from the bean's isSelect flag, so the
 * selection lives in the list entries rather than in the adapter.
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
import com.syviza.app.bean.RechargeBean;

import java.util.List;

/**
 * 充值界面网格视图适配器
 */

public class RechargeGridAdapter extends BaseAdapter {

    /**
     * The M context.
     */
    private Context mContext;
    /**
     * This is the same list object the caller passes in, and getCount and getView read it
     * directly. Edits to its entries therefore show once the grid redraws, and a null list fails
     * in getCount.
     */
    private List<RechargeBean> mList;

    /**
     * Instantiates a new Recharge grid adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public RechargeGridAdapter(Context context, List<RechargeBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolderOne childHolderOne;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_gridview, parent, false);
            childHolderOne = new ChildHolderOne();

            childHolderOne.constraintLayout = convertView.findViewById(R.id.constraintLayout);
            childHolderOne.tvTitle = convertView.findViewById(R.id.textView);

            convertView.setTag(childHolderOne);
        } else {
            childHolderOne = (ChildHolderOne) convertView.getTag();
        }
        RechargeBean bean = mList.get(position);
        // Background and text colour are reset in both branches, so a recycled cell never keeps
        // the highlight of an earlier row.
        if (bean.isSelect) {
            childHolderOne.constraintLayout.setBackgroundResource(R.drawable.shape_stroke_green_radius_sele);
            childHolderOne.tvTitle.setTextColor(mContext.getColor(R.color.white));
        } else {
            childHolderOne.tvTitle.setTextColor(mContext.getColor(R.color.black_txt));
            childHolderOne.constraintLayout.setBackgroundResource(R.drawable.shape_stroke_green_radius);
        }
        childHolderOne.tvTitle.setText(bean.title);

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
        TextView tvTitle;

    }
}
