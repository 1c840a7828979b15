/*
 * Fixed sort-order picker: items holds the labels shown in one list, and itemsVaule holds the
 * value sent for the label at the same index. A row click stores the label as showText and passes
 * the value and label to the OnSelectListener. Every constructor runs the same init, which
 * inflates the list layout and wires the adapter.
 */
package com.syviza.app.view.expandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syviza.app.R;
import com.syviza.app.adapter.TextAdapter;

public class ViewRight extends RelativeLayout implements ViewBaseAction{
    private Context mContext;
    private ListView mListView;

    private TextAdapter adapter;

    private final String items[] = {"综合排序","人气排序", "评论数高到低", "评论数低到高", "价格低到高", "价格高到底"};
    /**
     * Parallel to items; the first option sends null as its value.
     */
    private final String itemsVaule[] = {null, "7", "9", "10", "1", "2"};
    private OnSelectListener mOnSelectListener;
    private String mDistance;

    private String showText = "综合排序";

    public String getShowText() {
        return showText;
    }

    public ViewRight(Context context) {
        super(context);
        init(context);
    }

    public ViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unlike ViewLeft, no explicit layout params are set on the inflated root.
        inflater.inflate(R.layout.view_distance, this, true);

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new TextAdapter(context, items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(15);
        // If mDistance equals a value, that row is preselected without a redraw and its label
        // becomes showText.
        if (mDistance != null) {
            for (int i = 0; i < itemsVaule.length; i++) {
                if (itemsVaule[i].equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items[i];
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Nothing is recorded without a listener. Clicking row 2 sends ("9", 评论数高到低) and
                // makes that label the shown text.
                if (mOnSelectListener != null) {
                    showText = items[position];
                    mOnSelectListener.getValue(itemsVaule[position], items[position]);
                }
            }
        });
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String distance, String name);
    }
}
