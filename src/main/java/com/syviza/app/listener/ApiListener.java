/*
 * Receivers cast obj themselves, since it is typed only as Object.
 */
package com.syviza.app.listener;

/**
 * 接口请求回调：onSuccess 传解析后的结果和原始返回串，onFailed 传错误码和错误信息。
 */
public interface ApiListener {

    void onSuccess(Object obj, String result);

    void onFailed(int errCode, String message);
}
