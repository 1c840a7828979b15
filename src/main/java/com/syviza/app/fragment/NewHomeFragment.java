/*
 * Builds the home tab. onCreateView inflates the layout and binds every view in initView. It then
 * starts the feature carousel timer, the study-material pager and the first network loads, and
 * registers a connectivity receiver that onDestroy unregisters. Each loader (top banner, course
 * and headline lists, daily motto and event, notice log, remaining class hours) calls an API with
 * an ApiListener and writes its result straight into views or adapters, so results can land in any
 * order. One shared Handler carries timer ticks, the remaining-hours update and the slide handle
 * open/close cycle onto the thread that built the fragment. Pull-to-refresh, the retry button and
 * a regained wifi or mobile connection rerun the same loader set, and onClick routes taps to other
 * screens, sending users who are not logged in to LoginActivity where a screen needs it.
 */
package com.syviza.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.activity.BigEventActivity;
import com.syviza.app.activity.ContactsActivity;
import com.syviza.app.activity.EduHeadlineActitivty;
import com.syviza.app.activity.EventTagActivity;
import com.syviza.app.activity.FeedbackActivity;
import com.syviza.app.activity.InvitationCodeActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.NoticesActivity;
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.adapter.EduListViewAdapter;
import com.syviza.app.adapter.HomeJingPinKeListAdapter;
import com.syviza.app.adapter.HorizontalListViewAdapter;
import com.syviza.app.api.BannerApi;
import com.syviza.app.api.NoticesApi;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.api.OrderApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BannerBean;
import com.syviza.app.bean.HomeEduBean;
import com.syviza.app.bean.HomeJingPinKeBean;
import com.syviza.app.bean.MyUrlInfo;
import com.syviza.app.bean.NewNoticesBean;
import com.syviza.app.bean.OctLeftBean;
import com.syviza.app.bean.RecordingEventBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.DimensionUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.view.AutoSplitTextView;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.DynamicJumpUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.MyTransformer;
import com.syviza.app.view.SlideView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the click listener for its own views and for views inside both popups, so the single
 * switch in onClick handles all of them by view id.
 */
