/*
 * Sends click records to the teacher log endpoint, and holds IGNORE, the no-op callback that
 * BigDataUtil2 reuses.
 */
package com.syviza.app.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.syviza.app.api.BigDataApi;
import com.syviza.app.bean.BigDataBean;
import com.syviza.app.listener.ApiListener;

import java.util.Collections;

/**
 * 大数据统计 of clicks on teachers and courses: the item goes out as a one-entry JSON list to the
 * click log. Failures are ignored.
 */
public class BigDataUtil {
    public static void saveOnClick(Context context, BigDataBean.BigDataItem item, String event) {
        // Sets event on the caller's own item, so the object passed in is changed in place.
        item.event = event;
        BigDataApi.teacher(new Gson().toJson(Collections.singletonList(item)), IGNORE);
    }

    /**
     * Package-private, so other senders in utils can share this one empty listener.
     */
    static final ApiListener IGNORE = new ApiListener() {
        @Override
        public void onSuccess(Object obj, String result) {
        }

        @Override
        public void onFailed(int errCode, String message) {
        }
    };
}
