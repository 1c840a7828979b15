/*
 * Binds a list of CourseDataBean rows into ListView items inflated from item_spcial_course, and
 * caches the child views in a ViewHolder kept as the row's tag so recycled rows skip findViewById.
 * Each bind fills in the teacher line, course name and play count, and loads the cover with Glide.
 * It then asks TimeUtil.getCourseStatus for the course state and shows one of three treatments: a
 * scheduled time with a blue label, an animated GIF badge, or a green label chosen by
 * knowledge_type. The constructor's list is kept by reference and read on every call, not copied.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.utils.TimeUtil;

import java.util.List;

public class CourseRelativeAdapter extends BaseAdapter {


    private Context context;
    /**
     * Read directly by getCount and getView, so a null list makes getCount throw.
     */
    private List<CourseDataBean> mList;

    public CourseRelativeAdapter(Context context, List<CourseDataBean> mList) {
        this.context = context;
        this.mList = mList;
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
        // Row ids are simply positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a brand-new row: inflate it against parent without attaching
        // it, look up every child once, and store the holder in the tag. Otherwise the holder is
        // taken back from the recycled row.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spcial_course,parent,false);
            holder.tv_teacher_name_special_course = (TextView) convertView.findViewById(R.id.tv_teacher_name_special_course);
            holder.tv_course_name_special = (TextView) convertView.findViewById(R.id.tv_course_name_special);
            holder.tv_student_number_special = (TextView) convertView.findViewById(R.id.tv_student_number_special);
            holder.iv_special_topic = (ImageView) convertView.findViewById(R.id.iv_special_topic);
            holder.tv_duration_special = (TextView) convertView.findViewById(R.id.tv_duration_special);
            holder.label_tv = (TextView) convertView.findViewById(R.id.label_tv);
            holder.label_iv = (ImageView) convertView.findViewById(R.id.label_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CourseDataBean courseDataBean = mList.get(position);
        // Only the teacher name is followed by a space; sort_name and tag_name are joined
        // directly, so teacher T, sort S and tag G give "T SG".
        holder.tv_teacher_name_special_course.setText(courseDataBean.teacher_name+" "+courseDataBean.sort_name+""+courseDataBean.tag_name);
        holder.tv_course_name_special.setText(courseDataBean.course_name);
        // Turns student_num into text with the play-count suffix, so 12 shows as "12次播放".
        holder.tv_student_number_special.setText(""+courseDataBean.student_num+"次播放");
        // The wide default image shows until the cover arrives, and the decoded resource is cached
        // on disk; fitCenter keeps the whole picture inside the view.
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_syviza_wide_img);
        Glide.with(context).load(courseDataBean.course_pic).apply(options).into(holder.iv_special_topic);

        // Only statuses 1, 2 and 3 are handled. For any other value no visibility or label is
        // touched, so a recycled row keeps whatever its previous bind set.
        switch (TimeUtil.getCourseStatus(courseDataBean.course_begintime, courseDataBean.course_playtime)) {

            case 1:  //未直播
                holder.tv_duration_special.setVisibility(View.VISIBLE);
                // start_course_time is parsed as epoch milliseconds and formatted by the utility
                // library. The view is hidden when the formatted text is empty and shows that text
                // otherwise. A non-numeric value makes Long.parseLong throw.
                if(TextUtils.isEmpty(TimeUtils.millis2String(Long.parseLong(courseDataBean.start_course_time)))) {
                    holder.tv_duration_special.setVisibility(View.GONE);
                } else {
                    holder.tv_duration_special.setText(TimeUtils.millis2String(Long.parseLong(courseDataBean.start_course_time)));
                }
                holder.label_tv.setVisibility(View.VISIBLE);
                holder.label_tv.setText("预告");
                holder.label_tv.setBackgroundResource(R.drawable.label_blue);
                // INVISIBLE, unlike GONE, keeps the badge's space reserved in the row layout.
                holder.label_iv.setVisibility(View.INVISIBLE);
                break;
            case 2: //直播中
                holder.tv_duration_special.setVisibility(View.GONE);
                holder.label_tv.setVisibility(View.INVISIBLE);
                holder.label_iv.setVisibility(View.VISIBLE);
                // The live badge GIF is loaded into label_iv, which is made VISIBLE here.
                Glide.with(context).asGif().load(R.drawable.label_orange).apply(new RequestOptions()).into(holder.label_iv);
                break;
            case 3:  //已直播
                holder.tv_duration_special.setVisibility(View.GONE);
                holder.label_tv.setVisibility(View.VISIBLE);
                holder.label_iv.setVisibility(View.INVISIBLE);
                //knowledge_type：1是专题，2是同步
                switch (courseDataBean.knowledge_type){
                    case 1:
                        holder.label_tv.setText("专题");
                        holder.label_tv.setBackgroundResource(R.drawable.label_green);
                        break;
                    case 2:
                        holder.label_tv.setText("同步");
                        holder.label_tv.setBackgroundResource(R.drawable.label_green2);
                        break;
                    // Any knowledge_type other than 1 or 2 hides both label views, so the finished
                    // course shows no tag at all.
                    default:
                        holder.label_tv.setVisibility(View.INVISIBLE);
                        holder.label_iv.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
        }


        return convertView;
    }

    /**
     * Holds the looked-up child views. One instance lives in each inflated row's tag for as long
     * as that row is recycled.
     */
    private class ViewHolder {
        private TextView tv_teacher_name_special_course,
                         tv_course_name_special,
                         tv_student_number_special,
                         tv_duration_special,
                         label_tv;
        private ImageView iv_special_topic,label_iv;
    }
}
