/*
 * Plays a recorded or replayed course video, with two fragment tabs under it, a controller
 * overlay, a playback-speed popup, share and collect actions, and a pull-down panel that jumps to
 * another course. A tab fragment calls back through ChangeUiStatusListener with the video URL.
 * setVideoUrl starts playback, and once the player is prepared setSeekBar sizes the seek bar to
 * the duration in milliseconds and restores any saved position. Dragging the seek bar seeks
 * through SeekBarHelper, and mIsPlaying tracks whether play or pause ran last. On destroy the page
 * reports how long it was open and saves the position in seconds as JSON under "play_history".
 */
package com.syviza.app.huantuo.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syviza.app.R;
import com.syviza.app.bean.BigDataBaseBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.fragment.BaseFragment;
import com.syviza.app.huantuo.fragment.ChangeUiStatusListener;
import com.syviza.app.huantuo.fragment.PlayBackCourseCatalogFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseDirectoryFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseIntroduceFragment;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.ScreenSwitchUtils;
import com.syviza.app.huantuo.util.SeekBarHelper;
import com.syviza.app.huantuo.util.TimeUtil;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.zalrerex.media.player.P2PTFVideoView;
import com.zalrerex.sdk.HtSdk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RecordedCourseActivity extends BasePlayActivity implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener, ChangeUiStatusListener {
    /**
     * The player view. initListener registers this activity for all six of its callbacks, and it
     * is released in onDestroy and during a manual reload.
     */
    private P2PTFVideoView videoView;
    /**
     * Mirrors the play/pause icon. setPlayingStatus and setPauseStatus write it, and the
     * controller button reads it to decide which of the two to call.
     */
    private boolean mIsPlaying = true;
    ImageView controlIv;
    RelativeLayout titleBar;
    ImageView goBack;
    LinearLayout seekbarLayout;
    TextView currentDuration;
    TextView totalDuration;
    SeekBar seekBar;
    ImageView video_close;
    LinearLayout operationContainer;
    LinearLayout seekBar_linear;
    /**
     * Created in initView and bound to seekBar and videoView. play, pause and setStopStatus use
     * it, so initView must run before any of them.
     */
    private SeekBarHelper seekBarUtil;
    /**
     * The index is the tab position: 0 is the introduction and 1 is the catalog or directory
     * fragment. The refresh listeners look fragments up by slidingLayout's current tab, so this
     * list must stay in step with titles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] titles;
    /**
     * Set in setVideoUrl and reused by the refresh button to reload the same stream.
     */
    private String videoUrl;
    /**
     * Wall-clock milliseconds captured in onCreate. onDestroy subtracts it to get the stay time.
     */
    private long startTime = 0;
    /**
     * Time of the last tap on the slide area, used to detect a double tap within 300 ms. It starts
     * at 0, so the first tap never counts as a double tap.
     */
    private long preClickTime = 0;

    /**
     * Built lazily on first open. It is set back to null when closed by the speed button or on a
     * configuration change, so the next open builds it again.
     */
    private PopupWindow speedWindow;
    private LinearLayout speed_linear_container;
    private TextView speed_one;
    private TextView speed_two;
    private TextView speed_three;
    private TextView speed_four;



    @Override
    protected int getLayoutId() {
        return R.layout.record_course_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the fragments load, so the reported stay time includes loading.
        startTime = System.currentTimeMillis();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        HtSdk.getInstance().release();
        // initListener dereferences videoView and seekBar_linear, so those views must already be
        // bound when onCreate reaches this call.
        initListener();
        initSmartListener();
        initFragment();
        courseIsCollect();
        getPullCourse();


    }

    /**
     * Shows the speed button and hides refresh and barrage, which a recorded course does not use.
     * It then starts with the title bar hidden and binds the seek bar helper to the player.
     */
    @Override
    protected void initView() {
        super.initView();
        videoView = (P2PTFVideoView) findViewById(R.id.videoView);
        speed.setVisibility(View.VISIBLE);
        iv_refresh.setVisibility(View.GONE);
        iv_barrage.setVisibility(View.GONE);
        hideTitleBar();
        updateLayout();
        seekBarUtil = new SeekBarHelper(this,seekBar);
        seekBarUtil.setIjkVideoView(videoView);

    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Forwards load-more and refresh gestures to whichever fragment is on the current tab. The
     * cast assumes every entry in mFragments is a BaseFragment.
     */
    private void initSmartListener() {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((BaseFragment)mFragments.get(slidingLayout.getCurrentTab())).onLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((BaseFragment)mFragments.get(slidingLayout.getCurrentTab())).onRefresh(refreshLayout);

            }
        });
        // Runs when the pull passes the second-floor threshold. If introduceCommentBean is
        // present, its data is copied into a new PlayParamsBean and that course opens in place of
        // this page. Otherwise a toast appears and the panel is collapsed later.
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(RefreshLayout refreshLayout) {
                //直播底部的布局隐藏
                live_share_bottom.setVisibility(View.GONE);
                secondFloorContent.animate().alpha(1.0f).setDuration(2000);
                if(introduceCommentBean != null) {
                    PlayParamsBean newPlayParamsBean = new PlayParamsBean();
                    // Numeric fields such as course_time, knowledge_id, room_id and teacher_id are
                    // turned into strings because those PlayParamsBean fields are strings.
                    newPlayParamsBean.start_course_time = String.valueOf(introduceCommentBean.getData().getCourse_time());
                    newPlayParamsBean.start_tt_id = introduceCommentBean.getData().getStart_tt_id();
                    newPlayParamsBean.end_tt_id = introduceCommentBean.getData().getEnd_tt_id();
                    newPlayParamsBean.knowledge_id = String.valueOf(introduceCommentBean.getData().getKnowledge_id());
                    newPlayParamsBean.course_id = introduceCommentBean.getData().getCourse_id();
                    newPlayParamsBean.video_url = introduceCommentBean.getData().getVideo_url();
                    newPlayParamsBean.room_id = String.valueOf(introduceCommentBean.getData().getRoom_id());
                    newPlayParamsBean.course_name = introduceCommentBean.getData().getCourse_name();
                    newPlayParamsBean.teacher_id = String.valueOf(introduceCommentBean.getData().getTeacher_id());
                    newPlayParamsBean.course_type =  introduceCommentBean.getData().getCourse_type();
                    // This page finishes before the jump. overridePendingTransition comes after
                    // the new activity starts, so the push-down animation applies to that switch.
                    finish();
                    HuanTuoActivityUtil.singalJump(RecordedCourseActivity.this,newPlayParamsBean);
                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                }else{
                    ToastUtils.showShortToast("没有更多课程了");
                    // The 2000 ms delay matches the 2000 ms fade-in above, so the panel collapses
                    // only after it is fully shown. It then fades out over 1000 ms and the bottom
                    // bar returns.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            header.finishTwoLevel();
                            secondFloorContent.animate().alpha(0.0f).setDuration(1000);
                            //直播底部的布局显示
                            live_share_bottom.setVisibility(View.VISIBLE);
                        }
                    },2000);
                }
                return true;//true 将会展开二楼状态 false 关闭刷新
            }
        });
    }

    /**
     * The introduction fragment is always first. When knowledge_iad is "0" the second tab is the
     * related-courses catalog, which needs only course_id. Otherwise it is the replay directory,
     * which also takes knowledge_iad and course_type. knowledge_iad must be non-null, because
     * equals is called on it.
     */
    private void initFragment() {
        PlayBackCourseIntroduceFragment courseIntroduceFragment = PlayBackCourseIntroduceFragment.getInstance(course_id,knowledge_iad);
        courseIntroduceFragment.setListener(this);
        mFragments.add(courseIntroduceFragment);
        if(knowledge_iad.equals("0")){
            //录播课
            titles = new String[]{"课程介绍", "相关课程"};
            PlayBackCourseCatalogFragment courseCatalogFragment = PlayBackCourseCatalogFragment.getInstance(course_id);
            courseCatalogFragment.setListener(this);
            mFragments.add(courseCatalogFragment);

        }else {
            titles = new String[]{"课程介绍", "课程目录"};
            //回放课
            PlayBackCourseDirectoryFragment courseDirectoryFragment = PlayBackCourseDirectoryFragment.getInstance(knowledge_iad,course_type, course_id);
            courseDirectoryFragment.setListener(this);
            mFragments.add(courseDirectoryFragment);

        }
        // Binds titles and fragments to the pager, so both arrays must be complete before this
        // call.
        slidingLayout.setViewPager(viewPager,titles,RecordedCourseActivity.this,mFragments);
    }


    private void initListener() {
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnSeekCompleteListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnInfoListener(this);
        // Widens the seek bar's touch area to the whole strip. A touch up to 500 px above or below
        // the bar's hit rect is rebuilt at the bar's vertical centre, with x clamped to the bar's
        // width. For example, with r = (100, 40, 900, 60), a touch at x=50 gives x=0, a touch at
        // x=1000 gives x=800, x=500 gives 400, and y becomes 40 + 20/2 = 50.
        seekBar_linear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    Rect r = new Rect();
                    seekBar.getHitRect(r);
                    // Touches outside the band return false, so the strip does not consume them.
                    if (event.getY() < (r.top-500) || event.getY() > (r.bottom+500)) {
                        return false;
                    }
                    float y = r.top + r.height() / 2;
                    float x;
                    if (event.getX() < r.left) {
                        x = 0;
                    } else if (event.getX() - r.left > r.width()) {
                        x = r.width();
                    } else {
                        x = event.getX()-r.left;
                    }
                    MotionEvent ev2 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return seekBar.onTouchEvent(ev2);
            }
        });
        // Sends one analytics event per tab. Tab 1 is named with the same knowledge_iad test that
        // initFragment uses to choose that tab's fragment.
        slidingLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(position == 0){
                    //课程介绍
                    MobclickAgent.onEvent(RecordedCourseActivity.this, "introduction_CourseDetailsPage");

                }else if(position == 1){
                    if(knowledge_iad.equals("0")){
                        //相关课程
                        MobclickAgent.onEvent(RecordedCourseActivity.this, "recommendation_CourseDetailsPage");
                    }else {
                        //课程目录
                        MobclickAgent.onEvent(RecordedCourseActivity.this, "contents_CourseDetailsPage");
                    }

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                gobackAction();
                break;
            // pause() and play() already set mIsPlaying through the status helpers, so the
            // assignments that follow them repeat the same value.
            case R.id.controller_iv:
                if (mIsPlaying) {
                    pause();
                    mIsPlaying = false;
                } else {
                    play();
                    mIsPlaying = true;
                }
                break;
            // Acts only while the video container is visible. The SDK swaps the video and
            // whiteboard and isExchangeViewContainer is flipped. The close button stays hidden
            // while the two are swapped.
            case R.id.relative_container:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "switch_PlayPage");
                if (isVideoViewContainerVisiable()) {
                    HtSdk.getInstance().exchangeVideoAndWhiteboard();
                    isExchangeViewContainer = !isExchangeViewContainer;
                    if (isExchangeViewContainer) {
                        video_close.setVisibility(View.GONE);
                    } else {
                        video_close.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // A second tap within 300 ms of the recorded tap switches full screen and returns
            // before preClickTime is updated. For taps at 1000 and 1200 ms, 200 < 300, so the
            // screen switches. A single tap toggles the title bar.
            case R.id.ppt_Layout:
                if(System.currentTimeMillis() -  preClickTime <300){
                    onFullScreenChange();
                    return ;
                }
                preClickTime = System.currentTimeMillis();
                // If the seek bar helper has flagged a popup, this tap only clears the flag and
                // leaves the title bar as it is.
                if(seekBarUtil.isShowPoped){
                    seekBarUtil.isShowPoped = false;
                    return;
                }
                if (isTitleBarShow) {
                    hideTitleBar();
                }else {
                    showTitleBar();
                }
                break;
            case R.id.fullScreen_iv:
                onFullScreenChange();
                break;
            case R.id.eye_protect:
                onEyeProtectChange();
                break;
            // Each full_* share button and its normal_* twin call the same share target, then
            // dismiss the share popup.
            case R.id.full_weixin:
                ShareUtil.shareToWechatAllFriends(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.full_friend:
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
            case R.id.normal_weixin:
                ShareUtil.shareToWechatAllFriends(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_friend:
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
            // The three share entry points differ only in their analytics event and in the view
            // the popup is anchored to.
            case R.id.linear_share:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "share2_ReservationDetailsPage");
                showSharePop(findViewById(R.id.linear_share));
                break;
            case R.id.video_close:
                switchVideoOrHead(false);
                break;
            case R.id.iv_head:
                switchVideoOrHead(true);
                break;
            case R.id.share:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "share_CourseDetailsPage");
                showSharePop(findViewById(R.id.share));
                break;
            case R.id.btn_bottom_share:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "share2_ReservationDetailsPage");
                showSharePop(findViewById(R.id.btn_bottom_share));
                break;
            case R.id.btn_live_yuyue:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "reserve_ReservationDetailsPage");
                orderCourse();
                break;
            // Removes the collection if the course is already collected and adds it otherwise,
            // going by isCollect.
            case R.id.collection:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "collection_CourseDetailsPage");
                if(isCollect){
                    cancelCourseCollect();
                }else {
                    addCourseCollect();
                }
                break;
            // Reloads the stream at the current position. The seek bar progress, in milliseconds
            // because its max is the duration, is read before release, then the same URL is set,
            // the player seeks there and playback restarts.
            case R.id.live_refresh:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "refresh_PlayPage");
                videoView.pause();
                final int progress = seekBar.getProgress();
                videoView.release();
                videoView.setVideoPath(videoUrl);
                videoView.seekTo(progress);
                videoView.start();
                break;
            case R.id.iv_know:
                tip_linear.setVisibility(View.GONE);
                break;
            case R.id.speed:
                MobclickAgent.onEvent(RecordedCourseActivity.this, "SpeedSelection_PlayPage");
                showSpeedPop(v);
                break;
        }
    }

    /**
     * Toggles the speed popup. If it is showing, it is dismissed, discarded and title bar
     * auto-hide resumes. Otherwise it is built once, laid out for the current orientation and
     * shown at the top right.
     */
    private void showSpeedPop(View view){
        //暂停自动隐藏标题栏
        stopDismissTitleBar();
        if(null != speedWindow && speedWindow.isShowing()){
            speedWindow.dismiss();
            speedWindow = null;
            autoDismissTitleBar();
            return ;
        }
        if(speedWindow == null){
            speedWindow = new PopupWindow(this);
            View contentView = View.inflate(this, R.layout.speed_pop_window,null);
            speed_linear_container = (LinearLayout) contentView.findViewById(R.id.speed_linear_container);
            speed_one = (TextView) contentView.findViewById(R.id.speed_one);
            speed_one.setSelected(true);
            speed_two = (TextView) contentView.findViewById(R.id.speed_two);
            speed_three = (TextView) contentView.findViewById(R.id.speed_three);
            speed_four = (TextView) contentView.findViewById(R.id.speed_four);
            // Each speed option marks itself selected, clears the other three, sets the player
            // speed (1.0, 1.2, 1.5 or 2.0) and dismisses. Closing this way keeps speedWindow, so
            // the selection survives the next open.
            speed_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(RecordedCourseActivity.this, "1.0speed_PlayPage");
                    v.setSelected(true);
                    speed_two.setSelected(false);
                    speed_three.setSelected(false);
                    speed_four.setSelected(false);
                    videoView.setSpeed(1.0f);
                    speedWindow.dismiss();
                }
            });
            speed_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(RecordedCourseActivity.this, "1.2speed_PlayPage");

                    v.setSelected(true);
                    speed_one.setSelected(false);
                    speed_three.setSelected(false);
                    speed_four.setSelected(false);
                    videoView.setSpeed(1.2f);
                    speedWindow.dismiss();
                }
            });
            speed_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(RecordedCourseActivity.this, "1.5speed_PlayPage");

                    v.setSelected(true);
                    speed_two.setSelected(false);
                    speed_one.setSelected(false);
                    speed_four.setSelected(false);
                    videoView.setSpeed(1.5f);
                    speedWindow.dismiss();
                }
            });
            speed_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(RecordedCourseActivity.this, "2.0speed_PlayPage");

                    v.setSelected(true);
                    speed_two.setSelected(false);
                    speed_three.setSelected(false);
                    speed_one.setSelected(false);
                    videoView.setSpeed(2.0f);
                    speedWindow.dismiss();
                }
            });
            speedWindow.setContentView(contentView);
            speedWindow.setAnimationStyle(R.style.popupWindowStyle);
            // A non-null background together with setOutsideTouchable lets a tap outside the popup
            // dismiss it.
            speedWindow.setBackgroundDrawable(new BitmapDrawable());
            speedWindow.setOutsideTouchable(true);
        }
        // Orientation and margins are recomputed on every open, because one window object can be
        // reused across openings.
        boolean isPortrait = ScreenSwitchUtils.getInstance(this).isPortrait();

        LinearLayout.LayoutParams speed_two_Params = (LinearLayout.LayoutParams) speed_two.getLayoutParams();
        LinearLayout.LayoutParams speed_three_Params = (LinearLayout.LayoutParams) speed_three.getLayoutParams();
        LinearLayout.LayoutParams speed_four_Params = (LinearLayout.LayoutParams) speed_four.getLayoutParams();

        // Portrait lays the options in a row over a 16:9 area as wide as the screen. With width
        // 1080, the height is 1080*9/16 = 9720/16 = 607 after integer division.
        if(isPortrait){
            speed_two_Params.setMargins(getResources().getDimensionPixelOffset(R.dimen.qb_px_50),0, 0,0);
            speed_three_Params.setMargins(getResources().getDimensionPixelOffset(R.dimen.qb_px_50),0, 0,0);
            speed_four_Params.setMargins(getResources().getDimensionPixelOffset(R.dimen.qb_px_50),0, 0,0);
            speed_linear_container.setOrientation(LinearLayout.HORIZONTAL);

            speedWindow.setWidth(width);
            speedWindow.setHeight(width*9/16);

        }else {
            speed_two_Params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.qb_px_74 ),0,0);
            speed_three_Params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.qb_px_74 ),0,0);
            speed_four_Params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.qb_px_74),0,0);
            speed_linear_container.setOrientation(LinearLayout.VERTICAL);
            speedWindow.setWidth(getResources().getDimensionPixelOffset(R.dimen.qb_px_720));
            speedWindow.setHeight(pptLayout.getHeight());
        }
        speed_two.setLayoutParams(speed_two_Params);
        speed_three.setLayoutParams(speed_three_Params);
        speed_four.setLayoutParams(speed_four_Params);
        // Gravity is relative to the window that holds the anchor view, so offsets of 0,0 place
        // the popup in its top-right corner.
        speedWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, 0);

    }

    /**
     * Dismisses and discards a showing speed popup on rotation, so it is rebuilt with the new
     * orientation's layout the next time it opens. super runs on both paths.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if(null != speedWindow && speedWindow.isShowing()){
            speedWindow.dismiss();
            speedWindow = null;
            autoDismissTitleBar();
            super.onConfigurationChanged(newConfig);
            return ;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void showController() {
        seekbarLayout.setVisibility(View.VISIBLE);
        operationContainer.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);

    }

    /**
     * The null check lets this run before the controller views are bound. The seek bar layout
     * becomes INVISIBLE and keeps its space, while the other two become GONE.
     */
    @Override
    public void hideController() {
        if(seekbarLayout == null){
            return;
        }
        seekbarLayout.setVisibility(View.INVISIBLE);
        operationContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    /**
     * The title bar and operation bar share one height: the 200 dimension in portrait and the 300
     * dimension in landscape.
     */
    @Override
    protected void updateControllerBackgroundHeight(boolean isPortrait) {

        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        RelativeLayout.LayoutParams operationParams = (RelativeLayout.LayoutParams) operationContainer.getLayoutParams();

        if(isPortrait){
            topParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_200);
            operationParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_200);
        }else {
            topParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_300);
            operationParams.height = getResources().getDimensionPixelOffset(R.dimen.qb_px_300);
        }
        titleBar.setLayoutParams(topParams);
        operationContainer.setLayoutParams(operationParams);

    }

    /**
     * The time label updates on every progress change, including programmatic ones. A seek is
     * issued only when the drag ends, not at each step.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentDuration.setText(TimeUtil.getTimeFromLong(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            seekBarUtil.seekTo(progress);
        }
    };

    /**
     * Called from onPrepared, because the duration is only known once the player is prepared. The
     * seek bar's max is that duration in milliseconds. A saved play_time in seconds is scaled, so
     * 90 becomes 90000 ms. It is then zeroed so that a later prepare, such as after a reload, does
     * not jump back.
     */
    private void setSeekBar() {
        seekBar.setClickable(true);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        int duration = (int) videoView.getDuration();
        seekBar.setMax(duration);
        totalDuration.setText(TimeUtil.getTimeFromLong(duration));
        if (play_time != 0) {
            seekBar.setProgress(play_time * 1000);
            seekBarUtil.seekTo(play_time * 1000);
            play_time = 0;
        }

    }

    @Override
    public void onBackPressed() {
        gobackAction();
    }

    /**
     * Calls play regardless of mIsPlaying, so returning to the page always resumes playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }


    /**
     * Releases the player, reports a stay-time event with action "4", then saves the position. For
     * example, startTime 10000 and now 70000 report "60000". The local course_id is empty when
     * there is no playParamsBean.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        long time = System.currentTimeMillis() - startTime;
        String course_id = "";
        if(playParamsBean != null){
            course_id = playParamsBean.course_id;
        }
        BigDataBaseBean.BigDataAction bigDataEvent = new BigDataBaseBean.BigDataAction();
        bigDataEvent.event = "newsdetail";
        bigDataEvent.entry = "1";
        bigDataEvent.action = "4";
        bigDataEvent.classid = course_id;
        bigDataEvent.news_staytime = time+"";
        BigDataActionUtil.report(bigDataEvent);
        if(playParamsBean != null){
            playParamsBean.isClose = false;
            // Stored in seconds, the unit setSeekBar multiplies by 1000. A progress of 95500 ms
            // saves 95, and live_time is the duration converted the same way.
            playParamsBean.play_time = seekBar.getProgress() / 1000;
            playParamsBean.live_type = type;
            playParamsBean.live_time = seekBar.getMax()/1000;
            SharedPreferencesUtil1.saveStringData("play_history", GsonUtils.beanToJson(playParamsBean));
        }
    }

    /**
     * play and pause each set the icon and flag, drive the player, and start or stop the helper's
     * periodic seek bar updates.
     */
    private void play() {
        setPlayingStatus();
        videoView.start();
        seekBarUtil.updateSeekBar();
    }

    private void pause() {
        setPauseStatus();
        videoView.pause();
        seekBarUtil.stopUpdateSeekBar();
    }

    private void setPlayingStatus() {
        controlIv.setImageResource(R.mipmap.pause_normal);
        mIsPlaying = true;
    }

    private void setPauseStatus() {
        controlIv.setImageResource(R.mipmap.play_normal);
        mIsPlaying = false;
    }

    /**
     * Used on completion: pauses, then resets the seek bar progress through the helper.
     */
    private void setStopStatus() {
        pause();
        seekBarUtil.resetSeekBarProgress();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        setStopStatus();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        setSeekBar();
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void setImagePic(String imageUrl, String url, String contentTxt) {
        this.shareContent = contentTxt;
    }

    @Override
    public void changeBottomUi(boolean isBook) {
        live_share_bottom.setVisibility(View.VISIBLE);
        this.isBook = true;
        isFirstLoadUi = false;
    }

    /**
     * Called by a fragment once the URL is known. The URL is kept for reloads, playback starts, an
     * event with action "3" is reported using the course_id field, and a watch record is added.
     * The player later calls onPrepared, which sets up the seek bar.
     */
    @Override
    public void setVideoUrl(String url) {
        this.videoUrl = url;
        videoView.setVideoPath(videoUrl);
        videoView.start();
        BigDataBaseBean.BigDataAction bigDataEvent = new BigDataBaseBean.BigDataAction();
        bigDataEvent.event = "newsdetail";
        bigDataEvent.entry = "1";
        bigDataEvent.action = "3";
        bigDataEvent.classid = course_id;
        BigDataActionUtil.report(bigDataEvent);
        addWatchRecord();

    }

    /**
     * Closes this page, then opens the course described by newPlayParamsBean.
     */
    @Override
    public void finishPage(PlayParamsBean newPlayParamsBean, boolean isDestroyHuanTuoSdk) {
        finish();
        HuanTuoActivityUtil.singalJump(RecordedCourseActivity.this,newPlayParamsBean);

    }

    /**
     * The title becomes both the share title and the course name label.
     */
    @Override
    public void getToken(String hId, String title) {
        this.title = title;
        courseName.setText(title);

    }

    @Override
    public void setLabel(int label) {

    }
}
