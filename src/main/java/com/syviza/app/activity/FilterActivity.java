/*
 * Shows a paged list of teachers fetched with TeacherApi.teacher_list, narrowed by four drop-down
 * panels hosted in an ExpandTabView and by a keyword returned from SearchViewActivity. Each
 * panel's selection listener stores its choice in fields, restarts the list at offset 0 through
 * filter(null), renames its tab and records a "search" event through BigDataUtil. Every request
 * carries one of four list indexes, and processData uses the index echoed back in ResultModel to
 * choose which of four lists (multiple, popular, filter, search) gets the page; the adapter is
 * then pointed at that list. Further pages come from onLoadMore, which sends the item count of the
 * current list as the offset. The field index names the current list and is set before each
 * first-page request, because onRefresh and onLoadMore read it to decide what to send.
 */
package com.syviza.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.util.LogUtils;
import com.syviza.app.R;
import com.syviza.app.api.TeacherApi;
import com.syviza.app.bean.BigDataBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.GuideViewUtil;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.view.expandview.ExpandTabView;
import com.syviza.app.view.expandview.ViewLeft;
import com.syviza.app.view.expandview.ViewLeft2;
import com.syviza.app.view.expandview.ViewRight;
import com.syviza.app.view.expandview.ViewRight2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Serves as the click listener for the back button, the retry text and the search box, and as the
 * XListView listener for its refresh and load-more callbacks.
 */
