/*
 * Copies the app's stored sign-in values into the WebView cookie store and clears that store
 * again, so web pages follow the app's user.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

public class CookieUtils {
    /**
     * Puts the sign-in token (SH_SSO_TOKEN) and the session on the page's cookies before it loads.
     */
    public static void synCookie(String url, Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each setCookie call sets one cookie, which is why there are two calls. A missing
        // preference becomes an empty value, e.g. "SH_SSO_TOKEN=".
        cookieManager.setCookie(url, "SH_SSO_TOKEN=" + SharedPreferencesUtil1.getStringData("TOKEN", ""));
        cookieManager.setCookie(url, "user_session=" + SharedPreferencesUtil1.getStringData("user_session", ""));
        // flush writes the store out right away instead of waiting for the periodic sync.
        cookieManager.flush();
    }

    /**
     * Drops every cookie the pages were given, so the next page starts signed out of the web.
     */
    public static void removeCookieForJS(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        // With a null callback, the removal runs asynchronously and its result is not reported.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
