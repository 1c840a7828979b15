/*
 * Shows a pull-to-refresh list of headline articles that the user filters by a grade category and
 * then a sub-column, sorts by newest or hottest, and opens in a web activity. Every list load goes
 * through community_news_list, whose mode flag decides whether the results replace or extend
 * channelItems and which refresh animation is finished. The grade popup calls chooseGrade, which
 * highlights the chosen row, refills the parallel tagIds/subjectNames lists behind the subject
 * popup and clears c_id. The subject popup then sets c_id, and refresh and load-more reuse c_id or
 * c_tag_pid to repeat the current query. Page-visibility analytics fire from onResume, onPause and
 * setUserVisibleHint.
 */
package com.syviza.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.StudyCircleWebActivity;
import com.syviza.app.adapter.SubjectsAdapter;
import com.syviza.app.api.StudyCircleAPI;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.ChannelItem;
import com.syviza.app.bean.StudyCircleBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.MaxHeightListView;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment is the click listener for the filter bars, popup rows and retry text, and the item
 * listener for both the article list and the subject popup list, telling them apart by view id.
 */
public class EduHeadlineFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private ListView mListView;
    private List<ChannelItem> channelItems;
    private DataAdapter mAdapter;
    /**
     * Page size sent with every request as a string, so each page asks for 20 items.
     */
    private int requestSize = 20;

    private PullToRefreshLayout prlLayout;
    private View maskViewEdu;
    /**
     * Sub-column id from the subject popup; null means "query by grade id". chooseGrade resets it,
     * and refresh and load-more branch on it.
     */
    private String c_id;

    private RelativeLayout refreshRlArticle;
    private View viewHeader;
    private MainActivity mainActivity;
    /**
     * Current grade category id, read from preferences at start and replaced by the grade popup;
     * an empty string is the all-grades choice.
     */
    private String c_tag_pid;
    private PopupWindow pwAllGradeEdu;
    private PopupWindow pwSubjectsEdu;
    /**
     * Mode values compared in community_news_list: downFlip replaces the list after a pull, upFlip
     * appends after load-more. The literal 2 used by other callers also replaces the list.
     */
    private int downFlip = 0;
    private int upFlip = 1;
    private TextView tvSubjectSelector;
    private SubjectsAdapter subjectsAdapter;
    /**
     * tagIds and subjectNames are parallel lists shared with SubjectsAdapter. Index i holds the id
     * and label of row i, and index 0 is always the null-id all-columns row.
     */
    private List<String> tagIds;
    private List<String> subjectNames;
    private TextView tvNewest;
    private TextView tvHottest;
    /**
     * Sort value passed to the API. It starts null, so requests made before a sort tab is tapped
     * send no sort, and it becomes "1" or "2" after a tap.
     */
    private String sort;
    private View viewHeadSelector;
    private TextView tvGradeSelected;
    private ImageView ivTickCheckedAllGradeEdu;
    private ImageView ivTickCheckedPrimary;
    private ImageView ivTickCheckedJunior;
    private ImageView ivTickCheckedSeniorEdu;
    private TextView tvPwAllGradeEdu;
    private TextView tvPwPrimary;
    private TextView tvPwJuniorEdu;
    private TextView tvPwSeniorEdu;
    private ImageView ivTickCheckedTeacherGang;
    private ImageView ivTickCheckedHotTopic;
    private ImageView ivTickCheckedSyvizaNews;
    private TextView tvPwTeacherGang;
    private TextView tvPwSyvizaNews;
    private TextView tvPwHotTopic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; later code reads its viewPagerMain and
        // uses it as the context everywhere.
        mainActivity = (MainActivity) getActivity();
        View layout = inflater.inflate(R.layout.fragment_edu_hot, container, false);
        tvGradeSelected = layout.findViewById(R.id.tv_grade_selector);
        tvSubjectSelector = layout.findViewById(R.id.tv_subject_selector);
        // The subject bar starts on the all-columns label, which matches row 0 of every subject
        // list built in chooseGrade.
        tvSubjectSelector.setText("全部栏目");
        prlLayout = (PullToRefreshLayout) layout.findViewById(R.id.refresh_view);
        // MyListener issues the offset-0 refresh and the offset-by-size load-more requests.
        prlLayout.setOnRefreshListener(new MyListener());
        refreshRlArticle = (RelativeLayout) layout.findViewById(R.id.refresh_RL_article);
        layout.findViewById(R.id.refresh_tv_article).setOnClickListener(this);
        mListView = (ListView) layout.findViewById(R.id.lv_article);
        mAdapter = new DataAdapter(mainActivity);

        // The login banner is inflated against the list for layout params but not attached here;
        // checkLogin adds or removes it as a list header.
        viewHeader = LayoutInflater.from(mainActivity).inflate(R.layout.view_green_bg_tologin, mListView, false);
        viewHeader.setOnClickListener(view -> {
            Intent intent = new Intent(mainActivity, LoginActivity.class);
            // Login is started through the activity, so its result goes to MainActivity rather
            // than to this fragment.
            mainActivity.startActivityForResult(intent, 16);

        });

        // The adapter is set before channelItems exists, which works because getCount returns 0
        // while the list is null.
        mListView.setAdapter(mAdapter);

        channelItems = new ArrayList<>();

        mListView.setOnItemClickListener(this);

        //全部年级的筛选
        layout.findViewById(R.id.ll_all_grade_selector).setOnClickListener(this);
        layout.findViewById(R.id.ll_all_subject).setOnClickListener(this);
        //排序
        tvHottest = (TextView) layout.findViewById(R.id.tv_hottest_selector);
        tvHottest.setOnClickListener(this);
        tvNewest = (TextView) layout.findViewById(R.id.tv_newest_edu);
        tvNewest.setOnClickListener(this);
        //全部年级下拉框
        View view_all_grade_selector = LayoutInflater.from(mainActivity).inflate(R.layout.popup_window_all_grade_edu_headline, (ViewGroup) layout, false);
        ivTickCheckedAllGradeEdu = view_all_grade_selector.findViewById(R.id.iv_tick_checked_all_grade_edu);
        ivTickCheckedPrimary = view_all_grade_selector.findViewById(R.id.iv_tick_checked_primary_edu);
        ivTickCheckedJunior = view_all_grade_selector.findViewById(R.id.iv_tick_checked_junior_edu);
        ivTickCheckedSeniorEdu = view_all_grade_selector.findViewById(R.id.iv_tick_checked_senior_edu);
        ivTickCheckedTeacherGang = view_all_grade_selector.findViewById(R.id.iv_tick_checked_grade_teacher_gang);
        ivTickCheckedSyvizaNews = view_all_grade_selector.findViewById(R.id.iv_tick_checked_grade_syviza_news);
        ivTickCheckedHotTopic = view_all_grade_selector.findViewById(R.id.iv_tick_checked_grade_hot_topic);
        tvPwAllGradeEdu = view_all_grade_selector.findViewById(R.id.tv_pw_all_grade_edu);
        tvPwPrimary = view_all_grade_selector.findViewById(R.id.tv_pw_primary_deu);
        tvPwJuniorEdu = view_all_grade_selector.findViewById(R.id.tv_pw_junior_edu);
        tvPwSeniorEdu = view_all_grade_selector.findViewById(R.id.tv_pw_senior_edu);
        tvPwTeacherGang = view_all_grade_selector.findViewById(R.id.tv_pw_grade_teacher_gang);
        tvPwSyvizaNews = view_all_grade_selector.findViewById(R.id.tv_pw_grade_syviza_news);
        tvPwHotTopic = view_all_grade_selector.findViewById(R.id.tv_pw_grade_hot_topic);
        view_all_grade_selector.findViewById(R.id.rl_pw_all_grade_edu).setOnClickListener(this);
        view_all_grade_selector.findViewById(R.id.rl_pw_junior_edu).setOnClickListener(this);
        view_all_grade_selector.findViewById(R.id.rl_pw_primary_grade_edu).setOnClickListener(this);
        view_all_grade_selector.findViewById(R.id.rl_pw_senior_grade_edu).setOnClickListener(this);
        view_all_grade_selector.findViewById(R.id.rl_pw_grade_teacher_gang).setOnClickListener(this);
        view_all_grade_selector.findViewById(R.id.rl_pw_grade_syviza_news).setOnClickListener(this);
        view_all_grade_selector.findViewById(R.id.rl_pw_grade_hot_topic).setOnClickListener(this);
        //学科选择下拉框
        MaxHeightListView view_subjects_selector = new MaxHeightListView(mainActivity);
        // The subject list is given half of the stored screen height as its max height, so long
        // lists such as the all-grades one scroll inside the popup.
        view_subjects_selector.setMaxHeight(MyApplicationLike.screenHeight / 2);
        view_subjects_selector.setPadding(DensityUtil.dip2px(mainActivity, 12), 0, 0, 0);
        tagIds = new ArrayList<>();
        subjectNames = new ArrayList<>();
        subjectsAdapter = new SubjectsAdapter(tagIds, subjectNames);
        view_subjects_selector.setAdapter(subjectsAdapter);
        view_subjects_selector.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.white));
        view_subjects_selector.setOnItemClickListener(this);
        // The id lets onItemClick tell subject-row clicks from article-row clicks, since both
        // lists share this listener.
        view_subjects_selector.setId(R.id.lv_subjects_edu_headline);
        //创建两个下拉弹窗
        pwAllGradeEdu = new PopupWindow(view_all_grade_selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwAllGradeEdu.setOutsideTouchable(true);
        pwAllGradeEdu.setBackgroundDrawable(new ColorDrawable());

        pwSubjectsEdu = new PopupWindow(view_subjects_selector, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwSubjectsEdu.setOutsideTouchable(true);
        pwSubjectsEdu.setBackgroundDrawable(new ColorDrawable());

        viewHeadSelector = layout.findViewById(R.id.grade_class_head_selector_edu);
        maskViewEdu = layout.findViewById(R.id.v_mask_edu);
        //PopupWindow监听，弹窗消失时隐藏遮罩
        pwAllGradeEdu.setOnDismissListener(() -> maskViewEdu.setVisibility(View.GONE));
        pwSubjectsEdu.setOnDismissListener(() -> maskViewEdu.setVisibility(View.GONE));
        // The newest tab is highlighted at start even though sort stays null until a tab is
        // tapped.
        tvNewest.setTextColor(ContextCompat.getColor(mainActivity, R.color.tv_tab_green));

        // initData needs every view and both popups above to exist, because chooseGrade styles
        // popup rows and fills the subject adapter.
        initData();
        return layout;
    }

    /**
     * Loads the saved grade category, shows it in both popups, requests the first page in mode 2
     * when online or shows the retry panel when offline, then syncs the login banner.
     */
    public void initData() {
        String catData = SharedPreferencesUtil1.getStringData("cat", "");
        // The stored string is turned into a grade id by CommonUtil; chooseGrade switches on the
        // result, and an empty result falls to its all-grades default case.
        c_tag_pid = CommonUtil.getEduP_id(catData);
        chooseGrade(c_tag_pid);
        if (NetWorkUtil.isNetworkConnected(mainActivity)) {
            // The first load uses offset "0" and mode 2, so it replaces the list without touching
            // the pull animations.
            community_news_list(null, c_tag_pid, "0", requestSize + "", null, sort, 2);
        } else {
            // Offline start hides the list and shows the retry panel; a later successful request
            // in community_news_list reverses both.
            refreshRlArticle.setVisibility(View.VISIBLE);
            prlLayout.setVisibility(View.GONE);
        }
        // Runs whether or not a network is available, because the banner depends only on the
        // session check.
        checkLogin();
    }


    /**
     * Keeps exactly one login banner as list header: it is removed for a logged-in session and
     * added otherwise. The header-count checks stop it from being added twice or removed when
     * absent.
     */
    private void checkLogin() {
        UserHolderUtil1.checkUser_session(isLogin -> {
            if (isLogin) {
                // The count test assumes this banner is the only header ever added to mListView.
                if (mListView.getHeaderViewsCount() > 0) {
                    mListView.removeHeaderView(viewHeader);
                }
            } else {
                if (mListView.getHeaderViewsCount() == 0) {
                    mListView.addHeaderView(viewHeader);
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        // Routes header-bar taps to popups, popup-row taps to a new grade query and sort taps to a
        // re-sorted query; every reload passes offset "0" and mode 2.
        switch (v.getId()) {
            case R.id.refresh_tv_article:
                // The retry text repeats the first-page grade query and, on success, the list
                // becomes visible again.
                community_news_list(null, c_tag_pid, "0", requestSize + "", null, sort, 2);
                break;
            case R.id.ll_all_grade_selector:
                // Both popups anchor below the same header selector view, and the mask is shown
                // only while one is open.
                pwAllGradeEdu.showAsDropDown(viewHeadSelector);
                maskViewEdu.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_all_subject:
                pwSubjectsEdu.showAsDropDown(viewHeadSelector);
                maskViewEdu.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_pw_all_grade_edu: {
                // Each grade row first checks whether it is already selected, so tapping the
                // current grade neither reloads nor resets the subject choice. For example, with
                // c_tag_pid "7", tapping the "7" row does nothing.
                if (!TextUtils.isEmpty(c_tag_pid)) {
                    c_tag_pid = "";
                    // The request is issued with the literal grade id before chooseGrade clears
                    // c_id, so ordering here has no effect on which query is sent.
                    community_news_list(null, "", "0", requestSize + "", null, sort, 2);
                    chooseGrade(c_tag_pid);
                    // Resetting the subject selection to row 0 and its label keeps the subject bar
                    // consistent with chooseGrade, which set c_id back to null.
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
            }
            break;
            case R.id.rl_pw_junior_edu: {
                if (!"7".equals(c_tag_pid)) {
                    c_tag_pid = "7";
                    community_news_list(null, "7", "0", requestSize + "", null, sort, 2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
            }
            break;
            case R.id.rl_pw_senior_grade_edu: {
                if (!"6".equals(c_tag_pid)) {
                    c_tag_pid = "6";
                    community_news_list(null, "6", "0", requestSize + "", null, sort, 2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
            }
            break;
            case R.id.rl_pw_primary_grade_edu: {
                if (!"3".equals(c_tag_pid)) {
                    c_tag_pid = "3";
                    community_news_list(null, "3", "0", requestSize + "", null, sort, 2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
            }
            break;
            case R.id.rl_pw_grade_teacher_gang: {
                if (!"5".equals(c_tag_pid)) {
                    c_tag_pid = "5";
                    community_news_list(null, "5", "0", requestSize + "", null, sort, 2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
            }
            break;
            case R.id.rl_pw_grade_syviza_news: {
                if (!"10".equals(c_tag_pid)) {
                    c_tag_pid = "10";
                    community_news_list(null, "10", "0", requestSize + "", null, sort, 2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
            }
            break;
            case R.id.rl_pw_grade_hot_topic: {
                if (!"8".equals(c_tag_pid)) {
                    c_tag_pid = "8";
                    community_news_list(null, "8", "0", requestSize + "", null, sort, 2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
            }
            break;
            // The sort tabs swap highlight colours, store the sort and reload at offset "0".
            // Unlike the grade rows they pass both c_id and c_tag_pid and the literal "20" as the
            // page size.
            case R.id.tv_hottest_selector:
                tvHottest.setTextColor(ContextCompat.getColor(mainActivity, R.color.tv_tab_green));
                tvNewest.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt999));
                sort = "2";
                community_news_list(c_id, c_tag_pid, "0", "20", null, "2", 2);
                break;
            case R.id.tv_newest_edu:
                tvNewest.setTextColor(ContextCompat.getColor(mainActivity, R.color.tv_tab_green));
                tvHottest.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt999));
                sort = "1";
                community_news_list(c_id, c_tag_pid, "0", "20", null, "1", 2);
                break;
        }
    }

    /**
     * Resets all seven grade rows to unselected, then highlights the row for p_id, replaces the
     * subject lists with that category's labels and ids, updates the grade bar text and dismisses
     * the grade popup. An id with no case takes the default all-grades branch.
     */
    private void chooseGrade(String p_id) {
        tvPwAllGradeEdu.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt));
        tvPwPrimary.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt));
        tvPwJuniorEdu.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt));
        tvPwSeniorEdu.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt));
        tvPwTeacherGang.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt));
        tvPwSyvizaNews.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt));
        tvPwHotTopic.setTextColor(ContextCompat.getColor(mainActivity, R.color.black_txt));

        ivTickCheckedPrimary.setVisibility(View.GONE);
        ivTickCheckedJunior.setVisibility(View.GONE);
        ivTickCheckedSeniorEdu.setVisibility(View.GONE);
        ivTickCheckedTeacherGang.setVisibility(View.GONE);
        ivTickCheckedSyvizaNews.setVisibility(View.GONE);
        ivTickCheckedHotTopic.setVisibility(View.GONE);
        ivTickCheckedAllGradeEdu.setVisibility(View.GONE);
        // Clearing the sub-column makes later refresh and load-more calls query by grade until a
        // subject row is chosen again.
        c_id = null;
        // A switch on a String throws NullPointerException when p_id is null, so callers must pass
        // a non-null id, with "" for all grades.
        switch (p_id) {
            case "7": {
                tvPwJuniorEdu.setTextColor(ContextCompat.getColor(mainActivity, R.color.green_live_notice));
                ivTickCheckedJunior.setVisibility(View.VISIBLE);

                String[] subjectNameArr = {"全部栏目", "中考报考", "中考备考", "初中家长", "初中语文", "初中数学", "初中英语", "初中物理", "初中化学"};
                // Ids are index-aligned with the labels above, so the label at position i is sent
                // with the id at position i. The leading null matches the all-columns label.
                String[] subjectIdArr = {null, "115", "107", "27", "17", "14", "18", "16", "15"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(subjectIdArr));
                subjectNames.addAll(Arrays.asList(subjectNameArr));
                subjectsAdapter.notifyDataSetChanged();
                tvGradeSelected.setText("初中");

                break;
            }
            case "6": {
                tvPwSeniorEdu.setTextColor(ContextCompat.getColor(mainActivity, R.color.green_live_notice));
                ivTickCheckedSeniorEdu.setVisibility(View.VISIBLE);

                String[] subjectNameArr = {"全部栏目", "普考", "艺考", "自主招生"
                        , "高中家长", "高中语文", "高中数学", "高中英语", "高中物理", "高中化学", "高中历史", "高中地理"
                        , "高中生物", "高中政治"};
                String[] subjectIdArr = {null, "22", "25", "105"
                        , "26", "10", "4", "9", "5", "7", "8", "11", "6"
                        , "12"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(subjectIdArr));
                subjectNames.addAll(Arrays.asList(subjectNameArr));
                subjectsAdapter.notifyDataSetChanged();
                tvGradeSelected.setText("高中");

                break;
            }
            case "3": {
                tvPwPrimary.setTextColor(ContextCompat.getColor(mainActivity, R.color.green_live_notice));
                ivTickCheckedPrimary.setVisibility(View.VISIBLE);

                String[] subjectNameArr = {"全部栏目", "小升初报考", "小升初备考", "小学家长"};
                String[] subjectIdArr = {null, "24", "110", "2"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(subjectIdArr));
                subjectNames.addAll(Arrays.asList(subjectNameArr));
                subjectsAdapter.notifyDataSetChanged();
                tvGradeSelected.setText("小学");
                break;
            }
            case "5": {
                tvPwTeacherGang.setTextColor(ContextCompat.getColor(mainActivity, R.color.green_live_notice));
                ivTickCheckedTeacherGang.setVisibility(View.VISIBLE);

                String[] subjectNameArr = {"全部栏目", "教学经验", "牛师支招"};
                String[] subjectIdArr = {null, "112", "113"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(subjectIdArr));
                subjectNames.addAll(Arrays.asList(subjectNameArr));
                subjectsAdapter.notifyDataSetChanged();
                tvGradeSelected.setText("教师帮");
                break;
            }
            case "10": {
                tvPwSyvizaNews.setTextColor(ContextCompat.getColor(mainActivity, R.color.green_live_notice));
                ivTickCheckedSyvizaNews.setVisibility(View.VISIBLE);

                String[] subjectNameArr = {"全部栏目", "三好新闻", "公益巡讲"};
                String[] subjectIdArr = {null, "99", "116"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(subjectIdArr));
                subjectNames.addAll(Arrays.asList(subjectNameArr));
                subjectsAdapter.notifyDataSetChanged();
                tvGradeSelected.setText("三好新闻");
                break;
            }
            case "8": {
                tvPwHotTopic.setTextColor(ContextCompat.getColor(mainActivity, R.color.green_live_notice));
                ivTickCheckedHotTopic.setVisibility(View.VISIBLE);

                String[] subjectNameArr = {"全部栏目", "热门专题"};
                // Both rows carry null ids, so either subject choice in this category falls back
                // to the grade query for "8".
                String[] subjectIdArr = {null, null};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(subjectIdArr));
                subjectNames.addAll(Arrays.asList(subjectNameArr));
                subjectsAdapter.notifyDataSetChanged();
                tvGradeSelected.setText("热门专题");
                break;
            }
            // The all-grades list concatenates the lists of the "6", "7", "3" and "5" cases in
            // that order. It leaves out the rows of the "10" and "8" cases, so those categories
            // cannot be reached from here by subject.
            default: {
                tvPwAllGradeEdu.setTextColor(ContextCompat.getColor(mainActivity, R.color.green_live_notice));
                ivTickCheckedAllGradeEdu.setVisibility(View.VISIBLE);
                String[] subjectNameArr = {"全部栏目", "普考", "艺考", "自主招生"
                        , "高中家长", "高中语文", "高中数学", "高中英语", "高中物理", "高中化学", "高中历史", "高中地理"
                        , "高中生物", "高中政治"
                        , "中考报考", "中考备考"
                        , "初中家长", "初中语文", "初中数学", "初中英语", "初中物理", "初中化学"
                        , "小升初报考", "小升初备考", "小学家长"
                        , "教学经验", "牛师支招"
                };
                String[] subjectIdArr = {null, "22", "25", "105"
                        , "26", "10", "4", "9", "5", "7", "8", "11", "6", "12"
                        , "115", "107"
                        , "27", "17", "14", "18", "16", "15"
                        , "24", "110", "2"
                        , "112", "113"
                };
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(subjectIdArr));
                subjectNames.addAll(Arrays.asList(subjectNameArr));
                subjectsAdapter.notifyDataSetChanged();
                tvGradeSelected.setText("全部年级");
                break;
            }
        }
        // Dismissing also fires the dismiss listener that hides the mask; this runs on the
        // initData path too, where the popup is not showing.
        pwAllGradeEdu.dismiss();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.lv_article:
                MobclickAgent.onEvent(mainActivity, "头条详情_教育头条");
                Intent intent = new Intent();
                intent.setClass(mainActivity, StudyCircleWebActivity.class);
                // Reading the item from the clicked AdapterView's own adapter lets the list's
                // header wrapper shift positions while the login banner is present. mAdapter with
                // the same position would be off by one.
                ChannelItem adapItem = (ChannelItem) adapterView.getAdapter().getItem(position);
                intent.putExtra("imageUrl", adapItem.news_pic);
                intent.putExtra("contentString", adapItem.news_desc);
                intent.putExtra("titleString", adapItem.news_title);
                intent.putExtra("news_id", adapItem.news_id);
                startActivity(intent);
                break;
            case R.id.lv_subjects_edu_headline:
                subjectsAdapter.changeSelected(position);
                tvSubjectSelector.setText(subjectsAdapter.getItemName(position));
                // The sub-column id is taken from the subject adapter for that row; row 0 of every
                // list built by chooseGrade gives null.
                c_id = subjectsAdapter.getItem(position);
                // 如果c_id为空，则表示是全部科目，按年级查询
                if (TextUtils.isEmpty(c_id)) {
                    community_news_list(null, c_tag_pid, "0", requestSize + "", null, sort, 2);
                } else {
                    // A chosen sub-column is queried without the grade id, so the results depend
                    // on the sub-column alone.
                    community_news_list(c_id, null, "0", requestSize + "", null, sort, 2);
                }
                pwSubjectsEdu.dismiss();
                break;
        }
    }

    /**
     * Binds channelItems to article rows; it reads the fragment's list directly, so callers must
     * call notifyDataSetChanged after changing it.
     */
    private class DataAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        DataAdapter(Context mainActivity) {
            inflater = LayoutInflater.from(mainActivity);
        }

        @Override
        public int getCount() {
            // Null-safe because the adapter is attached before channelItems is created in
            // onCreateView.
            return channelItems == null ? 0 : channelItems.size();
        }

        @Override
        public ChannelItem getItem(int position) {
            return channelItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.edu_hot_list_item, parent, false);
                holder = new ViewHolder();
                holder.tv_cid = convertView.findViewById(R.id.tv_edu_headline_cid);
                holder.tv_title = convertView.findViewById(R.id.tv_edu_title);
                holder.tv_Icon = convertView.findViewById(R.id.iv_edu_icon);
                holder.tv_Image = convertView.findViewById(R.id.iv_edu_headline_image);
                holder.tv_read_num = convertView.findViewById(R.id.tv_edu_read_tv);
                holder.tv_like_num = convertView.findViewById(R.id.edu_like_tv);
                holder.tv_comment_num = convertView.findViewById(R.id.tv_edu_comment);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChannelItem item = channelItems.get(position);
            holder.tv_cid.setText(item.c_tagname);
            holder.tv_title.setText(item.news_title);
            // The icon is set only for a non-empty tag name; otherwise the row keeps whatever icon
            // its recycled view had.
            if (!TextUtils.isEmpty(item.c_tagname)) {
                setIconImage(holder, item.c_tagname);
            }
            holder.tv_read_num.setText(item.news_pageview);
            holder.tv_like_num.setText(item.like_count);
            holder.tv_comment_num.setText(item.comment_count);
            //加载图片
            holder.tv_Image.setVisibility(View.VISIBLE);
            // Images are centre-cropped without animation, the transformed resource is kept in
            // Glide's disk cache, and a placeholder shows until loading ends or when news_pic
            // gives nothing.
            RequestOptions options = new RequestOptions().centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.default_syviza_wide_img);
            Glide.with(mainActivity).load(item.news_pic).apply(options).into(holder.tv_Image);
            return convertView;
        }
    }

    /**
     * Picks the row icon from the tag name. Names containing the parent word come first, then
     * names containing any of the three school-level words, and every other name gets the exam
     * icon. For example, a name with both the parent word and a school-level word gets the parent
     * icon because that test runs first.
     */
    public void setIconImage(ViewHolder holder, String cname) {
        if (cname.contains("家长"))
            holder.tv_Icon.setBackgroundResource(R.drawable.icon_img_parent);
        else if (cname.contains("初中") || cname.contains("高中") || cname.contains("小学"))
            holder.tv_Icon.setBackgroundResource(R.drawable.icon_img_subject);
        else
            holder.tv_Icon.setBackgroundResource(R.drawable.icon_img_exam);
    }


    /**
     * Holds one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    class ViewHolder {
        ImageView tv_Icon;
        TextView tv_cid;
        TextView tv_title;
        ImageView tv_Image;
        TextView tv_read_num;
        TextView tv_like_num;
        TextView tv_comment_num;
    }


    /**
     * Repeats the current query: a chosen sub-column wins over the grade id, matching onItemClick.
     * A pull refresh restarts at offset 0, and load-more continues from the current list length.
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            if (c_id != null) {
                community_news_list(c_id, null, "0", requestSize + "", null, sort, downFlip);
            } else {
                community_news_list(null, c_tag_pid, "0", requestSize + "", null, sort, downFlip);
            }
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // The offset is the number of items already loaded; with 40 items it sends limit "40"
            // and count "20", and the results are appended because the mode is upFlip.
            int size = channelItems.size();
            if (c_id != null) {
                community_news_list(c_id, null, size + "", requestSize + "", null, sort, upFlip);
            } else {
                community_news_list(null, c_tag_pid, size + "", requestSize + "", null, sort, upFlip);
            }
        }
    }


    /**
     * The mode flip decides what happens to the list. downFlip (0) is pull-to-refresh: the list is
     * replaced and the refresh animation is finished. upFlip (1) is load-more: results are
     * appended and the load-more animation is finished. 2 is a filter change or first load: the
     * list is replaced and no animation is touched. Here limit is the start offset and count is
     * the page size.
     */
    public void community_news_list(String c_id, final String c_tag_pid, String limit, String count, String news_addTime, String sort, final int flip) {
        // The listener captures flip and refers to the fragment's fields, so results always land
        // in the shared channelItems and views, whichever filter was active when the call was
        // made.
        StudyCircleAPI.community_list(c_id, c_tag_pid, limit, count, news_addTime, sort, new ApiListener() {

            @Override
            public void onSuccess(Object result, String message) {
                StudyCircleBean bean = (StudyCircleBean) result;
                // Modes downFlip and 2 clear the list before adding, so a refresh or filter change
                // replaces the old results; upFlip keeps them and appends.
                if (flip == downFlip || flip == 2) {
                    channelItems.clear();
                }
                if (flip == downFlip) {
                    prlLayout.refreshFinish(0);
                }
                if (flip == upFlip) {
                    prlLayout.loadmoreFinish(0);
                }
                // bean.data is appended as returned, so a page that overlaps earlier results is
                // added again.
                channelItems.addAll(bean.data);
                mAdapter.notifyDataSetChanged();
                // Any success hides the retry panel and shows the list, undoing the offline state
                // set by initData.
                refreshRlArticle.setVisibility(View.GONE);
                if (prlLayout.getVisibility() == View.GONE) {
                    prlLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(int status, String message) {
                // Each mode finishes only its own animation on failure, and mode 2 finishes none
                // and leaves the current list as it was.
                if (flip == downFlip) {
                    prlLayout.refreshFinish(0);
                }
                if (flip == upFlip) {
                    // Load-more failure passes a different result code to loadmoreFinish than
                    // success does.
                    prlLayout.loadmoreFinish(3);
                }
                // Toasts appear only for pull and load-more failures, and a failure whose message
                // equals the literal list-query-failed string is never shown. Mode 2 failures stay
                // silent.
                if (flip == downFlip || flip == upFlip) {
                    if (!"列表查询失败".equals(message)) {
                        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }


    /**
     * Reports page start or end to both analytics libraries under the same page name, so each
     * visible period is bracketed by an "in" and an "out" event.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("教育头条");
            BigDataUtil2.onEvent(getContext(), "in", "教育头条");
        } else {
            MobclickAgent.onPageEnd("教育头条");
            BigDataUtil2.onEvent(getContext(), "out", "教育头条");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle reporting happens only while the main activity's pager shows its first page;
        // otherwise a pause or resume on another page would log this page as entered or left.
        if (mainActivity.viewPagerMain.getCurrentItem() != 0) {
            return;
        }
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
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed a visibility change is not reported here, because
        // onResume reports it later when getUserVisibleHint is true.
        if (isResumed()) { // fragment已处于resumed状态，否则在onResume中回调

            onVisibilityChangedToUser(isVisibleToUser);
        }
    }
}
