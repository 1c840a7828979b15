/*
 * Backs the nested reply list inside a question row, one row per QuestionEntity, showing a role
 * label and the reply content. When no view is recycled, getView inflates the child layout and
 * stores a ViewHolder in the tag; otherwise it reuses the holder from the tag, then writes both
 * text fields. With a single view type, any recycled row fits any position.
 */
package com.syviza.app.huantuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.List;

public class QuestionReplyAdapter extends BaseAdapter{

    private Context context;
    private List<QuestionEntity> questionEntities;
    /**
     * Reply being bound by the current getView call, replaced on every call.
     */
    private QuestionEntity questionEntity;

    public QuestionReplyAdapter(Context context, List<QuestionEntity> questionEntities) {
        this.context = context;
        this.questionEntities = questionEntities;
    }

    @Override
    public int getCount() {
        // Counts the list handed to the constructor directly, so later changes to that list show
        // up here.
        return questionEntities.size();
    }


    @Override
    public Object getItem(int position) {
        return questionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        questionEntity = questionEntities.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.interactivezone_question_child_item, parent, false);
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only admin and spadmin set the label. Any other role clears the label text from the
        // recycled view, and a null role throws.
        if (questionEntity.getRole().equals("admin")) {
            holder.tv_label.setText("【助教回复】");
            }else
        if (questionEntity.getRole().equals("spadmin")) {
            holder.tv_label.setText("【老师回复】");
        } else {
            holder.tv_label.setText("");
        }
        // Content is written on every bind, so a recycled row does not keep an earlier reply's
        // text.
        holder.tv_content.setText(questionEntity.getContent());
        return convertView;
    }

    private class ViewHolder{
        private TextView tv_label;
        private TextView tv_content;


    }

}
