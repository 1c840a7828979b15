/*
 * Thin wrappers that map each app action to BaseApi.baseAPi with a fixed act and method, API
 * version Ver2, and the key/value pairs that call needs. Every wrapper builds a new ApiListener
 * that forwards onFailed and onSuccess unchanged to the caller's listener. Results therefore
 * arrive exactly as BaseApi delivers them: onSuccess with the parsed status and raw body, onFailed
 * with -1 or -2. The main flag is passed through and decides whether the stored user session is
 * sent.
 */
package com.syviza.app.api;

import android.app.Application;

import com.syviza.app.listener.ApiListener;

/**
 * 构造查询请求Task
 */
public class ApiUtils {

    /**
     * An empty version makes BaseApi leave out the ver parameter and take its default branch,
     * which calls the v1 interface method.
     */
    public  static String Ver1 = "";

    /**
     * Selects the v2 interface method in BaseApi and is sent as ver=2.
     */
    public  static String Ver2 = "2";
    private static Application application;


    public static void app_sms(boolean main,String type,String account, final ApiListener apiListener) {
        BaseApi.baseAPi(Ver2, "app","sms",main, new ApiListener() {
            @Override
            public void onFailed(int status, String error) {
                apiListener.onFailed(status,error);
            }

            @Override
            public void onSuccess(Object status, String result) {
                apiListener.onSuccess(status,result);
            }
        },"type",type,"account",account);
    }


    public static void app_code_verify(boolean main,String type,String account,String code, final ApiListener apiListener) {
        BaseApi.baseAPi(Ver2, "app","code_verify",main, new ApiListener() {
            @Override
            public void onFailed(int status, String error) {
                apiListener.onFailed(status,error);
            }

            @Override
            public void onSuccess(Object status, String result) {
                apiListener.onSuccess(status,result);
            }
        },"type",type,"account",account,"code",code);
    }


    public static void app_user_account_mes(boolean main,final ApiListener apiListener) {
        BaseApi.baseAPi(Ver2, "app","user_account_mes",main, new ApiListener() {
            @Override
            public void onFailed(int status, String error) {
                apiListener.onFailed(status,error);
            }
            @Override
            public void onSuccess(Object status, String result) {
                apiListener.onSuccess(status,result);
            }
        });
    }

    public static void user_logoff(boolean main,String pwd, String account, String code, final ApiListener apiListener) {
        BaseApi.baseAPi(Ver2, "user","logoff",main, new ApiListener() {
            @Override
            public void onFailed(int status, String error) {
                apiListener.onFailed(status,error);
            }

            @Override
            public void onSuccess(Object status, String result) {
                apiListener.onSuccess(status,result);
            }
        },"password",pwd,"account",account,"code",code);
    }


    public static void buz_contract_admin_check(boolean main,final ApiListener apiListener) {
        BaseApi.baseAPi(Ver2, "buz_contract","admin_check",main, new ApiListener() {
            @Override
            public void onFailed(int status, String error) {
                apiListener.onFailed(status, error);
            }

            @Override
            public void onSuccess(Object status, String result) {
                apiListener.onSuccess(status,result);
            }
        });
    }
    /**
     * params is forwarded as is, so it must hold an even number of strings in key, value order.
     * With an odd count, BaseApi reads one past the end of the array.
     */
    public static void device_user_mobile_add(boolean main, final ApiListener apiListener,String... params) {
        BaseApi.baseAPi(Ver2, "device_user_mobile", "add",main, new ApiListener() {
            @Override
            public void onFailed(int status, String error) {
                apiListener.onFailed(status, error);
            }

            @Override
            public void onSuccess(Object status, String result) {
                apiListener.onSuccess(status,result);
            }
        },params);
    }

}
