/*
 * Shows a web page, an image or an HTML string passed in the launching intent inside an embedded
 * WebView, under a title bar whose right side is chosen by the "fromPage" extra. onCreate runs
 * init, which reads the extras, builds the share text and sets up the WebView, then waits for a
 * login attempt and calls loadURL whatever its outcome; loadURL adds token and session query
 * parameters and syncs cookies before loading. MyWebViewClient sends intercepted links to native
 * screens or the system, and screens started with request code 10 come back through
 * onActivityResult, which clears the WebView and reloads. MyWebChromeClient moves full-screen
 * video into the video frame and back, and onDestroy may log in again from a token cookie when no
 * session is present.
 */
package com.syviza.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.CodeApi;
import com.syviza.app.api.UserApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CodeBean;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.LoginListener;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.CookieUtils;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.LoadingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * The activity is the click listener for the back button, share bar, refresh views and right-hand
 * title text, and onClick tells them apart by view id.
 */
public class WebViewCommonActivity extends FatherActivity implements View.OnClickListener {
    public WebView webView;
    /**
     * Full-screen view handed over by MyWebChromeClient; non-null means video is showing, which
     * inCustomView and onBackPressed rely on.
     */
    private View xCustomView;
    private FrameLayout video;
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the WebView its full-screen view was
     * removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MyWebChromeClient myWebChromeClient;
    /**
     * Also replaced by every link MyWebViewClient intercepts, so the refresh text, cookie sync and
     * onDestroy act on the latest intercepted URL rather than the one first loaded.
     */
    private String url; // 需要连接的地址
    // The host of the page this screen was opened for, and of the page now loading: the JS bridge
    // gives the device id only while the two match.
    private String appHost;
    private volatile String pageHost;
    /**
     * Link handed to the share dialog; it holds url before loadURL adds the token and session, and
     * onClick may replace it with an invite link.
     */
    private String urlString;
    private String imageUrl;
    private String imgUrl; // 分享图片的地址
    private String titleString;
    private String contentString;//分享的标题、副标题

    private String bannerTitle;
    private String banner_content;//分享的标题、副标题
    /**
     * code and admin_id are filled asynchronously by code_user and stay null until its reply
     * arrives; the share click turns null into an empty string.
     */
    private String code;
    private String admin_id;
    private String share_title;//分享的标题、副标题
    private LoadingView viewLoading;

    private TextView txt_right;

    private CodeBean codeBean;


    /**
     * Picks the title bar layout in init: "yueke" (any case), "electronic_contract", or anything
     * else, including null, for the share bar.
     */
    private String fromPage;

    private View mRefresh;
    private View mText;
    private RelativeLayout refresh_RL;
    private LinearLayout layout_title_bar_ll_share;

