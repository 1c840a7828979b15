/*
 * Binds each finished-course item into a row of the layout passed to the constructor, through
 * BaseQuickAdapter's convert callback. Each row gets an icon that shows only for one order type, a
 * course-kind label chosen from the item and the constructor's courseType, the formatted time, the
 * teacher name, a fee and lesson line, a service and category line, and a subject icon picked from
 * the item's tag name.
 */
package com.syviza.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syviza.app.R;
import com.syviza.app.bean.FinishedCourseDetailBean;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.CourseUtils;

import java.util.List;

public class FinishedCourseAdapter extends BaseQuickAdapter<FinishedCourseDetailBean.FinishedCourseDetailItem, BaseViewHolder> {

    /**
     * Set once by the constructor and read only in convert, where it decides the label for items
     * whose order_act is not 0.
     */
    private int mCourseType = 0;
    public FinishedCourseAdapter(int layoutResId, List data, int courseType) {
        super(layoutResId, data);
        mCourseType = courseType;
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishedCourseDetailBean.FinishedCourseDetailItem item) {
        // The icon is shown only when order_type is exactly the string "7". A null order_type goes
        // to the else branch and hides it.
        if ("7".equals(item.order_type)) {
            helper.setVisible(R.id.iv_img_free_study_item_finished_course, true);
        } else {
            helper.setVisible(R.id.iv_img_free_study_item_finished_course, false);
        }

        // An order_act of 0 gives the first label whatever mCourseType is. Otherwise, mCourseType
        // 1 gives the second label and any other value leaves the text empty.
        helper.setText(R.id.course_type, item.order_act == 0 ? "正式课" : mCourseType == 1 ? "赠送课" : "");
        helper.setText(R.id.tv_time_item_finished_course_detail, CommonUtil.getSimpleTimeWithPoint(item.tt_time));
        helper.setText(R.id.iv_teacher_name, item.teacher_name);
        // student_fee is parsed as a float and cast to int, which drops the fraction, so "12.8"
        // shows 12. Text that Float.valueOf cannot parse throws here. tt_num is halved with
        // integer division before formatting, so 5 becomes 2.
        helper.setText(R.id.item_finished_course_tv_fee, "消耗¥" + (int) (float) (Float.valueOf(item.student_fee)) + " | " + "共" + CourseUtils.getCourseNumWithSt(item.tt_num / 2) + "课时");
        helper.setText(R.id.item_finished_course_tv_cat, item.service_name + "|" + item.cat_name + CommonUtil.getTeacherLevelName2(item.teacher_level, item.tt_type));

        // A switch on a String throws NullPointerException if tag_name is null. An empty tag gets
        // the default image. Any tag not listed here falls to the default branch and gets
        // img_tag_vip.
        switch (item.tag_name) {
            case "数学":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_mathematics);
                break;
            case "物理":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_physics);
                break;
            case "化学":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_chemistry);
                break;
            case "政治":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_politics);
                break;
            case "历史":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_history);
                break;
            case "地理":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_geography);
                break;
            case "英语":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_english);
                break;
            case "语文":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_chinese);
                break;
            case "作文":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_content);
                break;
            case "生物":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_biology);
                break;
            case "阅读":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_reading);
                break;
            case "":
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_default);
                break;
            default:
                helper.setImageResource(R.id.item_finished_course_iv, R.drawable.img_tag_vip);
                break;
        }
    }
}
