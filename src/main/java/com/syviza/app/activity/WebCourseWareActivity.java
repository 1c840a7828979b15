/*
 * Shows a courseware page in a full-screen, reverse-landscape WebView and drives its slides
 * through JavaScript calls. The page reports back through the "buka" interface. pptChanged
 * messages travel via a main-thread Handler, which on "bukaPrepared" turns on the page indicator
 * and on a JSON state updates index and lastSlideIndex. Prev/next buttons and horizontal flings
 * move index within 1..lastSlideIndex and call bukaJump. A confirmed single tap toggles the nav
 * bar, back button and page indicator. A help layer appears once, tracked by a stored flag.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

public class WebCourseWareActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private WebView webCourseware;
    /**
     * Minimum horizontal travel, in pixels, for a fling to count as a page turn.
     */
    private static final int FLING_MIN_DISTANCE = 100;
    /**
     * Tracks whether the page indicator is on: set true when the page reports ready, and flipped
     * on each confirmed single tap.
     */
    private boolean pageIndicationVisible;
    private RelativeLayout rlCourseNav;
    private GestureDetector gestureDetector;
    GestureDetector.SimpleOnGestureListener myGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Confirmed single taps arrive only after the double-tap timeout passes, so a double
            // tap toggles nothing.
            rlCourseNav.setVisibility(rlCourseNav.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            ibBackFinish.setVisibility(ibBackFinish.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (pageIndicationVisible) {
                webCourseware.loadUrl("javascript:bukaPaging(0)");
                pageIndicationVisible = false;
            } else {
                webCourseware.loadUrl("javascript:bukaPaging(1)");
                pageIndicationVisible = true;
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x = e1.getX() - e2.getX();
            float y = e1.getY() - e2.getY();
            float y1 = e2.getY() - e1.getY();
            float x1 = e2.getX() - e1.getX();
            if (x > FLING_MIN_DISTANCE
                    && x > Math.abs(y)
                    && index < lastSlideIndex) {
                webCourseware.loadUrl("javascript:bukaJump(" + ++index + ")");
            } else if (x1 > FLING_MIN_DISTANCE && x1 > Math.abs(y1) && index > 1) {
                webCourseware.loadUrl("javascript:bukaJump(" + --index + ")");
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        setContentView(R.layout.activity_web_course_ware);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gestureDetector = new GestureDetector(this, myGestureListener);
        ibBackFinish = findViewById(R.id.ib_left_simple);
        ibBackFinish.setOnClickListener(this);

        String fileUrl = getIntent().getStringExtra("file_url");
        webCourseware = (WebView) findViewById(R.id.web_courseware);
        WebSettings webSettings = webCourseware.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//显示放大缩小 controler
        webSettings.setDisplayZoomControls(false);//隐藏放大缩小的按钮
        // With wide viewport off and LOAD_NO_CACHE, the page lays out at device width and every
        // load fetches from the network.
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webCourseware.setWebChromeClient(new WebChromeClient());
        webCourseware.setWebViewClient(new MyWebViewClient());
        findViewById(R.id.iv_next_page_courseware).setOnClickListener(this);
        findViewById(R.id.iv_pre_page_courseware).setOnClickListener(this);

        JavaScriptObject javaScriptObject = new JavaScriptObject();
        // The page reaches JavaScriptObject as window.buka; only methods annotated with
        // @JavascriptInterface are callable from script.
        webCourseware.addJavascriptInterface(javaScriptObject, "buka");
        // Slides count from 1. lastSlideIndex stays 0 until the page sends its first JSON state,
        // so next-page moves are blocked until then.
        index = 1;
        webCourseware.setOnTouchListener(this);
        findViewById(R.id.iv_floating_layer_courseware).setOnClickListener(this);
        rlCourseNav = (RelativeLayout) findViewById(R.id.rl_course_nav);
        rlFloatingLayer = findViewById(R.id.rl_floating_layer_courseware);
        // The help layer shows only on first launch. The flag is saved as soon as the layer
        // appears, not when it is dismissed, so leaving early still counts as shown.
        if (!SharedPreferencesUtil1.getBooleanData("have_displayed_courseware_floating_layer", false)) {
            rlFloatingLayer.setVisibility(View.VISIBLE);
            SharedPreferencesUtil1.saveBooleanData("have_displayed_courseware_floating_layer", true);
        }
        // With no file_url extra, the WebView stays blank.
        if (!TextUtils.isEmpty(fileUrl)) {
            webCourseware.loadUrl(fileUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_simple:
                finish();
                break;
            case R.id.iv_pre_page_courseware:
                // Buttons keep index within 1..lastSlideIndex and change it before calling
                // bukaJump, so the page receives the new slide number.
                if (index > 1) {
                    index--;
                    webCourseware.loadUrl("javascript:bukaJump(" + index + ")");
                }
                break;
            case R.id.iv_next_page_courseware:
                if (index < lastSlideIndex) {
                    index++;
                    webCourseware.loadUrl("javascript:bukaJump(" + index + ")");
                }
                break;
            case R.id.iv_floating_layer_courseware:
                rlFloatingLayer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result lets touches it does not consume reach the WebView for
        // scrolling and zoom; onFling returns false, so swipes also pass through.
        return gestureDetector.onTouchEvent(event);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private class JavaScriptObject {
        @JavascriptInterface
        public void pptChanged(final String str) {
            Log.e("ABCD", "pptChanged str : " + str);
            // Called on the WebView's JavaScript thread, so the string is posted to handler
            // instead of touching the WebView here.
            handler.sendMessage(handler.obtainMessage(0, str));
        }

        @JavascriptInterface
        public void pptPaint(String str) {
        }
    }

    /**
     * Gson fills these fields by matching JSON keys to field names, and keys absent from the JSON
     * leave a field at 0. Only slide and lastSlideIndex are read.
     */
    class DocPagerEntity {
        public int slide;
        public int step;
        public int stepCount;
        public int firstSlideIndex;
        public int lastSlideIndex;
        public int previousSlideIndex;
        public int nextSlideIndex;
    }

    /**
     * No Looper is passed, so the handler runs on the thread that constructs the activity, the
     * main thread, where WebView calls must happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String pptChangedStr = (String) msg.obj;
                    // On readiness the page indicator is switched on and the page is told
                    // lastSlideIndex, which is still 0 unless a JSON state arrived first.
                    if ("bukaPrepared".equals(pptChangedStr)) {
                        webCourseware.loadUrl("javascript:bukaPaging(1)");
                        pageIndicationVisible = true;
                        webCourseware.loadUrl("javascript:bukaPageCount(" + lastSlideIndex + ")");
                    } else if (pptChangedStr.startsWith("{") && pptChangedStr.endsWith("}")) {
                        Log.e("ABCD", "webview pptChanged = " + pptChangedStr);
                        Gson gson = new Gson();
                        DocPagerEntity docPagerEntity = gson.fromJson(pptChangedStr, DocPagerEntity.class);
                        index = docPagerEntity.slide;
                        webCourseware.loadUrl("javascript:bukaPage(" + index + ")");
                        lastSlideIndex = docPagerEntity.lastSlideIndex;
                    }
                    break;
            }
        }
    };

    /**
     * Current slide, shared by the buttons, flings and handler; all of them run on the main
     * thread.
     */
    private int index;
    private int lastSlideIndex;
    private View ibBackFinish;
    private View rlFloatingLayer;

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen under one fixed page name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("课件");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课件");
        MobclickAgent.onPause(this);
    }
}
