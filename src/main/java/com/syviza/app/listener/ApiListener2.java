/*
 * Has the same two methods as ApiListener, but it is a separate type and cannot stand in for it.
 */
package com.syviza.app.listener;

/**
 * 判断session有效的请求回调。
 */
public interface ApiListener2 {

    void onSuccess(Object obj, String result);

    void onFailed(int errCode, String message);
}
