/*
 * Receives the result of a session check as a single login flag.
 */
package com.syviza.app.listener;

/**
 * 用户session检查结果回调。
 */
public interface UserSessionListener {

    void onLoginChecked(boolean isLogin);
}
