/*
 * Turns search results into rows of title, type name, view count and clip count, reusing the row
 * layout from the database list.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.DetailListBeanBean;

import java.util.List;

/**
 * 文库搜索结果列表：和文库列表同样的一行（标题、类型、浏览数、收藏数）。点击由列表的 OnItemClickListener 处理。
 */
public class SearchDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<DetailListBeanBean.DataBean> list;

    public SearchDetailAdapter(Context context, List<DetailListBeanBean.DataBean> list) {
        this.context = context;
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
        if (convertView == null) {
            // Inflated with attachToRoot false because the ListView adds the row itself; recycled
            // rows skip inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_database_item, parent, false);
        }
        // The counts are turned into strings before setText, because an int argument would be read
        // as a string resource id. Every field is rewritten, so a recycled row keeps no old
        // values.
        DetailListBeanBean.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getSubject_title());
        ((TextView) convertView.findViewById(R.id.type)).setText(bean.getSubject_type_name());
        ((TextView) convertView.findViewById(R.id.browse)).setText(String.valueOf(bean.getView_total()));
        ((TextView) convertView.findViewById(R.id.collection)).setText(String.valueOf(bean.getClip_total()));
        return convertView;
    }
}
