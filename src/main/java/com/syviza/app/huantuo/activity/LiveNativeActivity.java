/*
 * Runs a live class on the shared play screen. onCreate routes pull-to-refresh to the current tab
 * and builds the three tabs. The introduction tab later calls getToken with a room id and title,
 * and the token response sets up the video containers and enters the room. Clicks from the title
 * bar, bottom bars and share popup all arrive at one onClick switch. The room manager exists only
 * after a token arrives, so refresh and destroy check it for null. finishPage releases the video
 * SDK before opening another play page.
 */
package com.syviza.app.huantuo.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.entity.TokenBean;
import com.syviza.app.huantuo.fragment.BaseFragment;
import com.syviza.app.huantuo.fragment.ChangeUiStatusListener;
import com.syviza.app.huantuo.fragment.InteractiveZoneFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseCatalogFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseDirectoryFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseIntroduceFragment;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.ShareUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.analytics.MobclickAgent;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.presenter.live.LiveManager;

import java.util.ArrayList;

/**
 * 直播公开课（type 4）：和回放页同一布局与标签页（课程介绍、互动区、相关课程或课程目录）。
 * 课程介绍加载出 room_id 后取直播 token（huantuo/open），HtSdk 显示老师视频和白板，
 * LiveManager 进入直播间（initLive），其初始化结果回到 onInitSuccess / onInitFail。
 */
public class LiveNativeActivity extends BasePlayActivity implements LiveOperatorsDispatcher, ChangeUiStatusListener {

