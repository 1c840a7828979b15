/*
 * Shows one news article in a WebView and wraps it with native like, comment, collect, share and
 * recommendation controls. The article id comes from a deep-link URI or from intent extras.
 * Separate API calls then fill in like counts, comment counts, the top three hot comments, the
 * collect state and the recommended articles. When the page finishes loading, a one-second Timer
 * polls until the hot-comment request has returned, then sends a message to the main-thread
 * Handler, which reveals the "all comments" row and stops the timer. Two JavaScript bridges answer
 * only while the WebView is on the article's own host, tracked in trustedPage.
 */
package com.syviza.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.adapter.ArticleRecommendAdapter;
import com.syviza.app.api.StudyCircleAPI;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.ArticleRecommendBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.StudyCircleArticleBean;
import com.syviza.app.bean.StudyCircleCommentBean;
import com.syviza.app.bean.StudyCircleCommentLikeBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.LoginListener;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CookieUtils;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.widget.EditTextPreIme;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for every native control and as the Handler.Callback that receives
 * the timer's UPDATE_TEXTVIEW message.
 */
public class StudyCircleWebActivity extends Activity implements View.OnClickListener, Handler.Callback {

    private WebView webview;
    /**
     * urlString is the article address built in initData; isArticleHost compares other URLs
     * against its host. The other four strings also feed the share sheet.
     */
    private String urlString, news_id, imageUrl, titleString, contentString;
    private ImageView ivStudyCircleClipImg;
    /**
     * studyCircleCommentBean holds the like-ordered (hot) list that initHotCommentView renders;
     * newStudyCircleCommentBean holds the time-ordered response, which is read only for its total
     * count.
     */
    private StudyCircleCommentBean studyCircleCommentBean, newStudyCircleCommentBean;
    private TextView tvCommentFather, tvHotCommentAllNum, tvLikeNumber1, tvLikeNumber2;
    private LinearLayout llHotCommentList, llHotCommentAll;
    private Dialog dialog_comment;
    private ImageView ivLike;
    private EditTextPreIme comment_Et;
    private Button btLikeArticle;
    /**
     * mTimer and mTimerTask are created by startTimer and reset to null by stopTimer, so a later
     * startTimer always builds a fresh pair.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Set to true once the like-ordered comment request has ended, whether it succeeded or failed.
     * MyTimerTask polls this flag from the timer thread.
     */
    private boolean isFinishComment = false;
    private RecyclerView rvEduRecommend;
    private LinearLayout llRelativeRecommend;
    /**
     * Message code sent by MyTimerTask and checked in handleMessage.
     */
    private final static int UPDATE_TEXTVIEW = 1;
    /**
     * order_by values sent to the comment list API: 1 orders by time and 2 orders by likes, as the
     * Javadoc of community_news_comment_lists also states.
     */
    private final static int COM1MENT_ORDERBY_TIME = 1;//时间
    private final static int COMMENT_ORDERBY_LIKE = 2;//赞
    private final static String user_type = "2";
    /**
     * COMMENT_COUNT and COMMENT_LIMIT are sent as the count and offset, so each list request asks
     * for three comments starting at position 0.
     */
    private final static int COMMENT_COUNT = 3;//取
    private final static int COMMENT_LIMIT = 0;//从0开始
    /**
     * Last status returned by clip_check. Only isCollect reads it.
     */
    private int status_study_circle;
    private ProgressBar progressBarEdu;
    private Handler mHandler;
    private String user_session;
    /**
     * Request code for LoginActivity launches. A RESULT_OK with this code reloads user_session in
     * onActivityResult.
     */
    protected int REQUESTCODE = 103;
    /**
     * Stays false while a comment-like request is in flight, so repeated taps on any hot comment
     * send only one request. Both callbacks of community_news_comment_like set it back to true.
     */
    private boolean couldTouch = true;
    /**
     * Null until community_news_detail succeeds. community_news_like falls back to a count of 1
     * while it is null.
     */
    private StudyCircleArticleBean studyCircleArticleBean;

