/*
 * Hosts a full-screen portrait WebView quiz page whose address comes from the launching intent,
 * falling back to a built-in room page when none is given. The inner client watches every
 * navigation for the app's own share scheme and turns it into a share sheet instead of a page
 * load. Analytics pause and resume calls mirror the activity lifecycle, and the back key walks the
 * page history before closing the activity.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syviza.app.R;
import com.syviza.app.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class WebLiveQuizActivity extends AppCompatActivity {
    private WebView webLiveQuiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_web_live_quiz);

        webLiveQuiz = (WebView) findViewById(R.id.web_live_quiz);
        WebSettings webSettings = webLiveQuiz.getSettings();
        webSettings.setUseWideViewPort(false);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Lets page audio and video start without a tap, so the quiz can autoplay media.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webLiveQuiz.setWebViewClient(new LiveQuizClient());
        webLiveQuiz.setWebChromeClient(new WebChromeClient());
        // The "url" extra is optional; a null value selects the default room page below.
        String url = getIntent().getStringExtra("url");
        webLiveQuiz.loadUrl(url != null ? url : "http://s.example/m/dati/room.html");
    }

    /**
     * Catches the app share scheme and passes every other URL on to the default WebView handling.
     */
    class LiveQuizClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing this marker is treated as a share request, wherever the marker
            // appears in it.
            if (url.contains("syviza://share?url=")) {
                String[] split = url.split("=");
                String s = split[split.length - 1];
                // The first ShareAction only opens the platform board; choosing a platform builds
                // a second ShareAction that sends the image to that platform.
                new ShareAction(WebLiveQuizActivity.this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback((snsPlatform, share_media) ->
                                new ShareAction(WebLiveQuizActivity.this).setPlatform(share_media)
                                        .withMedia(new UMImage(WebLiveQuizActivity.this, s))
                                        .setCallback(new ShareUtil.MyUMShareListener(WebLiveQuizActivity.this))
                                        .share()
                        ).open();
                // Returning true keeps the WebView from trying to load the custom-scheme URL
                // itself.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so analytics can time each visit to this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's native resources once the activity is finished.
        webLiveQuiz.destroy();
    }
    @Override
    public void onBackPressed() {
        // Steps back through pages loaded in the WebView first, and only closes the activity when
        // the history is empty.
        if (webLiveQuiz.canGoBack()) {
            webLiveQuiz.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
