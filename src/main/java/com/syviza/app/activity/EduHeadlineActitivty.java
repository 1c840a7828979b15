/*
 * Shows a pull-to-refresh list of headline articles filtered by a grade code (c_tag_pid), an
 * optional column id (c_id) and a sort order, with one popup for picking the grade and one for
 * picking the column. chooseGrade rebuilds the column lists that SubjectsAdapter reads and clears
 * c_id, so the column filter always starts over when the grade changes. Every load goes through
 * community_news_list, whose flip argument decides whether results replace the list (0 and 2) or
 * are appended (1), and which refresh indicator is finished. The pull and load-more gestures reuse
 * the current c_id, c_tag_pid and sort fields, while the popups and sort tabs set those fields
 * before requesting. A login header is added to or removed from the article list according to the
 * session check.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.adapter.SubjectsAdapter;
import com.syviza.app.api.StudyCircleAPI;
import com.syviza.app.base.BaseActivity;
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
 * 教育头条
 */
public class EduHeadlineActitivty extends BaseActivity implements AdapterView.OnItemClickListener{


    private ListView mListView;
    private DataAdapter mAdapter;
    /**
     * Backing list for DataAdapter, cleared and refilled only in community_news_list's success
     * callback; it is created after the adapter is attached, which is why getCount tolerates null.
     */
    private List<ChannelItem> channelItems;
    private TextView tvPwAllGradeEdu,tvPwPrimary,tvPwJuniorEdu,tvPwSeniorEdu,tvPwTeacherGang,tvPwSyvizaNews,tvPwHotTopic;
    private TextView tvHottest,tvNewest;
    private TextView tvGradeSelected,tvSubjectSelector;
    private PopupWindow pwAllGradeEdu,pwSubjectsEdu;
    private View maskViewEdu,viewHeadSelector;

    //服务器连接超时页面
    private RelativeLayout refreshRlArticle;
    /**
     * Selected column id; null means no column, so loads filter by c_tag_pid instead. The two
     * filters are never sent together.
     */
    private String c_id;
    /**
     * Stays null until a sort tab is tapped, so the first load and any refresh before that send a
     * null sort even though the newest tab is drawn as selected.
     */
    private String sort;
    /**
     * Empty or null means all grades, handled by chooseGrade's default branch.
     */
    private String c_tag_pid;// 年级选择(包含了栏目)
    private PullToRefreshLayout prlLayout;
    /**
     * Page size for initData, retry, column taps and the pull gestures; the grade and sort taps
     * send a literal "20" instead.
     */
    private int requestSize = 20;
    /**
     * flip value for pull-down refresh: replaces the list and finishes the refresh indicator.
     * upFlip (1) appends and finishes load-more; the value 2 replaces without touching either
     * indicator and shows no toast on failure.
     */
    private int downFlip = 0;
    private EduHeadlineActitivty eduHeadlineActivity;
    private int upFlip = 1;

    /**
     * Tick marks in the grade popup; after chooseGrade exactly one of these seven is visible.
     */
    private ImageView ivTickCheckedAllGradeEdu,ivTickCheckedPrimary,ivTickCheckedJunior,ivTickCheckedSeniorEdu;
    private ImageView ivTickCheckedTeacherGang,ivTickCheckedSyvizaNews,ivTickCheckedHotTopic;
    private SubjectsAdapter subjectsAdapter;
    private View viewHeader;
    /**
     * Parallel lists shared with SubjectsAdapter: index i of tagIds is the column id for the name
     * at index i of subjectNames, and index 0 is always the all-columns entry with a null id.
     */
    private List<String> tagIds,subjectNames;

