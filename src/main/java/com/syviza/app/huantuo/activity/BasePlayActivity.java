/*
 * Shared base for course playback screens. onCreate reads and clears a first-visit flag, init
 * pulls the play parameters from the launching intent and prepares a wake lock, then the subclass
 * layout is inflated and initView binds the views. The lifecycle callbacks keep analytics page
 * timing, the wake lock and the HtSdk player in step. updateLayout resizes the video, whiteboard
 * and tab areas whenever ScreenSwitchUtils reports a portrait or landscape state. A scheduled
 * timer hides the title bar through the abstract showController and hideController pair, and the
 * share, comment, booking and favourite actions call OpenCourseApi and update the shared flags
 * isBook and isCollect, the bottom bars and the icons.
 */
package com.syviza.app.huantuo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.entity.PullCourseBean;
import com.syviza.app.huantuo.util.DimensionUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.ScreenSwitchUtils;
import com.syviza.app.huantuo.view.MyScrollView;
import com.syviza.app.huantuo.view.OverwriteRefreshLayout;
import com.syviza.app.huantuo.view.TouchAndClickRelativeLayout;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.zalrerex.sdk.HtSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * onClick is not implemented here, so each concrete subclass implements it and receives the clicks
 * from every share popup entry, portrait and landscape alike.
 */
