/*
 * Renders recommended live courses in a RecyclerView and lets the user either enter a course that
 * is live or reserve one that has not started. onBindViewHolder computes start and end times from
 * the course date and slot ids, then picks one of two row states. Inside the entry window, the row
 * shows a playing animation and an enter button that fetches course details and opens the player.
 * Otherwise it shows the start time and a reserve button, or a booked label when the course id is
 * in bookList. Both actions check the login session first and send the user to LoginActivity when
 * it fails. A successful booking asks the owning RecommendationFragment to reload its notice data
 * and shows a confirmation dialog.
 */
package com.syviza.app.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.OpenClassListBean;
import com.syviza.app.fragment.RecommendationFragment;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//注意需要继承RecyclerView.Adapter
public class LiveRecommendRvAdapter extends RecyclerView.Adapter<LiveRecommendRvAdapter.LiveNoticeViewHolder> implements View.OnClickListener {

    private RecyclerViewOnItemClickListener listener;
    private RecyclerView recyclerView;
    private OpenClassListBean openClassListBean;
    /**
     * Supplies the context, the activity and the Glide lifecycle. Its getContext can return null
     * once the fragment is detached, which the network callbacks test before using it.
     */
    private RecommendationFragment recommendationFragment;
    /**
     * Holds the ids of courses already reserved. It is checked with contains on every bind using
     * exact string equality, so it must be non-null.
     */
    private List<String> bookList;

    public LiveRecommendRvAdapter(RecommendationFragment recommendationFragment, OpenClassListBean openClassListBean, List<String> bookList) {
        this.openClassListBean = openClassListBean;
        this.recommendationFragment = recommendationFragment;
        this.bookList = bookList;
    }