    private String teacher_name;
    /**
     * Set only by the fetchXueGuanShiTel reply; it stays null until then or when the request
     * fails.
     */
    private String adminTeacherPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is the resting orientation; onShowCustomView switches to landscape and
        // onHideCustomView switches back.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_webview_search);
        init();
        // The invite-code request is sent right after init, so it runs alongside the login and
        // page load rather than before them.
        code_user();
    }

    private void init() {

        viewLoading = (LoadingView) findViewById(R.id.activity_webview_loading);
        // getExraParam must come first because getShareParam copies url and the titles, and
        // initWidget must run before the later lines that use mRefresh, webView and the share bar.
        getExraParam();
        getShareParam();
        initWidget();
        ImageButton imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        refresh_RL = (RelativeLayout) findViewById(R.id.refresh_RL);
        TextView refresh_text = (TextView) findViewById(R.id.refresh_text);
        refresh_text.setOnClickListener(this);
        imgbtn_left.setOnClickListener(this);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(share_title);

        // In this layout the share bar is hidden and the right text becomes a call button, so the
        // phone number is fetched only here.
        if ("yueke".equalsIgnoreCase(fromPage)) {
            layout_title_bar_ll_share = (LinearLayout) findViewById(R.id.layout_title_bar_ll_share);
            layout_title_bar_ll_share.setVisibility(View.GONE);
            txt_right = (TextView) findViewById(R.id.txt_right);
            txt_right.setVisibility(View.VISIBLE);
            txt_right.setOnClickListener(this);
            txt_right.setText("学管师");
            txt_title.setText(teacher_name);
            fetchXueGuanShiTel();
        } else if ("electronic_contract".equals(fromPage)) {
            txt_right = (TextView) findViewById(R.id.txt_right);
            txt_right.setVisibility(View.GONE);
            txt_title.setText("示例学堂电子合同");
        } else {
            layout_title_bar_ll_share = (LinearLayout) findViewById(R.id.layout_title_bar_ll_share);
            layout_title_bar_ll_share.setVisibility(View.VISIBLE);
            txt_right = (TextView) findViewById(R.id.txt_right);
            txt_right.setVisibility(View.GONE);
            layout_title_bar_ll_share.setOnClickListener(this);
        }

        mRefresh.setOnClickListener(this);
        //检查网络错误
        if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            refresh_RL.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
            mText.setVisibility(View.VISIBLE);
        } else {
            refresh_RL.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The page loads after the login attempt whether or not it succeeds, so loadURL reads
            // whatever TOKEN and user_session are stored at that point.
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
        }

    }

    private void loadURL() {
        //设置 cookie
        String synCookie;
        synCookie = url + "&token=" + SharedPreferencesUtil1.getStringData("TOKEN", "")
                + "&session=" + SharedPreferencesUtil1.getStringData("user_session", "") + "&type=2";
        url = synCookie;
        // The host of this final url is what the JS bridge compares against pageHost before giving
        // out the device id.
        appHost = Uri.parse(url).getHost();
        // Cookies are synced for the full url before any load, so the first request already
        // carries them.
        CookieUtils.synCookie(synCookie, WebViewCommonActivity.this);
        // 展现图片
        if (url.startsWith("http://img") || url.contains(".png") || url.contains(".jpg")) {
            String pic = "<html><body marginheight=\"0px\"  marginwidth=\"0px\"><img src=\""
                    + url + "\" width=\"100%\"" + "border=\"0\" ></img></body></html>";
            webView.loadDataWithBaseURL("", pic, "text/html", "UTF-8", "");
        } else if (url.startsWith("<")) {// html
            layout_title_bar_ll_share.setVisibility(View.GONE);
            webView.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(url);
        }
    }

    private void fetchXueGuanShiTel() {
        // The reply is cast to ConsultantBean; a failure is ignored and leaves adminTeacherPhone
        // null.
        UserApi.request_consultant(SharedPreferencesUtil1.getStringData("user_session", ""), new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                ConsultantBean consultantBean = (ConsultantBean) paramObject;
                ConsultantBean.ConsultantInfo consultantInfo = consultantBean.data;
                adminTeacherPhone = consultantInfo.admin_phone;

            }

            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });
    }

    private void getExraParam() {

        url = getIntent().getStringExtra("url");
        fromPage = getIntent().getStringExtra("fromPage");
        teacher_name = getIntent().getStringExtra("teacher_name");

        if (url != null) {
            if (url.contains("?")) {
                url = url + "&devicetype=2";
            } else {
                url = url + "?devicetype=2";
            }
        }
        imgUrl = getIntent().getStringExtra("imgUrl");
        LogUtils.i("imgUrl" + imgUrl);
        bannerTitle = getIntent().getStringExtra("bannerTitle");
        share_title = getIntent().getStringExtra("share_title");
        banner_content = getIntent().getStringExtra("banner_content");
    }

    private void getShareParam() {
        // A null or empty extra falls back to the default share text; the same rule holds for the
        // title below.
        if (banner_content != null && !banner_content.isEmpty()) {
            contentString = banner_content;
        } else {
            contentString = "示例学堂";
        }
        if (share_title != null && !share_title.isEmpty()) {
            titleString = share_title;
        } else {
            titleString = "示例学堂";
        }
        // urlString holds url with devicetype but without token and session, because loadURL runs
        // only later, after login.
        urlString = url;
        imageUrl = imgUrl;
        LogUtils.i("contentString" + contentString);
        LogUtils.i("titleString" + titleString);
        LogUtils.i("urlString" + urlString);
        LogUtils.i("imageUrl" + imageUrl);
    }

    private void initWidget() {
        mRefresh = findViewById(R.id.refresh);
        mText = findViewById(R.id.text);
        webView = (WebView) findViewById(R.id.msgWebView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        video = (FrameLayout) findViewById(R.id.video_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed by the page scripts and by the "JS" bridge added below.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setSaveFormData(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        // Together with the disabled app cache, every load goes to the network instead of a stored
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);
        webView.setWebViewClient(new MyWebViewClient());
        //JS交互
        webView.addJavascriptInterface(new AppForJs(AppUtils.getAppImei(this)), "JS");

        // Pages loaded from file URLs may not read content from other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    final class JavaScriptInterface {

        public void isAndroid() {
            System.out.println("1");
        }

        /**
         * Opens the payment screen for the given id; the start is posted to the UI thread so it
         * can be called from any thread.
         */
        public void callOnJs(final String str) {
            LogUtils.i("payTest" + str);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Intent intent2 = new Intent(WebViewCommonActivity.this, PayWayActivity.class);
                    intent2.putExtra("pay_id", str);
                    WebViewCommonActivity.this.startActivity(intent2);
                }
            });

        }

    }

    private class AppForJs {

        private String deviceid;

        AppForJs(String id) {
            this.deviceid = id;
        }

        @JavascriptInterface
        public String getDeviceid() {
            // Returns the stored id only when the host of the current page equals the host of the
            // page this screen opened, and an empty string otherwise.
            return TextUtils.equals(pageHost, appHost) ? this.deviceid : "";
        }

        @JavascriptInterface
        public boolean isAPP() {
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is what MyWebViewClient uses for the login, register, evaluation and
        // pre-buy screens; on return, cache, form data and history are cleared, cookies are synced
        // for the current url and the page reloads 300 ms later on the main thread.
        if (10 == requestCode) {
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            CookieUtils.synCookie(url, WebViewCommonActivity.this);
            new Handler().postDelayed(() -> WebViewCommonActivity.this.webView.reload(), 300);
        }
        // Every result is also passed to the share library so its share callbacks can finish.
        UMShareAPI.get(WebViewCommonActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes full-screen video, then steps back in web history, and closes the
        // screen only when there is no history left.
        if (inCustomView()) {
            hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
            // 课程详情页返回动作改为finish
            if (webView.getOriginalUrl().contains("http://ke.edu-portal.example/m/show.html?id=")) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        myWebChromeClient.onHideCustomView();
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Must equal the request code onActivityResult checks, or returning screens would not
         * trigger the reload.
         */
        private int requestCode = 10;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The first matching rule below wins; returning true stops the WebView loading the
            // link, and returning false lets it load normally.
            WebViewCommonActivity.this.url = url;
            CookieUtils.synCookie(url, WebViewCommonActivity.this);

            if (url.contains("teacher-list.php")) {
                Intent lastActivity = new Intent(WebViewCommonActivity.this, FilterActivity.class);
                startActivity(lastActivity);
            } else if (url.contains("teacher.php")) {
                // Example: ".../teacher.php?id=42&x=1" splits into "...teacher.php?" and "42&x=1",
                // and cutting at "&" gives "42"; without "id=" the link loads normally.
                String[] urlArray = url.split("id=");
                if (urlArray.length < 2) {
                    return false;
                }
                String teacher_id;
                if (urlArray[1].contains("&")) {
                    teacher_id = urlArray[1].substring(0, urlArray[1].indexOf("&"));
                } else {
                    teacher_id = urlArray[1];
                }
                Intent lastActivity = new Intent(WebViewCommonActivity.this, TeacherDetailActivity.class);
                lastActivity.putExtra("teacher_id", teacher_id);
                startActivity(lastActivity);
            } else if (url.contains("login.html")) {
                Intent intent = new Intent(WebViewCommonActivity.this, LoginActivity.class);
                intent.putExtra("fromClassName", "WebViewCommonActivity");
                startActivityForResult(intent, requestCode);
            } else if (url.contains("reg.html")) {
                Intent intent = new Intent(WebViewCommonActivity.this, RegisterActivity.class);
                intent.putExtra("fromClassName", "WebViewCommonActivity");
                startActivityForResult(intent, requestCode);
            } else if (url.contains("satisfaction")) {
                Intent intent = new Intent(WebViewCommonActivity.this, StarEvaluationActivity.class);
                intent.putExtra("fromClassName", "WebViewCommonActivity");
                startActivityForResult(intent, requestCode);
            } else if (url.contains("order_pay.html")) {
                // Reports success to the screen that opened this one and closes.
                setResult(RESULT_OK);
                WebViewCommonActivity.this.finish();
            } else {
                // http and https links load in the WebView unless they contain the marker checked
                // below, which opens the pre-buy screen instead.
                if (url.startsWith("https:") || url.startsWith("http:")) {
                    if (url.contains("sanhaoshuang12")) {
                        Intent intent = new Intent(WebViewCommonActivity.this, CoursePackagePreBuyActivity.class);
                        startActivityForResult(intent, requestCode);
                        return true;
                    }
                    return false;
                } else {
                    // 非 http(s) 链接交给系统处理
                    try {
                        // Other schemes such as tel: or mailto: go to the system; when no app can
                        // handle one the exception is ignored and true is still returned.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                    }
                }

            }

            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Without this the loading indicator would keep spinning after a failed load.
            viewLoading.stop();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated at the start of every page; volatile because the bridge methods run on a
            // WebView background thread and read it there.
            pageHost = Uri.parse(url).getHost();
            viewLoading.setVisibility(View.VISIBLE);
            viewLoading.start();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The indicator is stopped on every finished page, including pages that start again
            // after a redirect.
            if (viewLoading != null) {
                viewLoading.stop();
            }
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {

            super.onProgressChanged(view, progress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            WebViewCommonActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The WebView is hidden first; if a full-screen view is already showing, the new one
            // is refused at once through its own callback.
            webView.setVisibility(View.GONE);
            if (xCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }

            video.addView(view);
            xCustomView = view;
            WebViewCommonActivity.this.customViewCallback = customViewCallback;
            video.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no full-screen view is showing, so calling it twice is harmless.
            if (xCustomView == null)
                return;

            WebViewCommonActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            video.removeView(xCustomView);
            xCustomView = null;
            video.setVisibility(View.GONE);
            // The WebView is told only after the view is removed and the frame hidden, then the
            // page is shown again.
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            LogUtils.i("set it to webVew");
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Page alerts appear as native dialogs that cannot be dismissed without OK, so
            // result.confirm always runs and the waiting script continues; returning true tells
            // the WebView the alert was handled.
            AlertDialog.Builder b2 = new AlertDialog.Builder(
                    WebViewCommonActivity.this).setTitle("提示").setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> result.confirm()).setCancelable(false);

            b2.create().show();
            return true;
        }
    }



    @Override
    public void onResume() {
        try {
            // WebView.onResume is called by reflection; any failure is printed and ignored so
            // resuming still goes on.
            webView.getClass().getMethod("onResume").invoke(webView,
                    (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        // Analytics page "banner" starts here and ends in onPause; the BigDataUtil2 "in" and "out"
        // events are paired the same way.
        MobclickAgent.onPageStart("banner");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "banner");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.getClass().getMethod("onPause").invoke(webView,
                    (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd("banner");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "banner");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgbtn_left:
                finish();
                break;

            case R.id.layout_title_bar_ll_share:
                // Null or empty values become empty strings so the invite link never contains the
                // text "null".
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }
                if (TextUtils.isEmpty(admin_id)) {
                    admin_id = "";
                }
                // On the invite pages the shared link is replaced by an invite link carrying code
                // and admin_id; the first test reads urlString, the second reads the current url.
                if (urlString.contains(".com/m/reg-invite.html") || url.contains("http://s.edu-portal.example/m/double11TurnIntroduction.html")) {
                    urlString = "http://s.edu-portal.example/m/reg-invite.html?inviteCode=" + code + "&net_pro=1&parse_type=1&f_source=24&s_source=569&c_source=3&pro_man_id=" + admin_id;
                }
                ShareUtil.showShare(WebViewCommonActivity.this, contentString, titleString, urlString, imageUrl, null);
                break;

            case R.id.refresh:
                webView.reload();
                break;

            case R.id.refresh_text:
                // 检查网络错误
                if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                    refresh_RL.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    mRefresh.setVisibility(View.VISIBLE);
                    mText.setVisibility(View.VISIBLE);
                    Toast.makeText(
                            getApplicationContext(),
                            "网络错误，请检查网络后重试",
                            Toast.LENGTH_LONG).show();
                } else {
                    refresh_RL.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                }
                break;

            case R.id.txt_right://学管师
                // The number may still be null if the consultant reply has not arrived or failed.
                CommonUtil.call(getApplicationContext(), adminTeacherPhone);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //登录二办法
        if (!UserHolderUtil1.checkLoginSession()) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                String[] split = cookie.split(";");
                String token = "";
                for (String str : split) {
                    String[] clist = str.split("=");
                    if (clist.length > 1) {
                        if ("SH_SSO_TOKEN".equals(clist[0].trim())) {
                            token = clist[1].trim();
                        }
                    }
                }
                if (!TextUtils.isEmpty(token)) {
                    String tel = SharedPreferencesUtil1.getStringData("tel", "");
                    String pwd = SharedPreferencesUtil1.getStringData("encodePwd", "");
                    // Logs in with the stored phone, stored password and the cookie token; both
                    // outcomes are ignored because the screen is already closing.
                    UserHolderUtil1.login_token(tel, pwd, token, new LoginListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
            }
        }

    }

    /**
     * Fetches the invite code and admin id used by the share click; a failed request or empty
     * reply leaves both null.
     */
    private void code_user() {
        CodeApi.code_user(SharedPreferencesUtil1.getStringData("user_session", ""), new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                codeBean = (CodeBean) paramObject;
                if (codeBean != null && codeBean.data != null) {
                    code = codeBean.data.cu_code;
                    admin_id = codeBean.data.admin_id;
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });

    }

}