public abstract class BasePlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its visibility decides in onVideoVisible whether the video pane is swapped back and the
     * floating box hidden.
     */
    public FrameLayout videoViewContainer;

    /**
     * Floating small video box; updateLayout and updateVideoWithSoft move it through its margins,
     * keeping it 32 px from the right edge.
     */
    public TouchAndClickRelativeLayout relative_container;
    public RelativeLayout pptLayout;
    public FrameLayout pptContainer;
    public FrameLayout desktopVideoContainer;
    public RelativeLayout rl_video;
    public LinearLayout linearContainer;
    public RoundedImageView iv_head;
    public ImageView iv_refresh;
    public ImageView iv_know;
    public ImageView live_refresh;
    public ImageView fullScreen_iv;
    public ImageView iv_barrage;
    public ImageView collection;
    public TextView speed;
    public Button eye_protect;
    /**
     * Overlay changed only by onEyeProtectChange, visible while the mode is on.
     */
    private TextView eye_fl_cover; //护眼
    public TextView courseName;
    public LinearLayout edt_chat;
    public LinearLayout tip_linear;
    public LinearLayout ll_content;
    public LinearLayout linear_bottom;
    public LinearLayout live_share_bottom;
    public LinearLayout live_yuyue_bottom;
    protected Button btn_live_yuyue;
    public MyScrollView scrollView;
    public OverwriteRefreshLayout refreshLayout;
    public SlidingTabLayout slidingLayout;
    public ImageView secondFloorContent;
    public TwoLevelHeader header;
    public ClassicsFooter footer;
    public ImageView secondFloor;//二楼背景
    public ViewPager viewPager;

    /**
     * Held from onResume until onStop; created in init with the activity class name as its tag.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Null when the intent carries no such extra; the id fields below then stay null.
     */
    protected PlayParamsBean playParamsBean;
    protected PopupWindow share_pop;
    protected Dialog comment_dialog;
    /**
     * Picks which bar updateBottomLayout shows: the share bar when true, the booking bar when
     * false.
     */
    protected boolean isBook;

    /**
     * Null whenever no auto-hide schedule is running; stopDismissTitleBar both shuts it down and
     * clears the reference.
     */
    private ScheduledExecutorService titleBarTimer; //声明定时服务变量

    protected LinearLayout normal_qq, normal_qq_zone, normal_weixin, normal_friend, normal_weibo, normal_cancel;
    protected LinearLayout full_qq, full_qq_zone, full_weixin, full_friend, full_weibo;
    protected View popView_normal, popView_full, dialogView;
    protected ImageView iv_close_comment;
    protected EditText edt_comment;
    protected Button comment_commit;
    /**
     * Filled from playParamsBean in init; course_id keys most API calls below and the share
     * address, while knowledge_iad chooses single or series booking in orderCourse.
     */
    protected String mToken, mId, course_id, knowledge_iad, teacher_id, shareContent, title, room_id, URL;
    /**
     * Read from the intent with a default of 0; the value 4 selects the alternative branches in
     * updateLayout and updateBottomLayout.
     */
    protected int type;

    protected boolean isTitleBarShow = false;//标题是否显示，避免重复打开定时器
    protected boolean isExchangeViewContainer = false;//是否交换容器
    /**
     * When isLongShowTitleBar is true the timer never hides the bar and hideTitleBar returns at
     * once.
     */
    protected boolean isCollect,isLongShowTitleBar,isFirstEnterVideoRoom;
    /**
     * While true, updateBottomLayout leaves every bottom bar untouched.
     */
    protected boolean isFirstLoadUi = true; //界面是否第一次进入

    protected int play_time;
    protected String course_type;

    /**
     * onVideoVisible sets it from the toggle icon's selected state, or to true when there is no
     * icon.
     */
    protected boolean userVideoShow = true; // 用于记录用户是否选择了视频显示
    private boolean isEyeProtect; //是否护眼
    protected UMImage umImage;
    protected  CourseIntroduceCommentBean introduceCommentBean;
    /**
     * timeStart is stamped in init; back navigation stores timeEnd and compares the gap against
     * five minutes.
     */
    protected long timeStart, timeEnd;

    public int statusBarHeight;//状态栏高度
    /**
     * Set from the screen size in updateLayout and 0 until that first runs; showSharePop and
     * updateVideoWithSoft read width.
     */
    protected int width = 0, screenHeight = 0;
    /**
     * When true onDestroy releases the shared HtSdk instance; a subclass can clear it to keep the
     * SDK alive.
     */
    protected boolean isDestroyHuanTuoSdk = true;

    public InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true and false is stored straight away, so the tip overlay in
        // initView appears only on the first ever entry.
        isFirstEnterVideoRoom=SharedPreferencesUtil1.getBooleanData("isFirstEnterVideoRoom",true);
        SharedPreferencesUtil1.saveBooleanData("isFirstEnterVideoRoom",false);
        // Order matters: init reads the intent and system services before any view exists, and the
        // layout must be inflated before initView looks its views up.
        init();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }
    /**
     * The layout must contain every id looked up in initView, and updateLayout also looks up
     * title_bar in landscape.
     */
    protected abstract int getLayoutId();
    protected void init() {
        timeStart = System.currentTimeMillis();
        statusBarHeight = DimensionUtils.getStatusBarHeightone(this);
        PowerManager manager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Created here but acquired only in onResume; a full wake lock keeps the screen on and
        // bright.
        wakeLock = manager.newWakeLock(PowerManager.FULL_WAKE_LOCK, this.getClass().getName());
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each screen of this kind starts with the shared orientation state set to portrait.
        ScreenSwitchUtils.getInstance(this).setIsPortrait(true);
        type= getIntent().getIntExtra("type", 0);
        playParamsBean = (PlayParamsBean) getIntent().getSerializableExtra("playParamsBean");
        if (playParamsBean != null) {
            mId = playParamsBean.video_url;
            course_id = playParamsBean.course_id;
            knowledge_iad = playParamsBean.knowledge_id;
            teacher_id = playParamsBean.teacher_id;
            play_time = playParamsBean.play_time;
            // String.valueOf turns the bean value into text, for example a value 2 becomes "2".
            course_type=String.valueOf(playParamsBean.course_type);
        }
        LogUtils.d(" jie course_id " + course_id);
        // Share address built from course_id; with no bean the id part reads null, because string
        // concatenation turns a null reference into that text.
        URL = "http://courses.example/m/show.html?id=" + course_id;
        umImage = new UMImage(this, R.drawable.syviza_icon60);
    }
    protected void initView() {

        // These labels are static fields, so they change the text of every ClassicsHeader in the
        // process, not only this screen's header.
        ClassicsHeader.REFRESH_HEADER_RELEASE="继续下拉切换课程";
        ClassicsHeader.REFRESH_HEADER_SECONDARY="释放切换课程";
        pptLayout = (RelativeLayout) this.findViewById(R.id.ppt_Layout);
        pptContainer = (FrameLayout) this.findViewById(R.id.ppt_container);
        desktopVideoContainer = (FrameLayout) this.findViewById(R.id.desktop_video_container);
        relative_container = (TouchAndClickRelativeLayout) this.findViewById(R.id.relative_container);
        rl_video = (RelativeLayout) this.findViewById(R.id.rl_video);
        videoViewContainer = (FrameLayout) this.findViewById(R.id.video_container);
        linearContainer = (LinearLayout) this.findViewById(R.id.play_container);
        iv_head = (RoundedImageView) this.findViewById(R.id.iv_head);
        iv_refresh = (ImageView) this.findViewById(R.id.iv_refresh);
        live_refresh = (ImageView) this.findViewById(R.id.live_refresh);
        fullScreen_iv = (ImageView) this.findViewById(R.id.fullScreen_iv);
        iv_barrage = (ImageView) this.findViewById(R.id.iv_barrage);
        collection = (ImageView) this.findViewById(R.id.collection);
        speed = (TextView) this.findViewById(R.id.speed);
        eye_protect = (Button) this.findViewById(R.id.eye_protect);
        eye_fl_cover = (TextView) this.findViewById(R.id.eye_fl_cover);
        courseName = (TextView) this.findViewById(R.id.courseName);
        edt_chat = (LinearLayout) this.findViewById(R.id.edt_chat);
        scrollView = (MyScrollView) this.findViewById(R.id.scrollView);
        ll_content = (LinearLayout) this.findViewById(R.id.ll_content);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        refreshLayout = (OverwriteRefreshLayout) this.findViewById(R.id.refreshLayout);
        slidingLayout = (SlidingTabLayout) this.findViewById(R.id.slidingLayout);
        header = (TwoLevelHeader) this.findViewById(R.id.header);
        footer = (ClassicsFooter) this.findViewById(R.id.footer);
        secondFloorContent = (ImageView) this.findViewById(R.id.secondFloorContent);
        secondFloor = (ImageView) this.findViewById(R.id.secondFloor);
        tip_linear = (LinearLayout) this.findViewById(R.id.tip_linear);
        // The overlay shows only when onCreate found the first-visit flag still true.
        if (isFirstEnterVideoRoom) {
            tip_linear.setVisibility(View.VISIBLE);
        }
        iv_know=findViewById(R.id.iv_know);
        linear_bottom = (LinearLayout) this.findViewById(R.id.linear_bottom);
        live_share_bottom = (LinearLayout) findViewById(R.id.live_share_bottom);
        btn_live_yuyue = findViewById(R.id.btn_live_yuyue);
        live_yuyue_bottom = (LinearLayout) findViewById(R.id.live_yuyue_bottom);
        // Keeps up to three pages on each side of the current one alive, so tab pages are not
        // rebuilt when the user switches between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change picks the bottom bar for that tab and resets the no-more-data
                // state so the new page can load more again.
                updateBottomLayout(position);
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing and the in event pair with the page end and the out event sent in onPause.
        MobclickAgent.onPageStart("课程详情页");
        MobclickAgent.onResume(this);          //统计时长
        BigDataUtil2.onEvent(this,"in","课程详情页");
        // The guard avoids a second acquire, since a reference-counted wake lock would then need
        // two releases.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // The SDK follows the activity lifecycle through onResume, onPause, onStop and finally
        // release in onDestroy.
        HtSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程详情页");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","课程详情页");
        HtSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HtSdk.getInstance().onStop();
        // Release is guarded by isHeld and any exception is swallowed, so stopping never fails on
        // the lock state.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                //ignore
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off automatic rotation switching on the shared ScreenSwitchUtils instance.
        ScreenSwitchUtils.getInstance(this).isOpenSwitchAuto(false);
        if (isDestroyHuanTuoSdk) {
            HtSdk.getInstance().release();
        }
    }

    /**
     * Builds both share layouts and the popup once, on the first call, and reuses them; each call
     * then picks layout, size and animation from the current orientation.
     */
    protected void showSharePop(View v) {
        if (share_pop == null) {
            //竖屏分享界面
            popView_normal = LayoutInflater.from(this).inflate(R.layout.share_normal_popup, null);
            normal_qq = (LinearLayout) popView_normal.findViewById(R.id.normal_qq);
            normal_qq_zone = (LinearLayout) popView_normal.findViewById(R.id.normal_qq_zone);
            normal_weixin = (LinearLayout) popView_normal.findViewById(R.id.normal_weixin);
            normal_friend = (LinearLayout) popView_normal.findViewById(R.id.normal_friend);
            normal_weibo = (LinearLayout) popView_normal.findViewById(R.id.normal_weibo);
            normal_cancel = (LinearLayout) popView_normal.findViewById(R.id.normal_cancel);

            normal_qq.setOnClickListener(this);
            normal_qq_zone.setOnClickListener(this);
            normal_weixin.setOnClickListener(this);
            normal_friend.setOnClickListener(this);
            normal_weibo.setOnClickListener(this);
            normal_cancel.setOnClickListener(this);

            //全屏分享界面
            popView_full = LayoutInflater.from(this).inflate(R.layout.share_fullscreen_popup, null);
            full_qq = (LinearLayout) popView_full.findViewById(R.id.full_qq);
            full_qq_zone = (LinearLayout) popView_full.findViewById(R.id.full_qq_zone);
            full_weixin = (LinearLayout) popView_full.findViewById(R.id.full_weixin);
            full_friend = (LinearLayout) popView_full.findViewById(R.id.full_friend);
            full_weibo = (LinearLayout) popView_full.findViewById(R.id.full_weibo);
            full_qq.setOnClickListener(this);
            full_qq_zone.setOnClickListener(this);
            full_weixin.setOnClickListener(this);
            full_friend.setOnClickListener(this);
            full_weibo.setOnClickListener(this);

            // A background drawable together with focusable and outside-touchable lets a tap
            // outside or the back key dismiss the popup.
            share_pop = new PopupWindow(this);
            share_pop.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
            share_pop.setOutsideTouchable(true);
            share_pop.setFocusable(true);
        }
        // Portrait uses the screen width saved by the last updateLayout and anchors the popup at
        // the bottom center.
        if (ScreenSwitchUtils.getInstance(this).isPortrait()) {
            share_pop.setWidth(width);
            share_pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            share_pop.setAnimationStyle(R.style.mystyle);
            share_pop.setContentView(popView_normal);
            share_pop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            // Landscape uses a fixed dimension width and the current whiteboard area height,
            // docked to the right edge.
            share_pop.setWidth(this.getResources().getDimensionPixelOffset(R.dimen.qb_px_720));
            share_pop.setHeight(pptLayout.getHeight());
            share_pop.setAnimationStyle(R.style.popupWindowStyle);
            share_pop.setContentView(popView_full);
            share_pop.showAtLocation(v, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    /**
     * Back within five minutes of init finishes the screen; later it asks for a comment first.
     * Example: opened at 0 ms and back pressed at 240000 ms gives 240000 < 300000, so the screen
     * finishes; at 310000 ms the dialog opens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            timeEnd = System.currentTimeMillis();
            if (timeEnd - timeStart >= 5 * 60 * 1000) {
                showCommentDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Built lazily on the first call and shown again on later ones; the close icon finishes the
     * screen, and send posts the trimmed text with the fixed value "5".
     */
    protected void showCommentDialog() {
        if (comment_dialog == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
            iv_close_comment = (ImageView) dialogView.findViewById(R.id.iv_close_comment);
            edt_comment = (EditText) dialogView.findViewById(R.id.edt_comment);
            comment_commit = (Button) dialogView.findViewById(R.id.comment_commit);
            iv_close_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(BasePlayActivity.this, "close_CommentDialog");
                    finish();
                }
            });
            comment_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(BasePlayActivity.this, "send_CommentDialog");
                    //给该课程评论
                    OpenCourseApi.commitCourseComments(course_id, teacher_id, "5", edt_comment.getText().toString().trim(), new ApiListener() {
                        @Override
                        public void onSuccess(Object result, String json) {
                            // The success result is cast to String, so the comment API must
                            // deliver text here.
                            ToastUtils.showShortToast((String) result);
                            comment_dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {
                            ToastUtils.showShortToast(msg);
                            comment_dialog.dismiss();
                        }
                    });
                }
            });

            comment_dialog = new Dialog(this, R.style.dialog1);
            comment_dialog.setContentView(dialogView);
            // Outside taps do not dismiss it, so the user has to close or send.
            comment_dialog.setCanceledOnTouchOutside(false);
            // After every edit the send button is disabled with the gray fill when the text is
            // empty and enabled with the green fill otherwise.
            edt_comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ("".equals(s.toString())) {
                        comment_commit.setBackgroundResource(R.drawable.rect_gray_fill);
                        comment_commit.setEnabled(false);
                    } else {
                        comment_commit.setBackgroundResource(R.drawable.rect_green_fill);
                        comment_commit.setEnabled(true);
                    }
                }
            });

        }
        comment_dialog.show();
    }

    /**
     * In landscape the first back leaves fullscreen and toggles the orientation; in portrait it
     * applies the same five-minute rule as the back key.
     */
    public void gobackAction() {
        if (!ScreenSwitchUtils.getInstance(this).isPortrait()) {
            ScreenSwitchUtils.getInstance(this).setIsFullScreen(false);
            ScreenSwitchUtils.getInstance(this).toggleScreen();
        } else {
            timeEnd = System.currentTimeMillis();
            if (timeEnd - timeStart >= 5 * 60 * 1000) {
                showCommentDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * 定义一个定时运行的线程，五秒后判断是否需要隐藏标题栏 是-隐藏
     */
    protected void autoDismissTitleBar() {
        // Any earlier timer is stopped first, so only one schedule runs at a time.
        stopDismissTitleBar();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Each tick does nothing when the bar is already hidden, the timer has been
                // stopped or cleared, or the bar is pinned by isLongShowTitleBar.
                if (isTitleBarShow) {
                    if (titleBarTimer == null || titleBarTimer.isShutdown() || isLongShowTitleBar) {
                    } else {
                        // Views are changed only on the UI thread; the flag is read again there
                        // because it may have changed between the tick and the posted run.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isTitleBarShow) {
                                    hideTitleBar();
                                } else {
                                    stopDismissTitleBar();
                                }
                            }
                        });
                    }
                }
            }
        };
        // A fresh single-thread executor on each call: the first tick comes five seconds after
        // showing, then one every five seconds until stopped.
        titleBarTimer = Executors.newSingleThreadScheduledExecutor();
        titleBarTimer.scheduleAtFixedRate(r, 5, 5, TimeUnit.SECONDS);
    }

    /**
     * 停止定时器
     */
    protected void stopDismissTitleBar() {
        if (titleBarTimer != null) {
            if (!titleBarTimer.isShutdown()) {
                titleBarTimer.shutdown();
            }
            titleBarTimer = null;
        }
    }

    /**
     * A pinned bar stays; otherwise the timer is stopped before the subclass hides its controls.
     */
    protected final void hideTitleBar() {
        if (isLongShowTitleBar) {
            return;
        }
        stopDismissTitleBar();
        hideController();
        isTitleBarShow = false;
    }

    /**
     * Showing restarts the countdown, so each show gives a full five seconds before the bar hides.
     */
    protected final void showTitleBar() {
        //如果存在定时器，停止运行，防止过快结束
        if (titleBarTimer != null && !titleBarTimer.isShutdown()) {
            titleBarTimer.shutdown();
        }
        showController();
        isTitleBarShow = true;
        autoDismissTitleBar();
    }

    /**
     * Subclasses hide and show their playback controls here; the timer path and configuration
     * changes call these.
     */
    public abstract void hideController();

    public abstract void showController();

    /**
     * 视频区域的纵向偏移，即标签栏高度
     */
    public int getVideoYOffset() {
        return (int) getResources().getDimension(R.dimen.tab_height);
    }

    /**
     * Flips the fullscreen flag; if the sensor already reports landscape only the layout is
     * redone, otherwise the orientation is toggled.
     */
    public void onFullScreenChange() {
        ScreenSwitchUtils.getInstance(this).setIsFullScreen(!ScreenSwitchUtils.getInstance(this).isFullScreen());
        if (ScreenSwitchUtils.getInstance(this).isSensorSwitchLandScreen()) {
            updateLayout();
        } else {
            ScreenSwitchUtils.getInstance(this).toggleScreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The window fullscreen flag is set only for landscape with fullscreen and cleared only
        // for portrait without it; mixed states leave the window as it is.
        boolean isPortrait = ScreenSwitchUtils.getInstance(this).isPortrait();
        boolean isFullScreen = ScreenSwitchUtils.getInstance(this).isFullScreen();
        if (!isPortrait && isFullScreen) {
            HuanTuoActivityUtil.setFullScreen(this, true);
        } else if (isPortrait && !isFullScreen) {
            HuanTuoActivityUtil.setFullScreen(this, false);
        }
        // Controls are hidden and the layout rebuilt for the new size, and the SDK is told, all
        // before the framework call.
        hideController();
        updateLayout();
        HtSdk.getInstance().onConfigurationChanged();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each call flips the eye protection flag and with it the cover overlay, the button text color
     * and its stroke drawable.
     */
    public void onEyeProtectChange() {
        if (isEyeProtect) {
            isEyeProtect = false;
            eye_protect.setTextColor(Color.parseColor("#ffffff"));
            eye_protect.setBackground(getDrawable(R.drawable.btn_stroke_white_radius9));
            eye_fl_cover.setVisibility(View.GONE);
        } else {
            isEyeProtect = true;
            eye_protect.setTextColor(Color.parseColor("#0ebb3b"));
            eye_protect.setBackground(getDrawable(R.drawable.btn_stroke_green_radius9));
            eye_fl_cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook for subclasses; updateLayout calls it last with the orientation it used.
     */
    protected void updateControllerBackgroundHeight(boolean isPortrait) {
    }

    /**
     * Empty hook called at the start of updateLayout, before any size is measured.
     */
    public void layoutChanged() {

    }

    /**
     * Recomputes every size from the current screen. In portrait the video is full width at 16:9,
     * so 1080 px wide gives 1080*9/16 = 607 px tall; in landscape it takes the full height and the
     * width follows, so 1080 px tall gives 1920 px wide.
     */
    public void updateLayout() {
        HtSdk.getInstance().exchangeVideoAndWhiteboard();
        HtSdk.getInstance().exchangeVideoAndWhiteboard();
        layoutChanged();
        // Index 0 holds the width and index 1 the height; width is kept for the share popup and
        // keyboard placement.
        int[] screenWH = DimensionUtils.getScreenSize(this);
        width = screenWH[0];
        int height = screenWH[1];
        boolean isPortrait = ScreenSwitchUtils.getInstance(this).isPortrait();
        screenHeight = height;
        // The whole resize is skipped when the layout has no play container, but the controller
        // hook at the end still runs.
        if (linearContainer != null) {
            // These casts require relative_container, pptContainer and refreshLayout to sit in a
            // RelativeLayout and pptLayout in a LinearLayout; any other parent throws
            // ClassCastException.
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) relative_container.getLayoutParams();
            LinearLayout.LayoutParams pptLayoutParams = (LinearLayout.LayoutParams) pptLayout.getLayoutParams();
            RelativeLayout.LayoutParams pptContainerParams = (RelativeLayout.LayoutParams) pptContainer.getLayoutParams();
            RelativeLayout.LayoutParams refreshLayoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            int videoWidth;
            if (isPortrait) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                // For type 4, portrait shows the refresh icon and hides the barrage toggle, the
                // chat input and the chat scroll view.
                if (type == 4){
                    iv_refresh.setVisibility(View.VISIBLE);
                    iv_barrage.setVisibility(View.GONE);
                    edt_chat.setVisibility(View.INVISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                // The bottom bar follows the tab currently selected.
                updateBottomLayout(slidingLayout.getCurrentTab());
                courseName.setVisibility(View.GONE);
                fullScreen_iv.setVisibility(View.VISIBLE);
                live_refresh.setVisibility(View.GONE);
                slidingLayout.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                videoWidth = width;
                // Integer division drops the remainder, as in 1080*9 = 9720 and 9720/16 = 607.
                height = width * 9 / 16;
                pptLayoutParams.height = height;

                // Example: screen 1080 px and box 300 px wide give a left margin of 1080 - 300 -
                // 32 = 748.
                containerParams.leftMargin = width - relative_container.getLayoutParams().width - 32;
                // The box sits just below the tab offset plus the video height.
                containerParams.topMargin = getVideoYOffset() + height;
                refreshLayoutParams.bottomMargin =this.getResources().getDimensionPixelOffset(R.dimen.qb_px_120);

                // The parameter class depends on the container's parent; both branches set the
                // video height plus the tab strip height.
                if (linearContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearContainer.getLayoutParams(); //取linearContainer当前的布局参数
                    linearParams.height =height+slidingLayout.getLayoutParams().height;
                    linearContainer.setLayoutParams(linearParams);
                } else if (linearContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearContainer.getLayoutParams(); //取linearContainer当前的布局参数
                    linearParams.height =height+slidingLayout.getLayoutParams().height;
                    linearContainer.setLayoutParams(linearParams);
                }
            } else {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                if (type == 4){
                    // For type 4, landscape marks the barrage toggle selected, shows the chat
                    // input and its scroll view scrolled to the bottom, and swaps the fullscreen
                    // icon for the refresh icon.
                    iv_refresh.setVisibility(View.GONE);
                    iv_barrage.setVisibility(View.VISIBLE);
                    iv_barrage.setSelected(true);
                    if (iv_barrage.isSelected()){
                        edt_chat.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        setAutoBottom();
                    }else{
                        edt_chat.setVisibility(View.INVISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                    linear_bottom.setVisibility(View.GONE);
                    fullScreen_iv.setVisibility(View.GONE);
                    live_refresh.setVisibility(View.VISIBLE);
                }else{
                    fullScreen_iv.setVisibility(View.GONE);
                    live_refresh.setVisibility(View.GONE);
                }
                // Landscape hides both bottom bars, the tabs, the pager and the footer and turns
                // off pull refresh and load-more so the video fills the screen.
                live_share_bottom.setVisibility(View.GONE);
                live_yuyue_bottom.setVisibility(View.GONE);
                slidingLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                courseName.setVisibility(View.VISIBLE);
                containerParams.leftMargin = width - relative_container.getLayoutParams().width - 32;
                // The box goes 50 px above half the title bar height; getHeight returns 0 before
                // the first layout pass, which gives a margin of -50.
                containerParams.topMargin = findViewById(R.id.title_bar).getHeight()/2-50;
                // Example: a height of 1080 gives 1080*16/9 = 1920.
                videoWidth = height * 16 / 9;
                pptLayoutParams.height = height;

                refreshLayoutParams.bottomMargin =0;
                if (linearContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearContainer.getLayoutParams(); //取linearContainer当前的布局参数
                    linearParams.height = height;
                    linearContainer.setLayoutParams(linearParams);
                } else if (linearContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) linearContainer.getLayoutParams(); //取linearContainer当前的布局参数
                    linearParams.height = height;
                    linearContainer.setLayoutParams(linearParams);
                }
            }
            // Drag limits span the whole screen from the top-left corner.
            relative_container.setLimitParams(0, 0, width, screenHeight);
            // Every parameter object is set back once here with the final width and height.
            pptLayoutParams.width = videoWidth;
            pptContainerParams.width = videoWidth;

            pptContainerParams.height = height;
            pptLayout.setLayoutParams(pptLayoutParams);
            pptContainer.setLayoutParams(pptContainerParams);
            relative_container.setLayoutParams(containerParams);
            refreshLayout.setLayoutParams(refreshLayoutParams);

        }
        updateControllerBackgroundHeight(isPortrait);
    }

    /**
     * Does nothing while isFirstLoadUi is true. For type 4, tabs 0 and 2 show the share or booking
     * bar and hide linear_bottom, tab 1 shows only linear_bottom, and other tabs change nothing;
     * other types show the share or booking bar by isBook. Only the bar matching isBook is made
     * visible; the other keeps its state.
     */
    public void updateBottomLayout(int position) {
        if (!isFirstLoadUi) {
            if (type == 4){
                if (position == 0 || position == 2) {
                    if (isBook) {
                        live_share_bottom.setVisibility(View.VISIBLE);
                    } else {
                        live_yuyue_bottom.setVisibility(View.VISIBLE);
                    }
                    linear_bottom.setVisibility(View.GONE);
                } else if (position == 1) {
                    live_share_bottom.setVisibility(View.GONE);
                    live_yuyue_bottom.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.VISIBLE);
                }
            }else{
                if (isBook){
                    live_share_bottom.setVisibility(View.VISIBLE);
                }else{
                    live_yuyue_bottom.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /**
     * A knowledge id of "0" books the single course by course_id; any other value, null included,
     * books the series by knowledge_iad.
     */
    protected void orderCourse() {
        if ("0".equals(knowledge_iad)) {
            //点预约按钮显示
            OpenCourseApi.book(course_id, new ApiListener() {
                @Override
                public void onSuccess(Object result, String json) {
                    ToastUtils.showShortToast((String) result);
                    // On success the button is grayed and disabled so it cannot book again; a
                    // failure only shows the message.
                    btn_live_yuyue.setBackgroundResource(R.drawable.rect_gray_fill);
                    btn_live_yuyue.setEnabled(false);

                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    ToastUtils.showShortToast(msg);
                }
            });
        } else {
            //点预约按钮显示
            OpenCourseApi.seriesBook(knowledge_iad, new ApiListener() {
                @Override
                public void onSuccess(Object result, String json) {
                    ToastUtils.showShortToast((String) result);
                    btn_live_yuyue.setBackgroundResource(R.drawable.rect_gray_fill);
                    btn_live_yuyue.setEnabled(false);

                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    ToastUtils.showShortToast(msg);
                }
            });
        }
    }

    /**
     * Moves the box up only when its bottom would overlap the keyboard. Example: screen 1920, box
     * 300 tall and keyboard 800 give a limit of 820, so a top margin of 900 becomes 820 while 700
     * stays.
     */
    public void updateVideoWithSoft(int softHeight) {
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) relative_container.getLayoutParams();
        if (containerParams.topMargin > DimensionUtils.getScreenHeight(this) - containerParams.height - softHeight) {
            containerParams.leftMargin = width - containerParams.width - 32;
            containerParams.topMargin = DimensionUtils.getScreenHeight(this) - containerParams.height - softHeight;
            relative_container.setLayoutParams(containerParams);
        }
    }

    /**
     * 切换视频和头像
     **/

    public void switchVideoOrHead(boolean isSwitchVideo) {
        // true shows the video pane and hides the avatar; INVISIBLE keeps the hidden pane's space
        // in the layout.
        if (isSwitchVideo) {
            rl_video.setVisibility(View.VISIBLE);
            iv_head.setVisibility(View.INVISIBLE);
        } else {
            rl_video.setVisibility(View.INVISIBLE);
            iv_head.setVisibility(View.VISIBLE);
        }
    }

    //设置视频可见性
    protected void showVideoContainer(ImageView videoVisibleIv, boolean isVideoShow) {
        // The icon's selected state stands for the video being shown; a null icon is skipped.
        if (videoVisibleIv != null) {
            videoVisibleIv.setSelected(isVideoShow);
        }
    }

    protected void onVideoVisible(ImageView videoVisibleIv) {
        // A selected icon means the video was on, so the user now wants it off; no icon counts as
        // wanting it on.
        userVideoShow = (videoVisibleIv == null ? true : !videoVisibleIv.isSelected());
        // With the container visible, any recorded swap is undone, the icon is marked off and the
        // floating box hidden; otherwise the icon follows the SDK's own video state.
        if (isVideoViewContainerVisiable()) {
            exchangeViewContainer();
            showVideoContainer(videoVisibleIv, false);
            relative_container.setVisibility(View.INVISIBLE);
        } else {
            showVideoContainer(videoVisibleIv, HtSdk.getInstance().isVideoShow());
        }
        // The layout is rebuilt only in the sensor landscape state that is not fullscreen.
        if (ScreenSwitchUtils.getInstance(this).isSensorNotFullLandScreen()) {
            updateLayout();
        }
    }

    protected void exchangeViewContainer() {
        // Swaps only when an earlier swap is recorded, then clears the flag so a second call does
        // nothing.
        if (isExchangeViewContainer) {
            HtSdk.getInstance().exchangeVideoAndWhiteboard();
            isExchangeViewContainer = !isExchangeViewContainer;
        }
    }

    protected boolean isVideoViewContainerVisiable() {
        return (videoViewContainer != null && videoViewContainer.getVisibility() == View.VISIBLE);
    }

    public void setAutoBottom() {
        // Posted so the scroll runs after pending layout, when the new content height is known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

    }

    /**
     * Empty hooks for subclasses to fill in.
     */
    public void showFullScreenInput(boolean isFullScreenInput){

    }

    public void updateChatAndQuestionData(){

    }

    /**
     * A success callback means collected and switches the flag and icon to that state; any failure
     * callback shows the not-collected state.
     */
    protected void courseIsCollect() {
        OpenCourseApi.clip_public_course_is_collect(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object result, String json) {
                isCollect = true;
                collection.setImageResource(R.drawable.icon_collection_disable);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                isCollect = false;
                collection.setImageResource(R.mipmap.collection_normal);
            }
        });
    }
    /**
     * Two chained calls: find the course a pull-down switches to, then load its introduction into
     * introduceCommentBean; failures leave the earlier bean in place.
     */
    protected void getPullCourse() {
        OpenCourseApi.pullChangeCourse(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object result, String json) {
                // The result is cast to PullCourseBean, and getData must return non-null or the
                // next line throws.
                PullCourseBean courseBean = (PullCourseBean) result;
                OpenCourseApi.opencourse_introduce(courseBean.getData().getCourse_id(), new ApiListener() {
                    @Override
                    public void onSuccess(Object result, String json) {
                        introduceCommentBean= (CourseIntroduceCommentBean) result;
                         }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }
                });

            }
            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }

    /**
     * On failure the flag and icon go to not collected, whatever they showed before.
     */
    protected void addCourseCollect() {
        //添加收藏
        OpenCourseApi.clip_public_course_add(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object result, String json) {
                isCollect = true;
                collection.setImageResource(R.drawable.icon_collection_disable);
                Toast.makeText(BasePlayActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                isCollect = false;
                collection.setImageResource(R.mipmap.collection_normal);
            }
        });
    }
    /**
     * Mirrors addCourseCollect: a failure restores the collected flag and icon.
     */
    protected void cancelCourseCollect() {
            //取消收藏
            OpenCourseApi.clip_public_course_delete(course_id, new ApiListener() {
                @Override
                public void onSuccess(Object result, String json) {
                    isCollect = false;
                    collection.setImageResource(R.mipmap.collection_normal);
                    Toast.makeText(BasePlayActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    isCollect = true;
                    collection.setImageResource(R.drawable.icon_collection_disable);
                }
            });

    }
    /**
     * Reports a view of the course; both results are ignored.
     */
    protected void addWatchRecord(){
        //加入观看记录
        OpenCourseApi.opencourse_view(course_id, new ApiListener(){

            @Override
            public void onSuccess(Object result, String json) {

            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }
}
