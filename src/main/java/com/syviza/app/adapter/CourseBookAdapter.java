/*
 * Flattens booking orders into one list of RecyclerView rows: for each usable order, a title row
 * with the order's summary, then one row per teacher. The constructor builds that list once and
 * copies order fields onto each teacher object, so a teacher row can be bound and booked without
 * looking back at its order. getItemViewType picks the title layout only for view_type 2.
 * onBindViewHolder fills the title row with lesson totals and the remaining count, or fills the
 * teacher row with photo, name, subject and a booking button that opens a web page. Orders of type
 * 7 are dropped once expire_time is behind the current time in seconds, and the last teacher of
 * such an order shows the expiry date.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.TeacherDetailActivity;
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.bean.CourseBookListBean;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.CourseUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CourseBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * A mixed row list: entries with view_type 2 are title rows built in the constructor, and all
     * the others are teacher objects taken from the orders.
     */
    private List<CourseBookListBean.DataBean.TeachersBean> teachersBeanList;

    public CourseBookAdapter(Context context, List<CourseBookListBean.DataBean> data) {
        this.context = context;

        teachersBeanList = new ArrayList<>();

        // 每个订单先加一个标题项，再加上它的老师列表；已过期的类型7订单跳过
        for(int i = 0; i< data.size(); i++){
            // The current time is divided down to seconds before comparing, e.g. expire_time 1000
            // and now 999500 ms gives 999, so the order is kept because 1000 >= 999. An order of
            // any other type passes regardless of expire_time.
            if(data.get(i).order_type != 7 ||(data.get(i).order_type == 7 && data.get(i).expire_time >= (System.currentTimeMillis() / 1000))){
                // An order with no teachers, or with free_num of zero or less, adds no rows at
                // all, not even a title.
                if(data.get(i).teachers.size() > 0 && data.get(i).free_num > 0){
                    // A new TeachersBean serves as the title row; it carries only order-level
                    // fields, and view_type 2 marks it for the title layout.
                    CourseBookListBean.DataBean.TeachersBean teachersBean = new CourseBookListBean.DataBean.TeachersBean();
                    teachersBean.view_type = 2;
                    teachersBean.service_name = data.get(i).service_name;
                    teachersBean.tt_num = data.get(i).tt_num;
                    teachersBean.tt_type = data.get(i).tt_type;
                    teachersBean.cat_name = data.get(i).cat_name;
                    teachersBean.free_num = data.get(i).free_num;
                    teachersBean.teacher_level = data.get(i).teacher_level;
                    teachersBean.order_type = data.get(i).order_type;
                    teachersBean.expire_time = data.get(i).expire_time;
                    teachersBeanList.add(teachersBean);
                    // Writes the order's free count, id (as a string), course id, tt_type, course
                    // name and order type onto each teacher. The booking button later reads
                    // tt_type and order_id from here. This changes the objects inside the caller's
                    // data.
                    for(int j = 0; j< data.get(i).teachers.size(); j++){
                        data.get(i).teachers.get(j).free_num = data.get(i).free_num;
                        data.get(i).teachers.get(j).order_id =""+ data.get(i).order_id;
                        data.get(i).teachers.get(j).course_id =data.get(i).course_id;
                        data.get(i).teachers.get(j).tt_type =data.get(i).tt_type;
                        data.get(i).teachers.get(j).course_name =data.get(i).course_name;
                        data.get(i).teachers.get(j).order_type =data.get(i).order_type;

                        // Only the last teacher of a type 7 order gets view_type 3 and the expiry
                        // time; every other teacher keeps the view_type it arrived with.
                        if(j == data.get(i).teachers.size()-1 && data.get(i).order_type == 7){
                            data.get(i).teachers.get(j).expire_time =data.get(i).expire_time;
                            data.get(i).teachers.get(j).view_type =3;
                        }
                    }

                    // Teachers are added right after their title, so each order's rows stay
                    // together.
                    teachersBeanList.addAll(data.get(i).teachers);
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_book, parent, false);
        View orderTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_book_order_title, parent, false);
        RecyclerView.ViewHolder viewHolder;
        // Only view_type 2 gets the title holder; 3 and every other value bind as a teacher row.
        if(viewType == 2){
            viewHolder = new BookCourseViewHolder2(orderTitle);
        }else{
            viewHolder = new BookCourseViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Any value other than 2, including 3 for the last teacher of a type 7 order, maps to 0.
        if(teachersBeanList.get(position).view_type == 2){
           viewType = 2;
        }else{
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CourseBookListBean.DataBean.TeachersBean teachersBean = teachersBeanList.get(position);
        // Dispatch is by holder class, which agrees with getItemViewType because
        // onCreateViewHolder chose the class from the same value. On title rows, tt_num and
        // free_num are halved with integer division, e.g. free_num 5 shows 2.
        if(viewHolder instanceof BookCourseViewHolder2){
            // The badge shows only for type 7 orders. The else branch hides it because a recycled
            // holder keeps its previous visibility.
            if(teachersBean.order_type == 7){
                ((BookCourseViewHolder2)viewHolder).iv_unimpeded_card_book.setVisibility(View.VISIBLE);
            }else{
                ((BookCourseViewHolder2)viewHolder).iv_unimpeded_card_book.setVisibility(View.GONE);
            }

            ((BookCourseViewHolder2) viewHolder).item_course_book_order_title_Name.setText(teachersBean.service_name+ CommonUtil.getTeacherLevelName(String.valueOf(teachersBean.teacher_level), teachersBean.tt_type)+"/"+teachersBean.cat_name);
            ((BookCourseViewHolder2) viewHolder).item_course_book_order_title_totalNum.setText("共"+ CourseUtils.getCourseNumWithSt(teachersBean.tt_num/2)+"课时，剩余");
            ((BookCourseViewHolder2) viewHolder).item_course_book_order_title_freeNum.setText(teachersBean.free_num/2+"课时可约");
        }else if(viewHolder instanceof BookCourseViewHolder){
            // Full disk caching, no animation, and a default head icon until the teacher photo
            // loads.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_head_icon);//占位符
            Glide.with(context).load(teachersBean.teacher_pic).apply(options).into(((BookCourseViewHolder)viewHolder).ivTeacherPic);
            ((BookCourseViewHolder) viewHolder).ivTeacherPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the photo opens the teacher detail screen, passing teacher_id as an
                    // extra.
                    Intent intent = new Intent(context,TeacherDetailActivity.class);
                    intent.putExtra("teacher_id",teachersBean.teacher_id);
                    context.startActivity(intent);
                }
            });
            ((BookCourseViewHolder) viewHolder).tvTeacherName.setText(teachersBean.teacher_name+"老师");
            ((BookCourseViewHolder) viewHolder).tvSubjectName.setText(teachersBean.cat_name+teachersBean.tag_name);

            ((BookCourseViewHolder) viewHolder).tvBookCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "选择老师_约课");
                    BigDataUtil2.onEvent(context, "click", "选择老师_约课");

                    // The web page gets the teacher id, the order id copied in the constructor,
                    // the lesson minutes, and the token stored under TOKEN (empty if none is
                    // stored).
                    Intent intent = new Intent(context, WebViewCommonActivity.class);
                    // Lesson length in minutes by tt_type: 2 gives 45, 3 gives 40, 4 gives 30, and
                    // any other value keeps 60.
                    int time = 60;
                    if(teachersBean.tt_type == 2){
                        time = 45;
                    } else if(teachersBean.tt_type == 3){
                        time = 40;
                    } else if(teachersBean.tt_type == 4){
                        time = 30;
                    }
                    intent.putExtra("url", "https://www.edu-platform.example/m-ss.php?teacherid="+teachersBean.teacher_id+"&orderid="+teachersBean.order_id+"&minutes="+time+"&token="+SharedPreferencesUtil1.getStringData("TOKEN",""));
                    intent.putExtra("teacher_name",teachersBean.teacher_name);
                    intent.putExtra("fromPage", "yueke");
                    context.startActivity(intent);
                }
            });

            // Only the row flagged with view_type 3 shows the expiry date; other rows hide the
            // field so a recycled view does not keep an old date.
            if(teachersBean.view_type == 3){
                ((BookCourseViewHolder) viewHolder).tvUnimpededValidTime.setVisibility(View.VISIBLE);
                ((BookCourseViewHolder) viewHolder).tvUnimpededValidTime.setText("有效期至： "+ CommonUtil.getSimpleTimeNoChinese(""+teachersBean.expire_time));
            }else{
                ((BookCourseViewHolder) viewHolder).tvUnimpededValidTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return teachersBeanList != null ? teachersBeanList.size() : 0;
    }

    /**
     * Views for a teacher row; tvUnimpededValidTime is shown only for the expiry row.
     */
    public static class BookCourseViewHolder extends RecyclerView.ViewHolder{

        ImageView ivTeacherPic;
        TextView tvTeacherName;//老师名字
        TextView tvSubjectName;//课程科目名称
        TextView tvBookCourse;//约课按钮
        TextView tvUnimpededValidTime;

        BookCourseViewHolder(View itemView) {
            super(itemView);
            ivTeacherPic = itemView.findViewById(R.id.iv_item_course_book);
            tvTeacherName = itemView.findViewById(R.id.tv_teacher_name_item_course_book);
            tvSubjectName = itemView.findViewById(R.id.tv_subject_name_item_course_book);
            tvBookCourse = itemView.findViewById(R.id.tv_book_course_item_course_book);
            tvUnimpededValidTime = itemView.findViewById(R.id.tv_valid_time_unimpeded);
        }
    }

    /**
     * Views for an order title row: name line, total lessons, remaining lessons and the type 7
     * badge.
     */
    public static class BookCourseViewHolder2 extends RecyclerView.ViewHolder{

        TextView item_course_book_order_title_Name;
        TextView item_course_book_order_title_totalNum;
        TextView item_course_book_order_title_freeNum;
        ImageView iv_unimpeded_card_book;

        BookCourseViewHolder2(View itemView) {
            super(itemView);
            item_course_book_order_title_Name = itemView.findViewById(R.id.item_course_book_order_title_Name);
            item_course_book_order_title_totalNum = itemView.findViewById(R.id.item_course_book_order_title_totalNum);
            item_course_book_order_title_freeNum = itemView.findViewById(R.id.item_course_book_order_title_freeNum);
            iv_unimpeded_card_book = itemView.findViewById(R.id.iv_unimpeded_card_book);
        }
    }
}
