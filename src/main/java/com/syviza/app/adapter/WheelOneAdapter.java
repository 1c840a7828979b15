/*
 * Feeds a given string array to a wheel, one item per entry, in array order.
 */
package com.syviza.app.adapter;

import android.content.Context;

import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;

/**
 * 课表页单列滚轮（选老师）的适配器：逐项显示给定的文字。
 */
public class WheelOneAdapter extends ArrayWheelAdapter<String> {

    public WheelOneAdapter(Context context, String[] items) {
        super(context, items);
    }
}
