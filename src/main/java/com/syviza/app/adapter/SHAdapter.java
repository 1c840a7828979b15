/*
 * Base for list adapters that hold a list, a context and an optional width, and supply count, item
 * and id so subclasses only build the row views.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表和上下文，子类只需实现 getView。
 */
public abstract class SHAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context context;
    /**
     * Set only by the three-argument constructor; otherwise it stays 0.
     */
    protected int width;

    public SHAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public SHAdapter(List<T> list, Context context, int width) {
        this(list, context);
        this.width = width;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
