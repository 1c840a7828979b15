// Stand-in for the gghl city wheel's WheelViewAdapter: the items a WheelView shows, each as a View.
package com.gghl.view.wheelcity.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
