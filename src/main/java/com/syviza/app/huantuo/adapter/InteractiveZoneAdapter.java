/*
 * Backs a ListView that mixes chat messages and questions, picking the row kind from each
 * MessageBean's type: 0 binds the chat entity and 1 binds the question entity. When no recycled
 * view is given, getView inflates the layout and builds the matching holder; otherwise it takes
 * the holder from the view tag, then fills avatar, nickname, role label, time and text. Question
 * rows also hold a nested reply list, whose adapter receives the answer list after it passes
 * through SortUtils.dealQuestionMessageList. updateData replaces the list contents in place, so
 * the adapter keeps the same list object the constructor received.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.huantuo.entity.MessageBean;
import com.syviza.app.huantuo.util.SortUtils;
import com.syviza.app.huantuo.util.TimeUtil;
import com.syviza.app.widget.AutoHeightListView;

import java.util.List;

public class InteractiveZoneAdapter extends BaseAdapter{

    private Context context;
    private List<MessageBean> messageBeanList;
    /**
     * Item being bound by the current getView call, reassigned on every call.
     */
    private MessageBean messageBean;

    public InteractiveZoneAdapter(Context context, List<MessageBean> messageBeanList) {
        this.context = context;
        this.messageBeanList = messageBeanList;
    }

    @Override
    public int getCount() {
        return messageBeanList.size();
    }
    /**
     * Empties the held list and copies in the new items; the rows change only after the caller
     * calls notifyDataSetChanged, which this method does not call. Because this is the
     * constructor's list object, the caller's list changes too.
     */
    public void updateData(List<MessageBean> responseEntityList) {
        messageBeanList.clear();
        messageBeanList.addAll(responseEntityList);
    }
    @Override
    public Object getItem(int position) {
        return messageBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The row kind comes straight from the data and must be 0 or 1 to fit the two view types
     * declared below, because the list view keys its recycled views by this value.
     */
    @Override
    public int getItemViewType(int position) {
        int type = messageBeanList.get(position).getType();
        return type;
    }

    @Override
    public int getViewTypeCount() {
        int viewTypeCount = 2;//Type有两种类型。
        return viewTypeCount;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        messageBean = messageBeanList.get(position);

        int type = getItemViewType(position);
        //复用优化
        ChatViewHolder holder = null;
        QuestionViewHolder holder1 = null;
        if (convertView == null) {
            //没有缓存，创建视图

            //不同的类型，加载不同的布局
            switch (type) {
                case 0:
                    holder = new ChatViewHolder();
                    //加载聊天条目的布局
                    convertView = LayoutInflater.from(context).inflate(R.layout.interactivezone_chat_item, parent, false);
                    holder.chat_head= (RoundedImageView) convertView.findViewById(R.id.chat_head);
                    holder.chat_name= (TextView) convertView.findViewById(R.id.chat_name);
                    holder.chat_role= (TextView) convertView.findViewById(R.id.chat_role);
                    holder.chat_time= (TextView) convertView.findViewById(R.id.chat_time);
                    holder.chat_content= (TextView) convertView.findViewById(R.id.chat_content);

                    convertView.setTag(holder);
                    break;
                case 1:
                    holder1 = new QuestionViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.interactivezone_question_item, parent, false);
                    holder1.question_head= (ImageView) convertView.findViewById(R.id.question_head);
                    holder1.question_name= (TextView) convertView.findViewById(R.id.question_name);
                    holder1.question_role= (TextView) convertView.findViewById(R.id.question_role);
                    holder1.question_time= (TextView) convertView.findViewById(R.id.question_time);
                    holder1.question_content= (TextView) convertView.findViewById(R.id.question_content);
                    holder1.listView= (AutoHeightListView) convertView.findViewById(R.id.listView);

                    convertView.setTag(holder1);
                    break;

            }
        } else {
            //有缓存，获取ViewHolder
            switch (type) {
                case 0:
                    // A recycled view comes only from a row of the same type, so its tag is the
                    // matching holder class.
                    holder = (ChatViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder1 = (QuestionViewHolder) convertView.getTag();
                    break;

            }
        }

        //赋值
        if (type == 0) {/** 聊天 */
            // Chat rows read only getChatEntity and question rows read only getQuestionEntity, so
            // an item's type must agree with the entity it carries.
            Glide.with(context).load(messageBean.getChatEntity().getAvatar()).into(holder.chat_head);
            holder.chat_name.setText(messageBean.getChatEntity().getNickname());
            // Visibility is set again on each bind because a recycled row may have shown or hidden
            // the badge for another role. The role is compared by calling equals on it, so a null
            // role throws.
            if (messageBean.getChatEntity().getRole().equals("user")){//用户
                holder.chat_role.setVisibility(View.GONE);
            }else
            if (messageBean.getChatEntity().getRole().equals("admin")){ //助教
                holder.chat_role.setVisibility(View.VISIBLE);
                holder.chat_role.setBackgroundResource(R.drawable.rect_yellow_fill);
                holder.chat_role.setText("助教");
            }else
            if (messageBean.getChatEntity().getRole().equals("spadmin")){//老师
                holder.chat_role.setVisibility(View.VISIBLE);
                holder.chat_role.setBackgroundResource(R.drawable.rect_yellow_fill);
                holder.chat_role.setText("老师");
            }
            // Time arrives as a string of seconds: parseLong turns "90" into 90, and times 1000
            // gives 90000 ms, shown as hour:minute. A string that does not parse as a long makes
            // parseLong throw NumberFormatException.
            holder.chat_time.setText(TimeUtil.ms2Date(Long.parseLong(messageBean.getChatEntity().getTime())* 1000, "HH:mm"));
            holder.chat_content.setText(messageBean.getChatEntity().getMsg());
        }
        else if (type == 1){/** 提问 */
            Glide.with(context).load(messageBean.getQuestionEntity().getAvatar()).into(holder1.question_head);
            holder1.question_name.setText(messageBean.getQuestionEntity().getNickname());

            if (messageBean.getQuestionEntity().getRole().equals("user")){//用户
                // Unlike chat rows, the question badge is not hidden for plain users; they get the
                // ask style, while admin and spadmin get the yellow style.
                holder1.question_role.setBackgroundResource(R.drawable.rect_ask_fill);
                holder1.question_role.setText("提问");
            }else
            if (messageBean.getQuestionEntity().getRole().equals("admin")){ //助教
                holder1.question_role.setBackgroundResource(R.drawable.rect_yellow_fill);
                holder1.question_role.setText("助教");
            }else
            if (messageBean.getQuestionEntity().getRole().equals("spadmin")) {//老师
                holder1.question_role.setBackgroundResource(R.drawable.rect_yellow_fill);
                holder1.question_role.setText("老师");
            }

            // Same seconds-to-milliseconds conversion as chat rows, so this time string must also
            // parse as a long.
            holder1.question_time.setText(TimeUtil.ms2Date(Long.parseLong(messageBean.getQuestionEntity().getTime())* 1000, "HH:mm"));
            holder1.question_content.setText(messageBean.getQuestionEntity().getContent());

            // A new reply adapter is built on every bind. When there are no answers the nested
            // list's adapter is cleared, so a recycled row shows no replies from another question.
            if (messageBean.getQuestionEntity().getAnswerList() != null){//回复
                // The list returned by SortUtils.dealQuestionMessageList, not the raw answer list,
                // is what the nested rows show.
                QuestionReplyAdapter questionReplyAdapter=new QuestionReplyAdapter(context, SortUtils.dealQuestionMessageList(messageBean.getQuestionEntity().getAnswerList()));
                holder1.listView.setAdapter(questionReplyAdapter);
            } else {
                holder1.listView.setAdapter(null);
            }
        }
        return convertView;
    }

    /**
     * Holder for a chat row, kept in the row view's tag so a recycled view skips the findViewById
     * lookups.
     */
    private class ChatViewHolder{
        private RoundedImageView chat_head;
        private TextView chat_name;//聊天人名字
        private TextView chat_role;//角色
        private TextView chat_time;
        private TextView chat_content;

    }

    /**
     * Holder for a question row; listView is the nested reply list that gets a
     * QuestionReplyAdapter or a null adapter on each bind.
     */
    private class QuestionViewHolder{
        private ImageView question_head;
        private TextView question_name;
        private TextView question_role;
        private TextView question_time;
        private TextView question_content;
        private AutoHeightListView listView;

    }
}