    /**
     * Wires every view and popup to this activity's click handlers and then starts the first load
     * through initData. The popups must exist before initData runs, because chooseGrade touches
     * their views and dismisses the grade popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edu_hot);
        eduHeadlineActivity = this;

        tvGradeSelected = (TextView)findViewById(R.id.tv_grade_selector);
        tvSubjectSelector = (TextView)findViewById(R.id.tv_subject_selector);
        tvSubjectSelector.setText("全部栏目");
        prlLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        prlLayout.setOnRefreshListener(new MyListener());
        refreshRlArticle = (RelativeLayout) findViewById(R.id.refresh_RL_article);
        TextView tvRefresh = (TextView) findViewById(R.id.refresh_tv_article);

        // The retry text on the timeout page reloads the current grade with flip 2 through
        // onClick.
        tvRefresh.setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.lv_article);
        mAdapter = new DataAdapter(eduHeadlineActivity);

        // Inflated against the list only for layout params; it is attached later by checkLogin,
        // not here.
        viewHeader = LayoutInflater.from(eduHeadlineActivity).inflate(R.layout.view_green_bg_tologin, mListView,false);
        viewHeader.setOnClickListener(v -> {
            Intent intent = new Intent(eduHeadlineActivity, LoginActivity.class);
            eduHeadlineActivity.startActivityForResult(intent, 16);
        });
        // The adapter is set before channelItems exists; DataAdapter.getCount returns 0 for a null
        // list, so the first layout pass still works.
        mListView.setAdapter(mAdapter);
        channelItems = new ArrayList<>();
        mListView.setOnItemClickListener(this);
        findViewById(R.id.ll_all_grade_selector).setOnClickListener(this);
        findViewById(R.id.ll_all_subject).setOnClickListener(this);
        tvHottest = (TextView)findViewById(R.id.tv_hottest_selector);
        tvHottest.setOnClickListener(this);

        tvNewest = (TextView)findViewById(R.id.tv_newest_edu);
        tvNewest.setOnClickListener(this);

        //年级选择弹出框
        View pwView = LayoutInflater.from(eduHeadlineActivity).inflate(R.layout.popup_window_all_grade_edu_headline, null);
        ivTickCheckedAllGradeEdu = (ImageView) pwView.findViewById(R.id.iv_tick_checked_all_grade_edu);
        ivTickCheckedPrimary = (ImageView) pwView.findViewById(R.id.iv_tick_checked_primary_edu);
        ivTickCheckedJunior = (ImageView) pwView.findViewById(R.id.iv_tick_checked_junior_edu);
        ivTickCheckedSeniorEdu = (ImageView) pwView.findViewById(R.id.iv_tick_checked_senior_edu);
        ivTickCheckedTeacherGang = (ImageView) pwView.findViewById(R.id.iv_tick_checked_grade_teacher_gang);
        ivTickCheckedSyvizaNews = (ImageView) pwView.findViewById(R.id.iv_tick_checked_grade_syviza_news);
        ivTickCheckedHotTopic = (ImageView) pwView.findViewById(R.id.iv_tick_checked_grade_hot_topic);

        tvPwAllGradeEdu = (TextView) pwView.findViewById(R.id.tv_pw_all_grade_edu);
        tvPwPrimary = (TextView) pwView.findViewById(R.id.tv_pw_primary_deu);
        tvPwJuniorEdu = (TextView) pwView.findViewById(R.id.tv_pw_junior_edu);
        tvPwSeniorEdu = (TextView) pwView.findViewById(R.id.tv_pw_senior_edu);
        tvPwTeacherGang = (TextView) pwView.findViewById(R.id.tv_pw_grade_teacher_gang);

        tvPwSyvizaNews = (TextView) pwView.findViewById(R.id.tv_pw_grade_syviza_news);
        tvPwHotTopic = (TextView) pwView.findViewById(R.id.tv_pw_grade_hot_topic);

        pwView.findViewById(R.id.rl_pw_all_grade_edu).setOnClickListener(this);
        pwView.findViewById(R.id.rl_pw_junior_edu).setOnClickListener(this);
        pwView.findViewById(R.id.rl_pw_primary_grade_edu).setOnClickListener(this);
        pwView.findViewById(R.id.rl_pw_senior_grade_edu).setOnClickListener(this);
        pwView.findViewById(R.id.rl_pw_grade_teacher_gang).setOnClickListener(this);
        pwView.findViewById(R.id.rl_pw_grade_syviza_news).setOnClickListener(this);
        pwView.findViewById(R.id.rl_pw_grade_hot_topic).setOnClickListener(this);

        //科目选择弹出框
        MaxHeightListView subjectListView = new MaxHeightListView(eduHeadlineActivity);
        // Caps the column popup at half the screen so long lists, such as the 27 entries for all
        // grades, scroll inside it.
        subjectListView.setMaxHeight(MyApplicationLike.screenHeight/2);
        subjectListView.setPadding(DensityUtil.dip2px(eduHeadlineActivity, 12.0F),0,0,0);
        tagIds = new ArrayList<>();
        subjectNames = new ArrayList<>();
        subjectsAdapter = new SubjectsAdapter(tagIds,subjectNames);
        subjectListView.setAdapter(subjectsAdapter);
        subjectListView.setBackgroundColor(ContextCompat.getColor(eduHeadlineActivity,R.color.white));
        subjectListView.setOnItemClickListener(this);
        // Both lists share this activity's onItemClick, which tells them apart by parent.getId(),
        // so this id must not be removed.
        subjectListView.setId(R.id.lv_subjects_edu_headline);

        // Focusable popup; the empty ColorDrawable background is what older platform versions need
        // before an outside touch will dismiss it.
        pwAllGradeEdu = new PopupWindow(pwView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwAllGradeEdu.setOutsideTouchable(true);
        pwAllGradeEdu.setBackgroundDrawable(new ColorDrawable());
        pwSubjectsEdu = new PopupWindow(subjectListView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwSubjectsEdu.setOutsideTouchable(true);
        pwSubjectsEdu.setBackgroundDrawable(new ColorDrawable());

        viewHeadSelector = findViewById(R.id.grade_class_head_selector_edu);
        maskViewEdu = findViewById(R.id.v_mask_edu);
        // onClick shows the mask when a popup opens, and each dismiss path hides it here, whether
        // by selection, outside touch or back key.
        pwAllGradeEdu.setOnDismissListener(()-> maskViewEdu.setVisibility(View.GONE));
        pwSubjectsEdu.setOnDismissListener(()-> maskViewEdu.setVisibility(View.GONE));

        findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eduHeadlineActivity.finish();
            }
        });
        // Only the colour is set; sort is not, see the sort field.
        tvNewest.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.tv_tab_green));
        initData();
    }

    /**
     * Maps the stored "cat" preference to a grade code, builds the matching column list and loads
     * the first page with flip 2. When offline it shows the timeout page and hides the list
     * instead, leaving the retry text as the only way to load. The login header check runs in both
     * cases.
     */
    public void initData(){

        String cat = SharedPreferencesUtil1.getStringData("cat", "");
        c_tag_pid = CommonUtil.getEduP_id(cat);
        chooseGrade(c_tag_pid);
        if(NetWorkUtil.isNetworkConnected(eduHeadlineActivity)){
            community_news_list(null,c_tag_pid,"0",requestSize+"",null,sort,2);
        }else{
            refreshRlArticle.setVisibility(View.VISIBLE);
            prlLayout.setVisibility(View.GONE);
        }

        checkLogin();
    }

