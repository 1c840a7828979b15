/*
 * Binds a list of FileCacheInfoBean rows to cachedir_edit_item views for a selection list. Each
 * row shows the bean's subjectName and a checked or unchecked mark taken from its isChoice flag.
 * The list is held by reference, so the owner edits it and calls notifyDataSetChanged. getView
 * reuses recycled rows through a ViewHolder stored as the view's tag.
 */
package com.syviza.app.ziliaokucache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;

import java.util.List;

public class CacheDirEditAdapter extends BaseAdapter {

    private Context context;

    /**
     * This is the caller's own list instance, not a copy, so the owner's edits show up on the next
     * refresh.
     */
    private List<FileCacheInfoBean> mList;

    public CacheDirEditAdapter(Context context, List<FileCacheInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a new row is inflated and has its child views looked up; a recycled row brings its
        // holder along in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cachedir_edit_item, parent, false);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.iv_down = (ImageView) convertView.findViewById(R.id.iv_down);
            viewHolder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
            viewHolder.rl_choice = (RelativeLayout) convertView.findViewById(R.id.rl_choice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FileCacheInfoBean data = mList.get(position);
        viewHolder.tv_title.setText(data.subjectName);
        // Both branches set an image, so a recycled row never keeps the previous row's mark.
        if (data.isChoice) {
            viewHolder.iv_choice.setImageResource(R.mipmap.choice);
        } else {
            viewHolder.iv_choice.setImageResource(R.mipmap.nochoice);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_title;
        private ImageView iv_head, iv_down, iv_choice;
        private RelativeLayout rl_choice;
    }

}
