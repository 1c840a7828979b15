/*
 * Shows a file in an in-app WebView with the file's name as the title. The address and name come
 * either from two string extras or from a saved-item bean, and the back icon closes the screen.
 */
package com.syviza.app.activity.syvizaDataBaseActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.ZLFileClipDataItemBean;

/**
 * 文库文件预览：在 WebView 里打开文件地址，标题是文件名。
 * 资料详情页传 "file_url"、"file_name"；我的收藏传整条收藏文件 "ZLFileClipDataItemBean"。
 */
public class WebViewPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_preview);
        String file_url = getIntent().getStringExtra("file_url");
        String file_name = getIntent().getStringExtra("file_name");
        ZLFileClipDataItemBean clipItem = (ZLFileClipDataItemBean) getIntent().getSerializableExtra("ZLFileClipDataItemBean");
        // When the bean is present, its url and name replace both string extras, even if those
        // were also sent.
        if (clipItem != null) {
            file_url = clipItem.file_url;
            file_name = clipItem.file_name;
        }
        ((TextView) findViewById(R.id.tv_webview_preview_title)).setText(file_name);
        findViewById(R.id.iv_webview_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.webview_preview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // With no address the WebView stays blank and only the title is set.
        if (file_url != null) {
            webView.loadUrl(file_url);
        }
    }
}
