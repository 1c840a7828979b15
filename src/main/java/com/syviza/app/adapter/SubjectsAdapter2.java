/*
 * Single-choice subject list with the same parallel id and name lists as SubjectsAdapter, rendered
 * as one text cell per row. The selected row shows white text on a green background, and the
 * others show grey text on white. changeSelected stores the new index and redraws only when it
 * differs.
 */
package com.syviza.app.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;

import java.util.List;

public class SubjectsAdapter2 extends BaseAdapter {
    private List<String> tagIds;
    private List<String> subjectNames;
    /**
     * Defaults to 0, so row 0 is highlighted until changeSelected picks another row.
     */
    private int mSelectPosition;


    public SubjectsAdapter2(List<String> tagId, List<String> subjectNames) {
        this.tagIds = tagId;
        this.subjectNames = subjectNames;
    }

    @Override
    public int getCount() {
        return tagIds.size();
    }

    @Override
    public String getItem(int position) {
        return tagIds.get(position);
    }

    public String getItemName(int position){
        return subjectNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A repeated call with the current index is ignored and does not trigger notifyDataSetChanged.
     */
    public void changeSelected(int positon) { //刷新方法
        if(positon != mSelectPosition) {
            mSelectPosition = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeSubjectSelectHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_subjects, parent, false);
            holder = new GradeSubjectSelectHolder();
            holder.subject_tv = (TextView) convertView.findViewById(R.id.subject_tv);
            convertView.setTag(holder);
        } else {
            holder = (GradeSubjectSelectHolder) convertView.getTag();
        }
        holder.subject_tv.setText(subjectNames.get(position));
        // The text colour and the background are both reset on every bind, so a reused cell loses
        // the previous highlight.
        if (mSelectPosition == position) {
            holder.subject_tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
            holder.subject_tv.setBackgroundResource(R.color.lvse12d46d);
        } else {
            holder.subject_tv.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.black_txt666));
            holder.subject_tv.setBackgroundResource(R.color.white);
        }
        return convertView;
    }



    private class GradeSubjectSelectHolder {
        TextView subject_tv;
    }
}