    /**
     * Runs the session check asynchronously and keeps at most one header: it removes it when a
     * session exists and adds it only when none is present. The count test assumes viewHeader is
     * the list's only header.
     */
    private void checkLogin(){
        UserHolderUtil1.checkUser_session(hasSession -> {
            if(hasSession && mListView.getHeaderViewsCount() > 0){
                mListView.removeHeaderView(viewHeader);
            }else if(!hasSession && mListView.getHeaderViewsCount() == 0){
                mListView.addHeaderView(viewHeader);
            }
        });
    }

    /**
     * Handles the selector bars, retry, the seven grade rows and the two sort tabs. Each grade row
     * acts only when it differs from the current c_tag_pid: it stores the new code, reloads with
     * flip 2, rebuilds the column list through chooseGrade and resets the column selection and
     * label. For example, tapping the primary row while on "7" sets c_tag_pid to "3", requests
     * (null, "3", "0", "20", null, sort, 2) and leaves four columns in the popup.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_all_grade_selector:
                pwAllGradeEdu.showAsDropDown(viewHeadSelector);
                maskViewEdu.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_all_subject:
                pwSubjectsEdu.showAsDropDown(viewHeadSelector);
                maskViewEdu.setVisibility(View.VISIBLE);
                break;
            case com.syviza.app.R.id.refresh_tv_article:
                community_news_list(null,c_tag_pid,"0",requestSize+"",null,sort,2);
                break;
            case R.id.rl_pw_all_grade_edu:
                // Null also counts as empty here, so when no grade is stored the tap changes
                // nothing and the popup stays open, because chooseGrade, which dismisses it, is
                // not called.
                if(!TextUtils.isEmpty(c_tag_pid)){
                    c_tag_pid = "";
                    community_news_list(null,"","0","20",null,sort,2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
                break;
            case R.id.rl_pw_grade_hot_topic:
                if(!"8".equals(c_tag_pid)){
                    c_tag_pid = "8";
                    community_news_list(null,"8","0","20",null,sort,2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
                break;
            case R.id.rl_pw_grade_syviza_news:
                if(!"10".equals(c_tag_pid)){
                    c_tag_pid = "10";
                    community_news_list(null,"10","0","20",null,sort,2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
                break;
            case R.id.rl_pw_grade_teacher_gang:
                if(!"5".equals(c_tag_pid)){
                    c_tag_pid = "5";
                    community_news_list(null,"5","0","20",null,sort,2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
                break;
            case R.id.rl_pw_junior_edu:
                if(!"7".equals(c_tag_pid)){
                    c_tag_pid = "7";
                    community_news_list(null,"7","0","20",null,sort,2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
                break;
            case R.id.rl_pw_primary_grade_edu:
                if(!"3".equals(c_tag_pid)){
                    c_tag_pid = "3";
                    community_news_list(null,"3","0","20",null,sort,2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
                break;
            case R.id.rl_pw_senior_grade_edu:
                if(!"6".equals(c_tag_pid)){
                    c_tag_pid = "6";
                    community_news_list(null,"6","0","20",null,sort,2);
                    chooseGrade(c_tag_pid);
                    subjectsAdapter.changeSelected(0);
                    tvSubjectSelector.setText("全部栏目");
                }
                break;

            case R.id.tv_hottest_selector:
                tvHottest.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.tv_tab_green));
                tvNewest.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt999));
                // sort is stored before the request so later pull-to-refresh and load-more calls
                // keep the hottest order.
                sort = "2";
                community_news_list(c_id,c_id == null ? c_tag_pid : null,"0","20",null,"2",2);
                break;
            case R.id.tv_newest_edu:
                tvNewest.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.tv_tab_green));
                tvHottest.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt999));
                sort = "1";
                // Both tabs pass c_id, so any chosen column is kept on these requests and on
                // later refreshes; as there, a column is sent without c_tag_pid.
                community_news_list(c_id,c_id == null ? c_tag_pid : null,"0","20",null,"1",2);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the column filter and all highlights, then highlights the row for p_id and loads its
     * column names and ids into the shared lists. p_id must not be null, because a switch on a
     * String calls hashCode on it. Codes other than the six listed, including "", fall to the
     * all-grades branch. The popup is dismissed at the end even when it is not showing, as on the
     * initData call.
     */
    private void chooseGrade(String p_id){
        c_id = null;
        tvPwAllGradeEdu.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt));
        tvPwPrimary.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt));
        tvPwJuniorEdu.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt));
        tvPwSeniorEdu.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt));
        tvPwTeacherGang.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt));
        tvPwSyvizaNews.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt));
        tvPwHotTopic.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.black_txt));

        ivTickCheckedPrimary.setVisibility(View.GONE);
        ivTickCheckedJunior.setVisibility(View.GONE);
        ivTickCheckedSeniorEdu.setVisibility(View.GONE);
        ivTickCheckedTeacherGang.setVisibility(View.GONE);
        ivTickCheckedSyvizaNews.setVisibility(View.GONE);
        ivTickCheckedHotTopic.setVisibility(View.GONE);
        ivTickCheckedAllGradeEdu.setVisibility(View.GONE);

        String[] names,ids;
        switch (p_id) {
            case "3":  //  3 表示小学教育
                tvPwPrimary.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.green_live_notice));
                ivTickCheckedPrimary.setVisibility(View.VISIBLE);
                // names and ids must keep the same length and order, because SubjectsAdapter pairs
                // them by index.
                names = new String[]{"全部栏目","小升初报考","小升初备考","小学家长"};
                ids = new String[]{null,"24","110","2"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(ids));
                subjectNames.addAll(Arrays.asList(names));
                subjectsAdapter.notifyDataSetChanged();

                tvGradeSelected.setText("小学");
                break;
            case "7":  //  7 表示初中教育
                tvPwJuniorEdu.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.green_live_notice));
                ivTickCheckedJunior.setVisibility(View.VISIBLE);
                names = new String[]{"全部栏目","中考报考","中考备考","初中家长","初中语文","初中数学","初中英语","初中物理","初中化学"};
                ids = new String[]{null,"115","107","27","17","14","18","16","15"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(ids));
                subjectNames.addAll(Arrays.asList(names));
                subjectsAdapter.notifyDataSetChanged();

                tvGradeSelected.setText("初中");
                break;
            case "6":  //  6 表示高中教育
                tvPwSeniorEdu.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.green_live_notice));
                ivTickCheckedSeniorEdu.setVisibility(View.VISIBLE);
                names = new String[]{"全部栏目","普考","艺考","自主招生","高中家长","高中语文","高中数学","高中英语","高中物理","高中化学","高中历史","高中地理","高中生物","高中政治"};
                ids = new String[]{null,"22","25","105","26","10","4","9","5","7","8","11","6","12"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(ids));
                subjectNames.addAll(Arrays.asList(names));
                subjectsAdapter.notifyDataSetChanged();

                tvGradeSelected.setText("高中");
                break;

            case "10":  //  10 表示三好新闻
                tvPwSyvizaNews.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.green_live_notice));
                ivTickCheckedSyvizaNews.setVisibility(View.VISIBLE);
                names = new String[]{"全部栏目","三好新闻","公益巡讲"};
                ids = new String[]{null,"99","116"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(ids));
                subjectNames.addAll(Arrays.asList(names));
                subjectsAdapter.notifyDataSetChanged();

                tvGradeSelected.setText("三好新闻");
                break;
            case "5":  //  5 表示教师帮
                tvPwTeacherGang.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.green_live_notice));
                ivTickCheckedTeacherGang.setVisibility(View.VISIBLE);
                names = new String[]{"全部栏目","教学经验","名师支招"};
                ids = new String[]{null,"112","113"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(ids));
                subjectNames.addAll(Arrays.asList(names));
                subjectsAdapter.notifyDataSetChanged();

                tvGradeSelected.setText("教师帮");
                break;
            case "8":  //  8 表示热门专题
                tvPwHotTopic.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.green_live_notice));
                ivTickCheckedHotTopic.setVisibility(View.VISIBLE);
                names = new String[]{"全部栏目","热门专题"};
                // Both entries have a null id, so either choice makes onItemClick load by
                // c_tag_pid "8".
                ids = new String[]{null,null};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(ids));
                subjectNames.addAll(Arrays.asList(names));
                subjectsAdapter.notifyDataSetChanged();

                tvGradeSelected.setText("热门专题");
                break;
            default:
                tvPwAllGradeEdu.setTextColor(ContextCompat.getColor(eduHeadlineActivity,R.color.green_live_notice));
                ivTickCheckedAllGradeEdu.setVisibility(View.VISIBLE);
                // Combines the high school, junior, primary and teacher columns: 27 names and 27
                // ids, with index 0 again the null all-columns entry.
                names = new String[]{"全部栏目","普考","艺考","自主招生","高中家长","高中语文","高中数学","高中英语","高中物理","高中化学","高中历史","高中地理","高中生物","高中政治","中考报考","中考备考","初中家长","初中语文","初中数学","初中英语","初中物理","初中化学","小升初报考","小升初备考","小学家长","教学经验","名师支招"};
                ids = new String[]{null,"22","25","105","26","10","4","9","5","7","8","11","6","12","115","107","27","17","14","18","16","15","24","110","2","112","113"};
                tagIds.clear();
                subjectNames.clear();
                tagIds.addAll(Arrays.asList(ids));
                subjectNames.addAll(Arrays.asList(names));
                subjectsAdapter.notifyDataSetChanged();

                tvGradeSelected.setText("全部年级");
                break;
        }
        pwAllGradeEdu.dismiss();
    }

    /**
     * Opens the tapped article in StudyCircleWebActivity, or applies the tapped column filter. The
     * article is read through parent.getAdapter(), the list's header-aware wrapper when the login
     * header is present, so the position already accounts for the header.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){
            case R.id.lv_article:
                MobclickAgent.onEvent(eduHeadlineActivity, "头条详情_教育头条");
                Intent intent = new Intent();
                intent.setClass(eduHeadlineActivity,StudyCircleWebActivity.class);
                ChannelItem item = (ChannelItem) parent.getAdapter().getItem(position);
                intent.putExtra("imageUrl",item.news_pic);
                intent.putExtra("contentString",item.news_desc);
                intent.putExtra("titleString",item.news_title);
                intent.putExtra("news_id",item.news_id);
                startActivity(intent);
                break;
            case R.id.lv_subjects_edu_headline:
                subjectsAdapter.changeSelected(position);
                tvSubjectSelector.setText(subjectsAdapter.getItemName(position));
                // A null or empty id, as for index 0, falls back to the grade filter. Under grade
                // "3", tapping position 1 sets c_id to "24" and requests by that column with no
                // grade.
                c_id = subjectsAdapter.getItem(position);
                if(TextUtils.isEmpty(c_id)){
                    community_news_list(null,c_tag_pid,"0",requestSize+"",null,sort,2);
                }else{
                    community_news_list(c_id,null,"0",requestSize+"",null,sort,2);
                }
                pwSubjectsEdu.dismiss();
                break;
        }
    }

    /**
     * Caches a row's views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView tv_title,tv_read_num,tv_like_num,tv_comment_num, tv_cid;
        ImageView tv_Icon;
        RoundedImageView tv_Image;
    }


    /**
     * 设置栏目图标
     */
    public void setIconImage(ViewHolder holder,String cname){
        // "家长" is tested first, so a name such as "初中家长" gets the parent icon rather than the
        // subject icon. cname must be non-null; getView skips empty names.
        if(cname.contains("家长")){
            holder.tv_Icon.setBackgroundResource(R.drawable.icon_img_parent);
        }else if(cname.contains("初中") || cname.contains("高中") || cname.contains("小学")){
            holder.tv_Icon.setBackgroundResource(R.drawable.icon_img_subject);
        }else{
            holder.tv_Icon.setBackgroundResource(R.drawable.icon_img_exam);
        }
    }


    /**
     * Renders channelItems as article rows.
     */
    private class DataAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        DataAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.edu_hot_list_item, parent, false);
                holder = new ViewHolder();
                holder.tv_cid = (TextView) convertView.findViewById(R.id.tv_edu_headline_cid);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_edu_title);
                holder.tv_Icon = (ImageView) convertView.findViewById(R.id.iv_edu_icon);
                holder.tv_Image = (RoundedImageView) convertView.findViewById(R.id.iv_edu_headline_image);
                holder.tv_read_num = (TextView) convertView.findViewById(R.id.tv_edu_read_tv);
                holder.tv_like_num = (TextView) convertView.findViewById(R.id.edu_like_tv);
                holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_edu_comment);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads the field list directly, so position must be within channelItems; getCount
            // guarantees this for positions the list requests.
            ChannelItem item = channelItems.get(position);
            holder.tv_cid.setText(item.c_tagname);
            holder.tv_title.setText(item.news_title);
            if(!TextUtils.isEmpty(item.c_tagname)){
                setIconImage(holder,item.c_tagname);
            }
            holder.tv_read_num.setText(item.news_pageview);
            holder.tv_like_num.setText(item.like_count);
            holder.tv_comment_num.setText(item.comment_count);

            holder.tv_Image.setVisibility(View.VISIBLE);
            // Decoded results are disk-cached and a placeholder covers the load;
            // Glide.with(activity) ties the request to this activity's lifecycle.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_syviza_wide_img);
            Glide.with(eduHeadlineActivity)
                    .load(item.news_pic)
                    .apply(options)
                    .into(holder.tv_Image);
            return convertView;
        }
    }


    /**
     * 头条列表
     */
    public void community_news_list(final String c_id, String c_tag_pid, final String limit, final String count, final String news_addTime, final String sort, final int flip) {

        StudyCircleAPI.community_list(c_id, c_tag_pid, limit, count, news_addTime,sort, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                StudyCircleBean bean = (StudyCircleBean) paramObject;
                if (flip == downFlip || flip == 2) {
                    channelItems.clear();
                }
                if (flip == downFlip) {
                    prlLayout.refreshFinish(0);
                }
                if (flip == upFlip) {
                    prlLayout.loadmoreFinish(0);
                }

                channelItems.addAll(bean.data);
                mAdapter.notifyDataSetChanged();

                refreshRlArticle.setVisibility(View.GONE);
                if (prlLayout.getVisibility() == View.GONE) {
                    prlLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int status, String paramString) {
                // The pull indicators are finished on failure as well, so the gesture never stays
                // stuck in its loading state.
                if (flip == downFlip) {
                    prlLayout.refreshFinish(0);
                }
                if (flip == upFlip) {
                    prlLayout.loadmoreFinish(3);
                }
                // Failures of flip-2 loads stay silent; for gestures, every message except the
                // generic list-query failure text is shown as a toast.
                if(flip == downFlip || flip == upFlip){
                    if (!"列表查询失败".equals(paramString)) {
                        Toast.makeText(eduHeadlineActivity, paramString, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * 下拉上拉刷新
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {

        /**
         * Reloads the first page with the column filter if one is set, otherwise with the grade,
         * keeping the current sort.
         */
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            if (c_id != null) {
                community_news_list(c_id, null,"0", requestSize+"", null, sort, downFlip);

            } else{
                community_news_list(null, c_tag_pid,"0", requestSize+"", null, sort, downFlip);

            }

        }

        /**
         * Uses the loaded item count as the offset, so with 20 items shown it requests limit "20",
         * count "20", the next page.
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            int size = channelItems.size();

            if (c_id != null) {
                community_news_list(c_id, null,"" + size,requestSize+"", null,sort, upFlip);
            } else{
                community_news_list(null, c_tag_pid,"" + size, requestSize+"", null,sort, upFlip);
            }

        }
    }

    /**
     * Sends paired page start and end analytics events, plus matching in and out events, whenever
     * visibility to the user changes.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("教育头条");
            BigDataUtil2.onEvent(this,"in","教育头条");
        } else {
            MobclickAgent.onPageEnd("教育头条");
            BigDataUtil2.onEvent(this,"out","教育头条");
        }
    }

    /**
     * Only delegates to BaseActivity; the page analytics are sent from onVisibilityChangedToUser,
     * not here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
