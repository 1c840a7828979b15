/*
 * Lists a teacher's courses and opens the purchase screen for a tapped course. The constructor
 * stores the teacher id and name, then gives the course list to setData. setData installs
 * MyAdapter and an item click listener on the ListView. Each row shows a title and a price from
 * its course item. A tap sends that item, the teacher id and the teacher name to
 * CourseBuyActivity.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.CourseBuyActivity;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.base.BaseView;
import com.syviza.app.bean.TeacherDetailBean2;

import java.util.List;

public class TeacherCourseView extends BaseView implements View.OnClickListener{
    private ListView view_teacher_course_lv_course;
    private Context context = getContext();
    private String teacher_id;

    public TeacherCourseView(Context context, List<TeacherDetailBean2.CourseItemOut> courseList, String teacher_id,String teacher_name) {
        super(context);
        this.teacher_id = teacher_id;
        // Set before setData because the click listener sends this field; the listener reads it
        // when the tap happens.
        this.teacher_name = teacher_name;
        setData(courseList,teacher_id);
    }


    private void initView() {
        view_teacher_course_lv_course = (ListView) findViewById(R.id.view_teacher_course_lv_course);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_teacher_course);
        initView();
        registerListener();
    }

    public void setData(final List<TeacherDetailBean2.CourseItemOut> courseList, final String teacher_id) {
        // A null or empty list gets neither adapter nor click listener, so the list shows no rows
        // and taps do nothing.
        if (courseList != null && courseList.size()>0) {
            view_teacher_course_lv_course.setAdapter(new MyAdapter(courseList, context));
            view_teacher_course_lv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter draws from, so the tapped row
                    // and the item sent match.
                    TeacherDetailBean2.CourseItemOut out = courseList.get(position);
                    Intent intent = new Intent(getContext(),CourseBuyActivity.class);
                    intent.putExtra("courseItemOut",out);
                    intent.putExtra("teacher_id",teacher_id);
                    intent.putExtra("teacher_name", teacher_name);
                    context.startActivity(intent);
                }
            });
        }
    }

    class MyAdapter extends SHAdapter<TeacherDetailBean2.CourseItemOut>{


        public MyAdapter(List<TeacherDetailBean2.CourseItemOut> course, Context context) {
            super(course, context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            course_item_out = list.get(position);
            ViewHolder holder;
            // A row is inflated only when no recycled view is given. Its TextViews are cached in a
            // ViewHolder on the tag, so recycled rows skip the findViewById lookups.
            if (convertView == null){
               holder = new ViewHolder();
               convertView = View.inflate(context,R.layout.course_list_item,null);
               holder.course_list_item_course = (TextView) convertView.findViewById(R.id.course_list_item_course);
               holder.course_list_item_price = (TextView) convertView.findViewById(R.id.course_list_item_price);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Type 2 joins the category name and tag name with the suffix "大师课"; any other type
            // uses the first course entry's name plus "课时包". For example, a type 2 item with
            // category "A" and tag "B" shows "AB大师课".
            if (2 == course_item_out.getCourse_type()) {
                holder.course_list_item_course.setText(course_item_out.getCat_name() + course_item_out.getTag_name() + "大师课");
                // Both branches show "￥" plus the first course entry's price, so each item's
                // course list needs at least one entry.
                holder.course_list_item_price.setText("￥" + course_item_out.getCourse_list().get(0).course_price);
            } else {
                holder.course_list_item_course.setText(course_item_out.getCourse_list().get(0).course_name + "课时包");
                holder.course_list_item_price.setText("￥" + course_item_out.getCourse_list().get(0).course_price);
            }
            return convertView;
        }
        public TeacherDetailBean2.CourseItemOut course_item_out;

    }

    /**
     * getView fills only the course and price fields of this holder.
     */
    static class ViewHolder {
        TextView course_list_item_course;
        TextView course_list_item_price;
        TextView comment_list_item_name;
        TextView comment_list_item_desc;
        TextView comment_list_item_star;
        TextView comment_list_item_bottom;
        TextView comment_list_item_time;
    }


    private void registerListener() {

    }


    @Override
    public void onClick(View v) {

    }
    private String teacher_name;
}
