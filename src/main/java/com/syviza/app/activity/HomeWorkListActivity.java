/*
 * Shows a paged list of homework tasks that can be filtered by a row of course tags and by a
 * three-way status tab, and opens each task either to answer it or to view its report. Every fetch
 * goes through loadData, which asks HomeWorkApi for ten items from an offset using the current
 * task_status, is_timeount and tag_id strings. Depending on whether the call is a first-page load,
 * a pull-to-refresh or a load-more, it either replaces or extends mList and tells the pull layout
 * which gesture finished. Focus changes on the tag views and checks on the status tabs only
 * rewrite filter fields and call loadData again, so all three filters combine in one request. The
 * tag row is built from TaskApi's course tags once they arrive; the call in onCreate runs with
 * empty name lists and adds nothing.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.HomeWorkApi;
import com.syviza.app.api.TaskApi;
import com.syviza.app.bean.CourseTagBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener for the back, practice and reload views and the pull layout's
 * refresh and load-more callbacks.
 */
public class HomeWorkListActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout ptr_view;
    /**
     * Modes passed to loadData: INIT for a first-page load after opening, reloading or changing a
     * filter; REFRESH for pull-to-refresh and after returning from the answer screen; LOAD_MORE
     * for appending the next page.
     */
    private final int LOAD_MORE = 2;
    private final int REFRESH = 1;
    private final int INIT = 0;
    private View ll_empty_view;
    private View ll_no_net_work_view;
    private Context context;
    private MyAdapter myAdapter;
    /**
     * Backing list shared with myAdapter; loadData clears or appends to it in place and then
     * notifies the adapter, so both must keep this same instance.
     */
    private ArrayList<HomeWorkListBean.DataBean> mList;
    private List<TextView> tvList;
    private LinearLayout mCourseLinear;
    /**
     * Status filters sent with every list request; the status tabs always set both together, and
     * the all tab resets both to empty.
     */
    private String task_status = "";
    private String is_timeount = "";
    private RadioGroup mTabAnswer;
    /**
     * titleIdList and titleNameList are parallel: index i of each describes the tag view whose tag
     * is i, with index 0 holding the leading entry of id 0 added by getCourseId.
     */
    private List<Integer> titleIdList;
    private List<String> titleNameList;
    /**
     * Course filter sent with every request; empty until a tag view gains focus, then the id of
     * that tag as a string, for example "0" for the leading entry.
     */
    private String tag_id = "";
    /**
     * 滚动条(课程选项)视图
     */
    private HorizontalScrollView mCourseScrollView;

    /**
     * Views must exist before initTitles adds tag views into mCourseLinear and before loadData
     * touches mList and ptr_view; the first request runs with all three filter strings empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        titleIdList = new ArrayList<>();
        titleNameList = new ArrayList<>();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home_work_list);
        initView();
        initTitles();
        getCourseId();
        loadData(0, INIT);
    }

    /**
     * Fetches the course tags, rebuilds the parallel id and name lists as a leading entry of id 0
     * followed by the server's tags in their order, then builds the tag views from them. A failure
     * leaves the lists and the tag row as they were.
     */
    private void getCourseId() {
        TaskApi.getCourseId(new ApiListener() {
            @Override
            public void onSuccess(Object arg0, String arg1) {
                titleIdList.clear();
                titleNameList.clear();
                CourseTagBean courseTagBean = new Gson().fromJson(arg1, CourseTagBean.class);
                List<CourseTagBean.ItemTagBean> lists = courseTagBean.data;
                titleIdList.add(0);
                titleNameList.add("全部");
                for (int i = 0; i < lists.size(); i++) {
                    CourseTagBean.ItemTagBean itemTagBean = lists.get(i);
                    // Each tag_id must parse as an int, or Integer.valueOf throws
                    // NumberFormatException inside this callback.
                    titleIdList.add(Integer.valueOf(itemTagBean.tag_id));
                    titleNameList.add(itemTagBean.tag_name);
                }
                initTitles();
            }

            @Override
            public void onFailed(int errType, String arg0) {

            }
        });

    }

    /**
     * Creates one focusable TextView per name and appends it to mCourseLinear with fixed padding
     * and margins; index 0 starts highlighted and requests focus. A fresh tvList is made on each
     * call, while the views are appended to the layout as it stands.
     */
    private void initTitles() {
        tvList = new ArrayList<>();
        for (int i = 0; i < titleNameList.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            textView.setText(titleNameList.get(i));
            // The view id and tag both hold the list index; the tag is read back on focus to find
            // the matching entry in titleIdList.
            textView.setId(i);
            textView.setTag(i);
            tvList.add(textView);
            if (i == 0) {
                textView.requestFocus();
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_00CB65));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_select_event_tag));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_normal_event_tag));
            }
            textView.setOnClickListener(this);
            textView.setPadding(50, 10, 50, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(36, 10, 36, 10);
            mCourseLinear.addView(textView, params);
            // Because the views are focusable in touch mode, a tap first gives a tag focus, so
            // selection is driven from here: the gaining view is highlighted, switches tag_id and
            // reloads, while the losing view returns to the normal style. For example, tapping the
            // third tag sets tag_id to titleIdList.get(2).
            tvList.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_select_event_tag));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_00CB65));
                        int position = (int) textView.getTag();
                        tag_id = titleIdList.get(position) + "";
                        // Clearing and notifying before the request empties the list at once,
                        // instead of leaving the previous course's rows on screen until the reply
                        // arrives.
                        mList.clear();
                        myAdapter.notifyDataSetChanged();
                        loadData(0, INIT);
                    } else {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_normal_event_tag));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
                    }
                }
            });
        }
    }

    /**
     * Requests ten items starting at start with the current filters; tag decides how the reply is
     * merged. INIT and REFRESH clear mList before adding, LOAD_MORE appends, so with 20 rows held
     * a load-more asks for offset 20 and the reply fills rows 20 onward.
     */
    private void loadData(final int start, final int tag) {
        HomeWorkApi.lists(start + "", 10 + "", task_status, tag_id, is_timeount, new ApiListener() {
            @Override
            public void onSuccess(Object arg0, String arg1) {
                LogUtils.d(" paramString " + arg1);
                HomeWorkListBean eventMoreListBean = GsonUtil.json2Bean(arg1, HomeWorkListBean.class);
                // The list is shown first on every success; only a first-page load with no items
                // then switches to the empty panel, while an empty REFRESH or LOAD_MORE reply
                // keeps the list visible.
                showListView();
                if (INIT == tag && eventMoreListBean.data.size() <= 0 ) {
                    showEmpty();
                }
                // A fresh load replaces whatever the previous filter showed
                if (tag == INIT) {
                    mList.clear();
                }
                // The refresh header is finished only after the list is cleared, and the load-more
                // footer only after the new items are added and the adapter notified.
                if (tag == REFRESH) {
                    mList.clear();
                    ptr_view.refreshFinish(0);
                }
                mList.addAll(eventMoreListBean.data);
                myAdapter.notifyDataSetChanged();
                if (tag == LOAD_MORE) {
                    ptr_view.loadmoreFinish(0);
                }
            }

            // On failure mList is left unchanged and only the visible panel and gesture state
            // change: with no connection the no-network panel is shown for every mode, while with
            // a connection only an INIT failure shows the empty panel.
            @Override
            public void onFailed(int errType, String arg1) {
                if (!NetworkUtils.isConnected()) {
                    showNoNetWork();
                    if (REFRESH == tag) {
                        ptr_view.refreshFinish(0);
                    }
                    if (LOAD_MORE == tag) {
                        // The load-more footer is finished with a different code from the one a
                        // success uses; the refresh header gets the same code in both cases.
                        ptr_view.loadmoreFinish(3);
                    }
                } else {
                    if (INIT == tag) {
                        showEmpty();
                    }
                    if (REFRESH == tag) {
                        ptr_view.refreshFinish(0);
                    }
                    if (LOAD_MORE == tag) {
                        ptr_view.loadmoreFinish(3);
                    }
                }
            }
        });
    }

    /**
     * Each of the three show methods makes exactly one of the empty panel, the pull layout holding
     * the list, and the no-network panel visible, hiding the other two.
     */
    private void showNoNetWork() {
        ll_empty_view.setVisibility(View.GONE);
        ptr_view.setVisibility(View.GONE);
        ll_no_net_work_view.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        ll_empty_view.setVisibility(View.VISIBLE);
        ptr_view.setVisibility(View.GONE);
        ll_no_net_work_view.setVisibility(View.GONE);
    }

    private void showListView() {
        ll_empty_view.setVisibility(View.GONE);
        ptr_view.setVisibility(View.VISIBLE);
        ll_no_net_work_view.setVisibility(View.GONE);
    }

    /**
     * Binds the static views, the list, item clicks and status tabs. mList and myAdapter are
     * created here, so this must run before loadData or any tag focus change uses them.
     */
    private void initView() {
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_to_practice)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_reload)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title)).setText("作业");
        ll_empty_view = findViewById(R.id.ll_empty_view);
        ll_no_net_work_view = findViewById(R.id.ll_no_net_work_view);

        ptr_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ptr_view.setOnRefreshListener(this);
        ListView lv_event = (ListView) findViewById(R.id.lv_home_work);
        mTabAnswer = (RadioGroup) findViewById(R.id.mTabAnswer);
        mCourseLinear = (LinearLayout) findViewById(R.id.mCourseLinear);
        mList = new ArrayList<>();
        lv_event.setAdapter(myAdapter = new MyAdapter(mList, this));
        lv_event.setOnItemClickListener((adapterView, view, i, l) -> {
            MobclickAgent.onEvent(HomeWorkListActivity.this, "解答_作业列表");
            LogUtils.d(" HomeWorkListActivity " + mList.get(i).task_status);
            // Rows with task_status 0 open the answer screen for a result, so onActivityResult can
            // refresh the list on return; every other status opens the report screen with a plain
            // start.
            if (mList.get(i).task_status == 0) {
                Intent intent = new Intent(HomeWorkListActivity.this, TaskAnswerActivity.class);
                intent.putExtra("task_id", mList.get(i).task_id);
                startActivityForResult(intent, 1);
            } else {
                MobclickAgent.onEvent(HomeWorkListActivity.this, "作业报告_作业列表");
                Intent intent = new Intent(HomeWorkListActivity.this, TaskResultActivity.class);
                intent.putExtra("task_id", mList.get(i).task_id);
                startActivity(intent);
            }
        });
        showListView();
        // The all tab is checked before the listener is attached, so this initial check does not
        // start a second load on top of the one in onCreate.
        mTabAnswer.check(R.id.answer_all);
        mTabAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab sets both status filters and reloads from offset 0 as a first-page load.
                switch (checkedId) {
                    case R.id.answer_all:
                        task_status = "";
                        is_timeount = "";
                        loadData(0, INIT);
                        break;
                    case R.id.answer_unfinished:
                        task_status = "0";
                        is_timeount = "0";
                        loadData(0, INIT);
                        break;
                    case R.id.answer_complete:
                        // task_status takes a comma-separated list here, covering both answered
                        // states 1 and 2 named in the adapter's status comment.
                        task_status = "1,2";
                        is_timeount = "";
                        loadData(0, INIT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The back button and the practice view both close the screen; the reload view repeats a
     * first-page load with the current filters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
            case R.id.tv_to_practice:
                finish();
                break;
            case R.id.tv_reload:
                loadData(0, INIT);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadData(0, REFRESH);
    }

    /**
     * The offset is the number of rows already held, so each page continues where the list ends.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadData(mList.size(), LOAD_MORE);
    }

    /**
     * Request code 1 is the one used when opening the answer screen, so returning from it
     * refreshes the first page whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loadData(0, REFRESH);
        }
    }

    /**
     * Analytics page-start and resume calls here pair with the page-end and pause calls in
     * onPause, as the "in" event pairs with the "out" event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("作业列表");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "作业列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("作业列表");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "作业列表");
    }

    /**
     * Gson target for the list reply; fields are filled by name, so each must match its JSON key.
     */
    static class HomeWorkListBean {

        public int status;
        public int code;
        public String error;
        public List<DataBean> data;

        /**
         * One task row: task_status is 0, 1 or 2 as read by the adapter, plan_end_time holds
         * seconds as a string, and correct_rate is shown before a percent sign.
         */
        public static class DataBean {

            public String answer_time;
            public String teacher_user_name;
            public String tag_name;
            public int task_status;
            public String level_id;
            public String teacher_name;
            public String finish_time;
            public String plan_end_time;
            public String total_time;
            public String paper_id;
            public String task_title;
            public String plan_start_time;
            public String task_id;
            public String is_timeount;
            public String task_count;
            public String correct_rate;
            public String tag_id;
            public String add_time;
            public String task_answer;
        }
    }

    /**
     * Adapter over mList that reuses row views through ViewHolder objects kept in each row's tag.
     */
    class MyAdapter extends SHAdapter<HomeWorkListBean.DataBean> {
        /**
         * A single holder field reassigned on every getView call; it refers only to the row being
         * bound at that moment.
         */
        private ViewHolder holder;

        public MyAdapter(List<HomeWorkListBean.DataBean> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final HomeWorkListBean.DataBean bean = list.get(i);
            // A row is inflated only when no recycled view is passed; otherwise its holder comes
            // from the tag, so every field bound below must be set on each call to replace the
            // previous row's values.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(HomeWorkListActivity.this).inflate(R.layout.item_home_work, viewGroup, false);
                holder.btn_home_work = (TextView) view.findViewById(R.id.btn_home_work);
                holder.tv_home_work_title = (TextView) view.findViewById(R.id.tv_home_work_title);
                holder.tv_home_work_status = (TextView) view.findViewById(R.id.tv_home_work_status);
                holder.tv_home_work_time = (TextView) view.findViewById(R.id.tv_home_work_time);
                holder.tv_home_work_teacherName = (TextView) view.findViewById(R.id.tv_home_work_teacherName);
                holder.iv_tag_name = (ImageView) view.findViewById(R.id.iv_tag_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The title appends the question count in brackets, for example a task_count of "5"
            // adds that count after the task title.
            holder.tv_home_work_title.setText(bean.task_title + "(" + "共" + bean.task_count + "题)");
            //0未作答 1已作答 2已阅读
            if (bean.task_status == 0) {
                holder.tv_home_work_status.setText("待解答");
                holder.tv_home_work_status.setTextColor(ContextCompat.getColor(HomeWorkListActivity.this, R.color.black_txt));
                holder.btn_home_work.setText("解答");
                holder.btn_home_work.setTextColor(ContextCompat.getColor(HomeWorkListActivity.this, R.color.white));
                holder.btn_home_work.setBackgroundResource(R.drawable.shape_circle_corner_green);
                // An unanswered task whose is_timeount is "1" (compared ignoring case) gets the
                // overdue label in orange and a different button text, keeping the green button
                // style.
                if ("1".equalsIgnoreCase(bean.is_timeount)) {
                    holder.tv_home_work_status.setText("已过期");
                    holder.tv_home_work_status.setTextColor(ContextCompat.getColor(HomeWorkListActivity.this, R.color.orangeText));
                    holder.btn_home_work.setText("补交");
                    holder.btn_home_work.setTextColor(ContextCompat.getColor(HomeWorkListActivity.this, R.color.white));
                    holder.btn_home_work.setBackgroundResource(R.drawable.shape_circle_corner_green);
                }
            } else {
                // Answered and read tasks share the correct-rate label and gray button; the button
                // text is left as it was for any status other than 1 or 2.
                holder.tv_home_work_status.setText(bean.correct_rate + "%正确");
                holder.tv_home_work_status.setTextColor(ContextCompat.getColor(HomeWorkListActivity.this, R.color.black_txt));
                holder.btn_home_work.setTextColor(ContextCompat.getColor(HomeWorkListActivity.this, R.color.black_txt999));
                holder.btn_home_work.setBackgroundResource(R.drawable.shape_circle_corner_gray_eee);
                if (bean.task_status == 1) {
                    holder.btn_home_work.setText("待阅");
                } else if (bean.task_status == 2) {
                    holder.btn_home_work.setText("已阅");
                }
            }
            // Picks the subject icon by exact tag name; a name matching no case leaves the image
            // the view already had, and a null tag_name throws NullPointerException, since a
            // String switch calls hashCode.
            switch (bean.tag_name) {
                case "历史":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_history);
                    break;
                case "政治":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_politics);
                    break;
                case "地理":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_geography);
                    break;
                case "数学":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_math);
                    break;
                case "语文":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_chinese);
                    break;
                case "英语":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_english);
                    break;
                case "物理":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_physics);
                    break;
                case "生物":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_biology);
                    break;
                case "化学":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_chemistry);
                    break;
                case "其他":
                    holder.iv_tag_name.setImageResource(R.drawable.img_tag_homework_else);
                    break;
            }
            // plan_end_time must parse as an int; multiplying by 1000L makes the product a long,
            // so 1600000000 seconds becomes 1600000000000 ms without int overflow before being
            // formatted as month-day hour:minute.
            holder.tv_home_work_time.setText(TimeUtils.millis2String(Integer.parseInt(bean.plan_end_time) * 1000L, "MM-dd HH:mm") + "截止");
            holder.tv_home_work_teacherName.setText(bean.teacher_user_name + "布置");
            return view;
        }

        /**
         * Swaps the list the adapter reads without notifying it; the activity's mList field keeps
         * pointing at the old list.
         */
        public void setmData(List<HomeWorkListBean.DataBean> list) {
            this.list = list;
        }
    }

    /**
     * Cached child views of one item_home_work row, stored as that row's tag.
     */
    static class ViewHolder {
        TextView btn_home_work;
        TextView tv_home_work_title;
        TextView tv_home_work_status;
        TextView tv_home_work_time;
        TextView tv_home_work_teacherName;
        ImageView iv_tag_name;
    }
}