    /**
     * Runs on the Timer's background thread, so it never touches views. It only posts a message
     * through mHandler, and the main thread does the UI work in handleMessage.
     */
    private class MyTimerTask extends TimerTask {
        public void run() {
            // Stays silent on every tick until the hot comments have arrived. The timer keeps
            // firing once per second until then.
            if (isFinishComment) {
                Message message = mHandler.obtainMessage();
                message.what = UPDATE_TEXTVIEW;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Exposed to page script as window.imageListener. The script injected by addImageClickListner
     * calls openImage when an article image is tapped.
     */
    private class Javascript {
        private Context context;

        Javascript(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(int index, String[] images) {
            // Bridge calls are ignored unless the current page started on the article host, so
            // pages on other hosts cannot launch the image viewer.
            if (!trustedPage) {
                return;
            }
            // Hands the tapped index and the full list of image URLs to ShowWebImageActivity.
            Intent intent = new Intent();
            intent.putExtra("index", index);
            intent.putExtra("images", images);
            intent.setClass(context, ShowWebImageActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before anything touches webview, and initCommentNumView must run
        // before the API callbacks that write to the like and comment views.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_studycircleweb);
        // Reads the stored session once. onActivityResult reloads it after a successful login so
        // later requests use the new value.
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        initView();
        initCommentNumView();

        // initData runs on both login success and failure, so the article always loads. It is also
        // the only place news_id and urlString are assigned.
        UserHolderUtil1.login(new LoginListener() {
            @Override
            public void onSuccess() {
                initData();
            }

            @Override
            public void onFailed() {
                initData();
            }
        });
        // These requests read news_id at the moment they are called; its value comes from initData
        // in the login callback above.
        community_news_detail(news_id);

        isCollect();
        // Two list requests go out: like-ordered for the hot list and time-ordered for the totals.
        // The session and user type are sent only when logged in; otherwise both are null.
        UserHolderUtil1.checkUser_session(isLogin->{
            if (isLogin) {
                community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", COMMENT_LIMIT + "", COMMENT_COUNT + "", user_session, user_type);
                community_news_comment_lists(news_id, COM1MENT_ORDERBY_TIME + "", COMMENT_LIMIT + "", COMMENT_COUNT + "", user_session, user_type);
            } else {
                community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", COMMENT_LIMIT + "", COMMENT_COUNT + "", null, null);
                community_news_comment_lists(news_id, COM1MENT_ORDERBY_TIME + "", COMMENT_LIMIT + "", COMMENT_COUNT + "", null, null);
            }
        });

        // The article-like check is keyed by device id rather than by session, the same id that
        // community_news_like sends.
        community_like_check(news_id, AppUtils.getAppImei(this));

        // Created last, but it is first used only after the page finishes loading, when startTimer
        // runs. The page load is started from initData.
        mHandler = new Handler(this);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        // Page-view analytics are paired: onResume opens the page and onPause closes it, under the
        // same page name in both trackers. WebView timers and scripts are resumed and paused along
        // with the activity.
        super.onResume();
        MobclickAgent.onPageStart("文章详情");
        BigDataUtil2.onEvent(this, "in", "文章详情");
        MobclickAgent.onResume(this);
        webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("文章详情");
        BigDataUtil2.onEvent(this, "out", "文章详情");
        MobclickAgent.onPause(this);
        webview.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after super.onDestroy. The share SDK instance held for this
        // activity is released.
        super.onDestroy();
        webview.destroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Exposed to page script as window.JS. It gives the page the device id that was captured when
     * the view was set up, and reports that it is running inside the app.
     */
    private class AppForJs {

        private String deviceid;

        AppForJs(String deviceid) {
            this.deviceid = deviceid;
        }

        @JavascriptInterface
        public String getDeviceid() {
            // Returns an empty string instead of the device id whenever the current page is not on
            // the article host.
            if (!trustedPage) {
                return "";
            }
            return deviceid;
        }

        /**
         * Answers true on any page, because it carries no data.
         */
        @JavascriptInterface
        public boolean isAPP() {
            return true;
        }
    }

    /**
     * Keeps navigation on the article host inside the WebView and hands every other URL to an
     * external app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For a link to another host, an ACTION_VIEW intent is fired and the WebView load is
            // cancelled by returning true. If no app can handle the link, the exception is
            // swallowed and the tap does nothing.
            if (!isArticleHost(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            // Links on the same host fall through to the default behaviour and load in place.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recomputed at the start of every page load, so the bridges follow the page that is
            // loading now. Example: a redirect to another host sets it to false before that page's
            // scripts run.
            trustedPage = isArticleHost(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire more than once per visit. Each call restarts the
            // comment-poll timer and injects the image click script again.
            super.onPageFinished(view, url);
            //页面加载完成后启动定时器，等待热门评论加载完成
            new Handler().postDelayed(() -> {
                startTimer();
            }, 0);
            addImageClickListner();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the WebView's own error screen with inline data that is loaded in its
            // place.
            view.loadData("", "text/html", "UTF-8");
        }
    }

    /**
     * Set in initView together with setBlockNetworkImage(true). The first time progress reaches
     * 100 it unblocks images and clears the flag, so later loads do not toggle the setting again.
     */
    boolean blockLoadingNetworkImage = false;

    /**
     * Marked volatile because the bridge methods run on a WebView background thread, while
     * onPageStarted writes this field on the main thread.
     */
    private volatile boolean trustedPage = false;

    private boolean isArticleHost(String url) {
        return url != null && urlString != null
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(urlString).getHost());
    }

    /**
     * Drives the thin progress bar: it hides the bar at 100 percent and otherwise shows it with
     * the current value.
     */
    private class MyChormeWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Images were blocked in initView so the text renders first. They are unblocked here
            // once the page is complete.
            if (newProgress >= 100) {
                progressBarEdu.setVisibility(View.GONE);
                if (blockLoadingNetworkImage) {
                    webview.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
            } else {
                // The visibility is changed only when needed, because a new load starts after an
                // earlier one has hidden the bar.
                if (progressBarEdu.getVisibility() != View.VISIBLE) {
                    progressBarEdu.setVisibility(View.VISIBLE);
                }
                progressBarEdu.setProgress(newProgress);
            }
        }
    }

    /**
     * 初始化组件
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        llRelativeRecommend = (LinearLayout) findViewById(R.id.ll_relative_recommend);

        ImageButton mImgbtn_web_left = (ImageButton) findViewById(R.id.imgbtn_left);
        mImgbtn_web_left.setOnClickListener(this);
        LinearLayout mLl_share_view = (LinearLayout) findViewById(R.id.layout_title_bar_ll_share);
        mLl_share_view.setVisibility(View.VISIBLE);
        View mTv_title_bar_right = findViewById(R.id.txt_right);
        mTv_title_bar_right.setVisibility(View.GONE);
        LinearLayout mLl_share_import = (LinearLayout) findViewById(R.id.layout_title_bar_ll_share);
        mLl_share_import.setOnClickListener(this);
        ivStudyCircleClipImg = (ImageView) findViewById(R.id.iv_clip_img_title);
        ivStudyCircleClipImg.setVisibility(View.VISIBLE);
        ivStudyCircleClipImg.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webView_study_circle);

        // 设置 属性 使页面 可以加载处理JavaScript
        WebSettings mWebSettings = webview.getSettings();
        // JavaScript is needed by both bridge objects and by the injected image click script.
        mWebSettings.setJavaScriptEnabled(true);
        // 允许JavaScript自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // WebSettings.LayoutAlgorithm:支持的布局算法

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 隐藏WebView缩放控制图标
        mWebSettings.setDisplayZoomControls(false);
        // 开放访问文件权限
        mWebSettings.setAllowFileAccess(true);
        // 不使用页面的viewport宽度
        mWebSettings.setUseWideViewPort(false);
        // Zoom stays on, with the on-screen zoom buttons hidden above, so pinch zoom still works.
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //页面加载完成前先不加载网络图片
        mWebSettings.setBlockNetworkImage(true);
        // Paired with the setBlockNetworkImage(true) call just above; MyChormeWebViewClient reads
        // this flag to undo the block.
        blockLoadingNetworkImage = true;
        // Each visit fetches the article fresh instead of reusing a cached copy.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The names "JS" and "imageListener" are the window properties page script uses. Both
        // objects check trustedPage before they expose anything.
        webview.addJavascriptInterface(new AppForJs(AppUtils.getAppImei(this)), "JS");
        webview.addJavascriptInterface(new Javascript(this), "imageListener");
        // 设置WebView是否显示滚动条
        webview.setVerticalScrollBarEnabled(false);

        // 设置WebView是否显示滚动条
        webview.setHorizontalScrollBarEnabled(false);

        // 设置滚动条样式
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyChormeWebViewClient());
        // File URLs may not reach other origins, although setAllowFileAccess above still allows
        // local files.
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        progressBarEdu = (ProgressBar) findViewById(R.id.progressbar_edu_line);

        rvEduRecommend = (RecyclerView) findViewById(R.id.rv_recommend_edu_web);
        rvEduRecommend.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Resolves the article identity, loads the page and asks for recommendations. onCreate runs it
     * from the login callback, so it runs once whichever way login ends.
     */
    private void initData() {

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A deep-link URI takes priority; its query parameters supply the id, picture, title and
        // description. The other URI parts are read only for the log line.
        if (uri != null) {
            news_id = uri.getQueryParameter("news_id");
            imageUrl = uri.getQueryParameter("news_pic");
            titleString = uri.getQueryParameter("news_title");
            contentString = uri.getQueryParameter("news_desc");
            String scheme = uri.getScheme();
            String rhost = uri.getHost();
            int rport = uri.getPort();
            String rpath = uri.getPath();
            String rquery = uri.getQuery();
            LogUtils.i("news_id=" + news_id + "/rnews_pic=" + imageUrl + "/rnews_title=" + titleString + "/rnews_desc=" + contentString + "/rscheme" + scheme + "/rhosthost" + rhost + "/rport" + rport + "/rpath" + rpath + "/rquery" + rquery);
        } else {
            // 获取上一个activity的intent
            imageUrl = intent.getStringExtra("imageUrl");
            // Without a URI, the same four values come from the extras set by the launching
            // activity.
            titleString = intent.getStringExtra("titleString");
            contentString = intent.getStringExtra("contentString");
            news_id = intent.getStringExtra("news_id");
        }

        com.syviza.app.utils.LogUtils.i(news_id + "news_id");

        // The id is URI-encoded, so characters such as slash or question mark cannot change the
        // path or the query. A null id is passed to Uri.encode as is.
        urlString = "http://news.example/m/news-detail-" + Uri.encode(news_id) + ".html?devicetype=2";

        // Called before loadUrl, so whatever it sets up for urlString is in place for the first
        // request.
        CookieUtils.synCookie(urlString, this);
        webview.loadUrl(urlString);
        // 相关推荐
        String account = SharedPreferencesUtil1.getStringData("account", "");
        // The recommendation block stays hidden unless this request succeeds. On success it is
        // shown with one adapter built from the returned list.
        StudyCircleAPI.app_recommend(news_id,account, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                llRelativeRecommend.setVisibility(View.VISIBLE);
                List<ArticleRecommendBean.DataBean> data = ((ArticleRecommendBean) paramObject).data;
                ArticleRecommendAdapter studyCenterEdavozAdapter = new ArticleRecommendAdapter(StudyCircleWebActivity.this, data);
                rvEduRecommend.setAdapter(studyCenterEdavozAdapter);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                llRelativeRecommend.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView history. Only at the first page does
        // it clear the cookies set for scripts and close the activity, just as the title-bar close
        // button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
            if (!webview.canGoBack()) {
                CookieUtils.removeCookieForJS(webview);
                finish();
                return true;
            } else {
                webview.goBack();
            }
        }
        // Returns false after goBack and for all other keys.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 re-syncs the cookies for the article URL after a successful result.
        if (10 == requestCode && resultCode == Activity.RESULT_OK) {
            CookieUtils.synCookie(urlString, this);
        }
        // Every result is forwarded to the share SDK so it can finish its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // After LoginActivity succeeds, the stored session is reloaded. Requests made from then on
        // use it.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread. It shows the "all comments" row and stops the timer, so the
        // message arrives at most once per timer run.
        if (msg.what == UPDATE_TEXTVIEW) {
            llHotCommentAll.setVisibility(View.VISIBLE);
            stopTimer();
        }
        return false;
    }

    private void addImageClickListner() {
        // The injected script indexes every image under the .art-content element and gives each
        // one an onclick. The onclick passes its index and the whole src array to
        // imageListener.openImage. Example: tapping the third image calls openImage(2, [all
        // srcs]).
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.querySelectorAll('.art-content img'); " +
                "var imgs = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++){ " +
                "imgs[i]=objs[i].src;" +
                " objs[i].idx = i; " +
                "objs[i].onclick=function(){ " +
                "window.imageListener.openImage(this.idx, imgs); " +
                "} }" +
                "})()");
    }

    /**
     * 获取单个头条新闻详情
     *
     * @param news_id
     */
    public void community_news_detail(String news_id) {
        // Fills both like counters from the article detail and caches the bean for
        // community_news_like.
        StudyCircleAPI.community_news_detail(news_id, new ApiListener() {

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // like_count is shown as it comes back; one view shows the bare number and the
                // other appends the liked-by suffix.
                studyCircleArticleBean = (StudyCircleArticleBean) paramObject;
                tvLikeNumber2.setText(studyCircleArticleBean.data.like_count);
                tvLikeNumber1.setText(studyCircleArticleBean.data.like_count + "人点赞");
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                // On failure both counters show zero. A toast appears only when the error code is
                // -1.
                tvLikeNumber2.setText("0");
                tvLikeNumber1.setText("0人点赞");
                if (paramInt == -1) {
                    Toast.makeText(StudyCircleWebActivity.this, paramString, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 评论数量
     */
    private void initCommentNumView() {
        // Looks up the counter, hot-comment and like views and routes their clicks to onClick. It
        // must run before any API callback writes to these fields.
        tvLikeNumber2 = (TextView) findViewById(R.id.tv_like_num_2);
        tvLikeNumber1 = (TextView) findViewById(R.id.tv_like_num_1);
        tvCommentFather = (TextView) findViewById(R.id.tv_comment_num);
        llHotCommentList = (LinearLayout) findViewById(R.id.ll_hot_comment_list);
        tvHotCommentAllNum = (TextView) findViewById(R.id.tv_hot_comment_all_num);
        llHotCommentAll = (LinearLayout) findViewById(R.id.ll_hot_comment_all);
        findViewById(R.id.rl_hot_comment_all_look).setOnClickListener(this);
        findViewById(R.id.rl_comment_edu_web).setOnClickListener(this);
        findViewById(R.id.ll_comment_like).setOnClickListener(this);
        btLikeArticle = (Button) findViewById(R.id.bt_like_edu_article);
        btLikeArticle.setOnClickListener(this);
        findViewById(R.id.ll_comment_edu).setOnClickListener(this);
        ivLike = (ImageView) findViewById(R.id.iv_like_comment);
    }

    /**
     * 加载评论列表
     */
    private void initHotCommentView() {

        // A null bean, null data or an empty list each add the "no hot comments" layout instead of
        // rows.
        if (studyCircleCommentBean == null || studyCircleCommentBean.data == null || studyCircleCommentBean.data.size() <= 0) {
            View view_child = View.inflate(this, R.layout.comment_studycircle_list_nohavehot, null);
            llHotCommentList.addView(view_child);
        } else {
            // Shows at most three rows, even if the server returns more. Example: five results
            // give three rows; two results give two.
            int hotCommentCount = (studyCircleCommentBean.data.size() > 3) ? 3 : studyCircleCommentBean.data.size();

            for (int i = 0; i < hotCommentCount; i++) {
                View view_child = View.inflate(this, R.layout.comment_studycircle_list_item, null);
                // Each row is tagged with its index as a string.
                view_child.setTag(i + "");
                final TextView tvCommentNum = (TextView) view_child.findViewById(R.id.tv_my_comment_like_num);
                final ImageView ivCommentNum = (ImageView) view_child.findViewById(R.id.tv_comment_zan_img);
                ImageView ivItemImage = (ImageView) view_child.findViewById(R.id.iv_my_comment_icon);
                TextView tvItemTitle = (TextView) view_child.findViewById(R.id.tv_my_comment_name);
                TextView tvItemTime = (TextView) view_child.findViewById(R.id.tv_my_comment_time);
                TextView tvItemContent = (TextView) view_child.findViewById(R.id.tv_comment_content);
                tvCommentNum.setText(studyCircleCommentBean.data.get(i).comment_like_count);
                tvItemTitle.setText(studyCircleCommentBean.data.get(i).user_name);
                // comment_time must be a numeric string, because it goes through Long.parseLong
                // before TimeUtil formats it.
                tvItemTime.setText(TimeUtil.convertTimeToFormat(Long.parseLong(studyCircleCommentBean.data.get(i).comment_time)));
                tvItemContent.setText(studyCircleCommentBean.data.get(i).comment_content);
                RequestOptions options = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_my_photo);
                Glide.with(getApplicationContext()).load(studyCircleCommentBean.data.get(i).user_pic).apply(options).into(ivItemImage);

                RelativeLayout rlItemCommenLike = (RelativeLayout) view_child.findViewById(R.id.rl_study_circle_comment_like);
                // A liked flag of "1" gives the highlighted icon and orange count; any other value
                // gives the grey style.
                if ("1".equalsIgnoreCase(studyCircleCommentBean.data.get(i).liked)) {
                    ivCommentNum.setImageResource(R.drawable.studycircle_comment_child_zan_img);
                    tvCommentNum.setTextColor(ContextCompat.getColor(this, R.color.orangeText));
                } else {
                    ivCommentNum.setImageResource(R.drawable.comment_child_no_zan_img);
                    tvCommentNum.setTextColor(ContextCompat.getColor(this, R.color.black_txt999));
                }
                String comment_id = studyCircleCommentBean.data.get(i).comment_id;

                // The listener captures this row's comment id and its own count and icon views, so
                // the like response updates only this row.
                rlItemCommenLike.setOnClickListener(v -> {
                    UserHolderUtil1.checkUser_session(isLogin->{
                        if (isLogin) {
                            // Skipped while another comment-like request is pending. The flag is
                            // cleared before the request is sent.
                            if (couldTouch) {
                                couldTouch = false;
                                community_news_comment_like(user_session, user_type, comment_id, tvCommentNum, ivCommentNum);
                            }
                        } else {
                            // A logged-out tap opens LoginActivity and does not queue the like;
                            // the user has to tap again after logging in.
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("fromClassName", "StudyCircleWebActivity");
                            startActivityForResult(intent, REQUESTCODE);
                        }
                    });
                });


                // Rows are appended to whatever llHotCommentList already holds. Nothing here
                // removes earlier children.
                llHotCommentList.addView(view_child);
            }
        }
    }

    /**
     * 获取头条新闻评论接口
     *
     * @param news_id
     * @param order_by  1 按时间倒序
     *                  2 按照点赞数量排序
     * @param limit
     * @param count
     * @param user_type
     */
    public void community_news_comment_lists(String news_id, String order_by, String limit, String count, String user_session, String user_type) {
        // One method serves both list requests; order_by decides which fields the response
        // updates. The two trailing nulls are further API arguments not used here.
        StudyCircleAPI.community_news_comment_lists(news_id, order_by, limit, count, user_session, user_type, null, null, new ApiListener() {

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // The time-ordered response ("1") only supplies the total count, which both
                // comment counters show. Example: count 42 shows "42" and "(42)".
                if ("1".equalsIgnoreCase(order_by)) {
                    newStudyCircleCommentBean = (StudyCircleCommentBean) paramObject;
                    tvCommentFather.setText(newStudyCircleCommentBean.count + "");
                    tvHotCommentAllNum.setText("(" + newStudyCircleCommentBean.count + ")");
                } else {
                    // Any other order_by is treated as the hot list and rendered right away.
                    studyCircleCommentBean = (StudyCircleCommentBean) paramObject;
                    initHotCommentView();
                    // Set after the rows are built, so when the timer sees it, the hot list is
                    // already in place.
                    isFinishComment = true;
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                if (paramInt == -1) {
                    Toast.makeText(StudyCircleWebActivity.this, paramString, Toast.LENGTH_SHORT).show();
                }

                if ("1".equalsIgnoreCase(order_by)) {
                    tvCommentFather.setText("0");
                    tvHotCommentAllNum.setText("(0)");
                } else {
                    // On failure the hot list is cleared, so initHotCommentView shows the empty
                    // layout. isFinishComment is still set, so the timer can stop.
                    studyCircleCommentBean = null;
                    initHotCommentView();
                    isFinishComment = true;
                }
            }
        });
    }

    /**
     * 文章评论接口
     *
     * @param user_session
     * @param user_type
     * @param news_id
     * @param comment_content
     */
    public void community_news_comment_add(String user_session, String user_type, String news_id, String comment_content) {
        // Posts the comment. Success clears the input and shows a message that the comment appears
        // after moderation.
        StudyCircleAPI.community_news_comment_add(user_session, user_type, news_id, comment_content, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                try {
                    // Both counters are rewritten from the number currently in tvCommentFather. If
                    // that text is not numeric, the exception is swallowed and the counters stay
                    // as they are.
                    int commentNum = Integer.parseInt(tvCommentFather.getText().toString().trim());
                    tvCommentFather.setText(commentNum + "");
                    tvHotCommentAllNum.setText("(" + commentNum + ")");

                } catch (Exception e) {
                }
                // comment_Et exists only after initDialogComment has run, hence the null check.
                if (comment_Et != null) {
                    comment_Et.setText("");
                }
                Toast.makeText(getApplicationContext(), "提交成功，审核通过后可展示", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 文章点赞
     *
     * @param news_id
     * @param device_id 设备标识
     * @param like_type 点赞类型
     */
    public void community_news_like(final String news_id, final String device_id, final String like_type) {
        // Likes the article by device id and type. Every success applies the liked style, whatever
        // state the page showed before.
        StudyCircleAPI.community_news_like(news_id, device_id, like_type, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {

                ivLike.setImageResource(R.drawable.studycircle_comment_father_zan_img);
                tvLikeNumber2.setTextColor(ContextCompat.getColor(StudyCircleWebActivity.this, R.color.orangeText));
                btLikeArticle.setBackgroundResource(R.drawable.liked_article_gray);
                // If the detail request has not succeeded, the count shows 1. Otherwise it shows
                // the fetched like_count plus one. Example: "12" becomes "13" and "13人点赞".
                if (studyCircleArticleBean == null || studyCircleArticleBean.data == null) {
                    tvLikeNumber2.setText("1");
                    tvLikeNumber1.setText("1人点赞");
                } else {
                    try {
                        // A non-numeric like_count makes parseInt throw; the catch leaves both
                        // counters as they were.
                        int likeNum = Integer.parseInt(studyCircleArticleBean.data.like_count) + 1;
                        tvLikeNumber2.setText(likeNum + "");
                        tvLikeNumber1.setText(likeNum + "人点赞");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 评论点赞
     *
     * @param user_session
     * @param user_type
     * @param comment_id
     */
    public void community_news_comment_like(final String user_session, final String user_type, String comment_id, final TextView tv, final ImageView img) {
        // Toggles a like on one comment and updates the row views it was given, based on the state
        // the server returns.
        StudyCircleAPI.community_news_comment_like(user_session, user_type, comment_id, new ApiListener() {

            // Held in the anonymous listener, so each request keeps its own response.
            private StudyCircleCommentLikeBean studyCircleCommentLikeBean;

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                studyCircleCommentLikeBean = (StudyCircleCommentLikeBean) paramObject;
                // A null bean or null data leaves the row unchanged, but couldTouch is still
                // released below.
                if (studyCircleCommentLikeBean != null && studyCircleCommentLikeBean.data != null) {
                    // like "1" applies the not-liked style and lowers the shown count by one; "0"
                    // applies the liked style and raises it by one. Example: "5" with "0" becomes
                    // "6". Any other value changes nothing.
                    if ("1".equalsIgnoreCase(studyCircleCommentLikeBean.data.like)) {
                        img.setImageResource(R.drawable.comment_child_no_zan_img);
                        tv.setTextColor(ContextCompat.getColor(StudyCircleWebActivity.this, R.color.black_txt999));
                        try {
                            int likeNum = Integer.parseInt(tv.getText().toString().trim()) - 1;
                            tv.setText(likeNum + "");
                        } catch (Exception e) {
                        }
                    } else if ("0".equalsIgnoreCase(studyCircleCommentLikeBean.data.like)) {
                        // The increment is applied to the text currently shown, so the row's count
                        // drifts from the server only if the text is not numeric, in which case it
                        // is left as is.
                        img.setImageDrawable(ContextCompat.getDrawable(StudyCircleWebActivity.this, R.drawable.studycircle_comment_father_zan_img));
                        tv.setTextColor(ContextCompat.getColor(StudyCircleWebActivity.this, R.color.orangeText));
                        try {
                            int likeNum = Integer.parseInt(tv.getText().toString().trim()) + 1;
                            tv.setText(likeNum + "");
                        } catch (Exception e) {
                        }
                    }
                }
                // Released after the response is handled, so the next tap on any row can send a
                // request.
                couldTouch = true;
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                // Released on failure as well, or every later comment-like tap would be ignored.
                couldTouch = true;
                Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检查是否点赞过
     *
     * @param news_id
     * @param device_id
     */
    public void community_like_check(String news_id, String device_id) {
        // Sets the article like icon from the status: 2 shows the liked state on the icon, count
        // colour and button; 0, any other status, or a failed request all show the not-liked icon.
        StudyCircleAPI.community_like_check(news_id, device_id, new ApiListener() {

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                ResultModel resultModel = (ResultModel) paramObject;
                if (resultModel.status == 0) { //未点赞 图标
                    ivLike.setImageResource(R.drawable.comment_father_no_like);
                } else if (resultModel.status == 2) { //点赞更新 图标
                    ivLike.setImageResource(R.drawable.studycircle_comment_father_zan_img);
                    tvLikeNumber2.setTextColor(ContextCompat.getColor(StudyCircleWebActivity.this, R.color.orangeText));
                    btLikeArticle.setBackgroundResource(R.drawable.liked_article_gray);
                } else { //未点赞 图标
                    ivLike.setImageResource(R.drawable.comment_father_no_like);
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                ivLike.setImageResource(R.drawable.comment_father_no_like);
            }
        });
    }

    /**
     * Restarts polling: after one second, and then every second, MyTimerTask checks
     * isFinishComment.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new MyTimerTask();
        }

        if (mTimer != null && mTimerTask != null) {
            // A TimerTask that was scheduled or cancelled cannot be scheduled again, so the old
            // task is cancelled and a new one is scheduled in its place. Repeated page-finish
            // calls therefore keep only one task running.
            mTimerTask.cancel();
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }


    /**
     * Cancels both and drops the references. A cancelled Timer cannot take new tasks, so
     * startTimer has to create a new one.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * 对话框
     */
    public void initDialogComment() {
        // Builds the bottom comment sheet once; onClick calls this lazily the first time a
        // logged-in user taps the comment bar. Its cancel and publish buttons route back through
        // onClick.
        dialog_comment = new Dialog(this, R.style.dialog1);
        // 布局渲染器
        View comment_view = View.inflate(this, R.layout.layout_comment_popview, null);
        dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_comment.setContentView(comment_view);
        dialog_comment.setCanceledOnTouchOutside(true);
        // 获取相应控件
        TextView mBt_cancle = (TextView) comment_view.findViewById(R.id.comment_cancle_btn);
        TextView comment_publish_btn = (TextView) comment_view.findViewById(R.id.comment_publish_btn);
        mBt_cancle.setOnClickListener(this);
        comment_publish_btn.setOnClickListener(this);
        comment_Et = (EditTextPreIme) comment_view.findViewById(R.id.comment_publish_et);
        // The dialog is handed to the input field, whose behaviour is defined in EditTextPreIme.
        comment_Et.setCurrentDialog(dialog_comment);
        // Asks for the soft keyboard once the dialog is showing, so the field is ready for typing.
        dialog_comment.setOnShowListener(dialog -> {
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(comment_Et, InputMethodManager.SHOW_IMPLICIT);
        });
        // The sheet sits at the bottom of the screen with its own window animation. The width is
        // set each time it is shown in onClick.
        Window dialogWindow = dialog_comment.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);
    }

    /**
     * 添加点击事件监听
     */
    @Override
    public void onClick(View arg0) {
        // A single switch handles every clickable view; each case that counts as a user action
        // logs the same event name to both analytics trackers.
        switch (arg0.getId()) {
            case R.id.imgbtn_left:  // 标题栏左侧关闭按钮
                CookieUtils.removeCookieForJS(webview);
                finish();
                break;
            // Collect needs a session. Logged-in users toggle it; others are sent to LoginActivity
            // under REQUESTCODE.
            case R.id.iv_clip_img_title://收藏
                MobclickAgent.onEvent(this, "收藏_教育头条文章");
                BigDataUtil2.onEvent(this, "click", "收藏_教育头条文章");
                UserHolderUtil1.checkUser_session(isLogin->{
                    if (isLogin) {
                        studycircle_clip();
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("fromClassName", "StudyCircleWebActivity");
                        startActivityForResult(intent, REQUESTCODE);
                    }
                });
                break;
            case R.id.layout_title_bar_ll_share:// 分享按钮
                MobclickAgent.onEvent(this, "分享_教育头条文章");
                BigDataUtil2.onEvent(this, "click", "分享_教育头条文章");
                // Shares the article URL with the title, description and picture taken from the
                // URI or the extras.
                ShareUtil.showShare(this, contentString, titleString, urlString, imageUrl, null);
                break;
            // The button at the article end and the like row (ll_comment_like) both send the same
            // type "1" article like by device id.
            case R.id.bt_like_edu_article:// 点击点赞
                MobclickAgent.onEvent(this, "点赞_文章末");
                BigDataUtil2.onEvent(this, "click", "点赞_文章末");
                community_news_like(news_id, AppUtils.getAppImei(this), "1");
                break;
            // Opens the full comment list for this article. rl_hot_comment_all_look below does the
            // same.
            case R.id.ll_comment_edu:// 评论list
                MobclickAgent.onEvent(this, "评论_教育头条");
                BigDataUtil2.onEvent(this, "click", "评论_教育头条");
                Intent intent = new Intent(this, StudyCircleCommentActivity.class);
                intent.putExtra("news_id", news_id);
                startActivity(intent);
                break;
            case R.id.comment_cancle_btn:
                dialog_comment.dismiss();
                break;
            // An empty or whitespace-only comment only shows a toast; otherwise the comment is
            // sent and the sheet closes without waiting for the response.
            case R.id.comment_publish_btn:  // 提交评论
                MobclickAgent.onEvent(this, "提交评论_教育头条");
                BigDataUtil2.onEvent(this, "click", "提交评论_教育头条");
                String commentString = comment_Et.getText().toString().trim();
                if (TextUtils.isEmpty(commentString)) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    community_news_comment_add(user_session, user_type, news_id, commentString);
                    dialog_comment.dismiss();
                }
                break;
            // Shows the comment sheet to logged-in users, creating it first if needed. Others are
            // sent to log in.
            case R.id.rl_comment_edu_web:// 评论
                //展示评论框，并且输入
                MobclickAgent.onEvent(this, "评论_教育头条");
                BigDataUtil2.onEvent(this, "click", "评论_教育头条");
                UserHolderUtil1.checkUser_session(isLogin->{
                    if (isLogin) {
                        // The width is set after show(); it comes from
                        // MyApplicationLike.screenWidth so the sheet spans the screen.
                        if (dialog_comment != null && !dialog_comment.isShowing()) {
                            // 显示Dialog
                            dialog_comment.show();
                            WindowManager.LayoutParams layoutParams = dialog_comment.getWindow().getAttributes();
                            layoutParams.width = MyApplicationLike.screenWidth;
                            dialog_comment.getWindow().setAttributes(layoutParams);
                        } else {
                            // First tap: build the sheet, then show it and size it the same way as
                            // above.
                            if (dialog_comment == null) {
                                initDialogComment();
                                // 显示Dialog
                                dialog_comment.show();
                                WindowManager.LayoutParams layoutParams = dialog_comment.getWindow().getAttributes();
                                layoutParams.width = MyApplicationLike.screenWidth;
                                dialog_comment.getWindow().setAttributes(layoutParams);
                            } else {
                                if (dialog_comment == null && dialog_comment.isShowing()) {
                                    dialog_comment.dismiss();
                                }
                            }
                        }
                    } else {
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        intent1.putExtra("fromClassName", "StudyCircleWebActivity");
                        startActivityForResult(intent1, REQUESTCODE);
                    }
                });
                break;
            case R.id.rl_hot_comment_all_look:// 查看更多评论
                //打开评论列表页面
                MobclickAgent.onEvent(this, "评论_教育头条");
                BigDataUtil2.onEvent(this, "click", "评论_教育头条");
                Intent intentcomment = new Intent(this, StudyCircleCommentActivity.class);
                intentcomment.putExtra("news_id", news_id);
                startActivity(intentcomment);

                break;
            case R.id.ll_comment_like:// 点赞
                MobclickAgent.onEvent(this, "点赞_页面末");
                BigDataUtil2.onEvent(this, "click", "点赞_页面末");
                community_news_like(news_id, AppUtils.getAppImei(this), "1");
                break;
            default:
                break;
        }
    }

    /**
     * Local collect state. It starts false, is set by isCollect() from clip_check, and flips only
     * when an add or delete request succeeds.
     */
    private boolean isCollect = false;

    /**
     * 收藏或取消收藏
     */
    private void studycircle_clip() {
        // Chooses delete or add from isCollect. The icon and the flag change only in the success
        // callbacks, so a failed request leaves both as they were.
        if (isCollect) {
            StudyCircleAPI.deleteStudycircle_clip(news_id, new ApiListener() {

                @Override
                public void onSuccess(Object paramObject, String paramString) {
                    isCollect = false;
                    ivStudyCircleClipImg.setImageResource(R.drawable.study_circle_clip_02);
                    Toast.makeText(StudyCircleWebActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(int paramInt, String paramString) {
                    Toast.makeText(StudyCircleWebActivity.this, paramString, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            StudyCircleAPI.add_studycircle_clip(news_id, new ApiListener() {
                @Override
                public void onSuccess(Object paramObject, String paramString) {
                    isCollect = true;
                    ivStudyCircleClipImg.setImageResource(R.drawable.studycircle_pre_clip);
                    Toast.makeText(StudyCircleWebActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(int paramInt, String paramString) {
                    Toast.makeText(StudyCircleWebActivity.this, paramString, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * 是否收藏
     */
    private void isCollect() {
        // Reads the server's collect status for this article and sets the flag and icon.
        StudyCircleAPI.clip_check(news_id, new ApiListener() {

            private ResultModel resultModel;

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                resultModel = (ResultModel) paramObject;
                // Status 0 marks the article as collected and 14002 marks it as not collected. Any
                // other status, or a failed request, leaves isCollect and the icon untouched.
                status_study_circle = resultModel.status;
                if (status_study_circle == 0) {
                    isCollect = true;
                    ivStudyCircleClipImg.setImageResource(R.drawable.studycircle_pre_clip);
                }
                if (14002 == status_study_circle) {
                    isCollect = false;
                    ivStudyCircleClipImg.setImageResource(R.drawable.study_circle_clip_02);
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }
}