public class NewHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Message code 3 for the handler, chosen apart from 1, 2 and 4, which the same switch uses for
     * the slide handle and the carousel.
     */
    private static final int COURSE_SUCESS = 3;
    private View fragmentHomeView;
    /**
     * Request code for the login screen opened from an http banner that needs login; it is started
     * with the fragment's startActivityForResult, so the result comes back to this fragment.
     */
    protected int REQUESTCODE2 = 104;
    /**
     * Rebuilt on every banner success: cleared, then filled with one MyUrlInfo per banner item in
     * the same order, so page index i in the banner matches bannerBean.data index i when a page is
     * clicked.
     */
    List<MyUrlInfo> imgUrlList = new ArrayList<>();
    /**
     * List the horizontal adapter is constructed with; a click on that list is resolved by
     * position against middleBannerBean, not against this list.
     */
    private List<BannerBean.BannerItem> bannerItemList_one = new ArrayList<>();
    private List<HomeJingPinKeBean.DataItem> jingpinkeItems = new ArrayList<>();
    private List<HomeEduBean.DataItem> eduItems = new ArrayList<>();
    /**
     * True while no automatic close of the slide handle is pending. Message 1 sets it false when
     * it opens the handle and schedules a close, message 2 sets it back to true, and a drag or
     * refresh that closes the handle early also restores it.
     */
    private boolean isControl = true;
    /**
     * Created lazily in initTimer; cancelTimer cancels it and sets it to null so a later initTimer
     * builds a fresh one.
     */
    private Timer timer = null;//轮播动画定时器：3秒切换一次
    private TimerTask timerTask = null;
    private XBanner banner, no_net_banner;
    private AutoSplitTextView textView, author;
    // 第一个pop
    private PopupWindow mPopupWindow;
    private View poPupView;
    //第二个pop
    private PopupWindow messageTipPop;
    private View messageTipView;
    private TextView tv_message_count;
    private TextView gif_icon_one;
    private TextView gif_icon_two;
    private TextView gif_icon_three;
    private TextView gif_icon_four;
    private TextView gif_text_one;
    private TextView gif_text_two;
    private TextView gif_text_three;
    private TextView gif_text_four;
    private GifImageView gifImageView;
    private LinearLayout linear_bar, linear;
    private LinearLayout function_linear_one;
    private LinearLayout function_linear_two;
    private LinearLayout function_linear_three;
    private LinearLayout function_linear_four;
    private LinearLayout function_linear_five;
    private LinearLayout linear_edit;
    private LinearLayout linear_refresh;
    private RelativeLayout mycountLayout;
    private TextView tv_time;
    private LinearLayout linear_dashijian;
    private ImageView iv_new_notices;
    //首页message
    private ImageView iv_message;
    private ImageView huodong_image;
    private TextView tv_jingpinke;//课程精选
    private TextView tv_database;//资料库
    private TextView tv_edu;//教育头条
    private RecyclerView recylerView;
    private RecyclerView rv_jingpinke;
    private RecyclerView rv_toutiao;
    private ImageView imgOneToOne;
    private ImageView imgKuaisuyueke;
    private TextView residueCourse;
    private HorizontalListViewAdapter adapter;
    private HomeJingPinKeListAdapter courseAdapter;
    private EduListViewAdapter EduAdapter;
    /**
     * Last recording-event response. setDayText and the event clicks read it; it stays null until
     * the first success, which is why the clicks add the eventId extra only when it is set.
     */
    private RecordingEventBean eventBean;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Top banner response. The banner click listener reads this field at click time, so a click
     * always resolves against the latest successful load.
     */
    private BannerBean bannerBean;
    private BannerBean functionBean;

    private TextView tv_current_time;

    private TextView tv_no_status_reset;
    /**
     * Set by openActivity before it branches. toBannerPager reads the item index from here, not
     * from any argument, so this must be set first.
     */
    private int tempPosition;

    private BannerBean tempBannerBean;
    /**
     * Source bean for clicks on the horizontal list; openActivity returns at once while it is
     * null.
     */
    private BannerBean middleBannerBean;

    //学习资料
    private ViewPager viewPager;
    private SlidingTabLayout slidingLayout;
    private ArrayList<Fragment> mFragments;
    /**
     * Parallel to subject_id_all: index i gives the tab title and its id, e.g. index 2 pairs "高考"
     * with "5". The arrays must keep the same length, because initZiLiaoFragment loops over
     * gradeTitle and indexes subject_id_all with the same counter.
     */
    private String[] gradeTitle = new String[]{"高中", "初中", "高考", "中考", "小升初"};
    private String[] subject_id_all = new String[]{"1", "2", "5", "4", "3"};
    /**
     * Updated only by a tab selection and sent along when tv_database is tapped. Until the user
     * picks a tab it stays "1", which is the id of tab 0.
     */
    private String currentSubjectCat = "1"; // 初始化：当前页施加一个默认值

    private BannerBean huodongBean;//活动图

    private LinearLayout gifOneLayout;
    private LinearLayout gifTwoLayout;

    //轮播动画
    private static final int GIF_IMG_COUNT = 4;
    /**
     * Carousel index in 0..3. The handler increments it before highlighting, so the first tick, 3
     * s after start, highlights index 1, and the tick after index 3 wraps back to 0.
     */
    private int gifImgIndex = 0;

    //无网络
    private LinearLayout home_nonet_linear;
    private NetBroadcastReceiver netBroadcastReceiver;
    private IntentFilter netIntentFilter;
    private SlideView mTvHandle;
    /**
     * Copied from setUserVisibleHint each time the hint changes.
     */
    private boolean isVisibleToUser;
    /**
     * Set true by showMessageTipPop. Once it is true, processDataForNotices still counts unread
     * notices but no longer resizes the notice icon or updates the count text.
     */
    private boolean isFirstLoading;
    /**
     * Written by the getCourse callback and read by the handler when it receives COURSE_SUCESS.
     */
    private OctLeftBean octLeftBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        fragmentHomeView = inflater.inflate(R.layout.new_fragment_home, container, false);
        // Must run before everything else here, since each later step writes to views it looks up;
        // home_nonet_linear, for one, is null until initView has run.
        initView();
        // Sets the initial no-network panel from current connectivity; later banner and
        // course-list results show or hide it again on success or failure.
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            home_nonet_linear.setVisibility(View.GONE);
        } else {
            home_nonet_linear.setVisibility(View.VISIBLE);
        }
        setNoNetBanner();
        initZiLiaoFragment();
        // Starts the 3-second carousel ticks; the handler's tick code expects the gif views that
        // initView has just bound.
        initTimer();
        // Creation loads the banner, both course lists and remaining hours. The motto/event and
        // notice log are loaded only by reFreshEvent, pull-to-refresh, the retry button or the
        // connectivity receiver.
        setBanner();
        getSortList();
        getCourse();
        // Registered on the host activity, so the same activity must unregister it, as onDestroy
        // does; until then every connectivity broadcast can trigger a full reload.
        netBroadcastReceiver = new NetBroadcastReceiver();
        netIntentFilter = new IntentFilter();
        netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netBroadcastReceiver, netIntentFilter);
        return fragmentHomeView;
    }

    /**
     * Reuses an existing Timer but always makes a new TimerTask, since a TimerTask can be
     * scheduled only once. The first tick comes 3000 ms after scheduling and then every 3000 ms,
     * e.g. at 3 s, 6 s and 9 s.
     */
    private void initTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own background thread, so it only posts message 4
                // and leaves all view work to the handler, which runs on the thread that created
                // it.
                handler.sendEmptyMessage(4);
            }
        };
        timer.schedule(timerTask, 3000, 3000);
    }

    /**
     * Timer.cancel drops all scheduled tasks, and a cancelled Timer throws IllegalStateException
     * if scheduled again, so the field is cleared to let initTimer create a new one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reloads the no-network banner, the top banner and both course lists; the event, notices and
     * remaining hours are left as they are.
     */
    public void reFreshMessage() {
        setNoNetBanner();
        setBanner();
        getSortList();
    }

    /**
     * Reloads only the motto/event block and the notice badge.
     */
    public void reFreshEvent() {
        getRecordingEvent();
        get_user_push_log();
    }

    /**
     * Message codes: 1 opens the slide handle, 2 closes it, COURSE_SUCESS shows the remaining
     * class hours, and 4 advances the feature carousel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only draws the text when the response and its data are present; otherwise the
                // remaining-hours view keeps whatever it showed before.
                case COURSE_SUCESS:
                    if (octLeftBean != null && octLeftBean.data != null) {
                        int step1Total = 0;
                        try {
                            // Halves each count with integer division before subtracting, e.g.
                            // total_num 9 and finished_num 3 give 4 - 1 = 3, shown as "3课时". Any
                            // exception in the expression leaves the value at 0.
                            step1Total = octLeftBean.data.total_num / 2 - octLeftBean.data.finished_num / 2;
                        } catch (Exception e) {
                        }
                        residueCourse.setText(step1Total + "课时");
                    }
                    break;
                case 2:
                    // Marks the close as done, so the next refreshControlLayout call opens the
                    // handle again instead of scheduling another close.
                    isControl = true;
                    mTvHandle.closeToogle();
                    break;
                case 1:
                    // Opens the handle and marks a close as pending; refreshControlLayout then
                    // sees isControl false and posts message 2 in 5000 ms, so the handle opens and
                    // closes again five seconds later.
                    mTvHandle.toogle();
                    isControl = false;
                    refreshControlLayout();
                    break;
                case 4:
                    // The timer keeps ticking while the fragment is detached; with no context,
                    // ContextCompat.getColor cannot resolve colours, so the tick is dropped.
                    if (getContext() == null)
                        return;
                    // Resets all four entries to the inactive look first, so that only the entry
                    // chosen below ends up highlighted.
                    clearGifStatus();
                    // Steps through 0..3 and wraps: 3 becomes 4, which is reset to 0.
                    gifImgIndex++;
                    if (gifImgIndex > 3)
                        gifImgIndex = 0;

                    if (gifImgIndex == 0) {
                        gif_icon_one.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gif_text_one.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gifImageView.setImageResource(R.mipmap.home_banner_gif_one);
                        gif_icon_one.setBackgroundResource(R.drawable.shape_oval_green);
                        gif_text_one.setBackgroundResource(R.mipmap.home_gif_focus);
                    } else if (gifImgIndex == 1) {
                        gif_icon_two.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gif_text_two.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gifImageView.setImageResource(R.mipmap.home_banner_gif_two);
                        gif_icon_two.setBackgroundResource(R.drawable.shape_oval_green);
                        gif_text_two.setBackgroundResource(R.mipmap.home_gif_focus);
                    } else if (gifImgIndex == 2) {
                        gif_icon_three.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gif_text_three.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gifImageView.setImageResource(R.mipmap.home_banner_gif_three);
                        gif_icon_three.setBackgroundResource(R.drawable.shape_oval_green);
                        gif_text_three.setBackgroundResource(R.mipmap.home_gif_focus);
                    } else if (gifImgIndex == 3) {
                        gif_icon_four.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gif_text_four.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        gifImageView.setImageResource(R.mipmap.home_banner_gif_four);
                        gif_icon_four.setBackgroundResource(R.drawable.shape_oval_green);
                        gif_text_four.setBackgroundResource(R.mipmap.home_gif_focus);
                    }
                    ((GifDrawable) gifImageView.getDrawable()).reset();
                    break;
            }
        }
    };

    /**
     * Puts every icon on the gray oval, every icon and label on the gray text colour, and every
     * label on a flat background colour, replacing the focus image a highlighted label gets.
     */
    private void clearGifStatus() {

        gif_icon_one.setBackgroundResource(R.drawable.shape_oval_gray);
        gif_icon_two.setBackgroundResource(R.drawable.shape_oval_gray);
        gif_icon_three.setBackgroundResource(R.drawable.shape_oval_gray);
        gif_icon_four.setBackgroundResource(R.drawable.shape_oval_gray);

        gif_icon_one.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));
        gif_icon_two.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));
        gif_icon_three.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));
        gif_icon_four.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));

        gif_text_one.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));
        gif_text_two.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));
        gif_text_three.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));
        gif_text_four.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9c9a9a));

        gif_text_one.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_f5f5f5));
        gif_text_two.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_f5f5f5));
        gif_text_three.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_f5f5f5));
        gif_text_four.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_f5f5f5));
    }

    //下拉局刷新控制
    public void refreshControlLayout() {
        // With no close pending, the handle opens 200 ms later through message 1, which calls back
        // here and schedules the close. With a close already pending, this only posts another
        // close in 5000 ms.
        if (isControl) {
            handler.sendEmptyMessageDelayed(1, 200);
        } else {
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    /*
     * 初始化View
     * */
    private void initView() {
        linear_bar = (LinearLayout) fragmentHomeView.findViewById(R.id.linear_bar);
        // Below KitKat the bar's top padding is zero. From KitKat on it equals the status bar
        // height, so the bar's content sits below the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            linear_bar.setPadding(linear_bar.getPaddingLeft(), 0, linear_bar.getPaddingRight(), linear_bar.getPaddingBottom());
        } else {
            linear_bar.setPadding(linear_bar.getPaddingLeft(), DensityUtil.getStatusHeight(getActivity()),
                    linear_bar.getPaddingRight(), linear_bar.getPaddingBottom());
        }
        //无网络提示
        home_nonet_linear = (LinearLayout) fragmentHomeView.findViewById(R.id.home_nonet_linear);
        ImageView iv_no_status_head = (ImageView) fragmentHomeView.findViewById(R.id.iv_no_status_head);
        TextView tv_no_status_content = (TextView) fragmentHomeView.findViewById(R.id.tv_no_status_content);
        tv_no_status_reset = (TextView) fragmentHomeView.findViewById(R.id.tv_no_status_reset);
        // Retry is handled in onClick under tv_no_status_reset and reruns the same loads as
        // pull-to-refresh.
        tv_no_status_reset.setOnClickListener(this);
        iv_no_status_head.setImageResource(R.mipmap.no_net);
        tv_no_status_content.setText("你的网络好像出了点问题哦~");
        tv_no_status_reset.setText("点击重试");

        mTvHandle = (SlideView) fragmentHomeView.findViewById(R.id.tv_handle);
        mTvHandle.setTitleView(linear_bar);
        linear = (LinearLayout) fragmentHomeView.findViewById(R.id.linear);
        // While the handle is dragged, the height of linear follows it, e.g. minParentY 100 and
        // nowParentY 340 make it 240 px tall.
        mTvHandle.setSlideListener(new SlideView.SlideListener() {
            @Override
            public void onDrag(float minParentY, float nowParentY, float maxParentY) {
                ViewGroup.LayoutParams layoutParams = linear.getLayoutParams();
                layoutParams.height = (int) (nowParentY - minParentY);
                linear.setLayoutParams(layoutParams);
                // If the user drags the handle shut while an automatic close is still pending,
                // that close is cancelled and isControl is restored, so the open/close cycle can
                // start again.
                if (!mTvHandle.isToogle() && !isControl) {
                    isControl = true;
                    handler.removeMessages(2);
                }
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) fragmentHomeView.findViewById(R.id.smartRefreshLayout);
        // Only pull-down refresh is used; onLoadMore below is left empty because loading more is
        // switched off here.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads event, notices, banner and both course lists; remaining
                // hours (getCourse) are not reloaded.
                getRecordingEvent();
                get_user_push_log();
                setBanner();
                getSortList();
                // The cast to MainActivity is done only while the activity exists and is not
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((MainActivity) getActivity()).setTabPic();
                }

                // Ends the refresh header after 1500 ms whether or not the requests above have
                // returned.
                refreshlayout.finishRefresh(1500);
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // Any change of refresh state closes the handle if it is open and no automatic
                // close is pending.
                if (mTvHandle.isToogle() && isControl) {
                    mTvHandle.closeToogle();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // View.setOnScrollChangeListener exists only from API 23 (M); on older versions scrolling
        // never closes the handle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fragmentHomeView.findViewById(R.id.scrollView).setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y, int oldx, int oldy) {
                if (mTvHandle.isToogle() && isControl) {
                    // Only a jump of more than 50 px between two scroll events closes the handle,
                    // e.g. y from 200 to 260 closes it, while 200 to 240 does not.
                    if (Math.abs(y - oldy) > 50) {
                        mTvHandle.closeToogle();
                    }
                }
            }
        });
        }

        linear_edit = (LinearLayout) fragmentHomeView.findViewById(R.id.linear_edit);
        tv_time = (TextView) fragmentHomeView.findViewById(R.id.tv_time);
        linear_refresh = (LinearLayout) fragmentHomeView.findViewById(R.id.linear_refresh);
        linear_dashijian = (LinearLayout) fragmentHomeView.findViewById(R.id.linear_dashijian);
        linear_edit.setOnClickListener(this);
        linear_refresh.setOnClickListener(this);
        linear_dashijian.setOnClickListener(this);

        iv_new_notices = (ImageView) fragmentHomeView.findViewById(R.id.iv_new_notices);
        iv_new_notices.setOnClickListener(this);
        iv_message = (ImageView) fragmentHomeView.findViewById(R.id.iv_message);
        iv_message.setOnClickListener(this);
        tv_current_time = (TextView) fragmentHomeView.findViewById(R.id.tv_current_time);
        // The date text is set once when the view is built; no refresh path updates it.
        tv_current_time.setText(TimeUtil.getCurrentStringData());

        textView = (AutoSplitTextView) fragmentHomeView.findViewById(R.id.textView);
        author = (AutoSplitTextView) fragmentHomeView.findViewById(R.id.author);

        no_net_banner = (XBanner) fragmentHomeView.findViewById(R.id.no_net_banner);
        banner = (XBanner) fragmentHomeView.findViewById(R.id.banner);
        gifImageView = (GifImageView) fragmentHomeView.findViewById(R.id.gif_img);

        gifOneLayout = (LinearLayout) fragmentHomeView.findViewById(R.id.gif_one_layout);
        gifOneLayout.setOnClickListener(this);
        gifTwoLayout = (LinearLayout) fragmentHomeView.findViewById(R.id.gif_two_layout);
        gifTwoLayout.setOnClickListener(this);

        slidingLayout = (SlidingTabLayout) fragmentHomeView.findViewById(R.id.slidingLayout);
        viewPager = (ViewPager) fragmentHomeView.findViewById(R.id.viewPager);
        gif_icon_one = (TextView) fragmentHomeView.findViewById(R.id.gif_icon_one);
        gif_icon_two = (TextView) fragmentHomeView.findViewById(R.id.gif_icon_two);
        gif_icon_three = (TextView) fragmentHomeView.findViewById(R.id.gif_icon_three);
        gif_icon_four = (TextView) fragmentHomeView.findViewById(R.id.gif_icon_four);
        gif_text_one = (TextView) fragmentHomeView.findViewById(R.id.gif_text_one);
        gif_text_two = (TextView) fragmentHomeView.findViewById(R.id.gif_text_two);
        gif_text_three = (TextView) fragmentHomeView.findViewById(R.id.gif_text_three);
        gif_text_four = (TextView) fragmentHomeView.findViewById(R.id.gif_text_four);
        function_linear_one = (LinearLayout) fragmentHomeView.findViewById(R.id.function_linear_one);
        function_linear_two = (LinearLayout) fragmentHomeView.findViewById(R.id.function_linear_two);
        function_linear_three = (LinearLayout) fragmentHomeView.findViewById(R.id.function_linear_three);
        function_linear_four = (LinearLayout) fragmentHomeView.findViewById(R.id.function_linear_four);
        function_linear_five = (LinearLayout) fragmentHomeView.findViewById(R.id.function_linear_five);
        function_linear_one.setOnClickListener(this);
        function_linear_two.setOnClickListener(this);
        function_linear_three.setOnClickListener(this);
        function_linear_four.setOnClickListener(this);
        function_linear_five.setOnClickListener(this);

        huodong_image = (ImageView) fragmentHomeView.findViewById(R.id.huodong_image);
        tv_jingpinke = (TextView) fragmentHomeView.findViewById(R.id.tv_jingpinke);
        tv_database = (TextView) fragmentHomeView.findViewById(R.id.tv_database);
        tv_edu = (TextView) fragmentHomeView.findViewById(R.id.tv_edu);

        huodong_image.setOnClickListener(this);
        tv_jingpinke.setOnClickListener(this);
        tv_database.setOnClickListener(this);
        tv_edu.setOnClickListener(this);
        recylerView = (RecyclerView) fragmentHomeView.findViewById(R.id.recylerView);
        rv_jingpinke = (RecyclerView) fragmentHomeView.findViewById(R.id.rv_jingpinke);
        rv_toutiao = (RecyclerView) fragmentHomeView.findViewById(R.id.rv_toutiao);
        mycountLayout = (RelativeLayout) fragmentHomeView.findViewById(R.id.mycountLayout);
        mycountLayout.setOnClickListener(this);
        imgOneToOne = (ImageView) fragmentHomeView.findViewById(R.id.img_one_to_one);
        imgKuaisuyueke = (ImageView) fragmentHomeView.findViewById(R.id.img_kuaisuyueke);
        imgOneToOne.setOnClickListener(this);
        imgKuaisuyueke.setOnClickListener(this);
        residueCourse = (TextView) fragmentHomeView.findViewById(R.id.residue_course);

        setLayoutManager();
        // The adapter is built on bannerItemList_one, and item clicks go to openActivity with
        // middleBannerBean.
        adapter = new HorizontalListViewAdapter(getActivity(), bannerItemList_one);
        recylerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HorizontalListViewAdapter.OnViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openActivity(middleBannerBean, position);
            }
        });
        // Both adapters start on empty lists; getSortList later replaces their contents through
        // updateData.
        courseAdapter = new HomeJingPinKeListAdapter(getActivity(), jingpinkeItems);
        rv_jingpinke.setAdapter(courseAdapter);
        EduAdapter = new EduListViewAdapter(getActivity(), eduItems);
        rv_toutiao.setAdapter(EduAdapter);
    }

    //获取活动数据
    private void getRecordingEvent() {
        // Loads the motto, its author and the user's chosen event, then picks which of the edit
        // entry, the countdown and the refresh entry to show.
        OpenCourseApi.getRecordingEvent(new ApiListener() {
            @Override
            public void onSuccess(Object o, String str) {
                // The success path reads getData() without null checks, so it relies on the
                // response always carrying data.
                eventBean = (RecordingEventBean) o;

                textView.setText(eventBean.getData().getMingyan());
                author.setText("—  " + eventBean.getData().getAuth());

                // With event_id 0 only the edit entry is visible. Otherwise the countdown is
                // shown, and the refresh entry is added when event_day is 0 or less.
                if (eventBean.getData().getEvent_id() == 0) {
                    linear_edit.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.GONE);
                    linear_refresh.setVisibility(View.GONE);
                } else {
                    if (eventBean.getData().getEvent_day() > 0) {
                        linear_edit.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);
                        setDayText();
                        linear_refresh.setVisibility(View.GONE);
                    } else {
                        linear_edit.setVisibility(View.GONE);
                        tv_time.setVisibility(View.VISIBLE);
                        setDayText();
                        linear_refresh.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFailed(int msg, String str) {
                // The views are null-checked because this callback can arrive while they are not
                // bound. It shows a fixed fallback quote and author, with the same entries as the
                // event_id 0 case.
                if (textView != null) {
                    textView.setText("天生我材必有用，千金散尽还复来。");
                }
                if (author != null) {
                    author.setText("—  李白《将进酒》");
                }
                if (linear_edit != null) {
                    linear_edit.setVisibility(View.VISIBLE);
                }
                if (tv_time != null) {
                    tv_time.setVisibility(View.GONE);
                }
                if (linear_refresh != null) {
                    linear_refresh.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds "距" + name + " " + day + " 天" and colours its parts. For a two-character name and day
     * 30 the text is 8 chars: 0 "距", 1–2 the name, 3 space, 4–5 "30", 6 space, 7 "天".
     */
    private void setDayText() {
        SpannableString sp = new SpannableString("距" + eventBean.getData().getEvent_name() + " " +
                eventBean.getData().getEvent_day() + " 天");
        // Using the example above, this span covers indices 4 to 6 (n+2 up to length-2), i.e. just
        // the day digits "30".
        sp.setSpan(new
                        ForegroundColorSpan
                        (Color.parseColor("#3b443b")),
                eventBean.getData().getEvent_name().length() + 2, sp.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Bold covers indices 3 to 7 (n+1 up to length-1): the space, the digits and the trailing
        // space.
        sp.setSpan(new StyleSpan(Typeface.BOLD), eventBean.getData().getEvent_name().length() + 1, sp.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers indices 0 to 3: "距" and the event name.
        sp.setSpan(new
                        ForegroundColorSpan
                        (Color.parseColor("#7a7e7b")),
                0, eventBean.getData().getEvent_name().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers indices 3 to 7, overlapping the digit span set earlier; both colour spans apply
        // to the digits.
        sp.setSpan(new
                        ForegroundColorSpan
                        (Color.parseColor("#292d29")),
                eventBean.getData().getEvent_name().length() + 1, sp.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours only the final "天".
        sp.setSpan(new
                        ForegroundColorSpan
                        (Color.parseColor("#7a7e7b")),
                sp.length() - 1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_time.setText(sp);
    }


    private void getCourse() {
        // Sends the stored session (key "user_session", empty default) and the constant "2" as
        // they are. On success it stores the bean and posts COURSE_SUCESS so the text is written
        // in the handler; failure is only logged, and the remaining-hours text is left unchanged.
        OrderApi.oct_total(
                SharedPreferencesUtil1.getStringData("user_session", ""), "2", new ApiListener() {
                    @Override
                    public void onSuccess(Object data, String str) {
                        octLeftBean = (OctLeftBean) data;
                        handler.sendEmptyMessage(COURSE_SUCESS);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        LogUtils.e(" status " + i + " msg " + s);
                    }
                });
    }

    /**
     * Builds one study-material page per grade title and links the tab strip to the pager, so that
     * tab i and page i always refer to the same grade.
     */
    private void initZiLiaoFragment() {
        mFragments = new ArrayList<>();
        //创建Fragment
        for (int i = 0; i < gradeTitle.length; i++) {
            // Each page gets the subject id and its own tab index as a string, e.g. i = 3 gives
            // getInstance("4", "3").
            mFragments.add(HomeZiLiaoDataFragment.getInstance(subject_id_all[i], i + ""));
        }
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        slidingLayout.setViewPager(viewPager);

        slidingLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab to its subject id, e.g. position 4 ("小升初") sets "3".
                currentSubjectCat = subject_id_all[position];
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Pager adapter backed by mFragments and gradeTitle; it holds no list of its own, so both must
     * be filled before it is set on the pager.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in initZiLiaoFragment instead of creating new ones.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return gradeTitle[position];
        }

        @Override
        public int getCount() {
            // Five pages, one per gradeTitle entry, since the list is filled from that array.
            return mFragments.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter uses this id to tag and find the fragment it attaches, so ids
            // are taken from each fragment instance instead of the position.
            return mFragments.get(position).hashCode();
        }
    }

    /**
     * Sets the no-network banner to one local image with autoplay off. It is rebuilt on creation
     * and on reFreshMessage; Glide draws it center-cropped without animation.
     */
    private void setNoNetBanner() {
        List<LocalImageInfo> localImageInfos = new ArrayList<>();
        localImageInfos.add(new LocalImageInfo(R.mipmap.home_nonet_banner));
        no_net_banner.setAutoPlayAble(false);
        no_net_banner.setIsClipChildrenMode(false);
        no_net_banner.setBannerData(R.layout.layout_banner_imageview, localImageInfos);

        no_net_banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundedImageView imageView = (RoundedImageView) view;
                LocalImageInfo info = (LocalImageInfo) model;
                final RequestOptions options = new RequestOptions().centerCrop().dontAnimate();
                // Glide is tied to the host activity, so image loads follow the activity's
                // lifecycle.
                Glide.with(getActivity()).load(info.getXBannerUrl()).apply(options).into(imageView);
            }
        });
    }

    /**
     * 正常轮播图
     */
    private void setBanner() {
        // Loads the top banner; success hides the no-network panel and rebuilds the pages, and any
        // failure shows the panel.
        BannerApi.banner_list(null, null, "56", new ApiListener() {
            @Override
            public void onSuccess(Object data, String str) {
                home_nonet_linear.setVisibility(View.GONE);
                bannerBean = (BannerBean) data;
                imgUrlList.clear();
                // One image entry per banner item, in response order; e.g. three items give three
                // pages indexed 0..2.
                for (int i = 0; i < bannerBean.data.size(); i++) {
                    imgUrlList.add(new MyUrlInfo(bannerBean.data.get(i).banner_url));
                }
                // Autoplay is on only when there are two or more pages; a single banner stays
                // still.
                banner.setAutoPlayAble(imgUrlList.size() > 1);
                banner.setIsClipChildrenMode(false);
                banner.setBannerData(R.layout.layout_banner_imageview, imgUrlList);

                banner.setCustomPageTransformer(new MyTransformer(0.8f));

                banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // Reads the bannerBean field at click time, so the position indexes the
                        // same response the pages were built from.
                        openActivity(bannerBean, position);
                    }
                });

                banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        RoundedImageView imageView = (RoundedImageView) view;
                        MyUrlInfo info = (MyUrlInfo) model;
                        final RequestOptions options = new RequestOptions().centerCrop().dontAnimate();
                        Glide.with(getActivity()).load(info.getXBannerUrl()).apply(options).into(imageView);
                    }
                });
            }

            @Override
            public void onFailed(int i, String s) {
                // Shows the no-network panel on any banner failure, not only when connectivity is
                // lost.
                home_nonet_linear.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the target of banner item position. Its banner_href prefix picks the route: "http"
     * opens a web page (with login if banner_login is "1"), "openclass" opens a course player, and
     * anything else goes to DynamicJumpUtil.
     */
    private void openActivity(BannerBean bannerBean, int position) {
        // The analytics event is logged before the checks, so even out-of-range clicks are
        // counted.
        MobclickAgent.onEvent(getActivity(), "轮播图_首页");
        // Stops on a missing bean or an index past the end, e.g. size 3 with position 3 returns
        // here.
        if (bannerBean == null || bannerBean.data.size() <= position) {
            return;
        }
        // Stored before branching because toBannerPager reads the index from tempPosition.
        tempPosition = position;
        tempBannerBean = bannerBean;
        if (bannerBean.data.get(position).banner_href.startsWith("http")) {

            String bannerLoginNeed = bannerBean.data.get(position).banner_login;
            // banner_login is copied into a local first; the session check answers through a
            // callback. Login is required only when the flag is exactly "1" and the user is not
            // logged in.
            UserHolderUtil1.checkUser_session(isLogin -> {
                if (!isLogin && "1".equals(bannerLoginNeed)) {
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    intent2.putExtra("fromClassName", "MainActivityBanner");
                    // Started with REQUESTCODE2 and the "fromClassName" extra, so the login result
                    // comes back to this fragment.
                    startActivityForResult(intent2, REQUESTCODE2);
                } else {
                    toBannerPager(bannerBean);
                }
            });


        } else if (bannerBean.data.get(position).banner_href.startsWith
                ("openclass")) {
            // substring(9) strips the 9-character "openclass" prefix, e.g. "openclass57" sends
            // "57".
            OpenCourseApi.opencourse_introduce(bannerBean.data.get(position).banner_href.substring(9), new ApiListener() {
                @Override
                public void onSuccess(Object o, String str) {
                    CourseIntroduceCommentBean bean = (CourseIntroduceCommentBean) o;
                    // Copies the course intro into PlayParamsBean, turning the numeric fields into
                    // strings. The empty onFailed means a failed lookup opens nothing.
                    final PlayParamsBean paramsBean = new PlayParamsBean();
                    paramsBean.start_course_time = String.valueOf(bean.getData().getCourse_time());
                    paramsBean.start_tt_id = bean.getData().getStart_tt_id();
                    paramsBean.end_tt_id = bean.getData().getEnd_tt_id();
                    paramsBean.knowledge_id = String.valueOf(bean.getData().getKnowledge_id());
                    paramsBean.course_id = bean.getData().getCourse_id();
                    paramsBean.video_url = bean.getData().getVideo_url();
                    paramsBean.room_id = String.valueOf(bean.getData().getRoom_id());
                    paramsBean.course_name = bean.getData().getCourse_name();
                    paramsBean.teacher_id = String.valueOf(bean.getData().getTeacher_id());
                    paramsBean.course_type = bean.getData().getCourse_type();
                    HuanTuoActivityUtil.singalJump(getActivity(), paramsBean);
                }

                @Override
                public void onFailed(int msg, String str) {
                }
            });
        } else {
            // Other hrefs are passed unchanged to DynamicJumpUtil, with the same "1" login rule
            // but a plain login start without a result.
            UserHolderUtil1.checkUser_session(isLogin -> {
                if (!isLogin && "1".equals(bannerBean.data.get(position).banner_login)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    DynamicJumpUtil.dynamicJump(getActivity(), bannerBean.data.get(position).banner_href);
                }
            });
        }

    }

    /**
     * 学前测评
     */
    private void toWebViewPager() {
        // Opens the shared web view on a fixed assessment page with its share title.
        Intent webViewIntent = new Intent(getActivity(), WebViewCommonActivity.class);
        webViewIntent.putExtra("url", "http://m.eduhost.example/pgot/diagnosis_test.html");
        webViewIntent.putExtra("share_title", "学前测评");
        startActivity(webViewIntent);
    }

    /**
     * The item index comes from tempPosition, not from a parameter, so callers must set
     * tempPosition first, as openActivity does.
     */
    public void toBannerPager(final BannerBean bannerBean) {
        Intent intent2 = new Intent(getActivity(), WebViewCommonActivity.class);
        intent2.putExtra("url", bannerBean.data.get(tempPosition).banner_href);
        intent2.putExtra("imgUrl", bannerBean.data.get(tempPosition).banner_url);
        intent2.putExtra("bannerTitle", bannerBean.data.get(tempPosition).banner_desc);
        intent2.putExtra("banner_content", bannerBean.data.get(tempPosition).banner_content);
        intent2.putExtra("share_title", bannerBean.data.get(tempPosition).banner_title);
        startActivity(intent2);
    }

    private void toContactActivity() {
        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // One switch covers views on the page and inside both popups; ids with no case, such as
        // linear_message, fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.mycountLayout://我的课表
                // checkLoginSession answers synchronously here, unlike checkUser_session in
                // openActivity, which answers through a callback.
                if (UserHolderUtil1.checkLoginSession()) {
                    ((MainActivity) getActivity()).viewPagerMain.setCurrentItem(1, false);
                    ((MainActivity) getActivity()).setPagerPosition(1);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.function_linear_one://学前测评
                if (UserHolderUtil1.checkLoginSession()) {
                    toWebViewPager();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.function_linear_two://1v1咨询
            // Both the feature entry and the image start the same screen, named by the string
            // DynamicJumpUtil receives.
            case R.id.img_one_to_one://1v1咨询
                DynamicJumpUtil.dynamicJump(getActivity(), "CoursePackagePreBuyActivity");
                break;
            case R.id.function_linear_three://试卷库
                DynamicJumpUtil.dynamicJump(getActivity(), "DataBaseFragment");
                break;
            case R.id.function_linear_four://专题攻关
                DynamicJumpUtil.dynamicJump(getActivity(), "PracticeChildFragment");
                break;
            case R.id.function_linear_five://精品课
                DynamicJumpUtil.dynamicJump(getActivity(), "JingPinKeFragment");
                break;
            case R.id.img_kuaisuyueke://通讯录
                if (UserHolderUtil1.checkLoginSession()) {
                    toContactActivity();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.huodong_image://首页活动
                if (UserHolderUtil1.checkLoginSession()) {
                    // Opening the invite page is counted in analytics; without a session,
                    // LoginActivity is started instead.
                    MobclickAgent.onEvent(getActivity(), "邀请好友_我的");
                    Intent intent = new Intent(getActivity(), InvitationCodeActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_message:
                MobclickAgent.onEvent(getActivity(), "推送消息_首页");
                if (UserHolderUtil1.checkLoginSession()) {
                    Intent intent = new Intent(getActivity(), NoticesActivity.class);
                    // Started through the activity with request code 103, so the result goes to
                    // the activity's onActivityResult, not to this fragment's; the login case uses
                    // the same code.
                    getActivity().startActivityForResult(intent, 103);

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, 103);
                }
                break;
            case R.id.tv_no_status_reset:
                // Retry reruns the same loads as pull-to-refresh, without the finishing check
                // before the MainActivity call.
                getRecordingEvent();
                get_user_push_log();
                setBanner();
                getSortList();
                ((MainActivity) getActivity()).setTabPic();
                break;
            case R.id.iv_new_notices:
                // Hides the tip popup first so both popups are never shown at once.
                if (messageTipPop != null) {
                    messageTipPop.dismiss();
                }
                showMessagePop();
                break;
            case R.id.tip_linear://提示pop
                // tip_linear exists only in the tip popup view, whose listener is set when
                // messageTipPop is created, so the popup is non-null whenever this id is clicked.
                messageTipPop.dismiss();
                Intent intent2 = new Intent(getActivity(), NoticesActivity.class);
                getActivity().startActivity(intent2);

                break;
            case R.id.linear_feedback://问题反馈pop
                // linear_feedback exists only in mPopupWindow's view, so mPopupWindow is already
                // built when this id is clicked.
                mPopupWindow.dismiss();
                if (UserHolderUtil1.checkLoginSession()) {
                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.linear_dashijian:
                // linear_dashijian sits on the page as well as in the popup; a tap from the page
                // can come before the popup is built, hence the null check.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (UserHolderUtil1.checkLoginSession()) {
                    startActivity(new Intent(getActivity(),
                            BigEventActivity.class));
                } else {
                    gotoLogin();
                }
                break;
            case R.id.linear_edit:
            // linear_edit on the page and linear_record in the popup both open EventTagActivity
            // behind a login check.
            case R.id.linear_record:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (UserHolderUtil1.checkLoginSession()) {
                    Intent intent3 = new Intent(getActivity(), EventTagActivity.class);
                    if (eventBean != null) {
                        intent3.putExtra("eventId", eventBean.getData().getEvent_id());
                    }
                    startActivity(intent3);
                } else {
                    gotoLogin();
                }
                break;
            case R.id.linear_refresh:
                // Unlike linear_edit, the refresh entry opens EventTagActivity without a login
                // check.
                Intent intent3 = new Intent(getActivity(), EventTagActivity.class);
                if (eventBean != null) {
                    intent3.putExtra("eventId", eventBean.getData().getEvent_id());
                }
                startActivity(intent3);
                break;
            case R.id.tv_jingpinke:
                ((MainActivity) getActivity()).viewPagerMain.setCurrentItem(3, false);
                ((MainActivity) getActivity()).setPagerPosition(3);
                break;
            case R.id.tv_database:
                ((MainActivity) getActivity()).viewPagerMain.setCurrentItem(2, false);
                ((MainActivity) getActivity()).setPagerPosition(2, currentSubjectCat);
                break;
            case R.id.tv_edu:
                startActivity(new Intent(getActivity(), EduHeadlineActitivty.class));
                break;
            default:
                break;
        }
    }

    /**
     * Starts login from the activity without a result, so nothing here resumes after login.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Shows mPopupWindow under the notice icon. It is built once, from the application context,
     * with listeners on its four rows; a second call while it is showing does nothing.
     */
    private void showMessagePop() {
        if (mPopupWindow == null) {
            poPupView = LayoutInflater.from(MyApplicationLike.getInstance()).inflate(R.layout.home_message_pop, null);
            poPupView.findViewById(R.id.linear_message).setOnClickListener(this);
            poPupView.findViewById(R.id.linear_feedback).setOnClickListener(this);
            poPupView.findViewById(R.id.linear_record).setOnClickListener(this);
            poPupView.findViewById(R.id.linear_dashijian).setOnClickListener(this);

            // Fixed size from qb_px_285 by qb_px_332, focusable, so it takes input while open.
            mPopupWindow = new PopupWindow(poPupView, getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.qb_px_285), getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.qb_px_332), true);
            // A background drawable is set alongside outside-touchable, the pair PopupWindow needs
            // so that a tap outside dismisses it.
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color
                    .transparent));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        if (mPopupWindow.isShowing()) {
            return;
        }
        //宽高如果是0则根据下面那段代码计算
        int[] location = new int[2];
        //       获取需要显示PopupWindow的view的布局位置，可以得到点（x,y）
        iv_new_notices.getLocationOnScreen(location);
        // Before the icon is laid out its size is 0, so it is measured unconstrained to get its
        // natural size.
        int popupWidth = iv_new_notices.getWidth();
        int popupHeight = iv_new_notices.getHeight();
        if (popupWidth == 0 || popupHeight == 0) {
            //宽高为0时，需要手动计算
            //调用Measure自己调节大小
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            iv_new_notices.measure(w, h);
            popupWidth = iv_new_notices.getMeasuredWidth();
            popupHeight = iv_new_notices.getMeasuredHeight();
        }

        // x is the screen width minus qb_px_295. y is the icon's top on screen plus its height
        // plus qb_px_8, so the popup opens just below the icon.
        int x = DimensionUtils.getScreenWidth(getActivity()) - getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.qb_px_295);
        int y = location[1] + popupHeight + getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.qb_px_8);
        mPopupWindow.showAtLocation(iv_new_notices, Gravity.NO_GRAVITY, x, y);
    }

    private void showMessageTipPop() {
        // Set before any early return, so once this runs the notice badge stops updating even if
        // the popup is already showing.
        isFirstLoading = true;
        if (messageTipPop == null) {
            messageTipView = LayoutInflater.from(MyApplicationLike.getInstance()).inflate(R.layout.home_message_tip_pop, null);
            // tv_message_count exists only once this popup is built, which is why
            // processDataForNotices null-checks it.
            tv_message_count = (TextView) messageTipView.findViewById(R.id.tv_message_count);
            messageTipView.findViewById(R.id.tip_linear).setOnClickListener(this);
            messageTipPop = new PopupWindow(messageTipView, getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.qb_px_112), getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.qb_px_98), true);
            messageTipPop.setBackgroundDrawable(getResources().getDrawable(android.R.color
                    .transparent));
            // Neither focusable nor outside-touchable, so it stays open until its row or the
            // notice icon is tapped, or the fragment stops being visible.
            messageTipPop.setFocusable(false);
            messageTipPop.setOutsideTouchable(false);
        }
        if (messageTipPop.isShowing()) {
            return;
        }
        //宽高如果是0则根据下面那段代码计算
        int[] location = new int[2];
        //       获取需要显示PopupWindow的view的布局位置，可以得到点（x,y）
        iv_new_notices.getLocationOnScreen(location);
        int popupWidth = iv_new_notices.getWidth();
        int popupHeight = iv_new_notices.getHeight();
        if (popupWidth == 0 || popupHeight == 0) {
            //宽高为0时，需要手动计算
            //调用Measure自己调节大小
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            iv_new_notices.measure(w, h);
            popupWidth = iv_new_notices.getMeasuredWidth();
            popupHeight = iv_new_notices.getMeasuredHeight();
        }

        // Same placement as the other popup but offset by qb_px_136, matching this popup's smaller
        // width.
        int x = DimensionUtils.getScreenWidth(getActivity()) - getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.qb_px_136);
        int y = location[1] + popupHeight + getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.qb_px_8);
        messageTipPop.showAtLocation(iv_new_notices, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Asks for the notice log with "0" and "20". The raw response is saved in preferences before
     * parsing; on failure the icon returns to its plain 54×54 form with right margin 44.
     */
    private void get_user_push_log() {
        NoticesApi.get_user_push_log("0", "20", new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//user_push_log_new.json", result);
                processDataForNotices(result);
            }

            @Override
            public void onFailed(int errCode, String message) {
                changeNoticeParams(getResources().getDimensionPixelOffset(R.dimen.qb_px_54), getResources().getDimensionPixelOffset(R.dimen.qb_px_54), getResources().getDimensionPixelOffset(R.dimen.qb_px_44));
                iv_new_notices.setImageResource(R.mipmap.icon_add);
            }
        });
    }

    //处理推送消息记录的数据
    private void processDataForNotices(String noticesJson) {
        // Read ids are stored as one string joined by "#", e.g. "12#15#20" becomes ["12", "15",
        // "20"]. contains compares with equals, so a notice counts as read only when its
        // message_id equals one of these strings.
        String resolMutineString = SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//isread.json", "");
        String[] str1 = resolMutineString.split("#");
        ArrayList readIds = new ArrayList();
        readIds.clear();
        Collections.addAll(readIds, str1);
        int cnt = 0;
        // Parses the same JSON the API returned; only status 0 is processed, so any other status
        // leaves the icon as it was.
        NewNoticesBean bean = GsonUtil.json2Bean(noticesJson, NewNoticesBean.class);
        if (bean.status == 0) {
            // Counts over a copy, so later changes to the bean's list do not affect this loop.
            List<NewNoticesBean.NewNoticesItem> noticesItems = new ArrayList<>(bean.data.data);
            int widgetNum = noticesItems.size();
            for (int i = 0; i < widgetNum; i++) {
                // Items with a null send_time or one starting with "A" are skipped before the
                // Integer.valueOf call below.
                if (noticesItems.get(i).send_time == null || noticesItems.get(i).send_time.startsWith("A")) {
                    continue;
                }
                int sendTimeNum = Integer.valueOf(noticesItems.get(i).send_time);
                // An item counts when send_time is at least 1457971200 and its id is not in the
                // read list, e.g. two unread recent items plus one read one give cnt 2.
                if (sendTimeNum >= 1457971200 && !readIds.contains(noticesItems.get(i).message_id)) {
                    cnt++;
                }
            }

            // The badge is updated only until showMessageTipPop has set isFirstLoading.
            if (!isFirstLoading) {
                if (cnt > 0) {
                    // With unread notices the icon grows to 70×70 with right margin 31 and
                    // switches to the dotted image; with none it goes back to 54×54 with margin
                    // 44.
                    changeNoticeParams(getResources().getDimensionPixelOffset(R.dimen.qb_px_70),
                            getResources().getDimensionPixelOffset(R.dimen.qb_px_70),
                            getResources().getDimensionPixelOffset(R.dimen.qb_px_31));
                    iv_new_notices.setImageResource(R.mipmap.icon_add_point);
                    // 提示pop尚未创建时没有计数控件
                    if (tv_message_count != null) {
                        tv_message_count.setText("" + cnt);
                    }
                } else {
                    changeNoticeParams(getResources().getDimensionPixelOffset(R.dimen.qb_px_54),
                            getResources().getDimensionPixelOffset(R.dimen.qb_px_54),
                            getResources().getDimensionPixelOffset(R.dimen.qb_px_44));
                    iv_new_notices.setImageResource(R.mipmap.icon_add);
                }
            }
        }
    }

    /*
     * 获取排序有效的数据
     * */
    private void getSortList() {
        // Runs two separate requests. Only the course list's success hides the no-network panel;
        // either failure is ignored, so the list keeps its previous rows.
        OpenCourseApi.getHomeJingPinKeSortList(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String str) {
                home_nonet_linear.setVisibility(View.GONE);
                HomeJingPinKeBean bean = (HomeJingPinKeBean) obj;
                courseAdapter.updateData(bean.getData());
            }

            @Override
            public void onFailed(int i, String str) {
            }
        });
        OpenCourseApi.getHomeEduSortList(new ApiListener() {
            @Override
            public void onSuccess(Object o, String str) {
                HomeEduBean bean = (HomeEduBean) o;
                EduAdapter.updateData(bean.getData());
            }

            @Override
            public void onFailed(int i, String s) {
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            // Picks the banner to stop by connectivity at the time of the pause, matching the
            // choice made in onResume.
            banner.stopAutoPlay();
        } else {
            no_net_banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            // Resumes autoplay on the banner that matches current connectivity.
            banner.startAutoPlay();
        } else {
            no_net_banner.startAutoPlay();
        }
    }

    /*
     * 设置recyclerview的layoutManager
     * */
    private void setLayoutManager() {
        // One horizontal list and two vertical lists, all with nested scrolling off so they scroll
        // with the page instead of on their own.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recylerView.setLayoutManager(manager);
        recylerView.setHasFixedSize(true);
        recylerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager_jingpinke = new LinearLayoutManager(getActivity());
        manager_jingpinke.setOrientation(LinearLayoutManager.VERTICAL);
        manager_jingpinke.setSmoothScrollbarEnabled(true);
        manager_jingpinke.setAutoMeasureEnabled(true);
        rv_jingpinke.setLayoutManager(manager_jingpinke);
        rv_jingpinke.setHasFixedSize(true);
        rv_jingpinke.setNestedScrollingEnabled(false);
        LinearLayoutManager manager_edu = new LinearLayoutManager(getActivity());
        manager_edu.setOrientation(LinearLayoutManager.VERTICAL);
        manager_edu.setSmoothScrollbarEnabled(true);
        manager_edu.setAutoMeasureEnabled(true);
        rv_toutiao.setLayoutManager(manager_edu);
        rv_toutiao.setHasFixedSize(true);
        rv_toutiao.setNestedScrollingEnabled(false);

        // The horizontal list's offsets use num 1; the two vertical lists below use num 4.
        recylerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                // Offsets depend on the item's adapter position: the first and last items get
                // different padding than the middle ones.
                int itemCount = parent.getAdapter().getItemCount();


                if (layoutManager != null) {
                    // GridLayoutManager extends LinearLayoutManager, so it is excluded explicitly
                    // before the linear offsets are applied.
                    if (!(layoutManager instanceof GridLayoutManager) && layoutManager instanceof LinearLayoutManager) {
                        setLinearOffset(((LinearLayoutManager) layoutManager).getOrientation(), outRect, position,
                                itemCount, 1);
                    }
                }
            }
        });
        rv_jingpinke.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                if (layoutManager != null) {
                    if (!(layoutManager instanceof GridLayoutManager) && layoutManager instanceof LinearLayoutManager) {
                        setLinearOffset(((LinearLayoutManager) layoutManager).getOrientation(), outRect, position,
                                itemCount, 4);
                    }
                }
            }
        });
        rv_toutiao.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                if (layoutManager != null) {
                    if (!(layoutManager instanceof GridLayoutManager) && layoutManager instanceof LinearLayoutManager) {
                        setLinearOffset(((LinearLayoutManager) layoutManager).getOrientation(), outRect, position,
                                itemCount, 4);
                    }
                }
            }
        });
    }

    // 按列表方向和类型设置条目间距
    private void setLinearOffset(int orientation, Rect outRect, int position, int itemCount,
                                 int num) {
        // Picks the item padding from the list orientation and the num case; any other combination
        // returns and keeps the zero offsets left by the default getItemOffsets.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            switch (num) {
                case 1:
                    // For num 1 the first item gets left qb_px_30 and no right, the last gets left
                    // qb_px_24 and right qb_px_30, middle items left qb_px_24; all get top
                    // qb_px_10 and bottom qb_px_40.
                    if (position == 0) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_30), (int) getResources().getDimension(R.dimen.qb_px_10), 0, (int) getResources().getDimension(R.dimen
                                .qb_px_40));
                        return;
                    } else if (position == itemCount - 1) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_24), (int) getResources().getDimension(R.dimen.qb_px_10), (int) getResources().getDimension(R.dimen
                                .qb_px_30), (int) getResources().getDimension(R.dimen.qb_px_40));
                        return;
                    } else {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_24), (int) getResources().getDimension(R.dimen.qb_px_10), 0, (int) getResources().getDimension(R.dimen
                                .qb_px_40));
                        return;
                    }
                case 2:
                    // For num 2 the outer items get qb_px_31 on their outer side, all others
                    // qb_px_24 on the left, with top qb_px_38 and no bottom.
                    if (position == 0) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_31), (int) getResources().getDimension(R.dimen.qb_px_38), 0, 0);
                        return;
                    } else if (position == itemCount - 1) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_24), (int) getResources().getDimension(R.dimen.qb_px_38), (int) getResources().getDimension(R.dimen
                                .qb_px_31), 0);
                        return;
                    } else {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_24), (int) getResources().getDimension(R.dimen.qb_px_38), 0, 0);
                        return;
                    }
                default:
                    return;
            }
        } else {
            switch (num) {
                case 3:
                    // For num 3 every item gets left qb_px_31; only the first gets the smaller top
                    // qb_px_20, the rest qb_px_38.
                    if (position == 0) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_31), (int) getResources().getDimension(R.dimen.qb_px_20), 0, 0);
                        return;
                    } else if (position == itemCount - 1) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_31), (int) getResources().getDimension(R.dimen.qb_px_38), 0, 0);
                        return;
                    } else {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_31), (int) getResources().getDimension(R.dimen.qb_px_38), 0, 0);
                        return;
                    }
                case 4:
                    // For num 4 every item gets left qb_px_31 and right qb_px_28; the first item's
                    // top is qb_px_38 and every later item's is qb_px_24.
                    if (position == 0) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_31), (int) getResources().getDimension(R.dimen.qb_px_38), (int) getResources().getDimension(R.dimen.qb_px_28), 0);
                        return;
                    } else if (position == itemCount - 1) {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_31), (int) getResources().getDimension(R.dimen.qb_px_24), (int) getResources().getDimension(R.dimen
                                .qb_px_28), 0);
                        return;
                    } else {
                        outRect.set((int) getResources().getDimension(R.dimen.qb_px_31), (int) getResources().getDimension(R.dimen.qb_px_24), (int) getResources().getDimension(R.dimen
                                .qb_px_28), 0);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the notice icon's parent must be a RelativeLayout;
     * setLayoutParams makes the new size and margin take effect.
     */
    private void changeNoticeParams(int width, int height, int right) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_new_notices.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.rightMargin = right;
        iv_new_notices.setLayoutParams(layoutParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当Fragment在其所属Activity可见回调方法
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            if (messageTipPop != null) {
                messageTipPop.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped first so no further ticks are posted. The receiver is unregistered
        // from the same activity it was registered on; getActivity is still set here because
        // detaching comes after onDestroy.
        cancelTimer();
        super.onDestroy();
        getActivity().unregisterReceiver(netBroadcastReceiver);
    }

    /**
     * Reloads the page whenever a connected network comes up, so content missed while offline
     * appears without a manual retry.
     */
    private class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on connectivity broadcasts; any other action that reaches the receiver is
            // ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Needs a NetworkInfo extra that is connected and available; disconnect broadcasts
                // do nothing, and the no-network panel is changed only by the loaders' own
                // results.
                if (info != null && NetworkInfo.State.CONNECTED == info.getState() && info
                        .isAvailable()) {
                    // Only wifi and mobile networks trigger the reload; other network types are
                    // ignored.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Reruns the same set as pull-to-refresh: event, notices, banner and
                        // course lists, without remaining hours.
                        getRecordingEvent();
                        get_user_push_log();
                        setBanner();
                        getSortList();
                        ((MainActivity) getActivity()).setTabPic();
                    }
                }
            }
        }
    }
}
