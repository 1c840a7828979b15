/*
 * Keeps the sign-in state in SharedPreferencesUtil1 and uses UserApi to check or renew it. Signing
 * in again goes through login, which gets a token and stores it as TOKEN, then login_token, which
 * trades the token for a session and writes the user fields. saveCat then takes "cat" from the
 * user info already cached. logoutUser clears encodePwd, so login fails until a password is stored
 * again.
 */
package com.syviza.app.utils;

import android.text.TextUtils;

import com.syviza.app.api.UserApi;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.UserInfoBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.ApiListener2;
import com.syviza.app.listener.LoginListener;
import com.syviza.app.listener.UserSessionListener;

import org.json.JSONObject;

import java.util.Date;

/**
 * The signed-in user, kept in SharedPreferences the way LoginActivity stores it: "tel",
 * "encodePwd" (the Base64 password), "TOKEN", "user_session", "user_id", "LOGIN" and
 * "login_timestamp".
 */
public class UserHolderUtil1 {
    /**
     * Used here only as a preference key: saveCat reads the cached user-info JSON stored under it,
     * and logoutUser clears it.
     */
    private static final String USER_INFO = "https://mapi.syviza.com//user_info.json";

    /**
     * An OnUserLogin is also a UserSessionListener, so checkUser_session takes both.
     */
    public interface OnUserLogin extends UserSessionListener {
        void OnUserData(boolean isLogin);

        /**
         * Any check result delivered as onLoginChecked reaches OnUserData unchanged.
         */
        @Override
        default void onLoginChecked(boolean isLogin) {
            OnUserData(isLogin);
        }
    }

    /**
     * True while a session is stored; no request is made.
     */
    public static boolean checkLoginSession() {
        return !TextUtils.isEmpty(SharedPreferencesUtil1.getStringData("user_session", ""));
    }

    /**
     * Asks the server whether the stored session is still valid; without a stored session the
     * answer is false at once.
     */
    public static void checkUser_session(final UserSessionListener listener) {
        // Without a stored session the listener is called before this method returns; otherwise it
        // is called from the UserApi callback.
        if (!checkLoginSession()) {
            listener.onLoginChecked(false);
            return;
        }
        UserApi.user_session(new ApiListener2() {
            @Override
            public void onSuccess(Object obj, String result) {
                listener.onLoginChecked(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Any failure, whatever its code, counts as signed out, and the stored session is
                // left in place.
                listener.onLoginChecked(false);
            }
        });
    }

    /**
     * Signs in again with the stored account and password: the sign-in host's token first, then
     * the session for that token.
     */
    public static void login(final LoginListener listener) {
        final String tel = SharedPreferencesUtil1.getStringData("tel", "");
        final String encodePwd = SharedPreferencesUtil1.getStringData("encodePwd", "");
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(encodePwd)) {
            listener.onFailed();
            return;
        }
        UserApi.login(tel, encodePwd, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                // The token is the text of ResultModel.data. It is stored before the second
                // request, so it is kept even if login_token then fails.
                String token = String.valueOf(((ResultModel) obj).data);
                SharedPreferencesUtil1.saveStringData("TOKEN", token);
                login_token(tel, encodePwd, token, listener);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed();
            }
        });
    }

    /**
     * Turns a sign-in token into a session and stores the user.
     */
    public static void login_token(final String tel, final String encodePwd, String token, final LoginListener listener) {
        UserApi.login_token(token, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                try {
                    // A missing data object or user_session throws and reports failure. user_id
                    // uses optString, so a missing id is stored empty without failing.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    SharedPreferencesUtil1.saveStringData("user_id", data.optString("user_id"));
                    SharedPreferencesUtil1.saveStringData("LOGIN", result);
                    SharedPreferencesUtil1.saveStringData("tel", tel);
                    SharedPreferencesUtil1.saveStringData("encodePwd", encodePwd);
                    SharedPreferencesUtil1.saveStringData("login_timestamp", Long.toString(new Date().getTime() / 1000));
                    // user_session is written last, so a failure here leaves the earlier keys
                    // written but no new session. login_timestamp holds seconds, not milliseconds.
                    SharedPreferencesUtil1.saveStringData("user_session", data.getString("user_session"));
                } catch (Exception e) {
                    listener.onFailed();
                    return;
                }
                // Runs only after a complete save, and reads the cached user info, not this
                // response.
                saveCat();
                listener.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed();
            }
        });
    }

    /**
     * 退出登录: forgets the session, the password and the cached user info; the account stays
     * for the login form.
     */
    public static void logoutUser() {
        // tel and cat are not in the list, so the phone number stays for the login form and cat
        // keeps its last value.
        String[] keys = {"user_session", "TOKEN", "LOGIN", "user_id", "encodePwd", "login_timestamp", USER_INFO};
        for (String key : keys) {
            SharedPreferencesUtil1.clean(key);
        }
    }

    /**
     * Stores the grade of the cached user info ("7|22" keeps "22") as "cat".
     */
    public static void saveCat() {
        String json = SharedPreferencesUtil1.getStringData(USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        UserInfoBean bean = GsonUtil.json2Bean(json, UserInfoBean.class);
        // A null bean, missing data or an empty grade leaves the stored "cat" unchanged.
        if (bean == null || bean.getData() == null || TextUtils.isEmpty(bean.getData().getStudent_course_cat())) {
            return;
        }
        String cat = bean.getData().getStudent_course_cat();
        // Keeps only the text after the first "|". With no "|", indexOf gives -1 and substring(0)
        // keeps the whole value, so "22" stays "22".
        SharedPreferencesUtil1.saveStringData("cat", cat.substring(cat.indexOf("|") + 1));
    }
}
