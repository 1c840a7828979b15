/*
 * Lists a course's videos on a detail screen and highlights the current one. A click on any row
 * comes to this adapter, which maps the view to its position through the RecyclerView remembered
 * on attach. It then informs the VideoItemListener if one is set, saves the position in
 * clickPosition and calls notifyDataSetChanged so every row is rebound with the new highlight.
 * Because clickPosition is public, the caller can also preselect a row.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.OpenClassListBean;

import java.util.List;

/**
 * 课程信息的剧集适配器
 */

public class RvOpenClassDetailVideoAdapter extends RecyclerView.Adapter<RvOpenClassDetailVideoAdapter.VideoViewHolder> implements View.OnClickListener {

    private List<OpenClassListBean.OpenClassListItem> classItemList;
    private Context context;
    private RecyclerView recyclerView;
    private VideoItemListener listener;

    /**
     * Instantiates a new Rv episodes adapter.
     *
     * @param classItemList the class list
     * @param context       the context
     */
    public RvOpenClassDetailVideoAdapter(Context context, List<OpenClassListBean.OpenClassListItem> classItemList) {
        this.classItemList = classItemList;
        this.context = context;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_open_class_item, parent, false);
        view.setOnClickListener(this);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // position + 1 is summed before the concatenation, so position 1 reads "2." directly
        // followed by course_name, with no space.
        holder.tvVideoName.setText(position + 1 + "." + classItemList.get(position).course_name);
        // Selected and unselected rows each get their own background drawable and text colour, so
        // a reused holder never keeps another row's look.
        if (position == clickPosition) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.bkg_video_description_open_class));
            holder.tvVideoName.setTextColor(ContextCompat.getColor(context, R.color.video_text_green_bkg));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.bkg_unselected_item_video_open_class_detail));
            holder.tvVideoName.setTextColor(ContextCompat.getColor(context, R.color.black_txt));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // onClick depends on this reference, which is set here and cleared on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return classItemList != null ? classItemList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // The local variable hides the field of the same name, which is why the assignment below
        // uses this.clickPosition. A view with no adapter position yields -1, which is stored and
        // matches no row.
        int clickPosition = recyclerView.getChildAdapterPosition(v);
        if (listener != null) {
            // Runs before the stored position changes, so the listener still sees the old
            // clickPosition.
            listener.onItemClick(clickPosition);
        }
        this.clickPosition = clickPosition;
        notifyDataSetChanged();

    }

    /**
     * The interface Video item listener.
     */
    public interface VideoItemListener {
        /**
         * On item click listener.
         *
         * @param position the position
         */
        void onItemClick(int position);
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     */
//设置回调接口
    public void setOnItemClickListener(VideoItemListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults to 0, so the first video is highlighted until a click or the caller sets the field.
     */
    public int clickPosition;

    /**
     * The type Video view holder.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Tv video name.
         */
        TextView tvVideoName;

        /**
         * Instantiates a new Video view holder.
         *
         * @param itemView the item view
         */
        VideoViewHolder(View itemView) {
            super(itemView);
            tvVideoName = itemView.findViewById(R.id.tv_video_name);
        }
    }
}
