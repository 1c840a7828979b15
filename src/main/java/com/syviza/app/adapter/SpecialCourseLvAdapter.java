/*
 * Binds RecommendCourseBean.RecommendBean entries to rows of item_spcial_course, showing a course
 * picture, name, learner count, price, up to two teacher names, and the sort name with the lesson
 * count. getView creates and tags a ViewHolder only when no recycled row is given, then refills
 * every text and image for the current position. A price of "0" shows "免费" and any other price,
 * such as "30", shows as "30学币".
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.RecommendCourseBean;

import java.util.List;

/**
 * 专题课适配器
 */

public class SpecialCourseLvAdapter extends BaseAdapter {
    private List<RecommendCourseBean.RecommendBean> specialCourseList;
    private Context context;

    public SpecialCourseLvAdapter(List<RecommendCourseBean.RecommendBean> specialCourseList, Context context) {
        this.specialCourseList = specialCourseList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows. getItem and getView are only
        // called for positions below this count.
        return specialCourseList == null ? 0 : specialCourseList.size();
    }

    @Override
    public RecommendCourseBean.RecommendBean getItem(int position) {
        return specialCourseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spcial_course, parent, false);

            holder.ivSpecial = (ImageView) convertView.findViewById(R.id.iv_special_topic);
            holder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name_special);
            holder.tvCoursePrice = (TextView) convertView.findViewById(R.id.tv_course_price_special);
            holder.tvStudentNumber = (TextView) convertView.findViewById(R.id.tv_student_number_special);
            holder.tvTeacherName = (TextView) convertView.findViewById(R.id.tv_teacher_name_special_course);
            holder.tvSubjectNameAndNum = (TextView) convertView.findViewById(R.id.tv_duration_special);
            holder.label_iv = (ImageView) convertView.findViewById(R.id.label_iv);
            holder.label_tv = (TextView) convertView.findViewById(R.id.label_tv);
            // The label views are hidden only here, at inflation. No later code in this adapter
            // shows them, so they stay hidden on recycled rows too.
            holder.label_iv.setVisibility(View.GONE);
            holder.label_tv.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取数据
        RecommendCourseBean.RecommendBean recommendBean = specialCourseList.get(position);
        //加载图片
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_syviza_bkg_high);

        // RESOURCE caches the decoded, transformed image rather than the raw download, and
        // fitCenter keeps the whole picture visible inside the view.
        Glide.with(context)
                .load(recommendBean.knowledge_pic)
                .apply(options)
                .into(holder.ivSpecial);
        //名称
        holder.tvCourseName.setText(recommendBean.knowledge_name);
        //学习人数
        holder.tvStudentNumber.setText(recommendBean.student_num + "人学习过");
        //价格
        holder.tvCoursePrice.setText("0".equals(recommendBean.course_price) ? "免费" : recommendBean.course_price + "学币");
        //讲师，最多显示两位
        List<String> teacher_names = recommendBean.teacher_names;
        // Starts empty so that a course with no teacher names still shows just "讲师：".
        String str = "";
        // With the three names ["A","B","C"], the text becomes "A B" and later names are dropped.
        // A single name is shown alone.
        if (teacher_names.size() >= 2) {
            str = teacher_names.get(0) + " " + teacher_names.get(1);
        } else if (teacher_names.size() > 0) {
            str = teacher_names.get(0);
        }
        holder.tvTeacherName.setText("讲师：" + str);
        //科目和课节数
        holder.tvSubjectNameAndNum.setText(recommendBean.sort_name + " | " + recommendBean.course_num + "节课");
        return convertView;
    }

    /**
     * Holds one row's child views. It is created once per inflated row and reused through the view
     * tag.
     */
    class ViewHolder {
        ImageView ivSpecial;//图片
        TextView tvCourseName;//名称
        TextView tvCoursePrice;//价格
        TextView tvStudentNumber;//学习人数
        TextView tvTeacherName;//老师
        TextView tvSubjectNameAndNum;//科目名称和课节数
        /**
         * 标签
         */
        ImageView label_iv;
        TextView label_tv;
    }
}
