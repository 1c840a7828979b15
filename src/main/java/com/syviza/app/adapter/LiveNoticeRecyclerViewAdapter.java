/*
 * Shows upcoming live-course notices from an OpenClassListBean in a RecyclerView and reports row
 * taps by position. Each row gets the course picture, its name, a price label and a want-to-learn
 * count. It also shows a start time computed from the course date plus a half-hour slot offset.
 * One adapter instance is the click listener for every row view. It uses the RecyclerView captured
 * in onAttachedToRecyclerView to turn the tapped view back into an adapter position, then forwards
 * that position to the registered RecyclerViewOnItemClickListener.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.bean.OpenClassListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//注意需要继承RecyclerView.Adapter
public class LiveNoticeRecyclerViewAdapter extends RecyclerView.Adapter<LiveNoticeRecyclerViewAdapter.LiveNoticeViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private RecyclerViewOnItemClickListener listener;
    private RecyclerView recyclerView;
    /**
     * Only its data list is read. The bean itself must be non-null, because getItemCount
     * dereferences it without a check.
     */
    private OpenClassListBean openClassListBean;
    private Context context;

    public LiveNoticeRecyclerViewAdapter(Context context, OpenClassListBean openClassListBean) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.openClassListBean = openClassListBean;
        this.context = context;
    }

    @Override
    public LiveNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_notice, parent, false);
        LiveNoticeViewHolder liveNoticeViewHolder = new LiveNoticeViewHolder(view);
        // The shared listener is set once at creation rather than per bind, which works because
        // onClick works out the position from the view at tap time.
        view.setOnClickListener(this);
        return liveNoticeViewHolder;
    }

    @Override
    public void onBindViewHolder(LiveNoticeViewHolder holder, int position) {
        OpenClassListBean.OpenClassListItem openClassListItem = openClassListBean.data.get(position);

        // ALL keeps both the original and the transformed image in the disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_syviza_bkg_high);
        Glide.with(context)
                .load(openClassListItem.course_pic)
                .apply(requestOptions)
                .into(holder.ivLiveNotice);
        holder.tvCourseNameLiveNotice.setText(openClassListItem.course_name);

        // The pattern gives text such as "03月07日 14:30", formatted in the device's default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm",Locale.CHINA);
        String course_time = openClassListItem.course_time;

        // 每个时段为半小时
        int index = Integer.parseInt(openClassListItem.start_tt_id) - 1;
        // course_time is in seconds and start_tt_id counts half-hour slots from 1. For example,
        // start_tt_id "3" gives index 2, which adds 2×1800×1000 = 3,600,000 ms, one hour after the
        // course date. A non-numeric string makes parseInt or parseLong throw
        // NumberFormatException out of the bind.
        long startTime = Long.parseLong(course_time) * 1000 + index * 1800 * 1000;
        String timeText = simpleDateFormat.format(new Date(startTime));
        holder.tvTimeLiveNotice.setText(timeText);

        // Only the exact string "0.00" counts as free. Any other text, including "0", is shown
        // with the 学币 suffix.
        if ("0.00".equals(openClassListItem.course_price)){
            holder.tvPriceLive.setText("免费");
        }else {
            holder.tvPriceLive.setText(openClassListItem.course_price+"学币");
        }

        holder.tvAmountToStudy.setText(openClassListItem.student_num+"人想学");
    }

    @Override
    public int getItemCount() {
        return openClassListBean.data!=null?openClassListBean.data.size():0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can map a clicked view back to its adapter position. It is cleared on
        // detach so the adapter stops referring to that RecyclerView.
        this.recyclerView = recyclerView;
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }



    @Override
    public void onClick(View view) {
        // Clicks that arrive while detached are dropped. If the view is no longer bound,
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1), and that value is still
        // passed on.
        if (recyclerView != null) {
            int position = recyclerView.getChildAdapterPosition(view); // itemView 的点击事件
            Log.e("CourseTeacherAdapter", "onClick()--" + position);
            if (listener != null) {
                // This adapter always passes null as the second argument.
                listener.onItemClick(position, null);
            }
        }
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.listener = listener;
    }


    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, Object o);
    }

    /**
     * Caches the row's image and text views so onBindViewHolder can set them without lookups.
     */
    class LiveNoticeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLiveNotice;
        TextView tvCourseNameLiveNotice,tvTimeLiveNotice,tvAmountToStudy,tvPriceLive;

        LiveNoticeViewHolder(View itemView) {
            super(itemView);

            ivLiveNotice = itemView.findViewById(R.id.iv_live_notice);
            tvCourseNameLiveNotice = itemView.findViewById(R.id.tv_course_name_live_notice);
            tvTimeLiveNotice = itemView.findViewById(R.id.tv_time_live_notice);
            tvAmountToStudy = itemView.findViewById(R.id.tv_amount_to_study);
            tvPriceLive = itemView.findViewById(R.id.tv_price_live);
        }
    }

}
