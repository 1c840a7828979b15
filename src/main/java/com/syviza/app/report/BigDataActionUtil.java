/*
 * Builds behaviour-log records and posts them without acting on the outcome. setUid stores the
 * account in a static field that every later report copies, so events sent before setUid, or after
 * the process restarts, carry a null uid. report(event, action) wraps its two strings into a
 * BigDataAction and passes it on. The second overload stamps the time, adds the device fields and
 * posts.
 */
package com.syviza.app.report;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.syviza.app.api.BigDataApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BigDataBaseBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.NetWorkUtil;

import java.util.Collections;

/**
 * 行为日志上报：事件连同设备和用户信息包成 BigDataBaseBean，作为一条的JSON列表发到大数据日志接口，失败不处理。
 */
public class BigDataActionUtil {

    private static String uid;

    /**
     * bigdata sdk 上报uid：登录、注册成功后记下用户账号，之后的事件都带上它。
     */
    public static void setUid(String uid) {
        BigDataActionUtil.uid = uid;
    }

    public static void report(String event, String action) {
        BigDataBaseBean.BigDataAction bigDataAction = new BigDataBaseBean.BigDataAction();
        bigDataAction.event = event;
        bigDataAction.action = action;
        report(bigDataAction);
    }

    public static void report(BigDataBaseBean.BigDataAction bigDataAction) {
        Context context = MyApplicationLike.getInstance();
        // etts is whole seconds from integer division, e.g. 1234567 ms becomes "1234".
        bigDataAction.etts = String.valueOf(System.currentTimeMillis() / 1000);
        BigDataBaseBean bean = new BigDataBaseBean();
        bean.source = "android";
        bean.uid = uid;
        bean.mid = AppUtils.getAppImei(context);
        bean.vc = AppUtils.getAppVersionName(context);
        bean.os = Build.VERSION.RELEASE;
        bean.ba = Build.BRAND;
        bean.hw = Build.MODEL;
        // Wi-Fi wins when both checks report true, and neither gives "none".
        bean.nw = NetWorkUtil.isWifi(context) ? "wifi" : NetWorkUtil.isMobile(context) ? "mobile" : "none";
        bean.data = bigDataAction;
        // The endpoint takes a JSON array, so the single bean is wrapped in a one-element list.
        // Both callbacks are empty, so there is no retry.
        BigDataApi.report(new Gson().toJson(Collections.singletonList(bean)), new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
            }

            @Override
            public void onFailed(int errCode, String message) {
            }
        });
    }
}
