/*
 * Reports only whether auto-login worked; neither method carries data or a reason.
 */
package com.syviza.app.listener;

/**
 * 自动登录结果回调。
 */
public interface LoginListener {

    void onSuccess();

    void onFailed();
}
