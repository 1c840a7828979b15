/*
 * Lists points records under one fixed column header row. Position 0 is the header ("详情", "学币收支",
 * "时间"), and each later position p shows data entry p-1. Gains appear in green with a plus sign,
 * other amounts in red. Rows are recycled through a holder kept in the view tag.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.PointsRecordBean;
import com.syviza.app.utils.CommonUtil;

import java.util.List;

/**
 * 积分记录 listview 条目的适配器
 */

public class PointsRecordLvAdapter extends BaseAdapter {
    /**
     * The list passed in is kept, not copied.
     */
    private Context context;
    private List<PointsRecordBean.DataBean> data;
    public PointsRecordLvAdapter(Context context,List<PointsRecordBean.DataBean> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        if (data!=null){
            // The +1 is the header row, so an empty list still shows one row and a null list shows
            // none.
            return data.size()+1;
        }
        return 0;
    }

    @Override
    public PointsRecordBean.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches the holder only for new rows; recycled rows reuse it.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_points_record,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tvDetail_points_record  = (TextView) convertView.findViewById(R.id.tvDetail_points_record);
            viewHolder.tvPointCount_points_record = (TextView) convertView.findViewById(R.id.tvPointCount_points_record);
            viewHolder.tv_time_points_record = (TextView) convertView.findViewById(R.id.tv_time_points_record);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Header and records share one layout, so position 0 only rewrites the texts, centres the
        // detail column and sets a separate background.
        if (position==0){
            viewHolder.tvDetail_points_record.setText("详情");
            viewHolder.tvDetail_points_record.setGravity(Gravity.CENTER);
            viewHolder.tvPointCount_points_record.setText("学币收支");
            viewHolder.tvPointCount_points_record.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_time_points_record.setText("时间");
            convertView.setBackgroundResource(R.drawable.back_lv_first_item_points_record);
        }else {
            // Record rows are shifted by one because the header takes position 0.
            viewHolder.tvDetail_points_record.setText(data.get(position-1).jf_desc);
            // jf_value is a string parsed as an integer, so a non-numeric value throws
            // NumberFormatException. "20" shows as green "+20"; "0" or "-5" are shown as they are
            // in red.
            if (Integer.valueOf(data.get(position-1).jf_value)>0){
                viewHolder.tvPointCount_points_record.setTextColor(Color.parseColor("#2eb74b"));
                String text = "+"+data.get(position-1).jf_value;
                viewHolder.tvPointCount_points_record.setText(text);
            }else {
                viewHolder.tvPointCount_points_record.setTextColor(Color.parseColor("#f93535"));
                viewHolder.tvPointCount_points_record.setText(data.get(position-1).jf_value);
            }
            // The raw jf_time is formatted by CommonUtil before display.
            viewHolder.tv_time_points_record.setText(CommonUtil.getDateAndTime(data.get(position-1).jf_time));
        }
        return convertView;
    }

    class ViewHolder{
        /**
         * 详情
         */
        TextView tvDetail_points_record;
        /**
         * 学币
         */
        TextView tvPointCount_points_record;
        /**
         * 时间
         */
        TextView tv_time_points_record;
    }
}
