/*
 * Lists the lessons of a course in a ListView, numbering each title from 1 and highlighting the
 * row whose course_id matches the id given at construction. The time column depends on
 * TimeUtil.getCourseStatus: statuses 1 and 2 show the formatted begin time, and status 3 shows
 * video_elapse when present and the begin time otherwise. Any other status sets no time text.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.utils.TimeUtil;

import java.util.List;

/**
 * 课程目录适配器
 */
public class CourseDirAdapter extends BaseAdapter {

    private Context context;
    private List<CourseDataBean> mList;
    /**
     * Compared as a string against each item's course_id, which is turned into a string by
     * concatenation.
     */
    private String currentCourseID;

    public CourseDirAdapter(Context context, List<CourseDataBean> mList,String course_id) {
        this.context = context;
        this.mList = mList;
        this.currentCourseID = course_id;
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

        ViewHolder viewHolder;
        // A row is inflated only when no view is offered for reuse; otherwise its cached holder is
        // taken from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_course_dir, parent, false);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.iv_play = convertView.findViewById(R.id.iv_play);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CourseDataBean courseDataBean = mList.get(position);
        // Numbering is 1-based from the position, e.g. position 0 with name "A" gives "1.A".
        viewHolder.tv_title.setText((position + 1) + "." + courseDataBean.course_name);
        // Both branches set the title colour, time colour and icon, because a recycled row keeps
        // whatever the previous item set.
        if(("" + courseDataBean.course_id).equals(currentCourseID)){
            viewHolder.tv_title.setTextColor(Color.parseColor("#169838"));
            viewHolder.tv_time.setTextColor(Color.parseColor("#83cb96"));
            viewHolder.iv_play.setBackgroundResource(R.mipmap.play_coursedir_run);
        }else {
            viewHolder.tv_title.setTextColor(Color.parseColor("#333333"));
            viewHolder.tv_time.setTextColor(Color.parseColor("#666666"));
            viewHolder.iv_play.setBackgroundResource(R.mipmap.play_coursedir_normal);
        }
        // The status is derived from the begin time and play time and chooses which time text to
        // show.
        int courseStatus = TimeUtil.getCourseStatus(courseDataBean.course_begintime, courseDataBean.course_playtime);
        switch (courseStatus){
            case 1:
            case 2:
                viewHolder.tv_time.setText(TimeUtil.getTimeFormat(courseDataBean.course_begintime));
                break;
            case 3:
                // An empty or null video_elapse falls back to the begin time.
                if(!TextUtils.isEmpty(courseDataBean.video_elapse)){
                    viewHolder.tv_time.setText(TimeUtil.getFormatTimeByStr(courseDataBean.video_elapse));
                }else{
                    viewHolder.tv_time.setText(TimeUtil.getTimeFormat(courseDataBean.course_begintime));
                }
                break;
        }
        return convertView;

    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private ImageView iv_play;
    }

}
