/*
 * Renders a list of search words as rows that show a rank and the word; the rank comes from the
 * row position rather than from the data.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;

import java.util.List;

/**
 * 文库热门搜索词列表：每行一个词，前面是从 1 开始的名次。
 */
public class HotListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;

    public HotListAdapter(Context context, List<String> list) {
        this.context = context;
        // The list is used as given, so changes to it need notifyDataSetChanged before they show.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and both texts are rewritten every time, so no stale rank or
        // word remains; position 0 shows rank "1".
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_hot_index)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_hot_word)).setText(list.get(position));
        return convertView;
    }
}
