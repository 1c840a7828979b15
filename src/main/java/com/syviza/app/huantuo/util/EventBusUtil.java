/*
 * Wraps the default EventBus so that register and unregister can each be called more than once.
 * Checking isRegistered first avoids the exception EventBus throws when a subscriber registers
 * twice.
 */
package com.syviza.app.huantuo.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册、反注册，重复调用不会出错。
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
