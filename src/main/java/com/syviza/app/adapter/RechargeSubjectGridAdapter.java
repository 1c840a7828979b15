/*
 * Builds the subject cells of a recharge screen's grid from TagSelectBean entries, each cell
 * showing its title. A cell is inflated once and its views are kept in a ChildHolderOne tag. On
 * each getView call the cell takes the selected or plain look from isSelect, so whoever owns the
 * list marks the chosen subject by setting that flag.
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
import com.syviza.app.bean.TagSelectBean;

import java.util.List;

/**
 * 充值界面科目网格视图适配器
 */

public class RechargeSubjectGridAdapter extends BaseAdapter {

    /**
     * The M context.
     */
    private Context mContext;
    /**
     * Stored as given. size() is called on it, so it must be non-null, and the isSelect flags of
     * its entries are the only selection state.
     */
    private List<TagSelectBean> mList;

    /**
     * Instantiates a new Recharge sub grid adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public RechargeSubjectGridAdapter(Context context, List<TagSelectBean> list) {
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
        // The position is reused as the id, so ids change if entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolderOne childHolderOne;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_sub_gridview, parent, false);
            childHolderOne = new ChildHolderOne();

            childHolderOne.constraintLayout = convertView.findViewById(R.id.constraintLayout);
            childHolderOne.tvTitle = convertView.findViewById(R.id.textView);

            convertView.setTag(childHolderOne);
        } else {
            childHolderOne = (ChildHolderOne) convertView.getTag();
        }
        TagSelectBean bean = mList.get(position);
        // Each branch sets both the background and the text colour, which undoes whatever a reused
        // cell showed for its previous row.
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
