/*
 * Shows news headlines in a RecyclerView in which the first item is a large card with picture,
 * read, comment and like counts, and every later item is a title-only row. getItemViewType returns
 * 0 for position 0 and 1 otherwise, and onCreateViewHolder picks the layout from that type. The
 * holder looks up only the views its layout contains. onBindViewHolder keys off position 0 in the
 * same way, so type and binding stay paired. Tapping any row opens StudyCircleWebActivity with
 * that item's news fields.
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
import com.syviza.app.activity.StudyCircleWebActivity;
import com.syviza.app.bean.ChannelItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class EduHeadlineRecAdapter extends RecyclerView.Adapter<EduHeadlineRecAdapter.EduRecHolder> {
    private List<ChannelItem> channelItems;
    private Context context;

    public EduHeadlineRecAdapter(Context context, List<ChannelItem>  channelItems) {
        this.channelItems = channelItems;
        this.context = context;
    }

    @Override
    public EduRecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EduRecHolder viewHolder;
        // Type 0 gets the rich card layout; every other type falls through to the title-only
        // layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.edu_hot_list_item_rec_type0, parent, false);
            viewHolder = new EduRecHolder(itemView,viewType);
        } else{
            View itemView = LayoutInflater.from(context).inflate(R.layout.edu_hot_list_item_rec_type2, parent, false);
            viewHolder = new EduRecHolder(itemView,viewType);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(EduRecHolder holder, int position) {
        ChannelItem dataItem = channelItems.get(position);
        // This check must agree with getItemViewType. Only the position-0 holder has the card
        // views filled in, and in other holders those fields are null.
        if (position == 0) {
            holder.tvEduTitle0.setText(dataItem.news_title);
            RequestOptions options = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_syviza_wide_img);
            Glide.with(context).load(dataItem.news_pic).apply(options).into(holder.ivEduHeadlineRec);
            holder.tvEduReadNum.setText(dataItem.news_pageview);
            holder.tvCommentNum.setText(dataItem.comment_count);
            holder.tvLikeNum.setText(dataItem.like_count);
        } else {
            holder.tvEduTitle1.setText(dataItem.news_title);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is created or bound.
        return channelItems == null ? 0 : channelItems.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return position == 0 ? 0 : 1;
    }

    class EduRecHolder extends RecyclerView.ViewHolder{
        TextView tvEduTitle0;
        TextView tvEduReadNum;
        TextView tvCommentNum;
        TextView tvLikeNum;
        ImageView ivEduHeadlineRec;

        TextView tvEduTitle1;
        EduRecHolder(View itemView,int type) {
            super(itemView);
            // The listener is attached once per holder. The item is looked up when the row is
            // tapped via getAdapterPosition, so a recycled holder opens whatever it currently
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "头条详情_推荐");
                    Intent intent = new Intent();
                    intent.setClass(context, StudyCircleWebActivity.class);
                    ChannelItem dataitem = channelItems.get(getAdapterPosition());
                    intent.putExtra("imageUrl", dataitem.news_pic);
                    intent.putExtra("urlString", dataitem.news_pic);
                    intent.putExtra("contentString",dataitem.news_desc);
                    intent.putExtra("titleString", dataitem.news_title);
                    intent.putExtra("news_id", dataitem.news_id);

                    context.startActivity(intent);
                }
            });

            // Only the views present in the inflated layout are looked up, and the fields for the
            // other layout stay null.
            switch (type) {
                case 0:
                    tvEduTitle0 = (TextView) itemView.findViewById(R.id.tv_edu_title_type0);
                    tvEduReadNum = (TextView) itemView.findViewById(R.id.tv_edu_read_num);
                    tvCommentNum = (TextView) itemView.findViewById(R.id.tv_edu_comment_num);
                    tvLikeNum = (TextView) itemView.findViewById(R.id.edu_like_tv_num);
                    ivEduHeadlineRec = (ImageView) itemView.findViewById(R.id.iv_edu_headline_image_rec);
                    break;

                case 1:
                    tvEduTitle1 = (TextView) itemView.findViewById(R.id.tv_edu_title_type2);
                    break;
                default:
                    break;
            }

        }
    }
}
