/*
 * Binds remaining-course entries into rows. Each row shows a free-study badge, a course type
 * label, the service and category name with a teacher level, a total price, the remaining class
 * hours with the number highlighted, and a formatted time.
 */
package com.syviza.app.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syviza.app.R;
import com.syviza.app.bean.FinishedCourseDetailBean;
import com.syviza.app.utils.CommonUtil;

import java.util.List;

public class SurplusCourseAdapter extends BaseQuickAdapter<FinishedCourseDetailBean.FinishedCourseDetailItem, BaseViewHolder> {

    private int mCourseType = 0;

    public SurplusCourseAdapter(int layoutResId, List data, int mCourseType) {
        super(layoutResId, data);
        this.mCourseType = mCourseType;
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishedCourseDetailBean.FinishedCourseDetailItem item) {
        // Only an order_type equal to the string "7" shows the badge. A null order_type hides it.
        if ("7".equals(item.order_type)) {
            helper.setVisible(R.id.iv_free_study_item_finished_course_detail, true);
        } else {
            helper.setVisible(R.id.iv_free_study_item_finished_course_detail, false);
        }
        // An order_act of 0 gives the label for a regular course. Otherwise mCourseType 1 gives
        // the label for a gifted course, and any other value gives an empty label.
        helper.setText(R.id.course_type, item.order_act == 0 ? "正式课" : mCourseType == 1 ? "赠送课" : "");

        helper.setText(R.id.item_finished_course_detail_tv_name, item.service_name + "|" + item.cat_name + CommonUtil.getTeacherLevelName2(item.teacher_level, item.tt_type));
        // student_fee is parsed as a float, multiplied by tt_num and halved. For example, "50"
        // with tt_num 4 shows 100.0. Text that is not a number throws NumberFormatException.
        helper.setText(R.id.tv_fee_item_finished_course_detail, "总价：¥" + (Float.valueOf(item.student_fee) * item.tt_num )/ 2);

        String courseNum = "余" + (item.tt_num / 2) + "课时";
        SpannableString spannableString = new SpannableString(courseNum);
        // The span starts after the one-character prefix and ends before the two-character suffix,
        // so only the number is green. For example, "余3课时" colours index 1 only.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00D07D")), 1, courseNum.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.item_finished_course_detail_tv_courseNum, spannableString);


        helper.setText(R.id.tv_time_item_finished_course_detail, CommonUtil.getSimpleTimeWithPoint(item.tt_time));
    }
}
