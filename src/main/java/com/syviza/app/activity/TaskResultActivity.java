/*
 * Shows the outcome of a finished task: it reloads the task detail for the task_id passed in the
 * intent and fills the title from the task's add time. It also shows the correct rate with a
 * matching level image and message, the time used, a right and wrong count, and a grid of numbered
 * topics colored by correctness. Tapping the analysis button opens TaskAnalysisActivity for the
 * task, and tapping a numbered topic opens it at that topic's position. initView runs before
 * initData because the request callback writes into the views that initView looks up.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.TaskApi;
import com.syviza.app.bean.TaskDetailBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TaskResultActivity extends AppCompatActivity {

    private TextView tvAccuracy;//正确率
    private TextView tvConsumedTime;//作答用时
    private TextView tvTitle;//作业标题
    private TextView tvInspiration;//激励框
    private TextView tvResultNum;//正确结果统计
    private RecyclerView rvResultNum;//结果列表
    private ImageView ivAccuracy;
    private String task_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_task_result);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * findView
     */
    private void initView() {
        findViewById(R.id.ib_left_simple).setOnClickListener(view -> finish());
        tvTitle = (TextView) findViewById(R.id.txt_title_simple);
        tvAccuracy = (TextView) findViewById(R.id.tv_accuracy_result);
        tvConsumedTime = (TextView) findViewById(R.id.tv_time_result);
        tvInspiration = (TextView) findViewById(R.id.tv_inspiration_result);
        tvResultNum = (TextView) findViewById(R.id.tv_result_number);
        rvResultNum = (RecyclerView) findViewById(R.id.rv_result_num);
        ivAccuracy = (ImageView) findViewById(R.id.iv_accuracy_result);
        findViewById(R.id.tv_analysis_result).setOnClickListener(view -> {
            Intent intent = new Intent(TaskResultActivity.this, TaskAnalysisActivity.class);
            intent.putExtra("task_id", task_id);
            startActivity(intent);
        });
    }

    /**
     * 请求数据
     */
    private void initData() {
        // Stored in a field because both click handlers read it later when building their intents.
        task_id = getIntent().getStringExtra("task_id");

        TaskApi.detail(task_id, new ApiListener() {
            @Override
            public void onSuccess(Object tag, String result) {
                TaskDetailBean taskDetailBean = new Gson().fromJson(result, TaskDetailBean.class);
                String time = TimeUtil.getMonthAndDayString(taskDetailBean.data.add_time)
                        + "作业";
                tvTitle.setText(time);
                String acc = taskDetailBean.data.correct_rate + "";
                tvAccuracy.setText(acc);
                setLevelImage(taskDetailBean.data.correct_rate);
                String totalTime = taskDetailBean.data.total_time;
                // total_time arrives as a string of seconds; null or empty counts as 0. E.g. 45
                // gives "用时 45''" and 125 gives "用时 2'5''", with no zero padding.
                int time_long = TextUtils.isEmpty(totalTime) ? 0 : Integer.parseInt(totalTime);
                String tot;
                if (time_long < 60) {
                    tot = "用时 " + time_long + "''";
                } else {
                    tot = "用时 " + time_long / 60 + "'" + time_long % 60 + "''";
                }
                tvConsumedTime.setText(tot);

                // A topic counts as right only when its answer string equals its right string. The
                // wrong count is task_count minus that number, not the list size: 10 tasks with 7
                // matches show "正确7道题,错误3道题".
                int num = 0;
                for (TaskDetailBean.DataBean.TopicListBean data : taskDetailBean.data.topic_list) {
                    if (data.answer.equals(data.right)) {
                        num++;
                    }
                }
                String str = "正确" + num + "道题,错误" + (taskDetailBean.data.task_count - num) + "道题";
                tvResultNum.setText(str);

                ResultAdapter resultAdapter = new ResultAdapter(taskDetailBean.data.topic_list);
                rvResultNum.setAdapter(resultAdapter);
            }

            @Override
            public void onFailed(int errorId, String errorMessage) {

            }
        });
    }

    /**
     * 根据正确率设置等级图片和激励文字
     *
     * @param accuracy 正确率
     */
    private void setLevelImage(int accuracy) {

        // Ranges: 100, 81–99, 61–80, 1–60 and 0, so 80 falls into the third level because the
        // checks are strict. A rate below 0 or above 100 matches no branch and leaves the image
        // and text unchanged.
        if (accuracy == 100) {
            ivAccuracy.setImageResource(R.drawable.percent5_result);
            tvInspiration.setText("太棒啦！全部做对了~");
        } else if (accuracy > 80) {
            ivAccuracy.setImageResource(R.drawable.percent4_result);
            tvInspiration.setText("很不错离，离100分之差一小步");
        } else if (accuracy > 60) {
            ivAccuracy.setImageResource(R.drawable.percent3_result);
            tvInspiration.setText("继续努力！仍有提升空间");
        } else if (accuracy > 0) {
            ivAccuracy.setImageResource(R.drawable.percent2_result);
            tvInspiration.setText("革命尚未成功，少年仍需努力");
        } else if (accuracy == 0) {
            ivAccuracy.setImageResource(R.drawable.percent1_result);
            tvInspiration.setText("真遗憾！成功避开所有正确答案");
        }
    }

    /**
     * 结果序号列表
     */
    class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {
        /**
         * Holds the same list the activity received, one grid cell per topic.
         */
        private List<TaskDetailBean.DataBean.TopicListBean> topic_list;

        ResultAdapter(List<TaskDetailBean.DataBean.TopicListBean> topic_list) {
            this.topic_list = topic_list;
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(TaskResultActivity.this)
                    .inflate(R.layout.item_task_result, parent, false);
            // The listener is made once per view, and views are recycled across positions, so it
            // reads the current position from the tag that onBindViewHolder sets instead of
            // capturing one.
            view.setOnClickListener(view1 -> {
                int position = (int) view1.getTag();
                Intent intent = new Intent(TaskResultActivity.this, TaskAnalysisActivity.class);
                intent.putExtra("task_id", task_id);
                intent.putExtra("position", position);
                startActivity(intent);
            });
            return new ResultHolder(view);
        }

        @Override
        public void onBindViewHolder(ResultHolder holder, int position) {
            String text = (position + 1) + "";
            holder.tvAnswerNum.setText(text);
            holder.itemView.setTag(position);

            // Uses the same answer-equals-right rule as the count in initData, so the colors agree
            // with the totals.
            if (topic_list.get(position).answer.equals(topic_list.get(position).right)) {
                holder.tvAnswerNum.setBackgroundResource(R.drawable.bkg_right_task_result);
            } else {
                holder.tvAnswerNum.setBackgroundResource(R.drawable.bkg_false_task_result);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields an empty grid instead of a size call on null.
            return topic_list == null ? 0 : topic_list.size();
        }
    }

    /**
     * Caches the number TextView so binding does not look it up again for each cell.
     */
    class ResultHolder extends RecyclerView.ViewHolder {
        private TextView tvAnswerNum;

        ResultHolder(View itemView) {
            super(itemView);
            tvAnswerNum = (TextView) itemView.findViewById(R.id.tv_answer_number_result);
        }
    }
}
