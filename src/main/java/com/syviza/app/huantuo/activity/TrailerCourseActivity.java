/*
 * Shows a course's detail page before it is played, with a 16:9 picture area, two tabs and a
 * bottom bar for sharing or booking. onCreate runs its setup steps in a fixed order: read the
 * launch parameters and views, size the layout, attach listeners, build the tab fragments, then
 * query whether the course is collected. The tab fragments report back through
 * ChangeUiStatusListener: they set the picture and share text, choose the bottom bar, set the
 * live/playback label status and update the title. In the background, getPullCourse loads the next
 * course so that a two-level pull-down can finish this page and open that course. Sharing, booking
 * and collecting are all driven from onClick.
 */
package com.syviza.app.huantuo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.entity.PullCourseBean;
import com.syviza.app.huantuo.fragment.BaseFragment;
import com.syviza.app.huantuo.fragment.ChangeUiStatusListener;
import com.syviza.app.huantuo.fragment.PlayBackCourseCatalogFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseDirectoryFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseIntroduceFragment;
import com.syviza.app.huantuo.util.DimensionUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.view.OverwriteRefreshLayout;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.zalrerex.sdk.HtSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class TrailerCourseActivity extends BaseActivity implements View.OnClickListener, ChangeUiStatusListener {

    public SlidingTabLayout slidingLayout;
    private LinearLayout live_share_bottom, live_yuyue_bottom, tip_linear, normal_qq, normal_qq_zone, normal_weixin, normal_friend, normal_weibo, normal_cancel;
    private LinearLayout linear_share;
    private Button btn_bottom_share, btn_live_yuyue;
    public ImageView secondFloorContent;
    private String course_id, teacher_id, room_id, title, knowledge_iad, shareContent,course_type,URL;
    private PopupWindow share_pop;
    private View popView_normal;
    private int width = 0, screenHeight = 0;
    private CourseIntroduceCommentBean introduceCommentBean;
    private OverwriteRefreshLayout refreshLayout;
    public ClassicsFooter footer;
    public TwoLevelHeader header;
    private RelativeLayout pptLayout;
    private ImageView imageView, share, collection;
    private UMImage umImage;
    private int status;
    private boolean isBook, isCollect;
    public ImageView iv_know;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: init fills course_id, knowledge_iad and every view field, and
        // the later steps read them, so moving any step ahead of init would hit null fields.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.trailer_course_layout);
        HtSdk.getInstance().release();
        init();
        setLayoutParams();
        initSmartListener();
        initFragment();
        courseIsCollect();
    }

    /**
     * Reads the PlayParamsBean extra without a null check, so the launching intent must carry it
     * under "playParamsBean"; then binds views and starts the next-course fetch.
     */
    private void init() {
        // These are static fields, so the new texts ("keep pulling to switch course", "release to
        // switch course") apply to every ClassicsHeader created in the process after this point,
        // not just this page's header.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "继续下拉切换课程";
        ClassicsHeader.REFRESH_HEADER_SECONDARY = "释放切换课程";
        PlayParamsBean playParamsBean = (PlayParamsBean) getIntent().getSerializableExtra("playParamsBean");
        title = playParamsBean.course_name;
        course_id = playParamsBean.course_id;
        teacher_id = playParamsBean.teacher_id;
        room_id = playParamsBean.room_id;
        knowledge_iad = playParamsBean.knowledge_id;
        // course_type is kept as a string so later checks compare it with "1" and it can be passed
        // on as a string extra.
        course_type = String.valueOf(playParamsBean.course_type);
        // The share link used by every share target in onClick is built here from course_id.
        URL = "http://course.example/m/show.html?id=" + course_id;
        umImage = new UMImage(this, R.drawable.syviza_icon60);
        tip_linear = findViewById(R.id.tip_linear);
        iv_know = findViewById(R.id.iv_know);
        // Read with a default of true and then cleared at once, so the tip layer appears only when
        // the flag has never been saved before; iv_know hides it.
        boolean isFirst = SharedPreferencesUtil1.getBooleanData("isFirstEnterVideoRoom", true);
        SharedPreferencesUtil1.saveBooleanData("isFirstEnterVideoRoom", false);
        if (isFirst) {
            tip_linear.setVisibility(View.VISIBLE);
        }

        iv_go_back = findViewById(R.id.iv_go_back);
        collection = findViewById(R.id.collection);
        share = findViewById(R.id.share);
        trailer_label = findViewById(R.id.trailer_label);
        viewPager = findViewById(R.id.viewPager);
        refreshLayout = findViewById(R.id.refreshLayout);
        slidingLayout = findViewById(R.id.slidingLayout);
        imageView = findViewById(R.id.imageView);
        pptLayout = findViewById(R.id.ppt_Layout);
        header = findViewById(R.id.header);
        footer = findViewById(R.id.footer);
        secondFloorContent = findViewById(R.id.secondFloorContent);
        live_share_bottom = findViewById(R.id.live_share_bottom);
        live_yuyue_bottom = findViewById(R.id.live_yuyue_bottom);
        btn_bottom_share = findViewById(R.id.btn_bottom_share);
        btn_live_yuyue = findViewById(R.id.btn_live_yuyue);
        linear_share = findViewById(R.id.linear_share);
        findViewById(R.id.eye_protect).setVisibility(View.GONE);
        // Asynchronous: introduceCommentBean stays null until both chained requests succeed, and
        // the two-level header checks for that null.
        getPullCourse();
    }

    //设置各个控件尺寸
    private void setLayoutParams() {
        // Cached screen width is reused by showSharePop as the popup width.
        width = DimensionUtils.getScreenWidth(this);
        screenHeight = DimensionUtils.getScreenHeight(this);
        //布局所需的参数

        LinearLayout.LayoutParams mNormalParams = (LinearLayout.LayoutParams) pptLayout.getLayoutParams();
        RelativeLayout.LayoutParams RefreshNormalParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();

        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        // Keeps the picture area at 16:9 of the screen width; for a 1080 px wide screen, 1080 * 9
        // / 16 = 9720 / 16 = 607 with integer division.
        mNormalParams.height = width * 9 / 16;
        RefreshNormalParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_120);
        mNormalParams.width = width;
        pptLayout.setLayoutParams(mNormalParams);
        refreshLayout.setLayoutParams(RefreshNormalParams);
    }

    //初始化控件监听
    private void initSmartListener() {
        iv_go_back.setOnClickListener(this);
        collection.setOnClickListener(this);
        share.setOnClickListener(this);
        btn_bottom_share.setOnClickListener(this);
        btn_live_yuyue.setOnClickListener(this);
        linear_share.setOnClickListener(this);
        trailer_label.setOnClickListener(this);
        iv_know.setOnClickListener(this);
        // Pull-to-refresh and load-more are forwarded to the fragment of the selected tab, so
        // mFragments must be in tab order and every entry must extend BaseFragment for the cast to
        // succeed.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((BaseFragment) mFragments.get(slidingLayout.getCurrentTab())).onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((BaseFragment) mFragments.get(slidingLayout.getCurrentTab())).onLoadMore(refreshLayout);
            }
        });

        // Called when the pull passes the second-floor threshold; both bottom bars are hidden and
        // the second-floor image fades in over 2000 ms before either branch runs.
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(final RefreshLayout refreshLayout) {
                live_share_bottom.setVisibility(View.GONE);
                live_yuyue_bottom.setVisibility(View.GONE);
                secondFloorContent.animate().alpha(1).setDuration(2000);
                // When the next course was loaded, its detail data is copied field by field into
                // fresh launch parameters, converting numeric ids and the course time to strings.
                if (introduceCommentBean != null) {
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
                    // This page finishes before the jump, so back from the next course does not
                    // return here; the transition override follows the start so it applies to this
                    // switch.
                    finish();
                    HuanTuoActivityUtil.singalJump(TrailerCourseActivity.this, playParamsBean);
                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                } else {
                    // With no next course, the page shows "no more courses", then after 2000 ms
                    // closes the second floor, fades the image out and shows again the bottom bar
                    // that changeBottomUi last chose through isBook.
                    ToastUtils.showShortToast("没有更多课程了");
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            header.finishTwoLevel();
                            secondFloorContent.animate().alpha(0).setDuration(1000);
                            if (isBook) {
                                live_share_bottom.setVisibility(View.VISIBLE);
                            } else {
                                live_yuyue_bottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 2000);
                }
                // Returning true lets the header go ahead and open the second floor in both
                // branches.
                return true;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab 0 is the introduction; for tab 1 the event name follows the same
                // knowledge_iad == "0" rule that initFragment uses to choose between related
                // courses and the directory.
                if (position == 0) {
                    MobclickAgent.onEvent(TrailerCourseActivity.this, "introduction_CourseDetailsPage");
                } else if (position == 1) {
                    if (knowledge_iad.equals("0")) {
                        MobclickAgent.onEvent(TrailerCourseActivity.this, "recommendation_CourseDetailsPage");
                    } else {
                        MobclickAgent.onEvent(TrailerCourseActivity.this, "contents_CourseDetailsPage");
                    }
                }
                // Clears any "no more data" state left by the previous tab so that load-more works
                // again on the new tab.
                refreshLayout.setNoMoreData(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Two requests run in a chain: the first returns the id of the course to switch to, and the
     * second fetches that course's introduction. Both failure callbacks are empty, so any failure
     * leaves introduceCommentBean null and the pull-down then reports that there are no more
     * courses.
     */
    protected void getPullCourse() {
        OpenCourseApi.pullChangeCourse(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                OpenCourseApi.opencourse_introduce(((PullCourseBean) paramObject).getData().getCourse_id(), new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        introduceCommentBean = (CourseIntroduceCommentBean) paramObject;
                    }

                    @Override
                    public void onFailed(int status, String paramString) {
                    }
                });
            }

            @Override
            public void onFailed(int status, String paramString) {

            }
        });
    }

    /**
     * Tab 0 is always the introduction. knowledge_iad "0" adds a related-courses tab, and any
     * other value adds a directory tab keyed by knowledge_iad, course_type and course_id. titles
     * and mFragments are filled in the same order because slidingLayout pairs them by index.
     */
    private void initFragment() {
        PlayBackCourseIntroduceFragment courseDescFragment = PlayBackCourseIntroduceFragment.getInstance(course_id, knowledge_iad);
        courseDescFragment.setListener(this);
        mFragments.add(courseDescFragment);
        if (knowledge_iad.equals("0")) {
            titles = new String[]{"课程介绍", "相关课程"};
            PlayBackCourseCatalogFragment recommendFragment = PlayBackCourseCatalogFragment.getInstance(course_id);
            recommendFragment.setListener(this);
            mFragments.add(recommendFragment);
        } else {
            titles = new String[]{"课程介绍", "课程目录"};
            PlayBackCourseDirectoryFragment courseCatalogFragment = PlayBackCourseDirectoryFragment.getInstance(knowledge_iad, course_type,course_id);
            courseCatalogFragment.setListener(this);
            mFragments.add(courseCatalogFragment);
        }
        slidingLayout.setViewPager(viewPager, titles, this, mFragments);
    }

    /**
     * The index into this list is the tab index used by the refresh listener and the page-change
     * listener.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] titles;
    private ViewPager viewPager;
    private TextView trailer_label;
    private ImageView iv_go_back;

    /**
     * Serves both the page's own views and the share popup items; the popup cases call share_pop
     * directly, which works because those items exist only inside the popup that showSharePop has
     * already built.
     */
    public void onClick(View v) {
        Log.d(getClass().getName(), v.getClass().getName());
        switch (v.getId()) {
            case R.id.normal_qq:
                ShareUtil.ShareToQQ(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_qq_zone:
                ShareUtil.ShareToQQZone(this, title, shareContent, URL, umImage);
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
            case R.id.normal_weibo:
                ShareUtil.ShareToSina(this, title, shareContent, URL, umImage);
                share_pop.dismiss();
                break;
            case R.id.normal_cancel:
                share_pop.dismiss();
                break;
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.collection:
                MobclickAgent.onEvent(this, "collection_CourseDetailsPage");
                // isCollect is set by courseIsCollect and by the add and cancel callbacks, so a
                // tap before the first query answers is treated as "not collected" and sends an
                // add request.
                if (isCollect) {
                    cancelCourseCollect();
                } else {
                    addCourseCollect();
                }
                break;
            case R.id.share:
                MobclickAgent.onEvent(this, "share_CourseDetailsPage");
                showSharePop(findViewById(R.id.share));
                break;
            case R.id.linear_share:
                MobclickAgent.onEvent(this, "share2_ReservationDetailsPage");
                showSharePop(linear_share);
                break;
            case R.id.btn_bottom_share:
                MobclickAgent.onEvent(this, "share2_ReservationDetailsPage");
                showSharePop(btn_bottom_share);
                break;
            case R.id.btn_live_yuyue:
                MobclickAgent.onEvent(this, "reserve_ReservationDetailsPage");
                orderCourse();
                break;
            case R.id.trailer_label:
                Intent intent = null;
                // Status 2 leads to the live screen and status 3 to playback, where course_type
                // "1" uses the recorded-course screen. Any other status leaves intent null and nothing
                // is started.
                if (status == 2) {
                    intent = new Intent(this, LiveNativeActivity.class);
                    intent.putExtra("live_type", 4);
                } else if (status == 3) {
                    if (course_type.equals("1")) {
                        intent = new Intent(this, RecordedCourseActivity.class);
                    } else {
                        intent = new Intent(this, PlaybackNativeActivity.class);
                        intent.putExtra("live_type", 5);
                    }
                }
                if (intent != null) {
                    intent.putExtra("knowledge_iad", knowledge_iad);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("room_id", room_id);
                    intent.putExtra("title", title);
                    intent.putExtra("course_type", course_type);
                    startActivity(intent);
                }
                break;
            case R.id.iv_know:
                tip_linear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * A course with knowledge_iad "0" is booked on its own by course_id; any other value books the
     * whole series by knowledge_iad. The success payload is cast to String and shown as the toast,
     * so the API must deliver a String there.
     */
    private void orderCourse() {
        if ("0".equals(knowledge_iad)) {
            OpenCourseApi.book(course_id, new ApiListener() {
                @Override
                public void onSuccess(Object paramObject, String paramString) {
                    ToastUtils.showShortToast((String) paramObject);
                }

                @Override
                public void onFailed(int status, String paramString) {
                    ToastUtils.showShortToast(paramString);
                }
            });
        } else {
            OpenCourseApi.seriesBook(knowledge_iad, new ApiListener() {
                @Override
                public void onSuccess(Object paramObject, String paramString) {
                    ToastUtils.showShortToast((String) paramObject);
                }

                @Override
                public void onFailed(int status, String paramString) {
                    ToastUtils.showShortToast(paramString);
                }
            });
        }

    }

    /**
     * The popup and its six item views are built once and then reused. Each call only sets size,
     * animation and content again and shows the popup at the bottom centre of the window; the
     * anchor view supplies only the window.
     */
    private void showSharePop(View view) {
        if (share_pop == null) {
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
            share_pop = new PopupWindow(this);
            share_pop.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            share_pop.setOutsideTouchable(true);
            share_pop.setFocusable(true);
        }
        // Uses the width cached in setLayoutParams; if this ran before that method, the width
        // would still be 0.
        share_pop.setWidth(width);
        share_pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        share_pop.setAnimationStyle(R.style.mystyle);
        share_pop.setContentView(popView_normal);
        share_pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Finishes directly rather than deferring to the superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The stored share text becomes the description for every share target; contentUrl is loaded
     * into the picture area.
     */
    @Override
    public void setImagePic(String contentUrl, String headUrl, String shareContent) {
        this.shareContent = shareContent;
        Glide.with(this).load(contentUrl).into(imageView);
    }

    /**
     * Shows the share bar when the course is booked and the booking bar otherwise. isBook is kept
     * so the two-level fallback can bring back the same bar after hiding both.
     */
    @Override
    public void changeBottomUi(boolean isBook) {
        this.isBook = isBook;
        if (isBook) {
            live_share_bottom.setVisibility(View.VISIBLE);
        } else {
            live_yuyue_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoUrl(String videoUrl) {
    }

    /**
     * Stores the status read by the trailer_label click. 1 hides the label, 2 labels it "enter
     * live" and 3 "watch playback"; any other value leaves the label as it was.
     */
    @Override
    public void setLabel(int status) {
        this.status = status;
        if (status == 1) {
            trailer_label.setVisibility(View.GONE);
        } else if (status == 2) {
            trailer_label.setText("进入直播");
        } else if (status == 3) {
            trailer_label.setText("观看回放");
        }
    }

    /**
     * Finishes this page first and then opens the course described by playParamsBean, as the
     * two-level switch does.
     */
    @Override
    public void finishPage(PlayParamsBean playParamsBean, boolean isDestroyHuanTuoSdk) {
        finish();
        HuanTuoActivityUtil.singalJump(this, playParamsBean);
    }

    /**
     * Only the title is kept; it becomes the share title and the "title" extra sent by the
     * trailer_label click.
     */
    @Override
    public void getToken(String roomId, String title) {
        this.title = title;
    }


    /**
     * Any failure, whether from the network or a "not collected" answer, is treated as not
     * collected; success sets the collected icon.
     */
    protected void courseIsCollect() {
        OpenCourseApi.clip_public_course_is_collect(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                isCollect = true;
                collection.setImageResource(com.syviza.app.R.drawable.icon_collection_disable);
            }

            @Override
            public void onFailed(int status, String paramString) {
                isCollect = false;
                collection.setImageResource(com.syviza.app.R.mipmap.collection_normal);
            }
        });
    }

    /**
     * On success the page switches to the collected state and confirms with "collected"; on
     * failure it shows the not-collected state again so the icon matches isCollect.
     */
    protected void addCourseCollect() {
        OpenCourseApi.clip_public_course_add(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                isCollect = true;
                collection.setImageResource(com.syviza.app.R.drawable.icon_collection_disable);
                Toast.makeText(TrailerCourseActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int status, String paramString) {
                isCollect = false;
                collection.setImageResource(com.syviza.app.R.mipmap.collection_normal);
            }
        });
    }

    /**
     * On success the page shows the not-collected state and the toast "collection cancelled"; on
     * failure it keeps the collected state, so a later tap tries the cancel again.
     */
    protected void cancelCourseCollect() {
        OpenCourseApi.clip_public_course_delete(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                isCollect = false;
                collection.setImageResource(com.syviza.app.R.mipmap.collection_normal);
                Toast.makeText(TrailerCourseActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int status, String paramString) {
                isCollect = true;
                collection.setImageResource(com.syviza.app.R.drawable.icon_collection_disable);
            }
        });
    }

}
