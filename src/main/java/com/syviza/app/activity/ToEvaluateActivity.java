/*
 * Shows a list of courses awaiting evaluation, requested 20 rows at a time, with pull-to-refresh
 * and load-more. initData builds a fresh adapter and list and requests from offset 0; processData
 * appends each page to the list the adapter shares, while a failed first load swaps the list for
 * an empty-state text. Refresh clears and reloads from offset 0, and load-more asks from the
 * current row count. Each row's button opens a comment screen for result, and every return with
 * that request code reruns initData.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.HomePagerApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.UnCommentCourseListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价界面
 */

public class ToEvaluateActivity extends FatherActivity implements View.OnClickListener {
    /**
     * Request code for the comment screen; onActivityResult reloads the list for this code
     * whatever the result code.
     */
    private final static int COMMENTED_REQUESTCODE = 100;
    private ImageButton btnBack;
    private ListView activity_to_evaluate_lv;
    private MyAdapter myAdapter;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    /**
     * Backing list the adapter refers to after setmData; its size is the offset sent by load-more.
     */
    private List<UnCommentCourseListBean.UnCommentCourseListItem> unCommentCourseList;
    private TextView no_evaluate_text;
    /**
     * Drives both pull-down refresh and pull-up load-more through registerListener.
     */
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_to_evaluate);

        // 初始化View组件
        initView();

        //初始化数据
        initData();
    }

    /**
     * Runs on create and again after the comment screen returns. Each call replaces the adapter
     * and the list with new empty ones, so earlier rows are dropped and loading restarts from
     * offset 0; initView must have run first because the list view is used here.
     */
    private void initData() {
        if (null == processDialogUtilInsidePage) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        myAdapter = new MyAdapter(new ArrayList<UnCommentCourseListBean.UnCommentCourseListItem>());
        activity_to_evaluate_lv.setAdapter(myAdapter);
        unCommentCourseList = new ArrayList<>();
        // The offset is the size of the just-created list, so it is always "0" here; page size is
        // "20".
        HomePagerApi.uncomment_course_list(unCommentCourseList.size() + "", "20", new ApiListener() {
            @Override
            public void onFailed(int errorNo, String message) {
                Toast.makeText(ToEvaluateActivity.this, message, Toast.LENGTH_SHORT).show();
                // A failed first load hides the list and shows the empty-state text rather than
                // leaving a blank list.
                processData2();
            }

            @Override
            public void onSuccess(Object object, String json) {
                processData(json);
            }
        });
    }

    // 初始化View视图
    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("待评价课程");
        activity_to_evaluate_lv = (ListView) findViewById(R.id.activity_to_evaluate_lv);
        no_evaluate_text = (TextView) findViewById(R.id.no_evaluate_text);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.activity_to_evaluate_PullToRefreshLayout);
        registerListener();
    }

    /**
     * Called only from initData's failure path; it switches to the empty-state text and closes the
     * loading dialog.
     */
    public void processData2() {
        activity_to_evaluate_lv.setVisibility(View.GONE);
        no_evaluate_text.setVisibility(View.VISIBLE);
        if (null != processDialogUtilInsidePage) {
            processDialogUtilInsidePage.dismissProcessDialog();
        }
    }

    /**
     * 处理逻辑数据
     *
     * @param result
     */
    public void processData(String result) {
        // Every successful response switches back from the empty-state text to the list, so a
        // later refresh or load-more that succeeds undoes processData2.
        no_evaluate_text.setVisibility(View.GONE);
        activity_to_evaluate_lv.setVisibility(View.VISIBLE);
        UnCommentCourseListBean unCommentCourseListBean = GsonUtil.json2Bean(result, UnCommentCourseListBean.class);
        // Rows sit under data.data in the response and are appended; refresh clears the list first
        // to get replacement instead.
        unCommentCourseList.addAll(unCommentCourseListBean.data.data);
        // Reassigning the same list keeps the adapter and the row buttons, which read
        // unCommentCourseList by position, in step.
        myAdapter.setmData(unCommentCourseList);
        myAdapter.notifyDataSetChanged();
        if (null != processDialogUtilInsidePage) {
            processDialogUtilInsidePage.dismissProcessDialog();
        }
    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // Refresh reloads from offset 0 and replaces the current rows.
                HomePagerApi.uncomment_course_list("0", "20", new ApiListener() {
                    @Override
                    public void onFailed(int errorNo, String message) {
                        Toast.makeText(ToEvaluateActivity.this, message, Toast.LENGTH_SHORT).show();
                        // 3 marks a failed refresh and 0 a successful one; the layout is told before
                        // processData runs.
                        pullToRefreshLayout.refreshFinish(3);
                    }

                    @Override
                    public void onSuccess(Object object, String json) {
                        // Clearing happens only once the response has arrived, so the old rows
                        // stay visible while the refresh request is pending.
                        pullToRefreshLayout.refreshFinish(0);
                        unCommentCourseList.clear();
                        processData(json);
                    }
                });
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // The next page starts at the current row count: with 20 rows shown, offset "20"
                // is sent and the response is appended; on failure the list is unchanged and
                // loadmoreFinish(3) reports it.
                HomePagerApi.uncomment_course_list(unCommentCourseList.size() + "", "20", new ApiListener() {
                    @Override
                    public void onFailed(int errorNo, String message) {
                        pullToRefreshLayout.loadmoreFinish(3);
                        Toast.makeText(ToEvaluateActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object object, String json) {
                        pullToRefreshLayout.loadmoreFinish(0);
                        processData(json);
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics session tracking follows the activity's pause and resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the comment screen, saved or cancelled, triggers a full reload from
        // offset 0.
        if (requestCode == COMMENTED_REQUESTCODE) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
        }
    }

    /**
     * Binds UnCommentCourseListItem rows to layout_teacher_item_to_evaluate views; holder is an
     * adapter field reassigned on each getView.
     */
    class MyAdapter extends BaseAdapter {
        private List<UnCommentCourseListBean.UnCommentCourseListItem> mData;

        MyAdapter(ArrayList<UnCommentCourseListBean.UnCommentCourseListItem> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        ViewHolder holder = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            UnCommentCourseListBean.UnCommentCourseListItem item = mData.get(position);
            // New rows inflate and cache their child views in a tag; recycled rows reuse that tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.layout_teacher_item_to_evaluate, null);
                holder.layout_teahcer_item2_image = (ImageView) convertView.findViewById(R.id.layout_teahcer_item2_image);
                holder.layout_teahcer_item2_name = (TextView) convertView.findViewById(R.id.layout_teahcer_item2_name);
                holder.layout_teacher_item_to_evaluate_time = (TextView) convertView.findViewById(R.id.layout_teacher_item_to_evaluate_time);
                holder.layout_teahcer_item2_course_name = (TextView) convertView.findViewById(R.id.layout_teahcer_item2_course_name);
                holder.layout_teacher_item_to_evaluate_btn = (TextView) convertView.findViewById(R.id.layout_teacher_item_to_evaluate_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Fades are disabled and img_my_photo is shown until the teacher photo loads.
            RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.drawable.img_my_photo);
            Glide.with(getApplicationContext()).load(item.teacher_pic).apply(options).into(holder.layout_teahcer_item2_image);
            holder.layout_teahcer_item2_name.setText(item.teacher_name);
            // TimeUtil turns the start and end slot ids into time strings, joined after the date
            // from tt_time as "date start-end".
            String start_time = TimeUtil.getStart_time(item.start_time_id);
            String end_time = TimeUtil.getEnd_time(item.end_time_id);
            holder.layout_teacher_item_to_evaluate_time.setText("预约上课时间：" + CommonUtil.getSimpleTimeNoChinese(item.tt_time) + " " + start_time + "-" + end_time);
            holder.layout_teahcer_item2_course_name.setText(item.course_name);
            // The listener is replaced on every bind so a recycled button opens the row now at
            // this position; it reads oct_id from unCommentCourseList, the list the adapter holds,
            // and passes comment_id "0".
            holder.layout_teacher_item_to_evaluate_btn.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), OctCommentActivity.class);
                intent.putExtra("comment_id", "0");
                intent.putExtra("oct_id", unCommentCourseList.get(position).oct_id);
                // Started for result so onActivityResult can reload the list when the comment
                // screen closes.
                startActivityForResult(intent, COMMENTED_REQUESTCODE);
            });
            return convertView;
        }

        /**
         * Replaces only the list reference; processData calls notifyDataSetChanged right after it.
         */
        public void setmData(List<UnCommentCourseListBean.UnCommentCourseListItem> mData) {
            this.mData = mData;
        }
    }

    /**
     * Child views of one inflated row, kept as that row's tag.
     */
    static class ViewHolder {
        ImageView layout_teahcer_item2_image;
        TextView layout_teahcer_item2_name;
        TextView layout_teacher_item_to_evaluate_time;
        TextView layout_teahcer_item2_course_name;
        TextView layout_teacher_item_to_evaluate_btn;
    }
}
