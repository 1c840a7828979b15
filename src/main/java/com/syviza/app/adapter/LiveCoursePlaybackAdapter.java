/*
 * Binds a list of playback course items into RecyclerView rows and opens a web page for the tapped
 * course. onCreateViewHolder inflates the row layout, and the holder looks up its image and four
 * text views once. onBindViewHolder then fills those views from the item at that position. It also
 * installs a click handler that logs an analytics event and starts WebViewCommonActivity with the
 * course's name, teacher, picture and a page address built from its course_id. The list and
 * context passed in are kept as given and read on every bind and click.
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
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.bean.OpenClassListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LiveCoursePlaybackAdapter extends RecyclerView.Adapter<LiveCoursePlaybackAdapter.ViewHolderLivePlayback> {

    /**
     * Kept by reference. getItemCount reports 0 when it is null, so onBindViewHolder is never
     * asked for a row in that case.
     */
    private List<OpenClassListBean.OpenClassListItem> playbackList;
    private Context context;

    public LiveCoursePlaybackAdapter(List<OpenClassListBean.OpenClassListItem> playbackList, Context context) {
        this.playbackList = playbackList;
        this.context = context;
    }

    @Override
    public ViewHolderLivePlayback onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view= LayoutInflater.from(context).inflate(R.layout.item_live_playback_course,viewGroup,false);

        ViewHolderLivePlayback viewHolderLivePlayback = new ViewHolderLivePlayback(view);

        return viewHolderLivePlayback;
    }

    @Override
    public void onBindViewHolder(ViewHolderLivePlayback viewHolderLivePlayback, int i) {

        OpenClassListBean.OpenClassListItem openClassListItem = playbackList.get(i);

        // A null entry returns before any view is touched, so the row keeps whatever an earlier
        // bind left in it.
        if (openClassListItem == null) return;

        // centerCrop fills the image view. RESOURCE caches only the decoded, transformed image on
        // disk. The placeholder shows until the picture arrives.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_syviza_bkg_high);
        Glide.with(context)
                .load(openClassListItem.course_pic)
                .apply(requestOptions)
                .into(viewHolderLivePlayback.ivPlayback);

        viewHolderLivePlayback.tvCourseName.setText(openClassListItem.course_name);

        // The free check is an exact string match. Price "0.00" with student_num 12 gives "免费
        // 12人学习过", while "9.90" gives "9.90学币  12人学习过". A price written as "0" or "0.0" is shown
        // as a price.
        viewHolderLivePlayback.tvPriceAndStudentNumber.setText(("0.00".equals(openClassListItem.course_price)?"免费  ":openClassListItem.course_price+"学币  ")+openClassListItem.student_num+"人学习过");

        viewHolderLivePlayback.tvTeacherName.setText(openClassListItem.teacher_name);
        viewHolderLivePlayback.tvSubjectName.setText(" | "+openClassListItem.sort_name);

        // A new listener is set on every bind, replacing the one from the row's previous item, and
        // it captures the item bound here.
        viewHolderLivePlayback.itemView.setOnClickListener(view -> {

            MobclickAgent.onEvent(context, "回放详情_直播课");

            Intent intent = new Intent(context, WebViewCommonActivity.class);

            // The title and content extras both carry the course name, and share_title carries the
            // teacher name.
            intent.putExtra("bannerTitle", openClassListItem.course_name);
            intent.putExtra("share_title", openClassListItem.teacher_name);
            intent.putExtra("banner_content", openClassListItem.course_name);
            intent.putExtra("url", "http://lessons.example/m/show.html?id=" +openClassListItem.course_id);

            intent.putExtra("imgUrl", openClassListItem.course_pic);

            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {

        return playbackList!=null?playbackList.size():0;
    }

    /**
     * The id is the position itself, so it follows the row's place in the list rather than the
     * course.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Looks up the row's views once when the holder is created, so later binds only set their
     * contents.
     */
    class ViewHolderLivePlayback extends RecyclerView.ViewHolder {

        ImageView ivPlayback;
        TextView tvCourseName,tvPriceAndStudentNumber,tvTeacherName,tvSubjectName;

        ViewHolderLivePlayback(View itemView) {
            super(itemView);

            ivPlayback = itemView.findViewById(R.id.iv_playback_item);
            tvCourseName = itemView.findViewById(R.id.tv_course_name_playback_item);
            tvPriceAndStudentNumber = itemView.findViewById(R.id.tv_student_number_playback);
            tvTeacherName = itemView.findViewById(R.id.tv_teacher_name_playback);
            tvSubjectName = itemView.findViewById(R.id.tv_subjects_playback);
        }
    }

}
