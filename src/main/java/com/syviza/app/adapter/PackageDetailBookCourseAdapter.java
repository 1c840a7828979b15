/*
 * Lists the teachers of one order and gives each a row with a photo, subject, consumed-hours link
 * and a book button. The three click paths open the teacher detail, that teacher's class records,
 * and the booking screen. The class records come from octBeanList, filtered by teacher_id at click
 * time, so both lists from the same order detail must share teacher ids. The order item decides
 * the row layout and whether booking is offered.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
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
import com.syviza.app.activity.CourseBookActivity;
import com.syviza.app.activity.OctDetailActivity;
import com.syviza.app.activity.TeacherDetailActivity;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PackageDetailBookCourseAdapter extends RecyclerView.Adapter<PackageDetailBookCourseAdapter.BookCourseViewHolder> {

    /**
     * Drives the row count and position lookup; one row per teacher.
     */
    private List<OrderDetailBean.DataBean.TeachersBean> teachersBeanList;
    /**
     * Holds class records for all teachers together; it is never indexed by position, only
     * filtered when the consumed-hours link is clicked.
     */
    private List<OrderDetailBean.DataBean.OctBean> octBeanList;
    private Context context;
    /**
     * Read for order_type, order_status, expire_time and free_num; it must be non-null before the
     * first row is created.
     */
    private OrderBean.OrderItem orderItem;


    public PackageDetailBookCourseAdapter(Context context, List<OrderDetailBean.DataBean.TeachersBean> teachersBeanList, List<OrderDetailBean.DataBean.OctBean> octBeanList, OrderBean.OrderItem orderItem) {
        this.teachersBeanList = teachersBeanList;
        this.context = context;
        this.octBeanList = octBeanList;
        this.orderItem = orderItem;
    }


    @Override
    public BookCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored: the whole list takes the layout for order type "7" or the standard
        // one, based on this single order.
        if ("7".equals(orderItem.order_type)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unimpeded_oct_detail_package_detail, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oct_detail_package_detail, parent, false);
        }
        return new BookCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookCourseViewHolder holder, int position) {
        // Marked final so the click listeners below capture this row's teacher, not whichever
        // teacher the holder shows later.
        final OrderDetailBean.DataBean.TeachersBean teachersBean = teachersBeanList.get(position);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_head_icon);

        Glide.with(context).load(teachersBean.teacher_pic).apply(requestOptions).into(holder.ivTeacherPic);
        holder.ivTeacherPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherDetailActivity.class);
                // The teacher id is the only extra the detail screen receives.
                intent.putExtra("teacher_id", teachersBean.teacher_id);
                context.startActivity(intent);
            }
        });


        holder.tvTeacherName.setText(teachersBean.teacher_name + "老师");
        holder.tvSubjectName.setText(teachersBean.cat_name + teachersBean.tag_name);
        // finish_num is halved with integer division, so a finish_num of 5 gives "已消耗2课时" and an
        // odd remainder is dropped.
        holder.tvConsumedNum.setText("已消耗" + teachersBean.finish_num / 2 + "课时," + "查看详情>");

        holder.tvConsumedNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OrderDetailBean.DataBean.OctBean> list = new ArrayList<>();
                // teacher_id is compared with equals on the row's teacher, so that id must be
                // non-null; class records with a null teacher_id simply do not match.
                for (OrderDetailBean.DataBean.OctBean bean : octBeanList) {
                    if (teachersBean.teacher_id.equals(bean.teacher_id)) {
                        list.add(bean);
                    }
                }
                Intent intent = new Intent(context, OctDetailActivity.class);
                // The cast holds because list was created as an ArrayList; the extra needs each
                // OctBean to be Parcelable.
                intent.putParcelableArrayListExtra("Oct", (ArrayList<? extends Parcelable>) list);
                intent.putExtra("teacher_name", teachersBean.teacher_name);
                context.startActivity(intent);
            }
        });

        // Booking is hidden if any one check holds: a type "7" order whose expire_time (in
        // seconds) is already past, order status "7", a teacher whose add_oct is "0", or no
        // free_num left. For example, expire_time 1000 against a current 2000 seconds hides the
        // button for a type "7" order. Both branches set visibility, which matters because
        // recycled holders keep the old state.
        if (("7".equals(orderItem.order_type) && orderItem.expire_time < System.currentTimeMillis() / 1000) || "7".equals(orderItem.order_status) || "0".equals(teachersBean.add_oct) || orderItem.free_num == 0) {
            holder.tvBookCourse.setVisibility(View.GONE);
        } else {
            holder.tvBookCourse.setVisibility(View.VISIBLE);
        }

        holder.tvBookCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking screen is opened with no extras, so it gets no teacher or order from
                // this row.
                Intent intent = new Intent(context, CourseBookActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null teacher list shows as an empty list rather than failing.
        return teachersBeanList != null ? teachersBeanList.size() : 0;
    }

    class BookCourseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTeacherPic;
        TextView tvTeacherName, tvSubjectName, tvConsumedNum, tvBookCourse;

        /**
         * Looks up the views once per holder; onBindViewHolder only sets their contents.
         */
        BookCourseViewHolder(View itemView) {
            super(itemView);
            ivTeacherPic = (ImageView) itemView.findViewById(R.id.iv_teacher_head_oct);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name_oct);
            tvSubjectName = (TextView) itemView.findViewById(R.id.tv_subject_name_oct);
            tvConsumedNum = (TextView) itemView.findViewById(R.id.tv_consumed_num_oct);
            tvBookCourse = (TextView) itemView.findViewById(R.id.tv_book_course_oct);
        }
    }

}
