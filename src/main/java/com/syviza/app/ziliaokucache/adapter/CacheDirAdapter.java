/*
 * Feeds a ListView one row per cached entry and shows only its subjectName in tv_title. getItem
 * hands back the bean itself.
 */
package com.syviza.app.ziliaokucache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;

import java.util.List;

/**
 * 资料库缓存目录：每行一个已缓存的资料（显示资料名），点进去看它的文件。列表和页面共用，改动后调 notifyDataSetChanged。
 */
public class CacheDirAdapter extends BaseAdapter {

    private final Context context;
    private final List<FileCacheInfoBean> mList;

    public CacheDirAdapter(Context context, List<FileCacheInfoBean> mList) {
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and only its text is replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.cachedir_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mList.get(position).subjectName);
        return convertView;
    }
}
