/*
 * Makes a ListView tall enough to show every row at once, so an enclosing ScrollView does the
 * scrolling. Every row view is built and measured on each call.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utils {
    /**
     * Gives a ListView inside a ScrollView the height of all its rows and dividers.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports the height it
            // wants with no width limit.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, e.g. three 50px rows with 2px dividers give 150 + 2*2 =
        // 154. An empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The same for the comment list, whose header and footer rows are counted through its adapter.
     */
    public static void setXListViewHeightBasedOnChildren(ListView listView, Context context) {
        setListViewHeightBasedOnChildren(listView);
    }
}
