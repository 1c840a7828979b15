/*
 * Fills a detail row for each finished-course item through BaseQuickAdapter's convert. The row
 * shows a badge only when order_act is 1, then the teacher name, unit price and lesson count. It
 * ends with a time line that joins the formatted date with start and end times looked up by their
 * ids.
 */
package com.syviza.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syviza.app.R;
import com.syviza.app.bean.FinishedCourseDetailBean;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.TimeUtil;

import java.util.List;

public class FinishedCourseDetailAdapter extends BaseQuickAdapter<FinishedCourseDetailBean.FinishedCourseDetailItem, BaseViewHolder> {

    public FinishedCourseDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishedCourseDetailBean.FinishedCourseDetailItem item) {
        if(item.order_act==1){
            helper.setVisible(R.id.iv_free_study_item_finished_course_detail,true);
            helper.setImageResource(R.id.iv_free_study_item_finished_course_detail,R.drawable.free_experience_course);
        }else{
            helper.setVisible(R.id.iv_free_study_item_finished_course_detail,false);
        }
        helper.setText(R.id.item_finished_course_detail_tv_name, item.teacher_name);
        // oct_fee is parsed and cast to int, which drops the fraction, so "30.9" shows 30. Text
        // that cannot be parsed throws.
        helper.setText(R.id.tv_fee_item_finished_course_detail, "单价：¥" + (int) (float) (Float.valueOf(item.oct_fee)));
        // Integer division halves tt_num, so 4 shows 2 and 3 shows 1.
        helper.setText(R.id.item_finished_course_detail_tv_courseNum, item.tt_num / 2 + "课时");
        helper.setText(R.id.tv_time_item_finished_course_detail, CommonUtil.getSimpleTimeWithPoint(item.tt_time) + " " + TimeUtil.getStart_time(item.start_time_id) + "-" + TimeUtil.getEnd_time(item.end_time_id));
    }
}
