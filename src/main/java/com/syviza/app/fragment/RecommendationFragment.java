/*
 * Builds the recommendation tab. On view creation it wires up an auto-playing image banner, a
 * live-course section, a course list, a headline list and a scrolling rewards ticker, then starts
 * independent network requests. Their callbacks fill the shared lists in place and notify the
 * matching adapters. Course taps fetch an introduction record, copy it into a PlayParamsBean and
 * pass it to HuanTuoActivityUtil.singalJump. When a tap needs login, the target is kept (a banner
 * index in tempPosition, a course id in shared preferences) and replayed from onActivityResult.
 */
package com.syviza.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.CoursePackagePreBuyActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.TaskRewardActivity;
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.adapter.EduHeadlineRecAdapter;
import com.syviza.app.adapter.LiveRecommendRvAdapter;
import com.syviza.app.adapter.SpecialCourseLvAdapter;
import com.syviza.app.api.BannerApi;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.api.StudyCircleAPI;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BannerBean;
import com.syviza.app.bean.ChannelItem;
import com.syviza.app.bean.OpenClassListBean;
import com.syviza.app.bean.PointsPrizeResultBeanNew;
import com.syviza.app.bean.RecommendCourseBean;
import com.syviza.app.bean.StudyCircleBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.AutoScrollTextView;
import com.syviza.app.widget.DefaultDividerItemDecoration;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Request code for a login started from a banner that requires login; onActivityResult matches
     * it and reopens the banner at tempPosition.
     */
    protected int REQUESTCODE2 = 104;
    /**
     * The five banner lists are parallel: setViewPager clears and refills them together, so index
     * i in each list describes the same banner, and toBannerPager reads all five at one index.
     */
    private List<String> share_title = new ArrayList<>();
    private List<String> banner_content = new ArrayList<>();
    private List<String> imgOpenList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> imgUrlList = new ArrayList<>();
    private Banner imgBanner;
    private RecyclerView recyclerViewLiveNotice;
    private String sort_id;
    private String liveCat;
    /**
     * Holds the last non-empty live result; toLiveCourseDetail indexes its data with an adapter
     * position, which lines up because each live adapter is built from this same object.
     */
    private OpenClassListBean liveData;
    private LinearLayout llLiveNoticeRec;
    /**
     * The same list instance is handed to specialCourseLvAdapter, so callbacks must mutate it in
     * place and then notify the adapter rather than assign a new list.
     */
    private List<RecommendCourseBean.RecommendBean> hotSpecialCourseData = new ArrayList<>();
    private SpecialCourseLvAdapter specialCourseLvAdapter;
    private EduHeadlineRecAdapter eduHeadlineRecAdapter;
    private View recommendFragment;
    private PullToRefreshLayout prlLayout;
    private MainActivity mainActivity;
    private AutoScrollTextView autoScrollTextView;
    /**
     * Course ids from the booklist request, passed to each newly built live adapter.
     */
    private List<String> bookList = new ArrayList<>();
    /**
     * Request code for a login started from a course-list tap; the tapped course id waits in
     * shared preferences under "tuijian_courseid" until the result arrives.
     */
    private int REQUESTCODE_tuijian = 10002;

    /**
     * Banner index saved when a banner is tapped; toBannerPager reads it later, possibly only
     * after a login screen returns.
     */
    private int tempPosition;


    /**
     * Shared with eduHeadlineRecAdapter as the same instance, so it is cleared and refilled, never
     * reassigned.
     */
    private List<ChannelItem> channelItems;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires a MainActivity host; onPause and onResume later read its
        // viewPagerMain.
        mainActivity = (MainActivity) getActivity();
        this.recommendFragment = inflater.inflate(R.layout.fragment_recommendation, container, false);


        // initView must run before the requests below, because their callbacks write into the
        // views and adapters it creates.
        initView();

        initData();

        taskRewardScroll();

        getBannerData();

        return recommendFragment;
    }


    private void initView() {

        prlLayout = (PullToRefreshLayout) recommendFragment.findViewById(R.id.refresh_view_rec);
        prlLayout.setOnRefreshListener(new MyListener());

        imgBanner = (Banner) recommendFragment.findViewById(R.id.youth_banner_recommendation);

        imgBanner.setBannerStyle(4);
        imgBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate();
                Glide.with(context).load(path).apply(requestOptions).into(imageView);
            }
        });
        imgBanner.setBannerAnimation(Transformer.DepthPage);
        imgBanner.isAutoPlay(true);
        imgBanner.setDelayTime(2500);
        imgBanner.setIndicatorGravity(6);

        // Banner height is width times 12/25 in integer steps, dividing first: for a screenWidth
        // of 1080, 1080 / 25 = 43 and 43 * 12 = 516 pixels, so the remainder is dropped.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                MyApplicationLike.screenWidth / 25 * 12);
        imgBanner.setLayoutParams(params);

        recyclerViewLiveNotice = (RecyclerView) recommendFragment.findViewById(R.id.recycler_view_open_class);

        recyclerViewLiveNotice.addItemDecoration(new DefaultDividerItemDecoration(mainActivity, 1));

        recommendFragment.findViewById(R.id.rl_see_all_live_notice).setOnClickListener(this);

        llLiveNoticeRec = (LinearLayout) recommendFragment.findViewById(R.id.ll_live_notice_rec);


        ListView lvCourseHot = (ListView) recommendFragment.findViewById(R.id.lv_special_course_hot);
        lvCourseHot.setOnItemClickListener(this);
        specialCourseLvAdapter = new SpecialCourseLvAdapter(hotSpecialCourseData, mainActivity);
        lvCourseHot.setAdapter(specialCourseLvAdapter);
        recommendFragment.findViewById(R.id.rl_see_all_hot_special_course).setOnClickListener(this);

        RecyclerView recyclerViewEduHeadline = (RecyclerView) recommendFragment.findViewById(R.id.rv_edu_headline_rec);

        channelItems = new ArrayList<>();
        // The cast holds because channelItems was created as an ArrayList on the line above.
        eduHeadlineRecAdapter = new EduHeadlineRecAdapter(mainActivity, (ArrayList<ChannelItem>) channelItems);
        recyclerViewEduHeadline.addItemDecoration(new DefaultDividerItemDecoration(mainActivity, 1));
        recyclerViewEduHeadline.setAdapter(eduHeadlineRecAdapter);
        recommendFragment.findViewById(R.id.rl_see_all_edu_headline).setOnClickListener(this);


        autoScrollTextView = (AutoScrollTextView) recommendFragment.findViewById(R.id.autoScrollTextView_rec);
        recommendFragment.findViewById(R.id.ll_rewards_info_rec).setOnClickListener(this);

        recommendFragment.findViewById(R.id.iv_panic_buying).setOnClickListener(this);

    }



    /**
     * Requests headline items for p_id with the fixed arguments "0" and "3". On success
     * channelItems is replaced wholesale. A failure leaves the previous items on screen.
     */
    private void community_news_list(String p_id) {
        StudyCircleAPI.community_list(null, p_id, "0", "3", null, null,
                new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        StudyCircleBean studyCircleBean = (StudyCircleBean) paramObject;
                        channelItems.clear();
                        channelItems.addAll(studyCircleBean.data);
                        eduHeadlineRecAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int status, String paramString) {
                    }
                });
    }


    public void initData() {

        // The stored "cat" yields two ids: sort_id for the course list and liveCat for the live
        // query. If getCourseSort_id gives "7", both become "9". "12" keeps sort_id "12" but sets
        // liveCat to "9". "11" keeps sort_id "11" and sets liveCat to "8".
        String cat = SharedPreferencesUtil1.getStringData("cat", "");
        sort_id = CommonUtil.getCourseSort_id(cat);
        liveCat = sort_id;
        if ("7".equals(liveCat)) {
            sort_id = "9";
        }
        if ("7".equals(liveCat) || "12".equals(liveCat)) {
            liveCat = "9";
        }
        if ("11".equals(liveCat)) {
            liveCat = "8";
        }


        // The headline list uses its own id, taken from getEduP_id, not sort_id.
        String Pid = CommonUtil.getEduP_id(cat);

        // initData also runs on every pull-to-refresh; the banner and the rewards ticker are
        // loaded only once, from onCreateView.
        getLiveNoticeData();
        getSpecialCourse(false);


        community_news_list(Pid);
    }

    private void taskRewardScroll() {

        CoinsApi.jifen_result("1", "1", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // Parses the raw JSON string rather than casting paramObject.
                PointsPrizeResultBeanNew pprbn = GsonUtil.json2Bean(paramString, PointsPrizeResultBeanNew.class);
                //两两组合
                ArrayList<String> textList = new ArrayList<>();
                int size = pprbn.data.size();
                // Walks the data in steps of two. An odd last entry is paired with the first
                // entry, so every ticker item has two rows. Five entries a to e give "a\nb",
                // "c\nd" and "e\na". Empty data gives an empty text list.
                for (int i = 0; i < size; i += 2) {
                    if ((i + 1) < size) {
                        textList.add(pprbn.data.get(i) + "\n" + pprbn.data.get(i + 1));
                    } else {
                        textList.add(pprbn.data.get(i) + "\n" + pprbn.data.get(0));
                    }

                }
                autoScrollTextView.setTextList(textList);
                autoScrollTextView.startAutoScroll();



            }

            @Override
            public void onFailed(int status, String paramString) {

            }
        });
    }






    /**
     * With isLoadMore false, the request starts at offset 0 and the results replace the list; with
     * true, the current size is the offset and the results are appended. The page size is "10".
     */
    private void getSpecialCourse(boolean isLoadMore) {
        // With 10 courses held, a load-more asks for offset 10.
        int startPosition = hotSpecialCourseData.size();

        if (!isLoadMore) {
            startPosition = 0;
        }


        OpenCourseApi.lists_by_knowledge(sort_id, null, String.valueOf(startPosition), "10", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i("qtest", "onSuccess"
                        + " , paramString:" + paramString);
                RecommendCourseBean hotLessons = (RecommendCourseBean) paramObject;
                List<RecommendCourseBean.RecommendBean> recommendBeans = hotLessons.data;
                // Clearing inside the callback, not before the request, keeps the old rows visible
                // until new data arrives.
                if (!isLoadMore) {
                    hotSpecialCourseData.clear();
                }
                List<RecommendCourseBean.RecommendBean> tempList = new ArrayList<>();
                for (int i = 0; i < recommendBeans.size(); i++) {

                    // Entries with course_id 0 are dropped. A page may therefore add fewer than 10
                    // rows, and the next offset counts only the kept rows.
                    if (recommendBeans.get(i).course_id != 0) {
                        tempList.add(recommendBeans.get(i));
                    }
                }


                hotSpecialCourseData.addAll(tempList);
                specialCourseLvAdapter.notifyDataSetChanged();
                if (isLoadMore) {
                    // Only load-more calls are finished here, with 0. Refresh completion comes
                    // from the timer in MyListener.
                    prlLayout.loadmoreFinish(0);
                }

            }

            @Override
            public void onFailed(int status, String paramString) {

                LogTools.i("qtest", "onFailed status:" + status + ", paramString:" + paramString);
                if (isLoadMore) {
                    // A failed load-more is finished with 3, the same value onLoadMore uses when
                    // it refuses to load.
                    prlLayout.loadmoreFinish(3);
                }
            }
        });
    }


    /**
     * Runs the booklist request first and then calls liveNoticeList on both success and failure,
     * so bookList is settled before the live adapter is built from it.
     */
    public void getLiveNoticeData() {

        OpenCourseApi.booklist(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {

                OpenClassListBean js = (OpenClassListBean) paramObject;

                // A null result or null data leaves the previous bookList unchanged.
                if (js != null && js.data != null) {
                    bookList.clear();
                    for (OpenClassListBean.OpenClassListItem item : js.data) {
                        bookList.add(item.course_id);
                    }
                }

                //查询直播
                liveNoticeList(liveCat);
            }

            @Override
            public void onFailed(int status, String paramString) {

                // On failure bookList is emptied, so the live adapter gets no booked ids.
                bookList.clear();
                //查询直播
                liveNoticeList(liveCat);

            }
        });

    }

    /**
     * All query arguments are fixed except the category, which comes from liveCat.
     */
    private void liveNoticeList(String cat) {
        OpenCourseApi.opencourse_lists("4", "6", null, "0", "2", "2", null, cat, null, null,
                new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        OpenClassListBean result = (OpenClassListBean) paramObject;
                        // A null or empty result returns early. The section and liveData then keep
                        // whatever an earlier load left.
                        if (result == null || result.data.size() <= 0) {
                            return;
                        }
                        liveData = result;

                        // The section may have been hidden by an earlier failure, so a successful
                        // load shows it again.
                        if (llLiveNoticeRec.getVisibility() == View.GONE) {
                            llLiveNoticeRec.setVisibility(View.VISIBLE);
                        }


                        // A new adapter is built for every successful load, from the current
                        // liveData and bookList.
                        LiveRecommendRvAdapter liveRecommendRvAdapter = new LiveRecommendRvAdapter(RecommendationFragment.this, liveData, bookList);

                        recyclerViewLiveNotice.setAdapter(liveRecommendRvAdapter);


                        liveRecommendRvAdapter.setOnItemClickListener((position, v) -> {
                            toLiveCourseDetail(position);
                            MobclickAgent.onEvent(mainActivity, "直播课详情_推荐");
                        });

                    }

                    @Override
                    public void onFailed(int status, String paramString) {
                        // Only this exact status and message hide the section; any other failure
                        // leaves it as it was.
                        if (status == 2 && paramString.equals("列表查询失败")) {
                            //查询失败，隐藏直播推荐框
                            llLiveNoticeRec.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * The position is the adapter position; it indexes the live data last loaded.
     */
    private void toLiveCourseDetail(int position) {
        String courseId = liveData.data.get(position).course_id;
        getCourseNetData(courseId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The id check lets only taps from the course list through.
        if (parent.getId() == R.id.lv_special_course_hot) { //专题推荐列表
            MobclickAgent.onEvent(mainActivity, "专题课详情_推荐");
            // If the session is inactive, the course id goes to shared preferences and login opens
            // for a result; onActivityResult later reads the id back and opens the course.
            UserHolderUtil1.checkUser_session(isActive -> {
                //未登录
                if (!isActive) {
                    SharedPreferencesUtil1.saveStringData("tuijian_courseid", hotSpecialCourseData.get(position).course_id + "");
                    //跳转登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUESTCODE_tuijian);
                } else {
                    //已登录
                    String courseId = hotSpecialCourseData.get(position).course_id + "";
                    getCourseNetData(courseId);
                }
            });

        }
    }


    /**
     * Fetches the course introduction and copies its fields into a PlayParamsBean; numeric fields
     * become strings through + "". A failure shows a short toast and nothing opens.
     */
    private void getCourseNetData(String mCourseId) {

        OpenCourseApi.opencourse_introduce(mCourseId, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {

                CourseIntroduceCommentBean courseIntroduceComment = (CourseIntroduceCommentBean) paramObject;
                CourseIntroduceCommentBean.DataBean data = courseIntroduceComment.getData();

                PlayParamsBean playParamsBean = new PlayParamsBean();

                playParamsBean.start_course_time = data.getCourse_time() + "";
                playParamsBean.start_tt_id = data.getStart_tt_id();
                playParamsBean.end_tt_id = data.getEnd_tt_id();
                playParamsBean.knowledge_id = data.getKnowledge_id() + "";
                playParamsBean.course_id = data.getCourse_id();
                playParamsBean.video_url = data.getVideo_url();
                playParamsBean.room_id = data.getRoom_id() + "";
                playParamsBean.course_name = data.getCourse_name();
                playParamsBean.teacher_id = data.getTeacher_id() + "";
                playParamsBean.course_type = data.getCourse_type();

                // This path passes getContext(), while the banner path passes getActivity().
                HuanTuoActivityUtil.singalJump(getContext(), playParamsBean);

            }

            @Override
            public void onFailed(int status, String paramString) {
                ToastUtils.showShortToast("请求失败，点击重试");
            }
        });
    }


    /**
     * Null or empty banner data returns early, leaving the previous images, lists and listener in
     * place.
     */
    private void setViewPager(final BannerBean bannerBean) {
        if (bannerBean == null || bannerBean.data == null
                || bannerBean.data.size() <= 0) {
            return;
        }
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

        // The listener captures bannerBean, so banner_login is read from the same response that
        // filled the parallel lists.
        imgBanner.setOnBannerListener(position -> {
            MobclickAgent.onEvent(mainActivity, "轮播图_首页");
            // A position beyond imgOpenList is ignored.
            if (imgOpenList.size() > position) {
                tempPosition = position;
                //进行跳转
                if (imgOpenList.get(position).startsWith("http")) {
                    String banner_login = bannerBean.data.get(position).banner_login;
                    // When the user is logged out and banner_login is "1", login opens for result
                    // with REQUESTCODE2. In every other case the page opens at once.
                    UserHolderUtil1.checkUser_session(isActive -> {
                        if (!isActive) {
                            //未登录
                            if ("1".equals(banner_login)) {
                                //需登录
                                //在登录成功后跳转
                                Intent intent = new Intent(mainActivity, LoginActivity.class);
                                intent.putExtra("fromClassName", "MainActivityBanner");
                                startActivityForResult(intent, REQUESTCODE2);
                            } else {
                                //不需登录
                                toBannerPager();
                            }
                        } else {
                            toBannerPager();
                        }
                    });

                } else if (imgOpenList.get(position).startsWith("openclass")) {
                    // substring(9) strips the nine-character "openclass" prefix, so "openclass123"
                    // queries course "123". A failure here is silent.
                    OpenCourseApi.opencourse_introduce(imgOpenList.get(position).substring(9), new ApiListener() {
                        @Override
                        public void onSuccess(Object paramObject, String paramString) {

                            CourseIntroduceCommentBean courseIntroduceComment = (CourseIntroduceCommentBean) paramObject;

                            PlayParamsBean playParamsBean = new PlayParamsBean();

                            playParamsBean.start_course_time = courseIntroduceComment.getData().getCourse_time() + "";
                            playParamsBean.start_tt_id = courseIntroduceComment.getData().getStart_tt_id();
                            playParamsBean.end_tt_id = courseIntroduceComment.getData().getEnd_tt_id();
                            playParamsBean.knowledge_id = courseIntroduceComment.getData().getKnowledge_id() + "";
                            playParamsBean.course_id = courseIntroduceComment.getData().getCourse_id();
                            playParamsBean.video_url = courseIntroduceComment.getData().getVideo_url();
                            playParamsBean.room_id = courseIntroduceComment.getData().getRoom_id() + "";
                            playParamsBean.course_name = courseIntroduceComment.getData().getCourse_name();
                            playParamsBean.teacher_id = courseIntroduceComment.getData().getTeacher_id() + "";
                            playParamsBean.course_type = courseIntroduceComment.getData().getCourse_type();
                            HuanTuoActivityUtil.singalJump(getActivity(), playParamsBean);
                        }

                        @Override
                        public void onFailed(int status, String paramString) {

                        }
                    });
                }
            }
        });
        // The banner starts only after its images, titles and listener are set.
        imgBanner.start();
    }

    private void getBannerData() {
        // Queries the banner list with the fixed "28". A failure leaves the banner without images.
        BannerApi.banner_list(null, null, "28",
                new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        BannerBean bannerBean = (BannerBean) paramObject;
                        setViewPager(bannerBean);

                    }

                    @Override
                    public void onFailed(int status, String paramString) {
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay is paired with onStart and onStop, so the banner scrolls only while the
        // fragment is started.
        imgBanner.startAutoPlay();
    }


    @Override
    public void onStop() {
        super.onStop();
        imgBanner.stopAutoPlay();
    }


    /**
     * Reads all five parallel lists at tempPosition, so each list must still hold that index when
     * this runs.
     */
    public void toBannerPager() {
        Intent intentBW = new Intent(mainActivity, WebViewCommonActivity.class);
        intentBW.putExtra("url", imgOpenList.get(tempPosition));
        intentBW.putExtra("imgUrl", imgUrlList.get(tempPosition));
        intentBW.putExtra("bannerTitle", titleList.get(tempPosition));
        intentBW.putExtra("banner_content", banner_content.get(tempPosition));
        intentBW.putExtra("share_title", share_title.get(tempPosition));
        startActivity(intentBW);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a banner login succeeds, the banner saved in tempPosition is opened.
        if (requestCode == REQUESTCODE2 && resultCode == Activity.RESULT_OK) {//banner登录后跳转
            toBannerPager();
        } else if (requestCode == REQUESTCODE_tuijian && resultCode == Activity.RESULT_OK) {//专题推荐解锁课程登录后跳转
            // An empty id means nothing is pending. The key is cleared before the request, so a
            // later result cannot reopen the same course.
            String courseId = SharedPreferencesUtil1.getStringData("tuijian_courseid", "");
            if (TextUtils.isEmpty(courseId)) {
                return;
            }
            SharedPreferencesUtil1.saveStringData("tuijian_courseid", "");
            getCourseNetData(courseId);

        } else {
            // Any other request code, or a result that is not OK, goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ll_rewards_info_rec:
                MobclickAgent.onEvent(mainActivity, "任务奖励_推荐");
                Intent intent = new Intent(mainActivity, TaskRewardActivity.class);
                startActivity(intent);
                break;


            // The three "see all" rows only record an analytics event.
            case R.id.rl_see_all_live_notice:
                MobclickAgent.onEvent(mainActivity, "直播全部_推荐");
                break;

            case R.id.rl_see_all_hot_special_course:
                MobclickAgent.onEvent(mainActivity, "专题课全部_推荐");
                break;


            case R.id.rl_see_all_edu_headline:
                MobclickAgent.onEvent(mainActivity, "头条全部_推荐");
                break;


            case R.id.iv_panic_buying:
                MobclickAgent.onEvent(mainActivity, "购买课程_推荐");
                // checkLoginSession answers synchronously, unlike the checkUser_session callbacks
                // used for list and banner taps.
                if (UserHolderUtil1.checkLoginSession()) {
                    startActivity(new Intent(mainActivity, CoursePackagePreBuyActivity.class));
                } else {
                    toLogin();
                }
                break;
        }
    }

    private void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Started through the activity with code 16, so the result goes to MainActivity's
        // onActivityResult, not this fragment's.
        mainActivity.startActivityForResult(intent, 16);
    }


    /**
     * true reports entering the page and false reports leaving it, to both MobclickAgent page
     * timing and BigDataUtil2.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        //To上报友盟分析
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("推荐");
            BigDataUtil2.onEvent(getContext(), "in", "推荐");
        } else {
            MobclickAgent.onPageEnd("推荐");
            BigDataUtil2.onEvent(getContext(), "out", "推荐");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is reported unless the main pager is showing item 0.
        if (mainActivity.viewPagerMain.getCurrentItem() != 0) {
            return;
        }
        // The visible-hint check keeps pause events from being reported while the fragment is
        // hidden.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainActivity.viewPagerMain.getCurrentItem() != 0) {
            return;
        }
        // Together with setUserVisibleHint, this reports entry once, whether the hint or the
        // resume comes first.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, no report is made here; onResume reports instead if the hint is already
        // true.
        if (isResumed()) {  //fragment已经初始化并且对用户可见
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }


    /**
     * Handles pull-to-refresh and load-more for prlLayout.
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Refresh reruns initData and ends the refresh after a fixed 1000 ms, whether or not
            // its requests have finished.
            initData();
            new Handler().postDelayed(() -> {
                // 千万别忘了告诉控件刷新完毕了哦！
                prlLayout.refreshFinish(0);
            }, 1000);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            Log.e("OnRefreshListener", "OnRefreshListener");
            // Once 20 or more courses are held, load-more finishes with 3 and sends no request.
            if (hotSpecialCourseData.size() >= 20) {
                pullToRefreshLayout.loadmoreFinish(3);
                return;
            }
            getSpecialCourse(true);
        }
    }

}