    @Override
    public LiveNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(recommendationFragment.getContext())
                .inflate(R.layout.item_live_recommend,parent, false);
        LiveNoticeViewHolder liveNoticeViewHolder = new LiveNoticeViewHolder(view);
        view.setOnClickListener(this);
        return liveNoticeViewHolder;
    }

    @Override
    public void onBindViewHolder(LiveNoticeViewHolder holder, int position) {
        // Declared final so the anonymous click handlers below can capture it.
        final OpenClassListBean.OpenClassListItem openClassListItem = openClassListBean.data.get(position);

        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_syviza_bkg_high);
        // Tying the load to the fragment lets Glide follow the fragment's lifecycle rather than a
        // plain context.
        Glide.with(recommendationFragment)
                .load(openClassListItem.course_pic)
                .apply(requestOptions)
                .into(holder.ivLiveNotice);

        holder.tvCourseNameLiveNotice.setText(openClassListItem.course_name);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        String course_time = openClassListItem.course_time;

        // 每个时段为半小时
        int index = Integer.parseInt(openClassListItem.start_tt_id) - 1;
        // With course_time T seconds and start_tt_id "3", index is 2, so the start is T×1000 plus
        // two half-hours, that is T plus 1 hour.
        long startTime = Long.parseLong(course_time) * 1000 + index * 1800 * 1000;
        int endIndex = Integer.parseInt(openClassListItem.end_tt_id) - 1;
        // With end_tt_id "5", endIndex is 4, so the end is T plus 2 hours. That is the start of
        // the end slot, counted the same way as the start.
        long endTime = Long.parseLong(course_time) * 1000 + endIndex * 1800 * 1000;
        long currentTimeMillis = System.currentTimeMillis(); //当前的时间

        final String course_id = openClassListItem.course_id;
        // 开课前15分钟起至结束可进入教室
        if (currentTimeMillis >= startTime - 15 * 60 * 1000 && currentTimeMillis <= endTime) {
            holder.tvTimeLiveNotice.setVisibility(View.GONE);
            holder.llIsClass.setVisibility(View.VISIBLE);
            Glide.with(recommendationFragment)
                    .load(R.drawable.gif_is_playing_notice)
                    .into(holder.ivIsClassNotice);
            holder.tvBookFree.setText("进入教室");
            holder.tvBookFree.setClickable(true);

            holder.tvBookFree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked on each tap rather than at bind time, so a user who logs in
                    // later can enter without a rebind.
                    if (UserHolderUtil1.checkLoginSession()) {
                        getCourseNetData(openClassListItem.course_id);
                    } else {
                        toLogin();
                    }
                }
            });

            // Both branches set tvBookFree's colours and background because rows are recycled and
            // one holder can move between the live and upcoming states.
            holder.tvBookFree.setBackgroundColor(ContextCompat.getColor(recommendationFragment.getContext(), R.color.orangeText));
            holder.tvBookFree.setTextColor(ContextCompat.getColor(recommendationFragment.getContext(), R.color.white));
        } else {

            holder.tvBookFree.setTextColor(ContextCompat.getColor(recommendationFragment.getContext(),R.color.orangeText));
            holder.tvBookFree.setBackground(ContextCompat.getDrawable(recommendationFragment.getContext(),R.drawable.free_reservation));
            holder.tvTimeLiveNotice.setVisibility(View.VISIBLE);
            String timeText = simpleDateFormat.format(new Date(startTime));
            holder.tvTimeLiveNotice.setText(timeText);
            holder.llIsClass.setVisibility(View.GONE);
            //是否预约
            if (bookList.contains(course_id)) {
                holder.tvBookFree.setText("已预约");
                holder.tvBookFree.setClickable(false);
            } else {
                holder.tvBookFree.setText("免费预约");
                holder.tvBookFree.setClickable(true);
                holder.tvBookFree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics event is logged before the login check, so it also counts
                        // taps from logged-out users.
                        MobclickAgent.onEvent(recommendationFragment.getContext(), "预约直播课_推荐");
                        if (UserHolderUtil1.checkLoginSession()) {
                            bookLiveCourse(course_id);
                        } else {
                            toLogin();
                        }
                    }
                });
            }
        }
        holder.tvSubjectLiveNotice.setText(openClassListItem.sort_name);
    }

    /**
     * Fetches the course's details and copies them into a PlayParamsBean, turning numeric fields
     * into strings by concatenating with "". The player is opened only from onSuccess; a failure
     * shows a short retry toast instead.
     */
    private void getCourseNetData(final String course_id) {
        OpenCourseApi.opencourse_introduce(course_id, new ApiListener(){

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // The cast assumes the API hands back a CourseIntroduceCommentBean. Any other type
                // throws ClassCastException here.
                final CourseIntroduceCommentBean courseIntroduceCommentBean = (CourseIntroduceCommentBean) paramObject;
                CourseIntroduceCommentBean.DataBean datum = courseIntroduceCommentBean.getData();
                PlayParamsBean playParamsBean = new PlayParamsBean();
                playParamsBean.start_course_time = datum.getCourse_time() + "";
                playParamsBean.start_tt_id = datum.getStart_tt_id();
                playParamsBean.end_tt_id = datum.getEnd_tt_id();
                playParamsBean.knowledge_id = datum.getKnowledge_id() + "";
                playParamsBean.course_id = datum.getCourse_id();
                playParamsBean.video_url = datum.getVideo_url();
                playParamsBean.room_id = datum.getRoom_id() + "";
                playParamsBean.course_name = datum.getCourse_name();
                playParamsBean.teacher_id = datum.getTeacher_id() + "";
                playParamsBean.course_type = datum.getCourse_type();
                // Uses the fragment context at callback time; nothing opens if the fragment has
                // been detached by then.
                if (recommendationFragment.getContext() == null) {
                    return;
                }
                HuanTuoActivityUtil.singalJump(recommendationFragment.getContext(),
                        playParamsBean);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                ToastUtils.showShortToast("请求失败，点击重试");
            }
        });
    }

    /**
     * Request code 16 lets the hosting activity's onActivityResult pick out the login result.
     * getActivity must be non-null when the tap happens.
     */
    private void toLogin() {
        Intent intent = new Intent(recommendationFragment.getActivity(), LoginActivity.class);
        recommendationFragment.getActivity().startActivityForResult(intent, 16);
    }

    private void bookLiveCourse (String course_id) {

        OpenCourseApi.book(course_id, new ApiListener() {

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // The reload is requested before the context check, so the list refreshes even
                // when no dialog can be shown.
                recommendationFragment.getLiveNoticeData();

                if (recommendationFragment.getContext() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(recommendationFragment.getContext(), R.style.common_dialog);
                AlertDialog alertDialog = builder.create();
                View view = View.inflate(recommendationFragment.getContext(), R.layout.booked_dialog, null);
                // The dialog is shown before setContentView, so its content is replaced by
                // booked_dialog after AlertDialog has built its own window.
                alertDialog.show();
                alertDialog.setContentView(view);
                // The button in booked_dialog only dismisses the dialog; the booking itself has
                // already succeeded.
                view.findViewById(R.id.tv_booked_i_know).setOnClickListener(view1 -> alertDialog.dismiss());
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                if (recommendationFragment.getContext() != null) {
                    // The failure text comes from the API listener and is shown as it is, only
                    // while the fragment still has a context.
                    Toast.makeText(recommendationFragment.getContext(),paramString,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return openClassListBean.data != null ? openClassListBean.data.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }



    @Override
    public void onClick(View view) {
        // This follows the same position lookup as the notice adapter. Taps while detached are
        // dropped, and NO_POSITION can still be passed on.
        if (recyclerView != null) {
            int position = recyclerView.getChildAdapterPosition(view); // itemView 的点击事件
            Log.e("CourseTeacherAdapter", "onClick()--" + position);
            if (listener != null) {
                // Passes this adapter so the listener can reach it, for example to refresh it
                // after handling the tap.
                listener.onItemClick(position, this);
            }
        }
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.listener = listener;
    }


    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, LiveRecommendRvAdapter recommendRvAdapter);
    }

    /**
     * tvBookFree is the single button whose text, colours, clickable flag and listener all change
     * with the row state.
     */
    class LiveNoticeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLiveNotice, ivIsClassNotice;
        TextView tvCourseNameLiveNotice, tvTimeLiveNotice, tvSubjectLiveNotice, tvBookFree;
        LinearLayout llIsClass;

        LiveNoticeViewHolder(View itemView) {
            super(itemView);

            ivLiveNotice = itemView.findViewById(R.id.iv_live_notice);
            tvCourseNameLiveNotice = itemView.findViewById(R.id.tv_course_name_live_notice);
            tvTimeLiveNotice = itemView.findViewById(R.id.tv_time_live_notice);
            tvSubjectLiveNotice = itemView.findViewById(R.id.tv_subject_name_reservation);
            tvBookFree = itemView.findViewById(R.id.iv_book_free_live_notice);
            ivIsClassNotice = itemView.findViewById(R.id.iv_is_class_notice);
            llIsClass = itemView.findViewById(R.id.ll_is_class_notice);
        }
    }

}
