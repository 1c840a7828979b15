/*
 * Hosts a JavaScript-enabled web page in the first tab of MainActivity's pager and reports page
 * enter and leave events to two analytics sinks. The page loads only after a login attempt
 * returns, whether it succeeds or fails. The page can call back into the app through an object
 * exposed as "JS". Visibility is tracked from two sides: setUserVisibleHint covers tab switches
 * while resumed, and onPause/onResume cover the app leaving and returning while this tab is
 * current.
 */
package com.syviza.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.listener.LoginListener;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CookieUtils;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

/**
 * 考试状元
 */
public class ChampionMagazineFragment extends Fragment {

    private WebView webViewChampion;

    private String urlChampionMagazine;
    private MainActivity mainActivity;

    private boolean isCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_champion_magazine, container, false);

        webViewChampion = (WebView) view.findViewById(R.id.webview_Champion_magazine);
        webViewChampion.getSettings().setJavaScriptEnabled(true);

        //登录之后加载url
        UserHolderUtil1.login(new LoginListener() {
            @Override
            public void onSuccess() {
                loadURL();
            }

            @Override
            public void onFailed() {
                loadURL();
            }
        });

        return view;
    }


    private void loadURL() {
        // The address is set here, and the reload in onActivityResult reuses this field; until
        // this runs, the field is still null.
        urlChampionMagazine = "https://m.host.example/m/champion.html?devicetype=1&123456";
        // Cookies are synced before loadUrl so they apply to this request.
        CookieUtils.synCookie(urlChampionMagazine, getActivity());
        // Added before loadUrl because an injected object only becomes visible to page scripts on
        // the next page load; through it the page can read the device IMEI.
        webViewChampion.addJavascriptInterface(new AppForJs(AppUtils.getAppImei(getActivity())), "JS");
        webViewChampion.loadUrl(urlChampionMagazine);
        isCreated = true;
    }

    private class AppForJs {

        private String deviceid;

        AppForJs(String deviceid) {
            this.deviceid = deviceid;
        }

        @JavascriptInterface
        public boolean isAPP() {
            return true;
        }

        @JavascriptInterface
        public String getDeviceid() {
            return deviceid;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the same address only when the activity started with request code 11 returns
        // RESULT_OK; other results leave the page as it is.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            //重新加载页面
            webViewChampion.loadUrl(urlChampionMagazine);
        }
    }

    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("考试状元");
            BigDataUtil2.onEvent(getContext(), "in", "考试状元");
        } else {
            MobclickAgent.onPageEnd("考试状元");
            BigDataUtil2.onEvent(getContext(), "out", "考试状元");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips reporting unless this fragment's tab (index 0) is current and visible, so pausing
        // the activity logs a leave only for the tab the user was viewing.
        if (mainActivity.viewPagerMain.getCurrentItem() != 0) return;
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same guard as in onPause, so returning to the app logs an enter only for the tab on
        // screen.
        if (mainActivity.viewPagerMain.getCurrentItem() != 0) return;
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive before the fragment is resumed are not reported here; onResume
        // reports them instead.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }


}
