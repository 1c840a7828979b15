/*
 * Turns system connectivity broadcasts into a numeric status and forwards it to the app's service
 * as a local broadcast. onReceive records the status in the networkStatus field, then setZLKData
 * wraps it in a bean of type Type_NetWorkChange and hands it to AppBroadCastUtils. The field lives
 * on the receiver instance, so its value carries over from one broadcast to the next.
 */
package com.syviza.app.ziliaokucache.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.ziliaokucache.bean.BroadcastDataBean;
import com.syviza.app.ziliaokucache.utils.AppBroadCastUtils;

/**
 * desc   : 网络状态改变
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    private String TAG = getClass().getSimpleName();

    private int networkStatus;//0:断网，1：移动连上网，2：wifi连上网

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only CONNECTIVITY_ACTION updates the status. Any other action falls through to
        // setZLKData, which resends the previous value, or 0 on the first broadcast from the int
        // default.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo mNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (mNetworkInfo != null) {
                NetworkInfo.State state = mNetworkInfo.getState();
                boolean isAvailable = mNetworkInfo.isAvailable();
                // 网络连接
                if (NetworkInfo.State.CONNECTED == state && isAvailable) {
                    // A connected network whose type is neither wifi nor mobile leaves
                    // networkStatus unchanged, so the last value is sent again.
                    if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        LogTools.d(TAG, "wifi 连上");
                        networkStatus = 2;
                    } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        LogTools.d(TAG, "移动数据网络 连上");
                        networkStatus = 1;
                    }
                } else {
                    // 网络断开
                    LogTools.d(TAG, "网络断开");
                    networkStatus = 0;
                }
            } else {
                // 网络断开
                LogTools.d(TAG, "网络断开");
                networkStatus = 0;
            }
        }
        setZLKData(context);
    }

    private void setZLKData(Context context) {
        BroadcastDataBean bean = new BroadcastDataBean();
        bean.type = "Type_NetWorkChange";
        bean.networkStatus = networkStatus;
        AppBroadCastUtils.sendLocalBroadcastForService(context, bean);
    }
}
