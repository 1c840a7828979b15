/*
 * Feeds the province names in AddressData.PROVINCES to a wheel, one item per array entry, in array
 * order.
 */
package com.syviza.app.adapter;

import android.content.Context;

import com.gghl.view.wheelcity.AddressData;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;

/**
 * 地址选择里省份滚轮的适配器：逐项显示 AddressData.PROVINCES。
 */
public class CountryAdapter extends ArrayWheelAdapter<String> {

    public CountryAdapter(Context context) {
        super(context, AddressData.PROVINCES);
    }
}
