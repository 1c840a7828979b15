/*
 * Single-choice subject list backed by two parallel lists, tag ids and display names, that share
 * positions. The selected row shows green text and a visible tick, and every other row shows black
 * text with the tick hidden. changeSelected moves the selection and triggers a redraw.
 */
package com.syviza.app.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;

import java.util.List;

public class SubjectsAdapter extends BaseAdapter   {
    /**
     * getCount uses tagIds, while getView reads subjectNames at the same index. subjectNames
     * therefore needs at least as many entries as tagIds.
     */
    private List<String> tagIds;
    private List<String> subjectNames;
    /**
     * Starts at 0, so the first row appears selected before changeSelected is ever called.
     */
    private int mSelectPosition;


    public SubjectsAdapter(List<String> tagId, List<String> subjectNames) {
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
     * Redraws only when the index changes. For example, calling changeSelected(0) on a new adapter
     * does nothing, because 0 is already selected.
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
            // Inflating against the parent without attaching it keeps the item layout's own width
            // and height.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lv_subjects, parent, false);
            holder = new GradeSubjectSelectHolder();
            holder.tvSubject = (TextView) convertView.findViewById(R.id.tv_subject_pop);
            holder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_tick_checked_subject_pop);
            convertView.setTag(holder);
        } else {
            holder = (GradeSubjectSelectHolder) convertView.getTag();
        }
        holder.tvSubject.setText(subjectNames.get(position));
        // Both branches set the colour and the tick, so recycled rows never carry a stale
        // selection look.
        if (mSelectPosition == position) {
            holder.tvSubject.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.tv_tab_green));
            holder.ivChecked.setVisibility(View.VISIBLE);
        } else {
            holder.tvSubject.setTextColor(ContextCompat.getColor(parent.getContext(),R.color.black_txt));
            holder.ivChecked.setVisibility(View.GONE);
        }
        return convertView;
    }



    private class GradeSubjectSelectHolder {
        TextView tvSubject;
        ImageView ivChecked;
    }
}