@SuppressLint("ClickableViewAccessibility")
public class FilterActivity extends Activity
        implements
        View.OnClickListener, XListView.IXListViewListener {
    /**
     * Overwritten by MyAdapter.getView with the item of the row being bound, so it only holds the
     * last row drawn.
     */
    public TeacherBean.TeacherItem teacherItem;
    /**
     * Tags that name which list a response fills: 1 multiple, 2 popular, 3 filter, 4 search. Each
     * is passed as the last argument of teacher_list and read back from ResultModel.getIndex in
     * the callbacks.
     */
    private final int INDEX_LIST_1 = 1, INDEX_LIST_2 = 2, INDEX_LIST_3 = 3,
            INDEX_LIST_4 = 4;
    /**
     * The click handlers in processData subtract one from the clicked position to get the list
     * item, since XListView places a row above the items.
     */
    XListView activity_filter_lv;
    /**
     * Created in onCreate on the UI thread, so the delayed work posted by onRefresh (2000 ms) and
     * onLoadMore (50 ms) runs on that thread.
     */
    private Handler handler;
    /**
     * Filled in initVaule in the order left, middle, right, right2; a panel's position here is its
     * tab position, which getPositon relies on.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ExpandTabView expandTabView;
    // 区域
    private ViewLeft viewLeft;
    // 年级与科目
    private ViewLeft2 viewMiddle;
    // 筛选
    private ViewRight2 viewRight2;
    // 排序
    private ViewRight viewRight;
    private ImageButton btnBack;
    private TextView etSearch;
    private MyAdapter myAdapter;
    private List<TeacherBean.TeacherItem> filter;
    private List<TeacherBean.TeacherItem> popular;
    private List<TeacherBean.TeacherItem> multiple;
    private List<TeacherBean.TeacherItem> search;
    /**
     * Pages received per list since the last reset; each counter goes back to 0 when it reaches 2
     * and is otherwise only logged.
     */
    private int INDEX_LIST_1_index = 0, INDEX_LIST_2_index = 0,
            INDEX_LIST_3_index = 0, INDEX_LIST_4_index = 0;
    /**
     * Items accumulated in each list. The value is the offset for the next page in onLoadMore and,
     * through its remainder by 10, decides whether more pages are offered.
     */
    private int INDEX_LIST_1_Num = 0, INDEX_LIST_2_Num = 0,
            INDEX_LIST_3_Num = 0, INDEX_LIST_4_Num = 0;
    /**
     * The current list, one of INDEX_LIST_1 to INDEX_LIST_4; set by filter, multiple, order and
     * search before their request.
     */
    private int index;

    /**
     * Grade or subject id sent with every request; set from the intent in initData, by the middle
     * panel, or by onActivityResult.
     */
    private String cat;
    private String tag;
    /**
     * Area id chosen in the left panel and sent with every request.
     */
    protected String mareid;
    /**
     * Course type sent with every request: "1", "2" or null, worked out from two flags in the
     * right2 listener.
     */
    protected String project;
    protected String mpriceMin;
    protected String mpriceMax;
    /**
     * Read from the intent in onCreate before initView so the middle panel is built with it.
     */
    private String stage;
    /**
     * Gender sent with every request: "1", "2" or null, worked out from two flags in the right2
     * listener.
     */
    protected String gender;
    /**
     * Keyword sent by filter, multiple, order and onLoadMore; search() takes its keyword as an
     * argument, and its callers set this field to the same text.
     */
    private String search_wd;
    private String fuzzy_search;
    private String teacher_level;
    protected String area;
    private String cat_name, tag_name;
    protected String mcat_name;
    protected String mtag_name;
    private String misNan;
    /**
     * Only checked for null in processData: when the extra is absent, a guide overlay is created
     * after every successful load.
     */
    private String isAutoShowSoftkeyboard;// 是否自动唤出软键盘
    /**
     * Order name from the right panel; it becomes that tab's title and the smartorder value in
     * bitData.
     */
    protected String morderName;
    protected String morderId;
    /**
     * "top" when opened with isFromHomePagerTopIn set, otherwise "grade"; recorded by bitData.
     */
    protected String modules;

    /**
     * Retry layout, shown when there is no network and hidden again once the retry text finds a
     * connection.
     */
    private RelativeLayout refresh_RL;
    private RelativeLayout activity_filter_search_container;
    ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    protected String misNv;
    protected String misKeshibao;
    protected String misJingpinke;
    /**
     * Set by processData from the last page size; onLoadMore does nothing while it is false.
     */
    private boolean canLoadMore = true;
    /**
     * Raised by each filter() call; the callback compares its own copy with it to drop replies
     * that a newer filter request has overtaken.
     */
    private int filterRequestSeq = 0;

    /**
     * Page statistics start here and end in onPause under the same page name, so the two calls
     * must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("找老师搜索结果");
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找老师搜索结果");
        MobclickAgent.onPause(this);
    }

    /**
     * initView must run first because initVaule and initData use the panels and views it creates;
     * the listeners are attached last, after the first request has been sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Read before initView because the ViewLeft2 constructor receives it; initData reads the
        // same extra again.
        stage = getIntent().getStringExtra("stage");
        handler = new Handler();
        isAutoShowSoftkeyboard = getIntent().getStringExtra("isAutoShowSoftkeyboard");

        boolean top = getIntent().getBooleanExtra("isFromHomePagerTopIn", false);
        if (top) {
            modules = "top";
        } else {
            modules = "grade";
        }

        initView();
        initVaule();
        initData();

        // Only decides whether the retry layout shows; initData has already sent the first request
        // either way.
        if (NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            refresh_RL.setVisibility(View.GONE);
        } else {
            refresh_RL.setVisibility(View.VISIBLE);
            Toast.makeText(this, "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
        initListener();

    }

    /**
     * The four texts given to setValue are placeholders; each tab is then renamed to its panel's
     * getShowText, in the same order as mViewArray.
     */
    private void initVaule() {
        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        mViewArray.add(viewRight2);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("距离");
        mTextArray.add("区域");
        mTextArray.add("距离");
        mTextArray.add("222");
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle(viewLeft.getShowText(), 0);
        expandTabView.setTitle(viewMiddle.getShowText(), 1);
        expandTabView.setTitle(viewRight.getShowText(), 2);
        expandTabView.setTitle(viewRight2.getShowText(), 3);
    }

    /**
     * Also run from the retry text, where it builds a new adapter and four new lists and sends the
     * first request again. Example: with stage "s" and no tag, cat becomes "s", the middle tab
     * title is getCourseCat("s"), and filter(null) loads list 3.
     */
    private void initData() {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(FilterActivity.this);
        }
        processDialogUtilInsidePage.showProcessDialog();

        List<TeacherBean.TeacherItem> teacherList = new ArrayList<>();
        myAdapter = new MyAdapter(teacherList);
        activity_filter_lv.setAdapter(myAdapter);
        activity_filter_lv.setXListViewListener(this);
        // Tapping the list takes focus from the search text; returning false leaves scrolling and
        // item clicks to the list.
        activity_filter_lv.setOnTouchListener((v, event) -> {
            etSearch.clearFocus();
            return false;
        });

        multiple = new ArrayList<>();
        popular = new ArrayList<>();
        filter = new ArrayList<>();
        search = new ArrayList<>();

        stage = getIntent().getStringExtra("stage");
        cat = getIntent().getStringExtra("cat");
        tag = getIntent().getStringExtra("tag");
        fuzzy_search = getIntent().getStringExtra("fuzzy_search");
        String categoryName = "年级";
        // A stage extra replaces any cat extra and also supplies the middle tab's title.
        if (stage != null) {
            categoryName = CommonUtil.getCourseCat(stage);
            cat = stage;
        }

        if (!TextUtils.isEmpty(cat)) {
            cat_name = CommonUtil.getCourseCat(cat);
        } else {
            cat_name = "年级";
        }
        if (tag != null) {
            tag_name = CommonUtil.getTagName(tag);
        }
        // A keyword from the intent loads list 4 through search(); without one the filtered list 3
        // is loaded.
        if (fuzzy_search != null) {
            search_wd = fuzzy_search;
            search(fuzzy_search);
            etSearch.setText(fuzzy_search);
        } else {
            filter(null);
        }
        if (cat_name == null) {
            cat_name = "";
        }
        if (tag_name == null) {
            tag_name = "";
        }
        // The middle tab shows categoryName plus tag_name, e.g. "年级" alone when neither stage nor
        // tag is given.
        String title = categoryName + tag_name;
        onRefresh(viewMiddle, title);

    }

    /**
     * Builds the four panels, wires the retry text and the back and search views, and turns off
     * both pull-load and pull-refresh; processData turns load-more on again after a full page.
     */
    private void initView() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        viewLeft = new ViewLeft(this);
        viewMiddle = new ViewLeft2(this, stage);
        viewRight2 = new ViewRight2(this);
        viewRight = new ViewRight(this);

        refresh_RL = (RelativeLayout) findViewById(R.id.refresh_RL);
        TextView refresh_text = (TextView) findViewById(R.id.refresh_text);
        refresh_text.setOnClickListener(this);

        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        activity_filter_search_container = (RelativeLayout) findViewById(R.id.activity_filter_search_container);
        activity_filter_lv = (XListView) findViewById(R.id.activity_filter_lv);
        activity_filter_lv.setPullLoadEnable(false);
        activity_filter_lv.setPullRefreshEnable(false);// 关闭下拉刷新
        ImageView ivSearch = (ImageView) findViewById(R.id.activity_filter_img_search);
        ivSearch.setFocusable(true);
        ivSearch.setFocusableInTouchMode(true);
        etSearch = (TextView) findViewById(R.id.activity_filter_edit_search);
        registerListener();
    }

    /**
     * Each listener copies its values into fields before calling filter(null), because the request
     * reads those fields when it is built; onRefresh then closes the panel and renames its tab,
     * and bitData records the new state.
     */
    private void initListener() {
        viewLeft.setOnSelectListener((mareid, area) -> {
            LogUtils.i(mareid + area);
            this.mareid = mareid;
            this.area = area;
            filter(null);
            onRefresh(viewLeft, area);
            bitData();
        });
        // cat and tag are replaced together, so choosing a grade with no subject sends the tag the
        // panel returned for it.
        viewMiddle.setOnSelectListener((mcat_name, mtag_name, cat, tag) -> {
            LogUtils.i(mcat_name + mtag_name + cat + tag);
            this.mcat_name = mcat_name;
            this.mtag_name = mtag_name;
            this.cat = cat;// 年级或科目的id
            this.tag = tag;// 科目id

            filter(null);
            String name = mcat_name;
            if (name == null) {
                name = "";
            }
            String tname = mtag_name;
            if (tname == null) {
                tname = "";
            }
            String show = name + tname;
            onRefresh(viewMiddle, show);
            bitData();
        });
        viewRight.setOnSelectListener((morderId, morderName) -> {
            LogUtils.i(morderId + morderName);
            this.morderId = morderId;
            this.morderName = morderName;
            filter(null);
            onRefresh(viewRight, morderName);
            bitData();
        });
        // Two flags per group become one request value. Gender: only misNan "1" gives "1", only
        // misNv "1" gives "2", both or neither give null so no gender is sent.
        viewRight2.setOnSelectListener((misNan, misNv, misKeshibao, misJingpinke, mpriceMin, mpriceMax, teacher_level) -> {
            LogUtils.i(misNan + misNv + misKeshibao + misJingpinke + mpriceMin
                    + mpriceMax);
            this.misNan = misNan;
            this.misNv = misNv;
            this.teacher_level = teacher_level;

            this.misKeshibao = misKeshibao;
            this.misJingpinke = misJingpinke;
            if ("1".equals(this.misNan)) {
                if ("1".equals(this.misNv)) {
                    this.gender = null;
                } else {
                    this.gender = "1";
                }
            } else {
                if ("1".equals(this.misNv)) {
                    this.gender = "2";
                } else {
                    this.gender = null;
                }
            }

            // Course type follows the same rule: only misKeshibao "1" gives "1", only misJingpinke
            // "1" gives "2", both or neither give null.
            if ("1".equals(this.misKeshibao)) {
                if ("1".equals(this.misJingpinke)) {
                    this.project = null;
                } else {
                    this.project = "1";
                }
            } else {
                if ("1".equals(this.misJingpinke)) {
                    this.project = "2";
                } else {
                    this.project = null;
                }
            }
            this.mpriceMin = mpriceMin;
            this.mpriceMax = mpriceMax;

            // This tab keeps the fixed title "筛选" whatever was chosen.
            filter(null);
            String sort = "筛选";

            onRefresh(viewRight2, sort);
            bitData();
        });
    }

    /**
     * Records the current filter state as a "search" event; gender and course go through
     * getGenderOrCourse so an unset value is sent as "0".
     */
    public void bitData() {
        BigDataBean.BigDataItem bean = new BigDataBean().new BigDataItem();
        bean.modules = modules;
        bean.event = "search";
        bean.search_cmt = search_wd;
        bean.area = area;
        bean.grade = mcat_name;
        bean.km = mtag_name;
        bean.smartorder = morderName;
        bean.level = teacher_level;
        bean.gender = getGenderOrCourse(gender);
        bean.course = getGenderOrCourse(project);
        bean.start_price = mpriceMin;
        bean.end_price = mpriceMax;

        BigDataUtil.saveOnClick(this, bean, "search");
    }

    /**
     * Maps null or empty to "0" and returns any other value as given, e.g. null gives "0" and "2"
     * gives "2".
     */
    protected String getGenderOrCourse(String gender) {
        if (TextUtils.isEmpty(gender)) {
            gender = "0";
        }
        return gender;
    }

    /**
     * 
     * @param v 点击的View
     * @param title 点击的View要切换的标题
     */
    private void onRefresh(View v, String title) {
        expandTabView.onPressBack();
        int position = getPositon(v);
        if (position >= 0 && !expandTabView.getTitle(position).equals(title)) {
            expandTabView.setTitle(title, position);
        }
    }

    /**
     * Compares by identity, so only the panel objects placed in mViewArray are found.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The screen closes only when onPressBack reports false; a true result leaves the activity
     * open.
     */
    @Override
    public void onBackPressed() {
        if (!expandTabView.onPressBack()) {
            FilterActivity.this.finish();
        }
    }

    /**
     * The parameter hides the stage field, and every caller passes null, so this request is sent
     * with a null stage. It empties list 3 and its counters and shows the empty list before asking
     * for offset "0" with page size "10".
     */
    private void filter(String stage) {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(FilterActivity.this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        index = INDEX_LIST_3;
        filter.clear();
        INDEX_LIST_3_index = 0;
        INDEX_LIST_3_Num = 0;
        myAdapter.setmData(filter);
        myAdapter.notifyDataSetChanged();
        final int seq = ++filterRequestSeq;
        TeacherApi.teacher_list("0", "10", morderId, mareid, stage, cat, tag,
                mpriceMin, mpriceMax, project, gender, teacher_level, search_wd, new ApiListener() {
                    @Override
                    public void onSuccess(Object model, String result) {
                        ResultModel resultModel = (ResultModel) model;
                        // The list a response fills is chosen by the index the request carried,
                        // not by the current value of the field. A reply to an earlier filter
                        // request that arrives after a newer one was sent is dropped.
                        if (seq != filterRequestSeq) {
                            return;
                        }
                        int index = resultModel.getIndex();
                        processData(result, index);
                    }

                    // A failed request closes the dialog and shows the server message; the list
                    // stays empty.
                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        if (processDialogUtilInsidePage != null) {
                            processDialogUtilInsidePage.dismissProcessDialog();
                        }
                        Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
                    }
                }, index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same steps as filter() but for list 1 and with no sequence check, so any reply is handled
     * when it arrives.
     */
    private void multiple() {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(FilterActivity.this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        index = INDEX_LIST_1;
        multiple.clear();
        INDEX_LIST_1_index = 0;
        INDEX_LIST_1_Num = 0;
        myAdapter.setmData(multiple);
        myAdapter.notifyDataSetChanged();

        TeacherApi.teacher_list("0", "10", morderId, mareid, stage, cat, tag,
                mpriceMin, mpriceMax, project, gender, teacher_level, search_wd, new ApiListener() {
                    @Override
                    public void onSuccess(Object model, String result) {
                        ResultModel resultModel = (ResultModel) model;
                        int index = resultModel.getIndex();

                        processData(result, index);
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        if (processDialogUtilInsidePage != null) {
                            processDialogUtilInsidePage.dismissProcessDialog();
                        }
                        Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
                    }
                }, index);
    }

    /**
     * Same steps as filter() but for list 2 and with no sequence check.
     */
    private void order() {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(FilterActivity.this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        index = INDEX_LIST_2;
        popular.clear();
        INDEX_LIST_2_index = 0;
        INDEX_LIST_2_Num = 0;
        myAdapter.setmData(popular);
        myAdapter.notifyDataSetChanged();

        TeacherApi.teacher_list("0", "10", morderId, mareid, stage, cat, tag,
                mpriceMin, mpriceMax, project, gender, teacher_level, search_wd, new ApiListener() {
                    @Override
                    public void onSuccess(Object model, String result) {
                        ResultModel resultModel = (ResultModel) model;
                        int index = resultModel.getIndex();
                        processData(result, index);
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        if (processDialogUtilInsidePage != null) {
                            processDialogUtilInsidePage.dismissProcessDialog();
                        }
                        Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
                    }
                }, index);
    }

    /**
     * Appends a parsed page to the list named by index, points the adapter at it, replaces the
     * item click handler to read from that list and decides on load-more from the running count.
     * Example: a first page of 10 gives a count of 10, a multiple of 10, so load-more is on and
     * the next offset is "10"; a second page of 6 gives 16 and stops paging. An empty first page
     * gives 0, which is also a multiple of 10.
     */
    public void processData(String result, int index) {

        TeacherBean bean = GsonUtil.json2Bean(result, TeacherBean.class);
        // Only status "0" is handled. For any other status the progress dialog is closed and the
        // list is left unchanged.
        if ("0".equals(bean.status)) {
            if (index == INDEX_LIST_1) {
                multiple.addAll(bean.data);
                INDEX_LIST_1_Num = INDEX_LIST_1_Num + bean.data.size();

                INDEX_LIST_1_index++;
                Log.e("INDEX_LIST_1_index", INDEX_LIST_1_index + "");
                if (INDEX_LIST_1_index == 2) {
                    INDEX_LIST_1_index = 0;
                    Log.e("111", "11");
                }

                myAdapter.setmData(multiple);
                // The handler is replaced on every page so it reads from the list just filled;
                // items with isSmartFind set open nothing, and the others log a teacherDetail
                // event with their position and open TeacherDetailActivity.
                activity_filter_lv.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                    if (multiple != null) {
                        if (multiple.size() > (arg2 - 1)) {
                            if (!multiple.get(arg2 - 1).isSmartFind) {
                                BigDataBean.BigDataItem bean1 = new BigDataBean().new BigDataItem();
                                bean1.modules = "search";
                                bean1.event = "teacherDetail";
                                bean1.tid = multiple.get(arg2 - 1).teacher_id;
                                bean1.number = arg2 - 1 + "";
                                bean1.quantity = "1";

                                BigDataUtil.saveOnClick(FilterActivity.this, bean1, "teacher_onclick");

                                Intent intent = new Intent(FilterActivity.this, TeacherDetailActivity.class);
                                intent.putExtra("teacher_id", multiple.get(arg2 - 1).teacher_id);
                                intent.putExtra("teacher_name", multiple.get(arg2 - 1).teacher_name);
                                startActivity(intent);
                            }
                        }
                    }
                });
                myAdapter.notifyDataSetChanged();
                if (INDEX_LIST_1_Num % 10 != 0) {
                    canLoadMore = false;
                    activity_filter_lv.stopLoadMoreAndNoMore();
                } else {
                    canLoadMore = true;
                    activity_filter_lv.setPullLoadEnable(true);
                }

            }
            // Same steps as the list 1 branch, for the popular list.
            if (index == INDEX_LIST_2) {
                popular.addAll(bean.data);
                INDEX_LIST_2_Num = INDEX_LIST_2_Num + bean.data.size();
                INDEX_LIST_2_index++;
                Log.e("INDEX_LIST_2_index", INDEX_LIST_2_index + "");
                if (INDEX_LIST_2_index == 2) {
                    INDEX_LIST_2_index = 0;
                    Log.e("222", "22");
                }
                myAdapter.setmData(popular);
                activity_filter_lv.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                    if (popular != null) {
                        if (popular.size() > (arg2 - 1)) {
                            if (!popular.get(arg2 - 1).isSmartFind) {
                                BigDataBean.BigDataItem bean1 = new BigDataBean().new BigDataItem();
                                bean1.modules = "search";
                                bean1.event = "teacherDetail";
                                bean1.tid = popular.get(arg2 - 1).teacher_id;
                                bean1.number = arg2 - 1 + "";
                                bean1.quantity = "1";

                                BigDataUtil.saveOnClick(FilterActivity.this, bean1, "teacher_onclick");

                                Intent intent = new Intent(FilterActivity.this, TeacherDetailActivity.class);
                                intent.putExtra("teacher_id", popular.get(arg2 - 1).teacher_id);
                                intent.putExtra("teacher_name", popular.get(arg2 - 1).teacher_name);
                                startActivity(intent);
                            }
                        }

                    }

                });

                myAdapter.notifyDataSetChanged();
                if (INDEX_LIST_2_Num % 10 != 0) {
                    canLoadMore = false;
                    activity_filter_lv.stopLoadMoreAndNoMore();
                } else {
                    canLoadMore = true;
                    activity_filter_lv.setPullLoadEnable(true);
                }

            }
            // Same steps for the filter list; here notifyDataSetChanged runs after the load-more
            // check.
            if (index == INDEX_LIST_3) {
                filter.addAll(bean.data);
                INDEX_LIST_3_Num = INDEX_LIST_3_Num + bean.data.size();
                INDEX_LIST_3_index++;
                Log.e("INDEX_LIST_3_index", INDEX_LIST_3_index + "");
                if (INDEX_LIST_3_index == 2) {
                    INDEX_LIST_3_index = 0;

                    Log.e("333", "333");
                }
                myAdapter.setmData(filter);
                activity_filter_lv.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                    com.syviza.app.utils.LogUtils.i("arg2" + arg2);
                    if (filter != null) {
                        if (filter.size() > (arg2 - 1)) {
                            if (!filter.get(arg2 - 1).isSmartFind) {
                                BigDataBean.BigDataItem bean1 = new BigDataBean().new BigDataItem();
                                bean1.modules = "search";
                                bean1.event = "teacherDetail";
                                bean1.tid = filter.get(arg2 - 1).teacher_id;
                                bean1.number = arg2 - 1 + "";
                                bean1.quantity = "1";

                                BigDataUtil.saveOnClick(FilterActivity.this, bean1, "teacher_onclick");

                                Intent intent = new Intent(FilterActivity.this, TeacherDetailActivity.class);
                                intent.putExtra("teacher_id", filter.get(arg2 - 1).teacher_id);
                                intent.putExtra("teacher_name", filter.get(arg2 - 1).teacher_name);
                                startActivity(intent);
                            }
                        }

                    }

                });
                Log.e("INDEX_LIST_3_Num", INDEX_LIST_3_Num + "");
                if (INDEX_LIST_3_Num % 10 != 0) {
                    canLoadMore = false;
                    activity_filter_lv.stopLoadMoreAndNoMore();
                } else {
                    canLoadMore = true;
                    activity_filter_lv.setPullLoadEnable(true);
                }

                myAdapter.notifyDataSetChanged();

            }
            // Same steps for the search list.
            if (index == INDEX_LIST_4) {
                search.addAll(bean.data);
                INDEX_LIST_4_Num = INDEX_LIST_4_Num + bean.data.size();
                INDEX_LIST_4_index++;

                if (INDEX_LIST_4_index == 2) {
                    INDEX_LIST_4_index = 0;
                }
                myAdapter.setmData(search);
                activity_filter_lv.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
                    if (search != null) {
                        if (search.size() > (arg2 - 1)) {
                            if (!search.get(arg2 - 1).isSmartFind) {
                                BigDataBean.BigDataItem bean1 = new BigDataBean().new BigDataItem();
                                bean1.modules = "search";
                                bean1.event = "teacherDetail";
                                bean1.tid = search.get(arg2 - 1).teacher_id;
                                bean1.number = arg2 - 1 + "";
                                bean1.quantity = "1";

                                BigDataUtil.saveOnClick(FilterActivity.this, bean1, "teacher_onclick");

                                Intent intent = new Intent(FilterActivity.this, TeacherDetailActivity.class);
                                intent.putExtra("teacher_id", search.get(arg2 - 1).teacher_id);
                                intent.putExtra("teacher_name", search.get(arg2 - 1).teacher_name);
                                startActivity(intent);
                            }
                        }

                    }

                });

                myAdapter.notifyDataSetChanged();
                if (INDEX_LIST_4_Num % 10 != 0) {
                    activity_filter_lv.stopLoadMoreAndNoMore();
                    canLoadMore = false;
                } else {
                    canLoadMore = true;
                    activity_filter_lv.setPullLoadEnable(true);
                }
            }
            // Reached after whichever branch ran, so the dialog closes once per successful page.
            if (processDialogUtilInsidePage != null) {
                processDialogUtilInsidePage.dismissProcessDialog();
            }
            if (isAutoShowSoftkeyboard == null) {
                new GuideViewUtil(this, R.drawable.guide_teacher_list);
            }
        } else if (processDialogUtilInsidePage != null) {
            processDialogUtilInsidePage.dismissProcessDialog();
        }

    }

    /**
     * The retry text is wired separately in initView.
     */
    private void registerListener() {
        btnBack.setOnClickListener(this);
        activity_filter_search_container.setOnClickListener(this);
    }

    /**
     * Loads the first page of list 4 with the given keyword; load-more is turned off first and
     * turned on again by processData after a full page.
     */
    private void search(String string) {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(FilterActivity.this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        activity_filter_lv.setPullLoadEnable(false);
        index = INDEX_LIST_4;
        search.clear();
        INDEX_LIST_4_Num = 0;
        INDEX_LIST_4_index = 0;
        myAdapter.setmData(search);
        myAdapter.notifyDataSetChanged();
        TeacherApi.teacher_list("0", "10", morderId, mareid, stage, cat, tag,
                mpriceMin, mpriceMax, project, gender, teacher_level, string, new ApiListener() {
                    @Override
                    public void onSuccess(Object model, String result) {
                        ResultModel resultModel = (ResultModel) model;
                        int index = resultModel.getIndex();
                        processData(result, index);
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        if (processDialogUtilInsidePage != null) {
                            processDialogUtilInsidePage.dismissProcessDialog();
                        }
                        Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
                    }
                }, index);
    }

    /**
     * The retry text reruns initData only with a network connection; the search box opens
     * SearchViewActivity under request code 100, answered in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:// 返回
                FilterActivity.this.finish();
                break;
            case R.id.refresh_text:// 刷新
                if (NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                    refresh_RL.setVisibility(View.GONE);
                    initData();
                } else {
                    refresh_RL.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_filter_search_container:// 搜索框
                Intent intent = new Intent(FilterActivity.this, SearchViewActivity.class);
                intent.putExtra("Activity", "FilterActivity");
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Handles three request codes: 10 passes the result to the right2 panel, 0 applies category
     * and tag extras, and 100 applies a keyword.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == RESULT_OK) {
            viewRight2.setPrice(data);
        }
        // For code 0 the extras are read whatever the result code. The area and price extras only
        // decide whether to run a filter and are not stored; the search text then shows cat_name
        // plus tag_name.
        if (requestCode == 0) {
            String areaId = data.getStringExtra("area_id");
            cat = data.getStringExtra("cat_id");
            tag = data.getStringExtra("tag_id");
            cat_name = data.getStringExtra("cat_name");
            tag_name = data.getStringExtra("tag_name");
            String lowPrice = data.getStringExtra("low_price");
            String highPrice = data.getStringExtra("high_price");
            if (areaId != null || cat != null || tag != null || lowPrice != null
                    || highPrice != null) {
                filter(null);
                if (cat_name == null) {
                    cat_name = "";
                }
                if (tag_name == null) {
                    tag_name = "";
                }
                String search = cat_name + tag_name;

                etSearch.setText(search);
            }
        }
        // An empty or missing keyword leaves the current list as it is; otherwise list 4 is
        // reloaded and the search is recorded.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            fuzzy_search = data.getStringExtra("fuzzy_search");
            if (!TextUtils.isEmpty(fuzzy_search)) {
                search_wd = fuzzy_search;
                search(fuzzy_search);
                etSearch.setText(fuzzy_search);
                bitData();
            }
        }
    }

    /*
     * 停止刷新
     */
    final void onLoad() {
        activity_filter_lv.stopRefresh();
        activity_filter_lv.stopLoadMore();
        activity_filter_lv.setRefreshTime("刚刚");
    }

    /**
     * After 2000 ms reloads the first page of the current list; there is no branch for list 4, so
     * the search list is not reloaded here.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(() -> {
            if (index == INDEX_LIST_1) {
                multiple();
            }
            if (index == INDEX_LIST_2) {
                order();
            }
            if (index == INDEX_LIST_3) {
                filter(null);
            }
        }, 2000);
    }

    /**
     * A back key closes the progress dialog before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (processDialogUtilInsidePage != null) {
                processDialogUtilInsidePage.dismissProcessDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sees a back key press before onKeyDown and also closes the progress dialog, then dispatches
     * as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (processDialogUtilInsidePage != null) {
                processDialogUtilInsidePage.dismissProcessDialog();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * After 50 ms asks for the next page of the current list, using its item count as the offset,
     * e.g. 20 items give offset "20". A failure marks the list as having no more items and closes
     * the dialog.
     */
    @Override
    public void onLoadMore() {
        if (!canLoadMore) return;
        handler.postDelayed(() -> {
            if (index == INDEX_LIST_1) {
                TeacherApi.teacher_list("" + INDEX_LIST_1_Num, "10", morderId, mareid,
                        stage, cat, tag, mpriceMin, mpriceMax, project, gender,
                        teacher_level, search_wd, new ApiListener() {
                            @Override
                            public void onSuccess(Object model, String result) {
                                onLoad();
                                ResultModel resultModel = (ResultModel) model;
                                int index = resultModel.getIndex();
                                processData(result, index);
                            }

                            @Override
                            public void onFailed(int paramInt, String paramString) {
                                activity_filter_lv.stopLoadMoreAndNoMore();
                                if (processDialogUtilInsidePage != null) {
                                    processDialogUtilInsidePage.dismissProcessDialog();
                                }
                            }
                        }, index);
            }
            if (index == INDEX_LIST_2) {
                TeacherApi.teacher_list("" + INDEX_LIST_2_Num, "10", morderId, mareid,
                        stage, cat, tag, mpriceMin, mpriceMax, project, gender,
                        teacher_level, search_wd, new ApiListener() {
                            @Override
                            public void onSuccess(Object model, String result) {
                                ResultModel resultModel = (ResultModel) model;
                                int index = resultModel.getIndex();
                                processData(result, index);
                            }

                            @Override
                            public void onFailed(int paramInt, String paramString) {
                                activity_filter_lv.stopLoadMoreAndNoMore();
                                if (processDialogUtilInsidePage != null) {
                                    processDialogUtilInsidePage.dismissProcessDialog();
                                }
                            }
                        }, index);
            }
            if (index == INDEX_LIST_3) {
                TeacherApi.teacher_list("" + INDEX_LIST_3_Num, "10", morderId, mareid,
                        stage, cat, tag, mpriceMin, mpriceMax, project, gender,
                        teacher_level, search_wd, new ApiListener() {
                            @Override
                            public void onSuccess(Object model, String result) {
                                ResultModel resultModel = (ResultModel) model;
                                int index = resultModel.getIndex();
                                processData(result, index);
                            }

                            @Override
                            public void onFailed(int paramInt, String paramString) {
                                activity_filter_lv.stopLoadMoreAndNoMore();
                                if (processDialogUtilInsidePage != null) {
                                    processDialogUtilInsidePage.dismissProcessDialog();
                                }
                            }
                        }, index);
            }
            if (index == INDEX_LIST_4) {
                TeacherApi.teacher_list("" + INDEX_LIST_4_Num, "10", morderId, mareid,
                        stage, cat, tag, mpriceMin, mpriceMax, project, gender,
                        teacher_level, search_wd, new ApiListener() {
                            @Override
                            public void onSuccess(Object model, String result) {
                                ResultModel resultModel = (ResultModel) model;
                                int index = resultModel.getIndex();
                                processData(result, index);
                            }

                            @Override
                            public void onFailed(int paramInt, String paramString) {
                                activity_filter_lv.stopLoadMoreAndNoMore();
                                if (processDialogUtilInsidePage != null) {
                                    processDialogUtilInsidePage.dismissProcessDialog();
                                }
                            }
                        }, index);
            }
        }, 50);
    }

    /**
     * Holds the list given by setmData without copying it, so additions to that list appear after
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        private List<TeacherBean.TeacherItem> mData;
        /**
         * Number of subject icons for the row being bound, at most 4.
         */
        private int count;
        /**
         * Set by getView and read by add2LinearLayout, so icons are added to the row currently
         * being bound.
         */
        ViewHolder holder = null;

        MyAdapter(List<TeacherBean.TeacherItem> mData) {
            this.mData = mData;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return null != mData ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LogUtils.i("item   " + position);

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = View.inflate(getApplicationContext(), R.layout.layout_teacher_item2, null);

                holder.iv_teahcer_item2_image = (ImageView) convertView
                        .findViewById(R.id.layout_teahcer_item2_image);
                holder.iv_teahcer_item2_gender = (ImageView) convertView
                        .findViewById(R.id.layout_teahcer_item2_gender);
                holder.tv_teahcer_item2_name = (TextView) convertView
                        .findViewById(R.id.layout_teahcer_item2_name);
                holder.tv_teahcer_item2_teach_year = (TextView) convertView
                        .findViewById(R.id.layout_teahcer_item2_teach_year);
                holder.tv_teahcer_item2_ttcount = (TextView) convertView
                        .findViewById(R.id.layout_teahcer_item2_ttcount);
                holder.tv_teahcer_item2_jieshao = (TextView) convertView
                        .findViewById(R.id.layout_teahcer_item2_jieshao);

                holder.ll_teahcer_item2_ll_subject = (LinearLayout) convertView
                        .findViewById(R.id.layout_teahcer_item2_ll_subject);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            teacherItem = mData.get(position);
            // Empty tag values are skipped, 作文 and 阅读 become 语文 and 奥数 becomes 数学, and a HashSet
            // removes repeats, so the order follows the set. Example: 作文, 阅读, 奥数, 英语 give 语文, 数学,
            // 英语 and three icons.
            if (teacherItem.tags != null) {
                Map<String, String> tag = teacherItem.tags;
                List<String> initData = new ArrayList<>();
                for (String key : tag.keySet()) {
                    if (!TextUtils.isEmpty(tag.get(key))) {
                        if ("作文".equals(tag.get(key)) || "阅读".equals(tag.get(key))) {
                            initData.add("语文");
                        } else if ("奥数".equals(tag.get(key))) {
                            initData.add("数学");
                        } else {
                            initData.add(tag.get(key));
                        }
                    }
                }
                HashSet<String> popular = new HashSet<>(initData);
                List<String> list = new ArrayList<>(popular);
                if (list.size() >= 4) {
                    count = 4;
                } else {
                    count = list.size();
                }
                // A recycled row still holds the icons of its earlier item, so they are removed
                // before adding new ones.
                holder.ll_teahcer_item2_ll_subject.removeAllViews();
                for (int i = 0; i < count; i++) {
                    add2LinearLayout(list.get(i));
                }

            }
            // Markup tags are stripped with the pattern "</?[^<]+>"; a two-character name gets the
            // kongge string between its characters, e.g. "<b>AB</b>" becomes "A", kongge, "B".
            if (teacherItem.teacher_name.replaceAll("</?[^<]+>", "").length() == 2) {
                // split("") gives no leading empty element, so the characters are at 0 and 1.
                String[] teacher_names = teacherItem.teacher_name.replaceAll("</?[^<]+>", "").split("");
                holder.tv_teahcer_item2_name.setText(teacher_names[0] + getResources().getString(R.string.kongge) + teacher_names[1]);
            } else {
                holder.tv_teahcer_item2_name.setText(teacherItem.teacher_name.replaceAll("</?[^<]+>", ""));
            }

            // "2", compared ignoring case, shows the girl icon; any other value shows the boy
            // icon.
            if (teacherItem.teacher_gender.equalsIgnoreCase("2")) {
                holder.iv_teahcer_item2_gender
                        .setImageResource(R.drawable.img_girl2);
            } else {
                holder.iv_teahcer_item2_gender
                        .setImageResource(R.drawable.img_boy2);
            }

            holder.tv_teahcer_item2_ttcount.setText("累计课时: "
                    + teacherItem.close_tt + "");

            holder.tv_teahcer_item2_teach_year.setText("教龄: "
                    + teacherItem.teacher_seniority + "年");

            holder.tv_teahcer_item2_jieshao.setText(teacherItem.teacher_desc.replaceAll("</?[^<]+>", ""));

            // Center-cropped with no animation, caching the transformed image on disk, with the
            // default photo shown until the load finishes.
            RequestOptions originOpts = new RequestOptions().centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.img_my_photo);
            Glide.with(getApplicationContext())
                    .load(teacherItem.teacher_pic).apply(originOpts)
                    .into(holder.iv_teahcer_item2_image);
            return convertView;
        }

        /**
         * Adds one icon to the holder's subject row; a subject matching none of the names still
         * adds an ImageView of the same size and margin with no image.
         */
        private void add2LinearLayout(String subject) {
            ImageView imageView = new ImageView(FilterActivity.this);

            if ("语文".equals(subject) || "作文".equals(subject)
                    || "阅读".equals(subject)) {
                imageView.setImageResource(R.drawable.img_chinese);

            }
            if ("数学".equals(subject) || "奥数".equals(subject)) {
                imageView.setImageResource(R.drawable.img_mathematics);
            }
            if ("英语".equals(subject)) {
                imageView.setImageResource(R.drawable.img_english);
            }
            if ("物理".equals(subject)) {
                imageView.setImageResource(R.drawable.img_physics);
            }

            if ("化学".equals(subject)) {
                imageView.setImageResource(R.drawable.img_chemistry);
            }
            if ("生物".equals(subject)) {
                imageView.setImageResource(R.drawable.img_biology);
            }
            if ("历史".equals(subject)) {
                imageView.setImageResource(R.drawable.img_history);

            }
            if ("地理".equals(subject)) {
                imageView.setImageResource(R.drawable.img_geography);
            }
            if ("政治".equals(subject)) {
                imageView.setImageResource(R.drawable.img_politics);
            }

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(
                            R.dimen.teacher_detail_subject_image_with),
                    getResources()
                            .getDimensionPixelSize(
                                    R.dimen.teacher_detail_subject_image_height));

            layoutParams2
                    .setMargins(
                            getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.teacher_detail_subject_image_padding),
                            0, 0, 0);
            imageView.setLayoutParams(layoutParams2);
            holder.ll_teahcer_item2_ll_subject.addView(imageView);
        }

        /**
         * Swaps the list the adapter reads; the caller must call notifyDataSetChanged for the list
         * view to redraw.
         */
        public void setmData(List<TeacherBean.TeacherItem> mData) {
            this.mData = mData;
        }

    }

    /**
     * Views of one row, found once when the row is inflated and kept in its tag for reuse.
     */
    static class ViewHolder {
        ImageView iv_teahcer_item2_image;

        ImageView iv_teahcer_item2_gender;

        TextView tv_teahcer_item2_name;
        TextView tv_teahcer_item2_teach_year;
        TextView tv_teahcer_item2_ttcount;

        TextView tv_teahcer_item2_jieshao;
        LinearLayout ll_teahcer_item2_ll_subject;

    }
}
