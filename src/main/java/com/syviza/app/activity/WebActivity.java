/*
 * Shows a web page in a portrait WebView: the caller's "fromClass" extra shapes the title bar, and
 * the "url" extra is loaded. MWebViewClient intercepts navigation. Teacher-list and teacher-detail
 * links open native screens, login links start the login screen for a result, and any non-http
 * scheme goes to whatever app handles it. When the login screen returns, onActivityResult syncs
 * cookies for the last intercepted URL, kept in nowUrl, and reloads the page. The same fromClass
 * value also decides back-button behaviour and which page name onResume and onPause report to
 * analytics.
 */
package com.syviza.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CookieUtils;
import com.syviza.app.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends AppCompatActivity {
    private WebView mWebView;
    private LoadingView viewLoading;
    /**
     * Caller tag read once in initView; onBackPressed, onPause and onResume compare it against the
     * same literals, so a new caller tag has to be added in each of those places.
     */
    private String fromClass;
    /**
     * Last URL passed to shouldOverrideUrlLoading, set before any branch runs, so it may be a URL
     * that was handed off rather than loaded; onActivityResult syncs cookies for it.
     */
    private String nowUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_web);
        initView();
    }

    private void initView() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        TextView txtWebTitle = (TextView) findViewById(R.id.tv_web_title);
        Intent intent = getIntent();
        fromClass = intent.getStringExtra("fromClass");
        // Magazine pages hide the whole title bar; tags that match no branch, or a missing tag,
        // leave whatever title text the layout provides.
        if ("ChampionMagazineFragment".equals(fromClass)) {
            titleBar.setVisibility(View.GONE);
        } else if ("labiHandler".equals(fromClass)) {
            txtWebTitle.setText("借款协议");
        } else if ("PGOT".equals(fromClass)) {
            txtWebTitle.setText("培养方案");
        } else if ("FAQ".equals(fromClass)) {
            txtWebTitle.setText("常见问题");
        } else if ("TrainingCampListActivity".equals(fromClass)) {
            // Only this caller supplies its own title; a missing extra gives null, which a
            // TextView shows as empty text.
            String bannerTitle = intent.getStringExtra("bannerTitle");
            txtWebTitle.setText(bannerTitle);
        }

        findViewById(R.id.ib_finish_web).setOnClickListener((View v) -> finish());
        mWebView = (WebView) findViewById(R.id.web_Champion);
        viewLoading = (LoadingView) findViewById(R.id.web_loading);
        // The spinner starts before the page load and is hidden only when progress reaches 100, so
        // a page that never completes leaves it showing.
        viewLoading.setVisibility(View.VISIBLE);
        viewLoading.start();
        mWebView.setWebViewClient(new MWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    viewLoading.setVisibility(View.GONE);
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String url = intent.getStringExtra("url");
        mWebView.loadUrl(url);
    }

    /**
     * Navigation interceptor; returning true stops the WebView from loading the URL itself, while
     * the super call lets it load normally.
     */
    private class MWebViewClient extends WebViewClient {
        private int requestCode;
        private String teacher_id;

        public MWebViewClient () {
            super();
            // Request code for the login screen; onActivityResult checks the literal 10, so the
            // two values must change together.
            requestCode = 10;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            nowUrl = url;
            // These are substring tests on the whole URL, query included, and run in order, so a
            // URL matching several names takes the first branch.
            if (url.contains("teacher-list.php")) {
                Intent intent = new Intent(WebActivity.this, FilterActivity.class);
                startActivity(intent);
                return true;
            } else if (url.contains("teacher.php")) {
                // Without an "id=" value arr has one element and the URL loads normally. For
                // "teacher.php?id=42&x=1", arr[1] is "42&x=1" and teacher_id becomes "42".
                String arr[] = url.split("id=");
                if (arr.length < 2) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if(arr[1].contains("&")){
                    teacher_id = arr[1].substring(0,arr[1].indexOf("&"));
                }else{
                    teacher_id = arr[1];
                }
                Intent intent = new Intent(WebActivity.this, TeacherDetailActivity.class);
                intent.putExtra("teacher_id",teacher_id);
                startActivity(intent);
                return true;
            } else if (url.contains("login.html")) {
                Intent intent = new Intent(WebActivity.this, LoginActivity.class);
                // The login screen receives a caller tag naming a different activity, not this
                // class.
                intent.putExtra("fromClassName","StudyCircleWebActivity");
                startActivityForResult(intent, requestCode);
                return true;
            } else if (!url.startsWith("https:") && !url.startsWith("http:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 子页面返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, including a cancelled login, so the page reloads whenever the
        // login screen closes.
        if ( 10==requestCode){
            // Cookies are synced for nowUrl before reload so the reload runs after the sync.
            CookieUtils.synCookie(nowUrl, WebActivity.this);
            mWebView.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Magazine pages close on back without walking WebView history; other callers step back
        // through history first and finish only when none is left.
        if ("ChampionMagazineFragment".equals(fromClass)) {
            finish();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown and must not be touched
        // afterwards.
        mWebView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // Each named branch pairs with the matching onPageStart in onResume, so page start and end
        // use the same name; unmatched tags only report the activity pause.
        if ("ChampionMagazineFragment".equals(fromClass)) {
            MobclickAgent.onPageEnd("状元杂志详情");
            MobclickAgent.onPause(this);
            BigDataUtil2.onEvent(this, "out", "状元杂志详情");
        } else {
            if ("FAQ".equals(fromClass)) {
                MobclickAgent.onPageEnd("常见问题");
                MobclickAgent.onPause(this);
                BigDataUtil2.onEvent(this, "out", "常见问题");
            } else if ("PGOT".equals(fromClass)) {
                MobclickAgent.onPageEnd("培养方案详情");
                MobclickAgent.onPause(this);
                BigDataUtil2.onEvent(this, "out", "培养方案详情");
            }else{
                MobclickAgent.onPause(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        if ("ChampionMagazineFragment".equals(fromClass)) {
            MobclickAgent.onPageStart("状元杂志详情");
            MobclickAgent.onResume(this);
            BigDataUtil2.onEvent(this, "in", "状元杂志详情");
        } else if ("FAQ".equals(fromClass)) {
            MobclickAgent.onPageStart("常见问题");
            MobclickAgent.onResume(this);
            BigDataUtil2.onEvent(this, "in", "常见问题");
        } else if ("PGOT".equals(fromClass)) {
            MobclickAgent.onPageStart("培养方案详情");
            MobclickAgent.onResume(this);
            BigDataUtil2.onEvent(this, "in", "培养方案详情");
        } else {
            MobclickAgent.onResume(this);
        }
    }
}
