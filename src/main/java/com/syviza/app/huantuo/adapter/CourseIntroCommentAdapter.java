/*
 * Backs a ListView of course comments with two row kinds picked by each item's type field: 0
 * inflates a comment row with avatar, name, time and text, and 1 inflates a footer placeholder
 * that gets no data. When no recycled view is given, getView builds a view holder and stores it in
 * the view tag; otherwise it reads the holder back from the tag, then fills the comment row from
 * the item at that position. The list passed to the constructor is used directly, so its size is
 * the row count.
 */
package com.syviza.app.huantuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syviza.app.R;
import com.syviza.app.huantuo.entity.CommentListBean;
import com.syviza.app.huantuo.util.TimeUtil;

import java.util.List;

public class CourseIntroCommentAdapter  extends BaseAdapter {


    private Context context;
    private List<CommentListBean.DataBean> dataBeanList;
    /**
     * Item being bound in the current getView call; it is reassigned on every call and read only
     * inside it.
     */
    private CommentListBean.DataBean dataBean;

    public CourseIntroCommentAdapter(Context context, List<CommentListBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }


    @Override
    public int getCount() {
        return dataBeanList.size();
    }


    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The row kind comes straight from the data and must be 0 or 1 to fit the count returned by
     * getViewTypeCount, because the list view keys its recycled views by this value.
     */
    @Override
    public int getItemViewType(int position) {
        int type = dataBeanList.get(position).getType();
        return type;
    }

    @Override
    public int getViewTypeCount() {
        int viewTypeCount = 2;//Type有两种类型。
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        dataBean = dataBeanList.get(position);

        int type = getItemViewType(position);
        //复用优化
        ViewHolder holder = null;
        EmptyViewHolder holder1 = null;
        if (convertView == null) {
            //没有缓存，创建视图

            //不同的类型，加载不同的布局
            switch (type) {
                case 0:
                    holder = new ViewHolder();
                    //加载评论条目的布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_courseintrouduce, parent, false);
                    holder.rlv_head = (ImageView) convertView.findViewById(R.id.rlv_head);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                    convertView.setTag(holder);
                    break;
                case 1:
                    holder1 = new EmptyViewHolder();//填充占位空试图
                    convertView = LayoutInflater.from(context).inflate(R.layout.fragment_courseintroduce_footer, parent, false);
                    convertView.setTag(holder1);
                    break;
            }
        } else {
            //有缓存，获取ViewHolder
            switch (type) {
                case 0:
                    // The cast holds because the list view hands back a recycled view only for a
                    // position of the same view type, so a type-0 view carries a ViewHolder tag.
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder1 = (EmptyViewHolder) convertView.getTag();
                    break;
            }
        }

        //赋值
        if (type == 0) {/** 头像 */
            // Only an empty string selects the fixed default avatar; any other value, null
            // included, is passed to Glide as it is.
            if ("".equals(dataBean.getUser_pic())) {
                Glide.with(context).load("https://static-1.talk-fun.com/open/cms_v2/css/common/portraits/user_1.png").into(holder.rlv_head);
            } else {
                Glide.with(context).load(dataBean.getUser_pic()).into(holder.rlv_head);
            }

            /** 名字 */
            if ("".equals(dataBean.getUser_name())){
                holder.tv_name.setText("佚名");
            }else{
                holder.tv_name.setText(dataBean.getUser_name());
            }
            /** 时间 */
            holder.tv_time.setText(TimeUtil.ms2Date(dataBean.getComment_time() * 1000L, "yyyy-MM-dd HH:mm"));
            /** 评论内容 */
            holder.tv_content.setText(dataBean.getComment_content());

        }
        return convertView;
    }


    private class ViewHolder {
        private ImageView rlv_head;

        private TextView tv_name;

        private TextView tv_time;

        private TextView tv_content;
    }

    private class EmptyViewHolder {

    }
}
