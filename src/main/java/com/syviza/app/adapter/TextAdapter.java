/*
 * Builds plain TextView rows in code for a filter menu list and tracks one selected index, which
 * decides each row's background. Taps are handled on each row view: it updates the selection,
 * redraws, then notifies the caller's listener.
 */
package com.syviza.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 筛选下拉菜单的文字列表：选中的一行用 selectedDrawable 作背景，其余用 normalDrawable；
 * 点一行就选中它并回调 OnItemClickListener。
 */
public class TextAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<String> list;
    private final int selectedDrawable;
    private final int normalDrawable;
    /**
     * -1 means no row is selected, so every row uses normalDrawable.
     */
    private int selectedPosition = -1;
    /**
     * Size in sp, applied each time a row is bound.
     */
    private float textSize = 14;
    private OnItemClickListener onItemClickListener;

    public TextAdapter(Context context, List<String> list, int selectedDrawable, int normalDrawable) {
        this.context = context;
        this.list = list;
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
    }

    public TextAdapter(Context context, String[] array, int selectedDrawable, int normalDrawable) {
        this(context, Arrays.asList(array), selectedDrawable, normalDrawable);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Changes the selection without redrawing, for callers that refresh the list themselves or set
     * it before the list is shown.
     */
    public void setSelectedPositionNoNotify(int position) {
        selectedPosition = position;
    }

    public void setTextSize(int textSize) {
        // Takes effect only on rows bound afterwards, since nothing is redrawn here.
        this.textSize = textSize;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            // 12dp of padding converted to pixels; at density 2.0 that is 24px on each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(Color.parseColor("#333333"));
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Size, text and background are set on every bind, because a recycled view still carries
        // the previous row's values.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(list.get(position));
        view.setBackgroundResource(position == selectedPosition ? selectedDrawable : normalDrawable);
        // A new listener on each bind captures this row's position and replaces the one a recycled
        // view had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated and redrawn before the callback, so the caller already
                // sees the new index.
                setSelectedPosition(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
}
