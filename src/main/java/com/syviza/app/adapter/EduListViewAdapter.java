/*
 * Lists education news in a RecyclerView, one home_vertical_right_listview row per
 * HomeEduBean.DataItem showing the picture, title, month-and-day date and read count. The adapter
 * keeps the caller's list, and updateData refills that same list in place before a full refresh,
 * so getItemList and the caller see the same contents. Tapping a row opens StudyCircleWebActivity
 * with the item's news fields.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.activity.StudyCircleWebActivity;
import com.syviza.app.bean.HomeEduBean;
import com.syviza.app.huantuo.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class EduListViewAdapter extends RecyclerView.Adapter<EduListViewAdapter.ViewHolder> {

    private List<HomeEduBean.DataItem> mDatas;
    private Context context;

    public EduListViewAdapter(Context context,List<HomeEduBean.DataItem> datats) {
        this.context = context;
        this.mDatas = datats;
    }
    public void updateData(List<HomeEduBean.DataItem> datats){
        // The constructor's list instance is emptied and refilled, not replaced. Passing that same
        // list as datats empties it first, so it stays empty; a null datats throws after the
        // clear.
        mDatas.clear();
        mDatas.addAll(datats);
        this.notifyDataSetChanged();
    }
    public List<HomeEduBean.DataItem> getItemList(){
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so mDatas must be non-null.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_vertical_right_listview, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        Glide.with(context).load(mDatas.get(i).getNews_pic()).into(viewHolder.imageView);
        viewHolder.title.setText(mDatas.get(i).getNews_title());
        // news_addtime is in seconds. Multiplying by 1000L keeps the arithmetic in long, because
        // in int any value above 2,147,483 would overflow once scaled to milliseconds.
        String dateString = TimeUtil.ms2Date(mDatas.get(i).getNews_addtime()*1000L,"MM月dd日");
        viewHolder.date.setText(dateString);
        viewHolder.count.setText(mDatas.get(i).getNews_pageview()+"次阅读");
        // A new listener is set on each bind and captures index i. It reads mDatas only when
        // tapped, so it depends on rows being rebound after the list changes, which updateData
        // triggers.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"头条详情_教育头条");
                Intent intent = new Intent();
                intent.setClass(context, StudyCircleWebActivity.class);
                intent.putExtra("imageUrl", mDatas.get(i).getNews_pic());
                intent.putExtra("contentString",mDatas.get(i).getNews_desc());
                intent.putExtra("titleString", mDatas.get(i).getNews_title());
                intent.putExtra("news_id", mDatas.get(i).getNews_id()+"");

                context.startActivity(intent);
            }
        });

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;
        private TextView title;
        private TextView date;
        private TextView count;
        private RelativeLayout relativeLayout;

        /**
         * Each child view is found once, when the row is created.
         */
        public ViewHolder(View view) {
            super(view);
            relativeLayout=(RelativeLayout)view.findViewById(R.id.relative);
            imageView=(RoundedImageView)view.findViewById(R.id.imageView);
            title=(TextView)view.findViewById(R.id.title);
            date=(TextView)view.findViewById(R.id.date);
            count=(TextView)view.findViewById(R.id.count);


            }
        }
}
