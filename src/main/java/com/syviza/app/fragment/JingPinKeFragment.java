/*
 * Builds a course browsing screen with several parts: a header with a grade picker and a link to
 * the user's own courses, an auto-playing banner, a two-column list that starts with a tag row, a
 * "last played" reminder, a course-type tag row and seven subject tabs, each a
 * DaShiCourseFragment. onCreateView and initView bind the views and build the grade dialog, the
 * tabs and the course-type row. onActivityCreated then wires refresh, banner, list, reminder and
 * clicks, and only after that loads tags and banners from the network. The chosen grade is saved
 * in shared preferences under "gradeName" and turned into a category id through parallel name and
 * id arrays; selectTag pushes that id to every tab page. Refresh and load-more go to whichever
 * page is showing, and results from login and other screens resume the action that started them.
 */
package com.syviza.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syviza.app.R;
import com.syviza.app.activity.DaShiCourseListForWoDeActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.ResetInterestTagActivity;
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.adapter.JingPinKeQuickAdapter;
import com.syviza.app.api.BannerApi;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.BannerBean;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.TagListBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.UserSessionListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.RoundProgressBar;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zrq.divider.Divider;

import java.util.ArrayList;
import java.util.List;

public class JingPinKeFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

    private String TAG = getClass().getSimpleName();
    private String gradeName;

    /**
     * Request codes for startActivityForResult: 104 resumes a banner link after login, 106 opens
     * the user's course list after login, and 107 leads to the interest-tag screen after login;
     * 105 is matched in onActivityResult but does nothing there.
     */
    protected int REQUESTCODE2 = 104;
    protected int REQUESTCODE3 = 105;
    protected int REQUESTCODE4 = 106;
    protected int REQUESTCODE5 = 107;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RelativeLayout last_playing_view_rl;
    private TextView tv_JingPinKeFragment_wode;
    private LinearLayout ll_all_grade_selector_practice;
    private Dialog mDialog;
    private ImageView iv_close;
    private ImageView last_playing_view_close_iv;
    private TextView last_playing_view_title_tv;
    private TextView last_playing_view_time_tv;
    private RoundProgressBar last_playing_view_play_iv;
    private Banner imgBanner;
    /**
     * Five parallel lists filled from the same banner entry at the same index, so one position
     * picks the link, image, title, content and share title of a single banner.
     */
    private List<String> share_title = new ArrayList<>();
    private List<String> banner_content = new ArrayList<>();
    private List<String> imgOpenList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> imgUrlList = new ArrayList<>();
    private RecyclerView rcy_jing_pin_ke;
    private JingPinKeQuickAdapter adapter;
    private List<CourseDataBean> mList = new ArrayList<>();
    private List<TagListBean.DataBean> tagList = new ArrayList<>();
    private TextView tv_grade_selector_practice;
    /**
     * Banner position saved on click, so toBannerPager can still use it after the login screen
     * returns.
     */
    private int tempPosition;
    private TagContainerLayout gaozhong_tag_container, chuzhong_tag_container, xiaoxue_tag_container;
    /**
     * Each grade name array is parallel to the id array below it: the tag at position i in a
     * container maps to the id at i, e.g. "初二" at position 1 of the middle container maps to "5".
     */
    private String[] cat_names_gaozhong = {"高三", "高二", "高一"};
    private String[] cat_ids_gaozhong = {"3", "2", "1"};
    private String[] cat_names_chuzhong = {"初三", "初二", "初一"};
    private String[] cat_ids_chuzhong = {"6", "5", "4"};
    private String[] cat_names_xiaoxue = {"四年级", "五年级", "六年级"};
    private String[] cat_ids_xiaoxue = {"13", "14", "15"};
    private List<String> gradleNameList = new ArrayList<>();
    /**
     * Category id of the selected grade; "0" when no grade tag is selected. It is recomputed by
     * selectTag.
     */
    private String cat_ids = "0";
    /**
     * Tab titles, parallel to course_id_all: page i is created with course id course_id_all[i], so
     * "数学" at index 2 uses "2".
     */
    private String[] gradeTitle = {"精选", "语文", "数学", "英语", "物理", "化学", "生物"};
    private String[] course_id_all = {"0", "1", "2", "3", "4", "5", "6"};
    private AppBarLayout appbar;
    /**
     * Toggled by onOffsetChanged; set when the app bar has scrolled up by exactly the banner
     * height.
     */
    private boolean isExpand = false;
    private ArrayList<DaShiCourseFragment> mFragments;
    private SlidingTabLayout slidingLayout;
    private ViewPager viewPager;
    /**
     * Course type used when the tab pages are created; "0" matches the first entry of
     * course_type_id, which is the tag selected by default.
     */
    private String courseType = "0";
    private TagContainerLayout course_type_tag_container;
    private String[] course_type_name = {"全部", "公开课", "系列课"};
    private String[] course_type_id = {"0", "1", "2"};
    /**
     * Colors applied by upDateTagTagViewColor: selectColor to selected tags, normalColor to all
     * others.
     */
    private TagContainerLayout.ViewColor selectColor = new TagContainerLayout.ViewColor(Color.parseColor("#e9fff3"), Color.parseColor("#00CB65"), Color.parseColor("#00CB65"));
    private TagContainerLayout.ViewColor normalColor = new TagContainerLayout.ViewColor(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#333333"));
    private LinearLayout linear_bar;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        gradeName = SharedPreferencesUtil1.getStringData("gradeName", "");
        if(isVisibleToUser) {
            if (TextUtils.isEmpty(gradeName)) {
                showGradeDialog();
            } else {
                int parentPager = gradleNameList.indexOf(gradeName);
                tv_grade_selector_practice.setText(gradeName);
                if (parentPager < 3) {
                    // This only marks the saved tag; it clears nothing. The color refresh below
                    // then redraws the whole container from the selected flags.
                    gaozhong_tag_container.getAllChildViews().get(parentPager).setSelected(true);
                    //刷新标签背景颜色
                    upDateTagTagViewColor(gaozhong_tag_container);
                } else if (parentPager < 6) {
                    chuzhong_tag_container.getAllChildViews().get(parentPager - 3).setSelected(true);
                    //刷新标签背景颜色
                    upDateTagTagViewColor(chuzhong_tag_container);
                } else {
                    xiaoxue_tag_container.getAllChildViews().get(parentPager - 6).setSelected(true);
                    //刷新标签背景颜色
                    upDateTagTagViewColor(xiaoxue_tag_container);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these nine names must match the three tag containers: indexes 0–2 are the
        // top container, 3–5 the middle one and 6–8 the bottom one. Both setUserVisibleHint and
        // the course-type click depend on this order.
        View view = inflater.inflate(R.layout.fragment_jing_pin_ke, container, false);
        gradleNameList.add("高三");
        gradleNameList.add("高二");
        gradleNameList.add("高一");
        gradleNameList.add("初三");
        gradleNameList.add("初二");
        gradleNameList.add("初一");
        gradleNameList.add("四年级");
        gradleNameList.add("五年级");
        gradleNameList.add("六年级");
        initView(view);
        return view;
    }

    /**
     * Binds views and builds the parts that need no network data. The grade dialog is built before
     * the pages and course-type row because selectTag, which those rows call, relies on the
     * dialog's containers existing.
     */
    public void initView(View view) {
        linear_bar = view.findViewById(R.id.linear_bar);
        // From API 19 the header gets top padding equal to the status bar height, so its content
        // sits below the status bar. Below 19 the top padding is zero and the other sides are
        // kept.
        if (Build.VERSION.SDK_INT < 19) {
            linear_bar.setPadding(linear_bar.getPaddingLeft(), 0, linear_bar.getPaddingRight(), linear_bar.getPaddingBottom());
        } else {
            linear_bar.setPadding(linear_bar.getPaddingLeft(), DensityUtil.getStatusHeight(getActivity()), linear_bar.getPaddingRight(), linear_bar.getPaddingBottom());
        }
        tv_JingPinKeFragment_wode = view.findViewById(R.id.tv_JingPinKeFragment_wode);
        tv_grade_selector_practice = view.findViewById(R.id.tv_grade_selector_practice);
        ll_all_grade_selector_practice = view.findViewById(R.id.ll_all_grade_selector_practice);
        rcy_jing_pin_ke = view.findViewById(R.id.rcy_jing_pin_ke);
        imgBanner = view.findViewById(R.id.imagBanner);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);

        last_playing_view_rl = view.findViewById(R.id.last_playing_view_rl);
        last_playing_view_title_tv = view.findViewById(R.id.last_playing_view_title_tv);
        last_playing_view_time_tv = view.findViewById(R.id.last_playing_view_time_tv);
        last_playing_view_close_iv = view.findViewById(R.id.last_playing_view_close_iv);
        last_playing_view_play_iv = view.findViewById(R.id.roundProgressBar);
        slidingLayout = view.findViewById(R.id.slidingLayout);
        viewPager = view.findViewById(R.id.viewPager);
        appbar = view.findViewById(R.id.appbar);

        course_type_tag_container = view.findViewById(R.id.course_type_tag_container);
        initGradleDialog();
        initCourseFragment();
        initCourseContainer();
    }

    /**
     * Creates one page per subject title, all with the current cat_ids and courseType, which are
     * "0" at first. The same list backs the adapter, the refresh delegation and selectTag, so an
     * index here is both a tab position and a subject.
     */
    private void initCourseFragment() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < gradeTitle.length; i++) {
            mFragments.add(DaShiCourseFragment.getInstance(cat_ids, course_id_all[i], courseType));
        }
        SectionsPagerAdapter mPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        slidingLayout.setViewPager(viewPager);
        // Both tab callbacks are empty; switching tabs is handled by the ViewPager bound just
        // above.
        slidingLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i + imgBanner.getMeasuredHeight() == 0 && !isExpand) {
            isExpand = true;
        } else if (isExpand) {
            isExpand = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters. The views bound in onCreateView are used here, and the adapter made
        // in initRecyclerView must exist before initData, because the tag request callback calls
        // adapter methods.
        super.onActivityCreated(savedInstanceState);
        initSmartRefreshLayout();
        initBanner();
        initRecyclerView();
        initLastPlayDialog();
        initViewClick();
        initData();
    }

    /**
     * Runs the two independent network loads. This is called again when the interest-tag screen
     * returns 410, so both callbacks must cope with being run more than once.
     */
    public void initData() {
        getTagListData();
        getBannerData();
    }

    private void initSmartRefreshLayout() {
        // The refresh layout only forwards to the page currently shown in the pager, so that page
        // decides what is reloaded and when the refresh animation ends.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onRefresh");
                mFragments.get(viewPager.getCurrentItem()).onRefresh(refreshLayout);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onLoadMore");
                mFragments.get(viewPager.getCurrentItem()).onLoad(refreshLayout);
            }
        });
    }

    private void initBanner() {
        // The banner cycles every 2500 ms. Each image is scaled to fill its view, and Glide loads
        // it without a fade animation.
        imgBanner.setBannerStyle(4);
        imgBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions().fitCenter().dontAnimate();
                Glide.with(context).load(path).apply(options).into(imageView);
            }
        });
        imgBanner.setBannerAnimation(Transformer.DepthPage);
        imgBanner.isAutoPlay(true);
        imgBanner.setDelayTime(2500);
        imgBanner.setIndicatorGravity(6);
    }

    private void initRecyclerView() {
        // The grid never scrolls by itself and nested scrolling is off, so the two-column list
        // scrolls with the page around it instead of in its own viewport.
        rcy_jing_pin_ke.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcy_jing_pin_ke.setNestedScrollingEnabled(false);
        rcy_jing_pin_ke.setHasFixedSize(true);
        rcy_jing_pin_ke.setFocusable(false);
        Divider divider = Divider.builder()
                .color(Color.WHITE)
                .width(getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_9))
                .height(getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_26))
                .build();
        rcy_jing_pin_ke.addItemDecoration(divider);
        // The adapter receives the list objects held right now. The tag list is replaced later,
        // which is why getTagListData passes the new list through setmTagData.
        adapter = new JingPinKeQuickAdapter(this, mList, tagList);
        rcy_jing_pin_ke.setAdapter(adapter);
    }

    /**
     * Does nothing if the dialog was never built.
     */
    private void showGradeDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void initViewClick() {
        // The grade picker needs a login. Without one, the login screen opens with 107, and a
        // successful login leads to the interest-tag screen instead of this dialog.
        ll_all_grade_selector_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "tag_QualityCourse Page");
                if (UserHolderUtil1.checkLoginSession()) {
                    showGradeDialog();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUESTCODE5);
                }
            }
        });
        // Opens the user's course list, through the login screen (106) when no session exists.
        tv_JingPinKeFragment_wode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "reservation_QualityCoursePage");
                if (UserHolderUtil1.checkLoginSession()) {
                    toJingPinKeListForWoDeActivity();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUESTCODE4);
                }
            }
        });
    }

    private void initLastPlayDialog() {
        // The reminder is only considered for a logged-in user; when not logged in it keeps its
        // layout default.
        UserHolderUtil1.checkUser_session(new UserSessionListener() {
            @Override
            public void onLoginChecked(boolean isLogin) {
                if (isLogin) {
                    setLastPlayingView();
                }
            }
        });
    }

    /**
     * 最近播放
     */
    private void setLastPlayingView() {
        // Hidden first, so every early return below leaves it hidden. It shows only when a saved
        // play record exists, has not been closed and has not played to its full length.
        last_playing_view_rl.setVisibility(View.GONE);
        String play_history = SharedPreferencesUtil1.getStringData("play_history", "");
        if (TextUtils.isEmpty(play_history)) {
            return;
        }
        PlayParamsBean playParamsBean = GsonUtils.jsonToBean(play_history, PlayParamsBean.class);
        if (playParamsBean.isClose) {
            return;
        }
        if (playParamsBean.play_time == playParamsBean.live_time) {
            return;
        }
        last_playing_view_rl.setVisibility(View.VISIBLE);
        // Progress in percent, using float division before the int cast. For example, play_time
        // 300 of live_time 1200 gives 0.25 * 100 = 25.
        int progress = (int) (((float) playParamsBean.play_time / (float) playParamsBean.live_time) * 100);
        last_playing_view_play_iv.setProgress(progress);
        last_playing_view_title_tv.setText(playParamsBean.course_name);
        last_playing_view_time_tv.setText(TimeUtil.getFormatTimeSFMzw(playParamsBean.live_time));

        // Closing saves the record back with isClose set, so later calls return early and the
        // reminder stays hidden until a new record is saved.
        last_playing_view_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "close_historic RecordsRemind");
                last_playing_view_rl.setVisibility(View.GONE);
                playParamsBean.isClose = true;
                SharedPreferencesUtil1.saveStringData("play_history", GsonUtils.beanToJson(playParamsBean));
            }
        });

        last_playing_view_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "open_HistoricRecordsRemind");
                last_playing_view_rl.setVisibility(View.GONE);
                HuanTuoActivityUtil.singalJump(getContext(), playParamsBean);
            }
        });
    }

    private void toResetInterestTagActivity() {
        // The interest-tag screen returns result 410 when it wants this page to reload, which
        // onActivityResult handles by calling initData.
        startActivityForResult(new Intent(getContext(), ResetInterestTagActivity.class), 410);
    }

    private void toJingPinKeListForWoDeActivity() {
        startActivity(new Intent(getContext(), DaShiCourseListForWoDeActivity.class));
    }

    /**
     * 学科，年级，标签
     */
    private void getTagListData() {
        // Tags arrive from the server. The list gets a single header row of type TAG, added only
        // while the list is empty, so later reloads do not add a second one. A failure leaves the
        // current tags and list unchanged.
        OpenCourseApi.opencourse_tags_by_course(new ApiListener() {
            @Override
            public void onSuccess(Object object, String result) {
                TagListBean tagListBean = (TagListBean) object;
                // The field is replaced rather than filled, so the adapter must be handed the new
                // list; the one it got at creation is no longer this field.
                tagList = tagListBean.data;
                adapter.setmTagData(tagList);
                if (mList.isEmpty()) {
                    CourseDataBean tagRow = new CourseDataBean();
                    tagRow.view_type = CourseDataBean.TAG;
                    mList.add(tagRow);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }
        });
    }

    private void getBannerData() {
        // Requests the banner list with only the third argument set, "2"; a failure leaves the
        // banner as it was.
        BannerApi.banner_list(null, null, "2", new ApiListener() {
            @Override
            public void onSuccess(Object object, String result) {
                BannerBean bannerBean = (BannerBean) object;
                setBannerPager(bannerBean);
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }

    /**
     * 设置轮播图
     */
    private void setBannerPager(final BannerBean bannerBean) {
        // With no entries, the earlier images and click lists are kept, so a refresh that returns
        // nothing does not blank the banner.
        if (bannerBean == null || bannerBean.data == null || bannerBean.data.size() <= 0) {
            return;
        }
        // All five lists are cleared and refilled together so their indexes stay aligned with
        // bannerBean.data.
        titleList.clear();
        imgUrlList.clear();
        imgOpenList.clear();
        banner_content.clear();
        share_title.clear();
        for (int i = 0; i < bannerBean.data.size(); i++) {
            titleList.add(bannerBean.data.get(i).banner_desc);
            imgUrlList.add(bannerBean.data.get(i).banner_url);
            imgOpenList.add(bannerBean.data.get(i).banner_href);
            banner_content.add(bannerBean.data.get(i).banner_content);
            share_title.add(bannerBean.data.get(i).banner_title);
        }
        imgBanner.setImages(imgUrlList);
        imgBanner.setBannerTitles(titleList);
        // Clicks are routed by the link's prefix: "http" links open the web page, "openclass"
        // links open the course player, and any other link is ignored. The size check guards
        // against a position past the saved link list.
        imgBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MobclickAgent.onEvent(getContext(), "轮播图_首页");
                if (imgOpenList.size() <= position) {
                    return;
                }
                tempPosition = position;
                if (imgOpenList.get(position).startsWith("http")) {
                    // A banner whose banner_login is "1" needs a session. Without one, the login
                    // screen opens with 104, and onActivityResult then calls toBannerPager with
                    // the position saved above.
                    String banner_login = bannerBean.data.get(position).banner_login;
                    UserHolderUtil1.checkUser_session(new UserSessionListener() {
                        @Override
                        public void onLoginChecked(boolean isLogin) {
                            if (!isLogin && "1".equals(banner_login)) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("fromClassName", "MainActivityBanner");
                                startActivityForResult(intent, REQUESTCODE2);
                            } else {
                                toBannerPager();
                            }
                        }
                    });
                } else if (imgOpenList.get(position).startsWith("openclass")) {
                    // 去掉 "openclass" 前缀，剩下的是课程 id
                    String courseId = imgOpenList.get(position).substring(9);
                    // Fetches the course details and copies them into a fresh play parameter
                    // object; numeric fields are turned into strings with String.valueOf. A failed
                    // request opens nothing.
                    OpenCourseApi.opencourse_introduce(courseId, new ApiListener() {
                        @Override
                        public void onSuccess(Object object, String result) {
                            CourseIntroduceCommentBean courseIntroduceCommentBean = (CourseIntroduceCommentBean) object;
                            PlayParamsBean playParamsBean = new PlayParamsBean();
                            playParamsBean.start_course_time = String.valueOf(courseIntroduceCommentBean.getData().getCourse_time());
                            playParamsBean.start_tt_id = courseIntroduceCommentBean.getData().getStart_tt_id();
                            playParamsBean.end_tt_id = courseIntroduceCommentBean.getData().getEnd_tt_id();
                            playParamsBean.course_begintime = courseIntroduceCommentBean.getData().course_begintime;
                            playParamsBean.knowledge_id = String.valueOf(courseIntroduceCommentBean.getData().getKnowledge_id());
                            playParamsBean.course_id = courseIntroduceCommentBean.getData().getCourse_id();
                            playParamsBean.video_url = courseIntroduceCommentBean.getData().getVideo_url();
                            playParamsBean.room_id = String.valueOf(courseIntroduceCommentBean.getData().getRoom_id());
                            playParamsBean.course_name = courseIntroduceCommentBean.getData().getCourse_name();
                            playParamsBean.teacher_id = String.valueOf(courseIntroduceCommentBean.getData().getTeacher_id());
                            playParamsBean.course_type = courseIntroduceCommentBean.getData().getCourse_type();
                            HuanTuoActivityUtil.singalJump(getActivity(), playParamsBean);
                        }

                        @Override
                        public void onFailed(int errorCode, String message) {
                        }
                    });
                }
            }
        });
        // Called after the images, titles and listener are set, so the banner starts with the new
        // data.
        imgBanner.start();
    }

    /**
     * Reads all five lists at tempPosition, so it depends on setBannerPager having filled them
     * with the same number of entries.
     */
    public void toBannerPager() {
        Intent intent = new Intent(getActivity(), WebViewCommonActivity.class);
        intent.putExtra("url", imgOpenList.get(tempPosition));
        intent.putExtra("imgUrl", imgUrlList.get(tempPosition));
        intent.putExtra("bannerTitle", titleList.get(tempPosition));
        intent.putExtra("banner_content", banner_content.get(tempPosition));
        intent.putExtra("share_title", share_title.get(tempPosition));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE2 && resultCode == Activity.RESULT_OK) {
            toBannerPager();
            return;
        }
        if (requestCode == REQUESTCODE3 && resultCode == Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUESTCODE4 && resultCode == Activity.RESULT_OK) {
            toJingPinKeListForWoDeActivity();
            return;
        }
        if (requestCode == REQUESTCODE5 && resultCode == Activity.RESULT_OK) {
            toResetInterestTagActivity();
            return;
        }
        if (requestCode == 410 && resultCode == 410) {
            initData();
            return;
        }

        if (requestCode == JingPinKeQuickAdapter.REQUESTCODE_JPQA && resultCode == Activity.RESULT_OK) {
            // Play parameters saved under this key are reopened in the player; when nothing is
            // saved, the result is consumed and nothing opens.
            String playParamsJson = SharedPreferencesUtil1.getStringData("REQUESTCODE_JPQA", "");
            if (!TextUtils.isEmpty(playParamsJson)) {
                PlayParamsBean playParamsBean = GsonUtils.jsonToBean(playParamsJson, PlayParamsBean.class);
                HuanTuoActivityUtil.singalJump(getContext(), playParamsBean);
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initGradleDialog() {
        // The grade picker is built once and reused by showGradeDialog. It is given fixed
        // dimension-based width and height, and touching outside it does not dismiss it; the close
        // icon or picking a grade does.
        mDialog = new Dialog(getContext(), R.style.dialog1);
        View view = View.inflate(getActivity(), R.layout.set_grade_tag_dialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.qb_px_600), getResources().getDimensionPixelOffset(R.dimen.qb_px_690));
        gaozhong_tag_container = mDialog.findViewById(R.id.gaozhong_tag_container);
        chuzhong_tag_container = mDialog.findViewById(R.id.chuzhong_tag_container);
        xiaoxue_tag_container = mDialog.findViewById(R.id.xiaoxue_tag_container);
        iv_close = mDialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        initGaoZhongContainer();
        initChuZhongContainer();
        initXiaoXueContainer();
    }

    /**
     * 更新标签背景颜色
     */
    private void upDateTagTagViewColor(TagContainerLayout cat_container) {
        // Colors come only from each tag's selected flag, so callers change the flags first and
        // then call this to redraw the container.
        for (int i = 0; i < cat_container.getAllChildViews().size(); i++) {
            if (cat_container.getAllChildViews().get(i).isSelected()) {
                cat_container.getAllChildViews().get(i).setTagViewColor(selectColor);
            } else {
                cat_container.getAllChildViews().get(i).setTagViewColor(normalColor);
            }
        }
    }

    private void initCourseContainer() {
        // The three course-type tags get a fixed size, and the first one, "全部", starts selected to
        // match courseType "0".
        course_type_tag_container.setTags(course_type_name);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_120);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_60);
        for (int i = 0; i < course_type_tag_container.getAllChildViews().size(); i++) {
            course_type_tag_container.getAllChildViews().get(i).setTagWithAndHight(itemWidth, itemHeight);
        }
        course_type_tag_container.getAllChildViews().get(0).setSelected(true);
        upDateTagTagViewColor(course_type_tag_container);
        course_type_tag_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                // Tapping the selected tag clears it, so no type is selected; tapping another tag
                // makes it the only selected one.
                if (tagView.isSelected()) {
                    tagView.setSelected(false);
                } else {
                    for (int i = 0; i < course_type_tag_container.getAllChildViews().size(); i++) {
                        course_type_tag_container.getAllChildViews().get(i).setSelected(false);
                    }
                    tagView.setSelected(true);
                }
                //刷新标签背景颜色
                upDateTagTagViewColor(course_type_tag_container);

                // courseType is stored so new pages pick it up. selectTag then recomputes
                // cat_ids from the container of the saved grade and clears the other two
                // containers before the current page is told the new course type.
                courseType = course_type_id[position];
                // The saved grade picks the container to recompute from, e.g. "五年级" is index 7,
                // which gives 3. An empty or unknown saved name gives -1, which is below 3 and
                // gives 1.
                int gradeIndex = gradleNameList.indexOf(SharedPreferencesUtil1.getStringData("gradeName", ""));
                selectTag(gradeIndex < 3 ? 1 : gradeIndex < 6 ? 2 : 3);
                mFragments.get(viewPager.getCurrentItem()).selectCourseType(course_type_id[position]);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    /**
     * The top grade row is sized like the other two rows. A tap works as a single-choice toggle
     * inside this row, and selectTag(1) then clears the other rows and applies the result.
     */
    private void initGaoZhongContainer() {
        gaozhong_tag_container.setTags(cat_names_gaozhong);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_155);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_60);
        for (int i = 0; i < gaozhong_tag_container.getAllChildViews().size(); i++) {
            gaozhong_tag_container.getAllChildViews().get(i).setTagWithAndHight(itemWidth, itemHeight);
        }
        gaozhong_tag_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                if (tagView.isSelected()) {
                    tagView.setSelected(false);
                } else {
                    for (int i = 0; i < gaozhong_tag_container.getAllChildViews().size(); i++) {
                        gaozhong_tag_container.getAllChildViews().get(i).setSelected(false);
                    }
                    tagView.setSelected(true);
                }
                //刷新标签背景颜色
                upDateTagTagViewColor(gaozhong_tag_container);
                selectTag(1);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    /**
     * The argument picks the container: 1 is the top row, 2 the middle and any other value the
     * bottom. The other two containers are cleared and recolored, then cat_ids and the name are
     * taken from the selected tag in the chosen container. With none selected, cat_ids is "0" and
     * the name is empty, which is saved, so the next time this page becomes visible the dialog
     * opens again.
     */
    private void selectTag(int tag) {
        String cat_name = "";
        TagContainerLayout click_tag_contain;
        String[] click_tag_ids;
        String[] click_tag_names;
        if (tag == 1) {
            click_tag_contain = gaozhong_tag_container;
            click_tag_ids = cat_ids_gaozhong;
            click_tag_names = cat_names_gaozhong;
            for (int i = 0; i < chuzhong_tag_container.getAllChildViews().size(); i++) {
                chuzhong_tag_container.getAllChildViews().get(i).setSelected(false);
            }
            //刷新标签背景颜色
            upDateTagTagViewColor(chuzhong_tag_container);
            for (int i = 0; i < xiaoxue_tag_container.getAllChildViews().size(); i++) {
                xiaoxue_tag_container.getAllChildViews().get(i).setSelected(false);
            }
            //刷新标签背景颜色
            upDateTagTagViewColor(xiaoxue_tag_container);
        } else if (tag == 2) {
            click_tag_contain = chuzhong_tag_container;
            click_tag_ids = cat_ids_chuzhong;
            click_tag_names = cat_names_chuzhong;
            for (int i = 0; i < gaozhong_tag_container.getAllChildViews().size(); i++) {
                gaozhong_tag_container.getAllChildViews().get(i).setSelected(false);
            }
            //刷新标签背景颜色
            upDateTagTagViewColor(gaozhong_tag_container);
            for (int i = 0; i < xiaoxue_tag_container.getAllChildViews().size(); i++) {
                xiaoxue_tag_container.getAllChildViews().get(i).setSelected(false);
            }
            //刷新标签背景颜色
            upDateTagTagViewColor(xiaoxue_tag_container);
        } else {
            click_tag_contain = xiaoxue_tag_container;
            click_tag_ids = cat_ids_xiaoxue;
            click_tag_names = cat_names_xiaoxue;
            for (int i = 0; i < chuzhong_tag_container.getAllChildViews().size(); i++) {
                chuzhong_tag_container.getAllChildViews().get(i).setSelected(false);
            }
            //刷新标签背景颜色
            upDateTagTagViewColor(chuzhong_tag_container);
            for (int i = 0; i < gaozhong_tag_container.getAllChildViews().size(); i++) {
                gaozhong_tag_container.getAllChildViews().get(i).setSelected(false);
            }
            //刷新标签背景颜色
            upDateTagTagViewColor(gaozhong_tag_container);
        }
        cat_ids = "0";
        for (int i = 0; i < click_tag_contain.getAllChildViews().size(); i++) {
            if (click_tag_contain.getAllChildViews().get(i).isSelected()) {
                cat_ids = click_tag_ids[i];
                cat_name = click_tag_names[i];
            }
        }
        // Every page gets the new category, but only the page on screen gets setSeleSubjectCat.
        for (int i = 0; i < gradeTitle.length; i++) {
            mFragments.get(i).setSubjectCat(cat_ids);
        }
        mFragments.get(viewPager.getCurrentItem()).setSeleSubjectCat(cat_ids);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        tv_grade_selector_practice.setText(cat_name);
        // The saved name is what setUserVisibleHint and the course-type click read back to find
        // this grade again.
        SharedPreferencesUtil1.saveStringData("gradeName", cat_name);
    }

    /**
     * Same pattern as the top row, for the middle container; a tap ends in selectTag(2).
     */
    private void initChuZhongContainer() {
        chuzhong_tag_container.setTags(cat_names_chuzhong);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_155);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_60);
        for (int i = 0; i < chuzhong_tag_container.getAllChildViews().size(); i++) {
            chuzhong_tag_container.getAllChildViews().get(i).setTagWithAndHight(itemWidth, itemHeight);
        }
        chuzhong_tag_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                if (tagView.isSelected()) {
                    tagView.setSelected(false);
                } else {
                    for (int i = 0; i < chuzhong_tag_container.getAllChildViews().size(); i++) {
                        chuzhong_tag_container.getAllChildViews().get(i).setSelected(false);
                    }
                    tagView.setSelected(true);
                }
                //刷新标签背景颜色
                upDateTagTagViewColor(chuzhong_tag_container);
                selectTag(2);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    /**
     * Same pattern as the top row, for the bottom container; a tap ends in selectTag(3).
     */
    private void initXiaoXueContainer() {
        xiaoxue_tag_container.setTags(cat_names_xiaoxue);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.qb_px_155);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_60);
        for (int i = 0; i < xiaoxue_tag_container.getAllChildViews().size(); i++) {
            xiaoxue_tag_container.getAllChildViews().get(i).setTagWithAndHight(itemWidth, itemHeight);
        }
        xiaoxue_tag_container.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, int position, String text) {
                if (tagView.isSelected()) {
                    tagView.setSelected(false);
                } else {
                    for (int i = 0; i < xiaoxue_tag_container.getAllChildViews().size(); i++) {
                        xiaoxue_tag_container.getAllChildViews().get(i).setSelected(false);
                    }
                    tagView.setSelected(true);
                }
                //刷新标签背景颜色
                upDateTagTagViewColor(xiaoxue_tag_container);
                selectTag(3);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is registered only while the page is resumed, and onPause removes
        // it, so the banner height is only read while the view is active.
        appbar.addOnOffsetChangedListener(this);
        MobclickAgent.onPageStart("大师课");
        MobclickAgent.onResume(getContext());
        // Page-enter events go to both analytics tools; onPause sends the matching exit events
        // under the same page names.
        BigDataUtil2.onEvent(getContext(), "in", getResources().getString(R.string.wodeshoucang));
    }

    @Override
    public void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
        MobclickAgent.onPageEnd("大师课");
        MobclickAgent.onPause(getContext());
        BigDataUtil2.onEvent(getContext(), "out", getResources().getString(R.string.wodeshoucang));
    }

    /**
     * Serves the seven pages from mFragments and titles them from gradeTitle by the same index.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return gradeTitle[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public long getItemId(int position) {
            // The item id comes from the page instance, so the pager's saved-fragment lookup is
            // tied to each instance rather than to its position alone.
            return mFragments.get(position).hashCode();
        }
    }
}