    /**
     * Tab order is pager order: the refresh listener uses the current pager index to pick a
     * fragment from this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Null until the token request succeeds; refresh and onDestroy skip it while it is null.
     */
    private LiveManager liveManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every tab must be a BaseFragment, since the listener casts the current tab to pass on
        // load-more and refresh.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((BaseFragment) mFragments.get(viewPager.getCurrentItem())).onLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((BaseFragment) mFragments.get(viewPager.getCurrentItem())).onRefresh(refreshLayout);
            }
        });
        // Runs after the listener is set. The listener reads mFragments only when an event fires,
        // and by then the tabs exist.
        initFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playback_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // 直播不能倍速
        speed.setVisibility(View.GONE);
        // Each id must be present in playback_layout, because findViewById returns null for a
        // missing id and the loop would then throw.
        int[] clickIds = {R.id.iv_refresh, R.id.live_refresh, R.id.fullScreen_iv, R.id.iv_barrage, R.id.collection,
                R.id.eye_protect, R.id.iv_know, R.id.iv_head, R.id.btn_live_yuyue, R.id.share, R.id.btn_bottom_share,
                R.id.linear_share, R.id.ppt_Layout};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        hideTitleBar();
        updateLayout();
        courseIsCollect();
    }

    /**
     * 第三个标签页：单节课（knowledge_iad 为"0"）是相关课程，系列课是课程目录。
     */
    private void initFragment() {
        PlayBackCourseIntroduceFragment courseFragment = PlayBackCourseIntroduceFragment.getInstance(course_id, knowledge_iad);
        // The activity is passed as the ChangeUiStatusListener, so the tab can call back into the
        // listener methods implemented below.
        courseFragment.setListener(this);
        mFragments.add(courseFragment);
        mFragments.add(new InteractiveZoneFragment());
        String[] titles;
        // "0".equals is null-safe: a null knowledge_iad takes the else branch and gets the course
        // directory.
        if ("0".equals(knowledge_iad)) {
            titles = new String[]{"课程介绍", "互动区", "相关课程"};
            PlayBackCourseCatalogFragment catalogFragment = PlayBackCourseCatalogFragment.getInstance(course_id);
            catalogFragment.setListener(this);
            mFragments.add(catalogFragment);
        } else {
            titles = new String[]{"课程介绍", "互动区", "课程目录"};
            PlayBackCourseDirectoryFragment directoryFragment = PlayBackCourseDirectoryFragment.getInstance(knowledge_iad, course_type, course_id);
            directoryFragment.setListener(this);
            mFragments.add(directoryFragment);
        }
        // titles and mFragments both hold three entries in the same order, and the sliding tabs
        // pair them by index.
        slidingLayout.setViewPager(viewPager, titles, this, mFragments);
    }

    /**
     * 直播间的 token；成功后显示视频并进入直播间。视频和白板的指令由 HtSdk 处理，所以 LiveManager 不另设分发者。
     */
    private void getToken() {
        // Sends the stored user_session (or an empty string when none is saved) together with the
        // room_id that getToken(room_id, title) set just before.
        OpenCourseApi.getCourseToken("open", SharedPreferencesUtil1.getStringData("user_session", ""), "2",
                room_id, new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        // The token is kept in mToken as well as being passed to the SDK.
                        mToken = ((TokenBean) paramObject).getData().getAccess_token();
                        HtSdk htSdk = HtSdk.getInstance();
                        htSdk.init(pptContainer, videoViewContainer, mToken, false);
                        htSdk.setDesktopVideoContainer(desktopVideoContainer);
                        htSdk.onResume();
                        // The room is entered only after the SDK is set up with this token; the
                        // result of initLive arrives later in onInitSuccess or onInitFail.
                        liveManager = new LiveManager(LiveNativeActivity.this);
                        liveManager.init(null, null, LiveNativeActivity.this);
                        liveManager.initLive(room_id);
                        // A watch record is added only when the token request succeeds.
                        addWatchRecord();
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        // On failure only the server's message is shown. No manager is created, so
                        // refresh only reloads the SDK until a later token request succeeds.
                        ToastUtils.showShortToast(paramString);
                    }
                });
    }

    @Override
    public void onInitSuccess() {
        // Only the stop and wait statuses get a message; any other status shows none, and the
        // title bar is shown in every case.
        String status = liveManager.getInitLiveStatus();
        if ("stop".equals(status)) {
            ToastUtils.showShortToast("直播已结束");
        } else if ("wait".equals(status)) {
            ToastUtils.showShortToast("直播还未开始，请稍候");
        }
        showTitleBar();
    }

    @Override
    public void onInitFail(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showController() {
        // Shows or hides the title bar view directly, without changing isTitleBarShow, which the
        // ppt_Layout toggle reads.
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideController() {
        findViewById(R.id.title_bar).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_weixin:
            case R.id.full_weixin:
                // Each channel's normal and full-screen buttons share one case, and every share
                // closes the popup afterwards.
                ShareUtil.shareToWechatAllFriends(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_friend:
            case R.id.full_friend://分享到微信朋友圈
                ShareUtil.shareToWebchatCircle(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_qq:
            case R.id.full_qq:
                ShareUtil.ShareToQQ(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_qq_zone:
            case R.id.full_qq_zone:
                ShareUtil.ShareToQQZone(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_weibo:
            case R.id.full_weibo:
                ShareUtil.ShareToSina(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_cancel:
                share_pop.dismiss();
                break;
            case R.id.share:
            case R.id.btn_bottom_share:
            case R.id.linear_share:
                MobclickAgent.onEvent(this, "share_CourseDetailsPage");
                showSharePop(v);
                break;
            case R.id.iv_refresh:
            case R.id.live_refresh:
                MobclickAgent.onEvent(this, "refresh_PlayPage");
                // 刷新需要将窗口容器切换回来然后重新进入直播间
                exchangeViewContainer();
                HtSdk.getInstance().reload();
                // Before a token has arrived there is no room to re-enter, so only the SDK reload
                // runs.
                if (liveManager != null) {
                    liveManager.reset();
                    liveManager.initLive(room_id);
                }
                break;
            case R.id.iv_barrage:
                // 横屏时显示或隐藏聊天
                iv_barrage.setSelected(!iv_barrage.isSelected());
                edt_chat.setVisibility(iv_barrage.isSelected() ? View.VISIBLE : View.INVISIBLE);
                scrollView.setVisibility(iv_barrage.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.collection:
                MobclickAgent.onEvent(this, "collection_CourseDetailsPage");
                // isCollect picks the call, so one button both adds and removes the collection.
                if (isCollect) {
                    cancelCourseCollect();
                } else {
                    addCourseCollect();
                }
                break;
            case R.id.btn_live_yuyue:
                orderCourse();
                break;
            case R.id.iv_head://切换到视频图像
                switchVideoOrHead(true);
                break;
            case R.id.eye_protect:
                onEyeProtectChange();
                break;
            case R.id.iv_know:
                tip_linear.setVisibility(View.GONE);
                break;
            case R.id.fullScreen_iv:
                onFullScreenChange();
                break;
            case R.id.ppt_Layout:
                // A tap on the slide area toggles the title bar according to isTitleBarShow.
                if (isTitleBarShow) {
                    hideTitleBar();
                } else {
                    showTitleBar();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through gobackAction instead of the default finish.
        gobackAction();
    }

    @Override
    protected void onDestroy() {
        // The room manager is released before the base class tears down the activity.
        if (liveManager != null) {
            liveManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void setImagePic(String video_imgUrl, String head_imgUrl, String shareContent) {
        // Only the head image is loaded here; shareContent is kept for the share calls in onClick.
        Glide.with(this).load(head_imgUrl).into(iv_head);
        this.shareContent = shareContent;
    }

    @Override
    public void changeBottomUi(boolean is_book) {
        // Shows either the share bar or the booking bar; neither bar is hidden here.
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
        // The steps run in this order: release the SDK, record the flag, finish this page, then
        // jump to the page for playParamsBean.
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
        // room_id must be stored before the token request, because the request reads it; title is
        // also used by the share calls.
        this.room_id = room_id;
        this.title = title;
        courseName.setText(title);
        getToken();
    }
}
