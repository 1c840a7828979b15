/*
 * Shows the invite-friends page, which has two independent parts: a web page and a shareable
 * poster image. The first part asks the server for a page URL, appends the stored token, and loads
 * it in a WebView. The second part checks the login state and then requests a poster image URL,
 * sending the user to LoginActivity first if needed. The fields img_url and error carry the poster
 * result to the two share entry points: the title-bar share button and share links tapped inside
 * the page.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.api.CodeApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CodeBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CookieUtils;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Portrait-only page that receives its own clicks and returns from the login screen through
 * onActivityResult.
 */
public class InvitationCodeActivity extends FatherActivity implements View.OnClickListener {

    private ProcessDialogUtilForInsidePage utilProcess;
    private CodeBean codeBean;
    /**
     * Poster image address from the last successful poster request, stays null until one succeeds.
     */
    private String img_url;
    /**
     * Message from a failed poster request. While it is non-empty, both share paths show it
     * instead of sharing.
     */
    private String error;
    private String user_session;
    private WebView webView;
    private String url;
    private Handler handler;
    /**
     * Request code for the login screen. onActivityResult matches it to retry the poster or to
     * close the page.
     */
    public static final int FINISHGET_REQUEST_IMAGEURL = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_invitation_code);
        // initData runs before initView, so loadUrl's use of webView depends on the recommend-URL
        // response arriving after initWidget has assigned it.
        initData();
        initView();
    }

    private void initView() {
        ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_left);
        backButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("邀请好友赚课时");

        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.layout_title_bar_ll_share);
        shareLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.txt_right).setVisibility(View.GONE);

        shareLayout.setOnClickListener(this);

        initWidget();
    }

    private void loadUrl() {
        String token = SharedPreferencesUtil1.getStringData("TOKEN", "");
        // The token is appended as the first query parameter. For a url of /invite and a token of
        // abc, the page loaded is /invite?token=abc. With no stored token the suffix is just
        // ?token=.
        url = url + "?token=" + token;
        // Called before loadUrl so that whatever it stores for this address is in place for the
        // first request.
        CookieUtils.synCookie(url,this);
        webView.loadUrl(url);

    }

    private void initWidget() {
        webView = (WebView) findViewById(R.id.invitationWebView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        // Together with the disabled app cache, the page is fetched fresh on every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The custom client intercepts the page's share links; see MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient());

        settings.setAllowUniversalAccessFromFileURLs(false);

    }

    private void initData() {
         user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // The callback gets a login flag. If the user is logged in, the poster is requested at
        // once. Otherwise the login screen opens for a result, and onActivityResult retries or
        // finishes.
        UserHolderUtil1.checkUser_session(isLogin -> {
                if (isLogin){
                    app_poster_create_poster();
                }else {
                    Intent intent = new Intent(InvitationCodeActivity.this, LoginActivity.class);
                    intent.putExtra("fromClassName", "InvitationCodeActivity");
                    startActivityForResult(intent, FINISHGET_REQUEST_IMAGEURL);
                }
        });


        // This request runs whatever the login outcome. It reads data.url from the raw response
        // text, and only then loads the page.
        CodeApi.app_recommend_url(true, new ApiListener() {
            @Override
            public void onSuccess(Object code, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    url = dataObject.getString("url");
                    loadUrl();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.layout_title_bar_ll_share:
                //邀请好友点击
                MobclickAgent.onEvent(InvitationCodeActivity.this, "马上邀请_邀请好友");
                BigDataUtil2.onEvent(InvitationCodeActivity.this, "click", "马上邀请_邀请好友");

                // The debounce comes after both analytics calls, so rapid repeat taps are still
                // counted but do not open several share panels.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A stored error wins over the image. If the poster has neither failed nor
                // arrived, the tap does nothing.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showLongToast(error);
                } else {
                    if (!TextUtils.isEmpty(img_url)) {
                        ShareUtil.showShareApp_poster(InvitationCodeActivity.this, img_url);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("邀请好友");
        MobclickAgent.onResume(InvitationCodeActivity.this);
        BigDataUtil2.onEvent(InvitationCodeActivity.this, "in", "邀请好友");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请好友");//按照页面统计，参数为页面名称
        MobclickAgent.onPause(InvitationCodeActivity.this);
        BigDataUtil2.onEvent(InvitationCodeActivity.this, "out", "邀请好友");
    }


    private void app_poster_create_poster() {
        // The progress dialog is created once and reused across retries after login.
        if (utilProcess == null) {
            utilProcess = new ProcessDialogUtilForInsidePage(this);
        }
        utilProcess.showProcessDialog();

        CodeApi.app_poster_create_poster(user_session, new ApiListener() {
            @Override
            public void onSuccess(Object codeBean2, String msg) {
                codeBean = (CodeBean) codeBean2;

                // img_url is replaced only by a non-empty file_url, so a response without one
                // leaves any earlier value in place.
                if (codeBean != null && codeBean.data != null) {
                    if (!TextUtils.isEmpty(codeBean.data.file_url)) {
                        img_url = codeBean.data.file_url;
                    }
                }

                // The dialog is not dismissed while the activity is finishing.
                if(!isFinishing()){
                    if(utilProcess!=null){
                        utilProcess.dismissProcessDialog();
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // Saving the message makes later share attempts show it instead of sharing.
                error = msg;
                if(!isFinishing()){
                    if(utilProcess!=null){
                        utilProcess.dismissProcessDialog();
                    }
                }
                ToastUtils.showLongToast(error);
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login the session is read again, because the value read in initData
        // predates the login. Cancelling the login closes the page, since no poster can be made
        // without it.
        if(requestCode == FINISHGET_REQUEST_IMAGEURL && resultCode ==RESULT_OK){
            user_session = SharedPreferencesUtil1.getStringData("user_session", "");
            app_poster_create_poster();
        }else if(requestCode == FINISHGET_REQUEST_IMAGEURL && resultCode ==RESULT_CANCELED){
            finish();
        }


        /** 使用umeng社会化分享，在onActivityResult加入以下代码 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 使用umeng社会化分享，在activity销毁的时候调用release方法 */
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history, and leaves the page only when there
        // is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A substring match, so any URL containing this text triggers the same share logic as
            // the title-bar button. Returning true stops the WebView from trying to load it.
            if (url.contains("share://sanhaoxuesheng")) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showLongToast(error);
                } else {
                    if (!TextUtils.isEmpty(img_url)) {
                        ShareUtil.showShareApp_poster(InvitationCodeActivity.this, img_url);
                    }
                }
                return true;
            }

            // All other URLs load inside the WebView itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

}
