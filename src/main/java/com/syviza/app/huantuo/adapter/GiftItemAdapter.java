/*
 * Shows a list of gift names in an AdapterView. Each cell is item_gift, inflated only when no
 * recycled view is offered, with tv_gift_name set to the name at its position.
 */
package com.syviza.app.huantuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;

import java.util.List;

/**
 * 支付成功页的赠品网格：每格显示一件赠品的名称。
 */
public class GiftItemAdapter extends BaseAdapter {

    private final List<String> list;
    private final Context context;

    public GiftItemAdapter(List<String> list, Context context) {
        // The list is kept by reference, so changes the caller makes to it show once the adapter
        // is notified.
        this.list = list;
        this.context = context;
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
        // The position doubles as the id, so ids are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only without a recycled view saves work. Passing false leaves attaching the
        // view to the AdapterView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(list.get(position));
        // The name is set on every call, because a recycled view still shows the name of its
        // previous position.
        return convertView;
    }
}
