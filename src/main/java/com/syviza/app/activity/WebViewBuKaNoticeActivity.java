/*
 * Shows a fixed notice image inside a WebView and offers a title-bar button that opens the older
 * make-up activity. Course and teacher details arrive as intent extras and are stored in fields,
 * and some of them are forwarded to BuKaActivity. onCreate runs in a set order: read the extras,
 * set up the views (which also assigns the WebView), then load the content. The image is not
 * loaded by URL directly; it is wrapped in a small HTML page so it fills the width without
 * margins.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * 补卡通知页
 */
public class WebViewBuKaNoticeActivity extends AppCompatActivity implements View.OnClickListener{
    private WebView webView;
    private String url;
    /**
     * Defaults to true when the launching intent does not supply "is_error".
     */
    private boolean is_error;
    private String teacher_name;
    private String course_start_time;
    private String course_end_time;
    private String course_price;
    private String course_name;
    private String room_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_new_bu_ka_notice);

        // The image address is fixed here and must be set before loadUrl, which reads it.
        url = "http://s.example/app/Images/PangTingNotice.png";
        getExraParam();
        // initView has to run before loadUrl because initWidget, called from it, is what assigns
        // webView; loading first would dereference a null field.
        initView();
        loadUrl();
    }

    private void getExraParam() {
        Intent intent = getIntent();
        is_error = intent.getBooleanExtra("is_error",true);
        teacher_name = intent.getStringExtra("teacher_name");
        course_start_time = intent.getStringExtra("course_start_time");
        course_end_time = intent.getStringExtra("course_end_time");
        course_price = intent.getStringExtra("course_price");
        course_name = intent.getStringExtra("course_name");
        room_id = intent.getStringExtra("room_id");
    }

    private void initView() {

        // Both title-bar views route to onClick, which tells them apart by view id.
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.txt_right).setOnClickListener(this);
        ((TextView)findViewById(R.id.txt_right)).setText("继续旧版旁听");

        initWidget();
    }

    private void loadUrl() {
        // The fixed address ends in ".png", so this branch runs and the image is wrapped in HTML;
        // an address matching none of the three tests would leave the WebView empty.
        if(url.startsWith("http://img")||url.endsWith(".png")||url.endsWith(".jpg")){
            String data = "<html><body marginheight=\"0px\"  marginwidth=\"0px\">"+
                    "<img src=\""+this.url+"\" width=\"100%\"" +
                    "border=\"0\" ></img>" + "</body></html>";
            // The inline page uses an empty base URL and no history URL, and it relies only on the
            // absolute image address inside it.
            webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        }
    }


    /**
     * Assigns the webView field and sets zoom through gestures without on-screen controls, no
     * caching, and single-column layout.
     */
    private void initWidget() {
        webView = (WebView) findViewById(R.id.webview_new_buka_notice);
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings(); // 获取webview设置
        webSettings.setJavaScriptEnabled(true); // 设置JS可用
        webSettings.setLoadsImagesAutomatically(true); // 设置是否可加载图片
        webSettings.setSaveFormData(true); // 设置是否保存表单数据
        webSettings.setBuiltInZoomControls(true); // 设置是否可放大缩小，默认为false
        webSettings.setDisplayZoomControls(false); // 不显示缩放工具栏
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(true); // 设置支持变焦
        webSettings.setLoadWithOverviewMode(true); // 允许webview以概览模式载入网页，假设网页大于屏幕则实行缩放至屏幕的大小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webSettings.setAppCacheEnabled(false); // 设置应用缓存是否可用
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        webSettings.setDomStorageEnabled(true); // 设置可使用DOM存储，默认情况下为不可用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowUniversalAccessFromFileURLs(false);// 禁止file域中的javascript访问任意来源
    }


    @Override
    public void onClick(View v) {
        // The left button closes the notice, and the right text button opens the old make-up
        // screen without closing this one.
        switch (v.getId()){
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.txt_right:
                //旧版旁听
                toOldBuKaActivity();
                break;
        }
    }

    /**
     * Forwards the course name, room, teacher and price received by this screen, and sends empty
     * strings for the start and end times.
     */
    private void toOldBuKaActivity() {
        Intent intent = new Intent(this, BuKaActivity.class);
        intent.putExtra("course_name",course_name);
        intent.putExtra("course_start_time","");
        intent.putExtra("course_end_time","");
        intent.putExtra("room_id",room_id);
        intent.putExtra("teacher_name",teacher_name);
        intent.putExtra("course_price",course_price);
        startActivity(intent);
    }
}
