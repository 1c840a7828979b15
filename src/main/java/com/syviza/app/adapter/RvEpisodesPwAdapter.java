/*
 * Lists the episodes of a course in a popup list and marks the one being played. Each row's view
 * reports clicks to this adapter, which maps the view back to its position through the
 * RecyclerView saved on attach. It then tells the registered listener, stores the position in
 * selectedPosition and rebinds every row so the highlight moves. The caller can also set
 * selectedPosition directly, since the field is public.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.OpenClassListBean;

import java.util.List;

/**
 * 课程信息的剧集适配器
 */

public class RvEpisodesPwAdapter extends RecyclerView.Adapter<RvEpisodesPwAdapter.EpisodesViewHolder> implements View.OnClickListener {

    private List<OpenClassListBean.OpenClassListItem> classList;
    private Context context;
    private RecyclerView recyclerView;
    private EpisodesItemOnclickListener listener;

    /**
     * Instantiates a new Rv episodes adapter.
     *
     * @param classList the class list
     * @param context   the context
     */
    public RvEpisodesPwAdapter(Context context, List<OpenClassListBean.OpenClassListItem> classList) {
        this.classList = classList;
        this.context = context;
    }

    @Override
    public EpisodesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pw_episode_open_class, parent, false);
        view.setOnClickListener(this);
        return new EpisodesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EpisodesViewHolder holder, int position) {
        // The int addition happens before the string concatenation, so position 0 prints as "1. "
        // followed by course_name.
        holder.tvCourseName.setText(position + 1 + ". " + classList.get(position).course_name);
        // The selected row gets the playing icon, green text and a light grey background. Every
        // other row is reset to the plain icon, black text and no background, which clears
        // leftovers on recycled holders.
        if (position == selectedPosition) {
            holder.ivPlayIcon.setImageResource(R.drawable.playing_icon_episodes);
            holder.tvCourseName.setTextColor(ContextCompat.getColor(context, R.color.video_text_green_bkg));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_bkg_light));
        } else {
            holder.ivPlayIcon.setImageResource(R.drawable.img_play_open_class_pw);
            holder.tvCourseName.setTextColor(ContextCompat.getColor(context, R.color.black_txt));
            holder.itemView.setBackground(null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that onClick can turn a clicked view into its adapter position; it is cleared on
        // detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return classList != null ? classList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view has no
        // adapter position, and that value is passed on and stored unchanged.
        int clickPosition = recyclerView.getChildAdapterPosition(v);
        // The listener is called before selectedPosition changes, so during the callback the field
        // still holds the previous selection.
        if (listener != null) {
            listener.onPwItemClickListener(clickPosition);
        }
        selectedPosition = clickPosition;
        notifyDataSetChanged();

    }

    public interface EpisodesItemOnclickListener {
        /**
         * On item click listener.
         *
         * @param position the position
         */
        void onPwItemClickListener(int position);
    }

    //设置回调接口
    public void setOnEpisodesItemClickListener(EpisodesItemOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at 0, so the first episode is highlighted until a click or the caller changes it.
     */
    public int selectedPosition;

    class EpisodesViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        ImageView ivPlayIcon;

        EpisodesViewHolder(View itemView) {
            super(itemView);
            tvCourseName = itemView.findViewById(R.id.tv_course_name_episodes);
            ivPlayIcon = itemView.findViewById(R.id.iv_play_episodes_pw);
        }
    }
}
