/*
 * Builds a BigDataItem from an event, a module name and an optional id, and posts it to the report
 * endpoint with the shared no-op callback.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syviza.app.api.BigDataApi;
import com.syviza.app.bean.BigDataBean;

import java.util.Collections;

/**
 * 记录事件: one event (e.g. "in"/"out" of a page, "click" on an entry) goes to the log as a
 * one-entry JSON list, by the signed-in phone number or else the device id.
 */
public class BigDataUtil2 {
    public static void onEvent(Context context, String event, String modules) {
        // The short form leaves number null.
        onEvent(context, event, modules, null);
    }

    /**
     * number carries the id the event is about, e.g. the order id of "订单生成".
     */
    public static void onEvent(Context context, String event, String modules, String number) {
        // BigDataItem is an inner class, so a BigDataBean instance is needed to create it.
        BigDataBean.BigDataItem item = new BigDataBean().new BigDataItem();
        item.event = event;
        item.modules = modules;
        item.number = number;
        String tel = SharedPreferencesUtil1.getStringData("tel", "");
        // Both a live session and a stored tel are required. Otherwise only devid is set and uid
        // is never assigned, so each record carries exactly one of the two.
        if (UserHolderUtil1.checkLoginSession() && !TextUtils.isEmpty(tel)) {
            item.uid = tel;
        } else {
            item.devid = AppUtils.getAppImei(context);
        }
        BigDataApi.report(new Gson().toJson(Collections.singletonList(item)), BigDataUtil.IGNORE);
    }
}
