package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

public class WebCoinMallActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_web_coin_mall);
        initView();
    }

    private void initView() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title_simple);
        findViewById(R.id.ib_left_simple).setOnClickListener((View v) -> finish());
        mWebView = (WebView) findViewById(R.id.webView_mall);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment-scheme links are always consumed with true, whether the app starts or
                // the install dialog appears, so the WebView never tries to load them.
                if (url.startsWith("weixin://wap/pay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebCoinMallActivity.this)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setPositiveButton("立即安装", (DialogInterface dialog, int which) -> {
                                Uri weixinUrl = Uri.parse("http://weixin.qq.com/");
                                startActivity(new Intent(Intent.ACTION_VIEW,weixinUrl));
                            }).setNegativeButton("取消",null).show();
                    }
                    return true;
                } else if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebCoinMallActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", (DialogInterface dialog, int which) -> {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW,alipayUrl));
                            }).setNegativeButton("取消",null).show();
                    }

                    return true;
                }
                // Every other URL, including ordinary http and https links, is left to the WebView
                // to load.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //缩放屏幕适应
        webSettings.setDomStorageEnabled(true);
        // A wide viewport plus overview mode lay the page out at its own declared width and then
        // zoom out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // A missing title extra shows empty text. The URL is loaded only after the client and
        // settings are installed, so even the first navigation is intercepted.
        txtTitle.setText(title);
        mWebView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        // onPageEnd uses the same page name as onPageStart in onResume so the two calls pair up.
        MobclickAgent.onPageEnd("第三方学币商城");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out", "培养方案详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        MobclickAgent.onPageStart("第三方学币商城");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "培养方案详情");
    }
}
