/*
 * Sends in-process broadcasts through LocalBroadcastManager, and holds the action, extra-key and
 * type strings that senders and receivers share. Each sender builds a fresh Intent with one Action
 * constant and sends it at once. Only the service and YLHuanCun senders attach extras. A receiver
 * gets a broadcast only if it registered with LocalBroadcastManager for the same action string.
 */
package com.syviza.app.ziliaokucache.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.ziliaokucache.bean.BroadcastDataBean;

// 这个类就是把 数据通过 LocalBroadcastManager 广播 出去 所有的动作和 类型标记 都在这 标识

public class AppBroadCastUtils {
    /**
     * Each value equals its constant's name, so renaming a value changes the string that receivers
     * must match in their IntentFilter.
     */
    public static final String Action_ZLKCache_Service = "Action_ZLKCache_Service";
    public static final String Action_ZLKCache_UI = "Action_ZLKCache_UI";
    public static final String Action_ZLKCache_DirEdit = "Action_ZLKCache_DirEdit";
    public static final String Action_ZLKCache_FileEdit = "Action_ZLKCache_FileEdit";
    public static final String Action_ZLKHuanCun_List = "Action_ZLKHuanCun_List";
    public static final String Action_YLHuanCun_File = "Action_YLHuanCun_File";

    /**
     * Extra keys for Action_YLHuanCun_File. The first holds "cache" or "send" and tells the two
     * senders apart. The second is set only by the "send" sender.
     */
    public static final String Key_YLHuanCun_File = "Key_YLHuanCun_File";
    public static final String Key_YLHuanCun_File_SendState = "Key_YLHuanCun_File_SendState";

    public static final String Type_statebtn_click = "Type_statebtn_click";
    public static final String Type_NetWorkChange = "Type_NetWorkChange";
    public static final String Type_ZLKCache_DirEdit_Delete = "Type_ZLKCache_DirEdit_Delete";
    public static final String Type_ZLKCache_FileEdit_Delete = "Type_ZLKCache_FileEdit_Delete";
    public static final String Type_ZLKHuanCun_List = "Type_ZLKHuanCun_List";
    public static final String Type_YLHuanCun_File = "Type_YLHuanCun_File";

    /**
     * Extra key under which sendLocalBroadcastForService stores the JSON text of its bean.
     */
    public static final String Key_ZLKCache_Service = "Key_ZLKCache_Service";


    /**
     * The bean travels as a JSON string from GsonUtils, so a receiver must read the
     * Key_ZLKCache_Service string extra and parse it back into a BroadcastDataBean.
     */
    public static void sendLocalBroadcastForService(Context context, BroadcastDataBean bcdBean) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //指定BroadcastReceiver监听的Action
        intent.setAction(Action_ZLKCache_Service);
        intent.putExtra(Key_ZLKCache_Service, GsonUtils.beanToJson(bcdBean));
        // LocalBroadcastManager's sendBroadcast queues the intent and returns at once. Receivers
        // run later on the main thread, not inside this call.
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * This sender and the next three attach no extras. Receivers learn only that their action
     * fired, so any data they need must be fetched elsewhere.
     */
    public static void sendLocalBroadcastForUI(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //指定BroadcastReceiver监听的Action
        intent.setAction(Action_ZLKCache_UI);
        localBroadcastManager.sendBroadcast(intent);

    }

    public static void sendForZLKCacheDirEdit(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //指定BroadcastReceiver监听的Action
        intent.setAction(Action_ZLKCache_DirEdit);
        localBroadcastManager.sendBroadcast(intent);

    }

    public static void sendForZLKCacheFileEdit(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //指定BroadcastReceiver监听的Action
        intent.setAction(Action_ZLKCache_FileEdit);
        localBroadcastManager.sendBroadcast(intent);

    }

    public static void sendForZLKHuanCunList(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //指定BroadcastReceiver监听的Action
        intent.setAction(Action_ZLKHuanCun_List);
        localBroadcastManager.sendBroadcast(intent);

    }

    /**
     * Both YLHuanCun senders share one action, and receivers branch on the Key_YLHuanCun_File
     * value. For example, this method sends "cache" and the next one sends "send".
     */
    public static void sendForYLHuanCunFileCache(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //指定BroadcastReceiver监听的Action
        intent.setAction(Action_YLHuanCun_File);
        intent.putExtra(Key_YLHuanCun_File, "cache");
        localBroadcastManager.sendBroadcast(intent);

    }

    /**
     * sendState is stored unchanged. If it is null, the receiver's getStringExtra for
     * Key_YLHuanCun_File_SendState returns null.
     */
    public static void sendForYLHuanCunFileSend(Context context,String sendState) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        //指定BroadcastReceiver监听的Action
        intent.setAction(Action_YLHuanCun_File);
        intent.putExtra(Key_YLHuanCun_File, "send");
        intent.putExtra(Key_YLHuanCun_File_SendState, sendState);

        localBroadcastManager.sendBroadcast(intent);

    }


}
