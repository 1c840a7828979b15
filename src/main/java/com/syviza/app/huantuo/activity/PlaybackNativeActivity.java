/*
 * Runs the playback screen for a recorded course: it fetches an access token, starts the HtSdk
 * player with the whiteboard and video containers, and drives the seek bar, play and pause button,
 * speed menu and full-screen toggle from the player's callbacks. The tab fragments call back
 * through ChangeUiStatusListener. Their getToken call is what starts the player, and finishPage
 * and setImagePic change the page from outside. Two-level pull on the refresh header jumps to
 * another course when introduceCommentBean is present. Stay time and a play-history record with
 * the current progress are written in onDestroy, and two BigDataAction reports mark video start
 * and page exit.
 */
package com.syviza.app.huantuo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.BigDataBaseBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.entity.TokenBean;
import com.syviza.app.huantuo.fragment.BaseFragment;
import com.syviza.app.huantuo.fragment.ChangeUiStatusListener;
import com.syviza.app.huantuo.fragment.PlayBackCourseCatalogFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseDirectoryFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseIntroduceFragment;
import com.syviza.app.huantuo.fragment.PlayBackInteractiveZoneFragment;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.huantuo.util.ScreenSwitchUtils;
import com.syviza.app.huantuo.util.SeekBarHelper;
import com.syviza.app.huantuo.util.StringUtils;
import com.syviza.app.huantuo.util.TimeUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.OnPlayerLoadStateChangeListener;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.PlaybackListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class PlaybackNativeActivity extends BasePlayActivity implements PlaybackListener, OnVideoStatusChangeListener, ErrorEvent.OnErrorListener, ChangeUiStatusListener {
    private static final String TAG = PlaybackNativeActivity.class.getName();
    ImageView controlIv;
    TextView currentDuration;
    TextView totalDuration;
    SeekBar seekBar;
    LinearLayout seekbarLayout;
    LinearLayout operationContainer;
    ImageView goBack;
    RelativeLayout titleBar;
    ProgressBar video_progress;
    LinearLayout seekBar_linear;
    ImageView video_close;

    private HtSdk mHtSdk;
    /**
     * Tracks the play and pause button state. It starts true because playback is expected to begin
     * on its own, so the first tap on controller_iv pauses.
     */
    private boolean mIsPlaying = true;
    /**
     * Tab pages in display order; index 2 holds either the catalog or the directory fragment, and
     * the refresh callbacks index this list by the pager's current item.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] titles;
    /**
     * Set in onCreate and subtracted in onDestroy to give the stay time sent in the exit report.
     */
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // The screen opens locked to portrait; full screen is entered only through
        // onFullScreenChange.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initSmartListener();
        initFragment();
    }

    private void getToken() {
        // Requests a "playback" token with the session saved in shared preferences and the current
        // room_id, which must already be set by getToken(String, String).
        OpenCourseApi.getCourseToken("playback", SharedPreferencesUtil1.getStringData("user_session", ""), "2",
                room_id, new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        TokenBean tokenBean = (TokenBean) paramObject;
                        // The SDK is set up only inside this success callback, so mHtSdk stays
                        // null until a token arrives; play, pause and the speed options guard
                        // against that null.
                        mToken = tokenBean.getData().getAccess_token();
                        mHtSdk = HtSdk.getInstance();
                        mHtSdk.init(pptContainer, videoViewContainer, mToken, true);
                        mHtSdk.setDesktopVideoContainer(desktopVideoContainer);
                        mHtSdk.setFilterQuestionFlag(false);
                        mHtSdk.setPauseInBackground(false);
                        // 这里是设置课程加载的背景和最终加载失败的背景
                        LayoutInflater inflater = LayoutInflater.from(PlaybackNativeActivity.this);
                        // Both views are handed to the SDK below. The fail view's refresh button
                        // first restores the swapped containers so the reload draws into the
                        // normal layout.
                        View load_layout = inflater.inflate(R.layout.loading_layout, null);
                        View load_fail_layout = inflater.inflate(R.layout.load_fail_layout, null);
                        load_fail_layout.findViewById(R.id.tv_fresh).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 刷新需要将窗口容器切换回来然后刷新
                                exchangeViewContainer();
                                mHtSdk.reload();
                            }
                        });
                        mHtSdk.setLoadingView(load_layout);
                        mHtSdk.setLoadFailView(load_fail_layout);
                        mHtSdk.setWhiteboardLoadFailDrawable(getResources().getDrawable(R.mipmap.image_broken));
                        // setPauseInBackground is called twice; the value passed last, true, is
                        // the one set when the player resumes below.
                        mHtSdk.setIsPlayOffline(mId, true);
                        mHtSdk.setPauseInBackground(true);
                        // Listeners are registered before onResume so the first status and
                        // load-state callbacks from the player are not missed.
                        initEvent();
                        mHtSdk.onResume();
                        addWatchRecord();
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                    }
                });
    }

    @Override
    protected void init() {
        super.init();
        // Any course_id found in HuanTuoActivityUtil.courseId is redirected to
        // RecordedCourseActivity with the same params, and this activity finishes.
        // Integer.parseInt throws if course_id is not a decimal number.
        for (int i = 0; i < HuanTuoActivityUtil.courseId.length; i++) {
            if (Integer.parseInt(course_id) == HuanTuoActivityUtil.courseId[i]) {
                startActivity(new Intent(this, RecordedCourseActivity.class).putExtra("playParamsBean", playParamsBean));
                finish();
                return;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        speed.setVisibility(View.VISIBLE);
        iv_refresh.setVisibility(View.GONE);
        iv_barrage.setVisibility(View.GONE);
        hideTitleBar();
        updateLayout();
        // The seek bar helper is created here, so onResume, play, pause and the status callbacks
        // all rely on initView having run first.
        seekBarUtil = new SeekBarHelper(this, seekBar);
        courseIsCollect();
        getPullCourse();
    }

    /**
     * Pull-to-refresh and load-more are passed on to whichever fragment is on screen; each entry
     * of mFragments must be a BaseFragment for the cast to hold.
     */
    private void initSmartListener() {
        //下拉刷新和上拉加载
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((BaseFragment) mFragments.get(viewPager.getCurrentItem())).onLoadMore(refreshLayout);//底部加载更多
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((BaseFragment) mFragments.get(viewPager.getCurrentItem())).onRefresh(refreshLayout);//触发刷新调用
            }
        });
        //二楼
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            // Pulling to the second floor hides the video and bottom bars and fades in the
            // second-floor content over 2000 ms. What comes next depends on whether the introduce
            // data is loaded.
            @Override
            public boolean onTwoLevel(final RefreshLayout refreshLayout) {
                relative_container.setVisibility(View.GONE);
                live_yuyue_bottom.setVisibility(View.GONE);
                live_share_bottom.setVisibility(View.GONE);
                secondFloorContent.animate().alpha(1).setDuration(2000);
                if (introduceCommentBean != null) {
                    // The target course params are copied field by field from the introduce data;
                    // numeric fields such as room_id and teacher_id are turned into strings.
                    PlayParamsBean playParamsBean = new PlayParamsBean();
                    playParamsBean.start_course_time = String.valueOf(introduceCommentBean.getData().getCourse_time());
                    playParamsBean.start_tt_id = introduceCommentBean.getData().getStart_tt_id();
                    playParamsBean.end_tt_id = introduceCommentBean.getData().getEnd_tt_id();
                    playParamsBean.knowledge_id = String.valueOf(introduceCommentBean.getData().getKnowledge_id());
                    playParamsBean.course_id = introduceCommentBean.getData().getCourse_id();
                    playParamsBean.video_url = introduceCommentBean.getData().getVideo_url();
                    playParamsBean.room_id = String.valueOf(introduceCommentBean.getData().getRoom_id());
                    playParamsBean.course_name = introduceCommentBean.getData().getCourse_name();
                    playParamsBean.teacher_id = String.valueOf(introduceCommentBean.getData().getTeacher_id());
                    playParamsBean.course_type = introduceCommentBean.getData().getCourse_type();
                    // Cleared so that finishing here does not tear down the SDK for the next page,
                    // which HuanTuoActivityUtil.singalJump opens with a slide-down animation.
                    isDestroyHuanTuoSdk = false;
                    finish();
                    HuanTuoActivityUtil.singalJump(PlaybackNativeActivity.this, playParamsBean);
                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                } else {
                    ToastUtils.showShortToast("没有更多课程了");
                    // With no next course, the header closes after 2000 ms, the content fades out
                    // over 1000 ms, and the bottom bar is rebuilt for the current tab.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            header.finishTwoLevel();
                            secondFloorContent.animate().alpha(0).setDuration(1000);
                            relative_container.setVisibility(View.VISIBLE);
                            updateBottomLayout(slidingLayout.getCurrentTab());
                        }
                    }, 2000);
                }
                return true;
            }
        });
        //扩大进度条的触摸区域
        seekBar_linear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Widens the seek bar's touch area. Any touch on seekBar_linear within 500 px
                // above or below the bar is turned into a touch on the bar itself.
                Rect rect = new Rect();
                seekBar.getHitRect(rect);
                if (event.getY() >= (rect.top - 500) && event.getY() <= (rect.bottom + 500)) {
                    // The new event is pinned to the bar's vertical centre. x is made relative to
                    // the bar and clamped to its width. For example, with rect.left 40 and width
                    // 600, a touch at x 20 gives 0 and a touch at 700 gives 600.
                    float y = rect.top + rect.height() / 2;
                    float x = event.getX() - rect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return seekBar.onTouchEvent(me);
                }
                // Touches further than 500 px from the bar are not consumed.
                return false;
            }
        });
    }

    private void initFragment() {
        PlayBackCourseIntroduceFragment courseFragment = PlayBackCourseIntroduceFragment.getInstance(course_id, knowledge_iad);
        courseFragment.setListener(this);
        PlayBackInteractiveZoneFragment playBackInteractiveZoneFragment = new PlayBackInteractiveZoneFragment();
        mFragments.add(courseFragment);
        mFragments.add(playBackInteractiveZoneFragment);
        // knowledge_iad "0" gives a third tab of related courses (the catalog fragment). Any other
        // value gives a course directory tab built from knowledge_iad, course_type and course_id.
        if (knowledge_iad.equals("0")) {
            titles = new String[]{"课程介绍", "互动区", "相关课程"};
            PlayBackCourseCatalogFragment playBackCourseCatalogFragment = PlayBackCourseCatalogFragment.getInstance(course_id);
            playBackCourseCatalogFragment.setListener(this);
            mFragments.add(playBackCourseCatalogFragment);
        } else {
            titles = new String[]{"课程介绍", "互动区", "课程目录"};
            PlayBackCourseDirectoryFragment playBackCourseDirectoryFragment = PlayBackCourseDirectoryFragment.getInstance(knowledge_iad, course_type, course_id);
            playBackCourseDirectoryFragment.setListener(this);
            mFragments.add(playBackCourseDirectoryFragment);
        }
        // titles and mFragments must have the same length and order, because the tab strip pairs
        // them by index.
        slidingLayout.setViewPager(viewPager, titles, this, mFragments);
    }

    private void initEvent() {
        // 对sdk进行事件监听
        mHtSdk.setPlaybackListener(this);
        // These registrations run only after mHtSdk is assigned, which is why the callbacks below
        // use mHtSdk without a null check.
        mHtSdk.setOnVideoStatusChangeListener(this);
        mHtSdk.setOnVideoChangeListener(new OnPlayVideoChangeLister());
        mHtSdk.setOnErrorListener(this);
        // Only the load-state codes 701 and 702 are acted on; they show and hide the buffering
        // spinner, and any other code is ignored.
        mHtSdk.setOnPlayerLoadStateChangeListener(new OnPlayerLoadStateChangeListener() {
            @Override
            public void onPlayerLoadStateChange(int i) {
                if (i == 701) {
                    // 缓冲开始
                    video_progress.setVisibility(View.VISIBLE);
                    Log.d(TAG, "缓冲开始");
                }
                if (i == 702) {
                    // 缓冲结束
                    video_progress.setVisibility(View.GONE);
                    Log.d(TAG, "缓冲结束");
                }
            }
        });
        //切换友盟统计
        slidingLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Sends one analytics event per tab. The event for tab 2 follows the same
            // knowledge_iad test as initFragment, so it names the fragment that is really shown.
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    MobclickAgent.onEvent(PlaybackNativeActivity.this, "introduction_CourseDetailsPage");
                } else if (position == 1) {
                    MobclickAgent.onEvent(PlaybackNativeActivity.this, "interaction_CourseDetailsPage");
                } else if (position == 2) {
                    if (knowledge_iad.equals("0")) {
                        MobclickAgent.onEvent(PlaybackNativeActivity.this, "recommendation_CourseDetailsPage");
                    } else {
                        MobclickAgent.onEvent(PlaybackNativeActivity.this, "contents_CourseDetailsPage");
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playback_layout;
    }

    /**
     * Share buttons come in normal_ and full_ pairs from the two share popup layouts. Both buttons
     * of a pair call the same ShareUtil method with the same title, text, URL and image, then
     * close share_pop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_weixin:
                ShareUtil.shareToWechatAllFriends(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_friend://分享到微信朋友圈
                ShareUtil.shareToWebchatCircle(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_qq:
                ShareUtil.ShareToQQ(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_qq_zone:
                ShareUtil.ShareToQQZone(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_weibo:
                ShareUtil.ShareToSina(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_cancel:
                share_pop.dismiss();
                break;
            case R.id.full_weixin:
                ShareUtil.shareToWechatAllFriends(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.full_friend://分享到微信朋友圈
                ShareUtil.shareToWebchatCircle(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.full_qq:
                ShareUtil.ShareToQQ(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.full_qq_zone:
                ShareUtil.ShareToQQZone(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.full_weibo:
                ShareUtil.ShareToSina(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.iv_go_back:
                gobackAction();
                break;
            case R.id.iv_refresh:
                MobclickAgent.onEvent(this, "refresh_PlayPage");
                // 刷新需要将窗口容器切换回来然后刷新
                exchangeViewContainer();
                mHtSdk.reload();
                break;
            case R.id.btn_bottom_share:
                MobclickAgent.onEvent(this, "share2_ReservationDetailsPage");
                showSharePop(findViewById(R.id.btn_bottom_share));
                break;
            case R.id.share:
                MobclickAgent.onEvent(this, "share_CourseDetailsPage");
                showSharePop(findViewById(R.id.share));
                break;
            case R.id.linear_share:
                MobclickAgent.onEvent(this, "share2_ReservationDetailsPage");
                showSharePop(findViewById(R.id.linear_share));
                break;
            case R.id.collection:
                MobclickAgent.onEvent(this, "collection_CourseDetailsPage");
                // isCollect decides whether the tap removes or adds the bookmark.
                if (isCollect) {
                    cancelCourseCollect();
                } else {
                    addCourseCollect();
                }
                break;
            case R.id.btn_live_yuyue:
                MobclickAgent.onEvent(this, "reserve_ReservationDetailsPage");
                orderCourse();
                break;
            case R.id.iv_head://切换到视频图像
                MobclickAgent.onEvent(this, "OpenTeacherBox_PlayPage");
                switchVideoOrHead(true);
                break;
            case R.id.video_close://切换到头像
                MobclickAgent.onEvent(this, "CloseTeacherBox_PlayPage");
                switchVideoOrHead(false);
                break;
            case R.id.eye_protect:
                onEyeProtectChange();
                break;
            case R.id.iv_know:
                tip_linear.setVisibility(View.GONE);
                break;
            case R.id.speed:
                MobclickAgent.onEvent(this, "SpeedSelection_PlayPage");
                showSpeedPop(v);
                break;
            // pause and play already update mIsPlaying through setPauseStatus and
            // setPlayingStatus. The assignments here repeat that.
            case R.id.controller_iv:
                if (mIsPlaying) {
                    pause();
                    mIsPlaying = false;
                } else {
                    play();
                    mIsPlaying = true;
                }
                break;
            case R.id.fullScreen_iv:
                onFullScreenChange();
                break;
            case R.id.live_refresh:
                MobclickAgent.onEvent(this, "refresh_PlayPage");
                // 刷新需要将窗口容器切换回来然后刷新
                exchangeViewContainer();
                mHtSdk.reload();
                break;
            // A tap within 300 ms of the last recorded tap toggles full screen and returns before
            // preClickTime is updated. For example, taps at 1000 and 1200 ms give 200 < 300, so
            // full screen toggles.
            case R.id.ppt_Layout:
                // 双击切换全屏
                if (System.currentTimeMillis() - preClickTime < 300) {
                    onFullScreenChange();
                    return;
                }
                preClickTime = System.currentTimeMillis();

                // A tap that closes the seek bar helper's popup only clears the flag and leaves
                // the title bar as it is.
                if (seekBarUtil.isShowPoped) {
                    seekBarUtil.isShowPoped = false;
                    return;
                }
                if (isTitleBarShow) {
                    hideTitleBar();
                } else {
                    showTitleBar();
                }
                break;
            // Tapping the small container swaps video and whiteboard only while the video
            // container is visible. isExchangeViewContainer flips with each swap, and the close
            // button is hidden while the views are swapped.
            case R.id.relative_container:
                MobclickAgent.onEvent(this, "switch_PlayPage");
                // 需要判断当前视频容器视图是否在前台
                if (isVideoViewContainerVisiable()) {
                    // 切换视频和ppt
                    HtSdk.getInstance().exchangeVideoAndWhiteboard();
                    isExchangeViewContainer = !isExchangeViewContainer;
                    if (isExchangeViewContainer) {
                        video_close.setVisibility(View.GONE);
                    } else {
                        video_close.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private TextView speed_one, speed_two, speed_three, speed_four;
    private LinearLayout speed_linear_container;
    private PopupWindow speedWindow = null;

    @SuppressWarnings("deprecation")
    private void showSpeedPop(View view) {
        // 如果正在显示停止自动隐藏
        stopDismissTitleBar();
        // A second tap on the speed button while the menu is open dismisses it and drops the
        // window, so the next tap builds a new one and the title bar auto-hide is restarted.
        if (speedWindow != null && speedWindow.isShowing()) {
            speedWindow.dismiss();
            speedWindow = null;
            autoDismissTitleBar();
            return;
        }
        // A fresh window starts with the 1.0 option marked. Each option marks itself, unmarks the
        // other three, sets the speed if the player exists and dismisses the window without
        // dropping it.
        if (speedWindow == null) {
            speedWindow = new PopupWindow(this);
            View contentView = View.inflate(this, R.layout.speed_pop_window, null);
            speed_linear_container = (LinearLayout) contentView.findViewById(R.id.speed_linear_container);
            speed_one = (TextView) contentView.findViewById(R.id.speed_one);
            speed_one.setSelected(true);
            speed_two = (TextView) contentView.findViewById(R.id.speed_two);
            speed_three = (TextView) contentView.findViewById(R.id.speed_three);
            speed_four = (TextView) contentView.findViewById(R.id.speed_four);
            speed_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(PlaybackNativeActivity.this, "1.0speed_PlayPage");
                    v.setSelected(true);
                    speed_two.setSelected(false);
                    speed_three.setSelected(false);
                    speed_four.setSelected(false);
                    if (mHtSdk != null) {
                        mHtSdk.setPlaybackPlaySpeed(1.0f);
                    }
                    speedWindow.dismiss();
                }
            });
            speed_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(PlaybackNativeActivity.this, "1.2speed_PlayPage");
                    v.setSelected(true);
                    speed_one.setSelected(false);
                    speed_three.setSelected(false);
                    speed_four.setSelected(false);
                    if (mHtSdk != null) {
                        mHtSdk.setPlaybackPlaySpeed(1.2f);
                    }
                    speedWindow.dismiss();
                }
            });
            speed_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(PlaybackNativeActivity.this, "1.5speed_PlayPage");
                    v.setSelected(true);
                    speed_two.setSelected(false);
                    speed_one.setSelected(false);
                    speed_four.setSelected(false);
                    if (mHtSdk != null) {
                        mHtSdk.setPlaybackPlaySpeed(1.5f);
                    }
                    speedWindow.dismiss();
                }
            });
            speed_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(PlaybackNativeActivity.this, "2.0speed_PlayPage");
                    v.setSelected(true);
                    speed_two.setSelected(false);
                    speed_three.setSelected(false);
                    speed_one.setSelected(false);
                    if (mHtSdk != null) {
                        mHtSdk.setPlaybackPlaySpeed(2.0f);
                    }
                    speedWindow.dismiss();
                }
            });
            speedWindow.setContentView(contentView);
            speedWindow.setAnimationStyle(R.style.popupWindowStyle);
            speedWindow.setBackgroundDrawable(new BitmapDrawable());
            speedWindow.setOutsideTouchable(true);
        }
        // 显示弹窗
        boolean isPortrait = ScreenSwitchUtils.getInstance(this).isPortrait();
        // The layout is reapplied on every show because orientation can differ between shows.
        // Portrait lays the options out in a row with left margins, and landscape lays them out in
        // a column with top margins.
        LinearLayout.LayoutParams layoutParams_two = (LinearLayout.LayoutParams) speed_two.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_three = (LinearLayout.LayoutParams) speed_three.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_four = (LinearLayout.LayoutParams) speed_four.getLayoutParams();
        if (isPortrait) {
            layoutParams_two.setMargins(getResources().getDimensionPixelOffset(R.dimen.qb_px_50), 0, 0, 0);
            layoutParams_three.setMargins(getResources().getDimensionPixelOffset(R.dimen.qb_px_50), 0, 0, 0);
            layoutParams_four.setMargins(getResources().getDimensionPixelOffset(R.dimen.qb_px_50), 0, 0, 0);
            speed_linear_container.setOrientation(LinearLayout.HORIZONTAL);
            speedWindow.setWidth(width);
            // In portrait the menu covers a 16:9 area across the full width; for example, width
            // 1080 gives height 1080 * 9 / 16 = 607.
            speedWindow.setHeight(width * 9 / 16);
        } else {
            layoutParams_two.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.qb_px_74), 0, 0);
            layoutParams_three.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.qb_px_74), 0, 0);
            layoutParams_four.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.qb_px_74), 0, 0);
            speed_linear_container.setOrientation(LinearLayout.VERTICAL);
            speedWindow.setWidth(getResources().getDimensionPixelOffset(R.dimen.qb_px_720));
            // In landscape the menu is a fixed-width strip as tall as the whiteboard container.
            speedWindow.setHeight(pptContainer.getHeight());
        }
        speed_two.setLayoutParams(layoutParams_two);
        speed_three.setLayoutParams(layoutParams_three);
        speed_four.setLayoutParams(layoutParams_four);
        // The window is anchored to the top right corner of the anchor view's window with no
        // offset.
        speedWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A speed popup that is open during a rotation is thrown away, because its size and
        // orientation were set for the old screen shape. The next tap rebuilds it. This path
        // calls super.onConfigurationChanged before it returns.
        if (speedWindow != null && speedWindow.isShowing()) {
            speedWindow.dismiss();
            speedWindow = null;
            autoDismissTitleBar();
            super.onConfigurationChanged(newConfig);
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    //增加监听
    class OnPlayVideoChangeLister implements OnVideoChangeListener {
        /**
         * Handles video events from the player: start, camera show and hide, stop and mode
         * changes.
         */
        @Override
        public void onVideoStart(int i) {
            // A saved resume position is applied once, on the first start, and then zeroed so
            // later starts such as replays begin from the start of the video.
            if (play_time != 0) {
                seekBar.setProgress(play_time);
                seekBarUtil.seekTo(play_time);
                play_time = 0;
            }

            // Reports action "3" for this course_id on each video start; onDestroy reports action
            // "4" with the stay time.
            BigDataBaseBean.BigDataAction bigDataAction = new BigDataBaseBean.BigDataAction();
            bigDataAction.event = "newsdetail";
            bigDataAction.entry = "1";
            bigDataAction.action = "3";
            bigDataAction.classid = course_id;
            BigDataActionUtil.report(bigDataAction);
        }

        @Override
        public void onCameraShow() {
            if (!userVideoShow) {
                // 切换过视图，直接返回
                return;
            }
        }

        @Override
        public void onCameraHide() {
            // When the camera goes away the containers are switched back, so the whiteboard is not
            // left in the small window.
            exchangeViewContainer();
        }

        @Override
        public void onVideoStop(int i) {
        }

        @Override
        public void onVideoModeChanging(int from, int to) {
        }

        @Override
        public void onVideoModeChanged() {
        }
    }

    @Override
    public void showController() {
        seekbarLayout.setVisibility(View.VISIBLE);
        operationContainer.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideController() {
        // Returns without doing anything while seekbarLayout is still null.
        if (seekbarLayout == null)
            return;
        // INVISIBLE keeps the seek bar's space in the layout, while the two bars are removed with
        // GONE.
        seekbarLayout.setVisibility(View.INVISIBLE);
        operationContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void updateControllerBackgroundHeight(boolean isPortrait) {
        // The title and bottom control backgrounds are 200 px-dimens tall in portrait and 300
        // px-dimens tall in landscape, and both bars always get the same height.
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) operationContainer.getLayoutParams();
        if (isPortrait) {
            titleLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_200);
            bottomLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_200);
        } else {
            titleLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_300);
            bottomLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_300);
        }
        titleBar.setLayoutParams(titleLayoutParams);
        operationContainer.setLayoutParams(bottomLayoutParams);
    }

    @Override
    public void layoutChanged() {
        ScreenSwitchUtils instance = ScreenSwitchUtils.getInstance(this);
        boolean isPortrait = instance.isPortrait();
        // 切换显示的布局
        boolean isSensorNotFullLandScreen = instance.isSensorNotFullLandScreen();
        boolean isPlayLocal = (mHtSdk != null) && mHtSdk.isPlayLocal();
        if (isPlayLocal) {
            // 显示下载列表
            if (isPortrait || isSensorNotFullLandScreen) {
                // 垂直
            } else {
                // 横向
            }
        }
    }


    @Override
    public void initSuccess() {
        showTitleBar();
        userVideoShow = true;
        setSeekBar();
    }

    /**
     * Called once the player reports success. The bar's maximum is the playback duration from
     * PlaybackInfo, cast to int, so progress and seekTo values use the same unit as that duration.
     */
    private void setSeekBar() {
        seekBar.setClickable(true);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        long duration = PlaybackInfo.getInstance().getDurationLong();
        seekBar.setMax((int) duration);
        // 设置总时长
        totalDuration.setText(TimeUtil.displayHHMMSS((int) duration));
    }

    private long preClickTime = 0;

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            seekBarUtil.seekTo(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for programmatic updates alike, so the elapsed-time label
            // always follows the bar.
            currentDuration.setText(TimeUtil.displayHHMMSS(progress));
        }
    };


    @Override
    public void onInitFail(String msg) {
        Log.d(TAG, "onInitFail: msg");
    }


    private SeekBarHelper seekBarUtil;

    /**
     * 注册接受网络变化广播
     */
    protected void registerNetWorkStateReceiver() {
        if ((mHtSdk != null) && (mHtSdk.isPlayLocal()))
            return;
    }

    @Override
    public void onBackPressed() {
        gobackAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress polling restarts each time the screen comes back and stops in onPause, so the
        // bar is not driven while the activity is hidden.
        seekBarUtil.updateSeekBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        seekBarUtil.stopUpdateSeekBar();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        long time = System.currentTimeMillis() - startTime;
        // The exit report is sent even when playParamsBean is null, with an empty class id.
        String course_id = playParamsBean != null ? playParamsBean.course_id : "";
        BigDataBaseBean.BigDataAction bigDataAction = new BigDataBaseBean.BigDataAction();
        bigDataAction.event = "newsdetail";
        bigDataAction.entry = "1";
        bigDataAction.action = "4";
        bigDataAction.classid = course_id;
        bigDataAction.news_staytime = time + "";
        BigDataActionUtil.report(bigDataAction);
        // Without params there is no history record to write.
        if (playParamsBean == null) {
            return;
        }
        playParamsBean.isClose = false;
        // The history stores the bar's current progress and its maximum, so a later open can
        // resume at play_time.
        playParamsBean.play_time = seekBar.getProgress();
        playParamsBean.live_type = type;
        playParamsBean.live_time = seekBar.getMax();
        // Only one play history entry is kept; each exit overwrites the "play_history" value with
        // this course's JSON.
        SharedPreferencesUtil1.saveStringData("play_history", GsonUtils.beanToJson(playParamsBean));
        LogTools.i("gqntest", "playbackNA:" + GsonUtils.beanToJson(playParamsBean));

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void play() {
        // play and pause each update the icon and flag first, then the player if it exists, then
        // start or stop seek bar polling.
        setPlayingStatus();
        if (mHtSdk != null) {
            mHtSdk.playbackResume();
        }
        seekBarUtil.updateSeekBar();

    }

    private void pause() {
        // 切换暂停播放按钮图片
        setPauseStatus();
        if (mHtSdk != null) {
            mHtSdk.playbackPause();
        }
        seekBarUtil.stopUpdateSeekBar();
    }

    /**
     * 设置正在播放状态
     */
    private void setPlayingStatus() {
        controlIv.setImageResource(R.mipmap.pause_normal);
        mIsPlaying = true;
    }

    /**
     * 设置暂停播放状态
     */
    private void setPauseStatus() {
        controlIv.setImageResource(R.mipmap.play_normal);
        mIsPlaying = false;
    }

    /**
     * 设置停止状态
     */
    private void setStopStatus() {
        // Stopping differs from pausing: polling stops and the seek bar's progress is reset.
        setPauseStatus();
        seekBarUtil.stopUpdateSeekBar();
        seekBarUtil.resetSeekBarProgress();
    }

    @Override
    public void onVideoStatusChange(int status, String msg) {
        // Status 3 is completion; 2 and 1 set the playing and paused states, 4 shows the message,
        // and 5 shows the spinner and stops. Other codes are ignored.
        switch (status) {
            case 3:
                Log.d(TAG, "completed");
                // 判断是否为专辑
                if (PlaybackInfo.getInstance().isAlbum()) {
                    // 这里作播放下一个处理
                    int index = PlaybackInfo.getInstance().getCurrentAlbumIndex();
                    // On completion inside an album the next item is played, wrapping to the
                    // first. For example, with 3 items, index 0 goes to 1 and index 2 goes back to
                    // 0; a one-item album replays item 0.
                    int next = 0;
                    List<AlbumItemEntity> list = PlaybackDataManage.getInstance().getAlbumList();
                    if (list.size() > 1 && index < list.size() - 1) {
                        next = index + 1;
                    }
                    seekBarUtil.resetSeekBarProgress();
                    mHtSdk.playAlbum(list.get(next));
                } else {

                    // 重新播放
                    mHtSdk.replayVideo();
                    // A single video restarts from the beginning, and polling is restarted so the
                    // bar follows the replay.
                    seekBarUtil.resetSeekBarProgress();
                    seekBarUtil.updateSeekBar();
                }
                break;
            case 2:
                video_progress.setVisibility(View.GONE);
                setPlayingStatus();
                break;
            case 4:
                StringUtils.tip(getApplicationContext(), msg);
                break;
            case 1:
                setPauseStatus();
                break;
            case 5:
                video_progress.setVisibility(View.VISIBLE);
                setStopStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int errorId, String msg) {
        // Shows the player's error id and message in a short toast.
        Toast.makeText(this, errorId + "------>>" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setImagePic(String video_imgUrl, String head_imgUrl, String shareContent) {
        // Only the teacher head image is loaded, via Glide, and the share text is kept for the
        // share buttons.
        Glide.with(this).load(head_imgUrl).into(iv_head);
        this.shareContent = shareContent;
    }

    @Override
    public void changeBottomUi(boolean is_book) {
        // A booked course shows the share bar and an unbooked one shows the reservation bar.
        // isBook records the choice so updateBottomLayout can restore the right bar later.
        if (is_book) {
            live_share_bottom.setVisibility(View.VISIBLE);
        } else {
            live_yuyue_bottom.setVisibility(View.VISIBLE);
        }
        isBook = is_book;
        isFirstLoadUi = false;
    }

    @Override
    public void finishPage(PlayParamsBean playParamsBean, boolean isDestroyHuanTuoSdk) {
        // The SDK is released before finishing, and the caller's flag decides whether teardown
        // releases it again. The next course then opens through singalJump.
        HtSdk.getInstance().release();
        this.isDestroyHuanTuoSdk = isDestroyHuanTuoSdk;
        finish();
        HuanTuoActivityUtil.singalJump(this, playParamsBean);
    }

    @Override
    public void setLabel(int status) {
    }

    @Override
    public void setVideoUrl(String videoUrl) {
    }

    @Override
    public void getToken(String room_id, String title) {
        // A fragment supplies the room and title. They must be stored before the token request,
        // which reads room_id, and the title is also used as the share title.
        this.room_id = room_id;
        this.title = title;
        courseName.setText(title);
        getToken();
    }

}
