/*
 * Answer-sheet page inside TaskAnswerActivity: it lists one numbered circle per question, styled
 * by whether that question is still unanswered, and it submits the homework. All state lives on
 * the host activity: the question list, the answer map, the set of undone positions, the pager,
 * the elapsed time and the task id. This fragment only reads that state, apart from setting ifNext
 * and commitSuccessfully. Tapping a number moves the activity's pager to that question. Submitting
 * scores the answers locally, sends them with time and score to TaskApi.web_answer, and on success
 * opens the result screen and closes the activity.
 */
package com.syviza.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.activity.TaskAnswerActivity;
import com.syviza.app.activity.TaskResultActivity;
import com.syviza.app.api.TaskApi;
import com.syviza.app.bean.TaskDetailBean;
import com.syviza.app.listener.ApiListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;

public class AnswerSheetFragment extends Fragment {

    public RecyclerView rvAnswer;
    TaskAnswerActivity taskAnswerActivity;
    public AnswerAdapter answerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_answer_sheet, container, false);
        // The host must be a TaskAnswerActivity or this cast throws, and every later step reads
        // its fields.
        taskAnswerActivity = (TaskAnswerActivity) getActivity();
        rvAnswer = (RecyclerView) view.findViewById(R.id.rv_answer_sheet);
        answerAdapter = new AnswerAdapter();
        rvAnswer.setAdapter(answerAdapter);
        //提交作业
        view.findViewById(R.id.tv_submit_task).setOnClickListener(v -> {
            MobclickAgent.onEvent(taskAnswerActivity, "提交作业_答题卡");
            //有未作答题目，不提交作业
            if (taskAnswerActivity.tagsUndone.size() > 1) {
                AlertDialog dialog = new AlertDialog.Builder(taskAnswerActivity)
                        .setMessage("      本次作业还有题目未作答，全部作答后方可提交作业")
                        .setPositiveButton("知道了", null)
                        .create();
                dialog.show();
            } else {
                int numberCorrect = 0;
                //答案，为向服务器提交做准备
                Collection<String> collection = taskAnswerActivity.answerList.values();
                for (TaskDetailBean.DataBean.TopicListBean topicListBean : taskAnswerActivity.topic_list) {
                    // A topic counts as correct only if the answer given to that same topic matches.
                    String answer = taskAnswerActivity.answerList.get(taskAnswerActivity.topic_list.indexOf(topicListBean));
                    if (answer != null && answer.equals(topicListBean.topic_answer)) {
                        numberCorrect++;
                    }
                }
                // Integer percentage rounded down: 7 correct out of 9 stored answers gives 700 / 9
                // = 77; multiplying first keeps the fraction from truncating to 0.
                String percentCorrect = "" + numberCorrect * 100 / collection.size();
                StringBuilder builder = new StringBuilder();
                for (String answer : collection) {
                    builder.append(answer);
                    builder.append(",");
                }
                // Drops the trailing comma, so stored answers "A" and "C" become "A,C".
                builder.deleteCharAt(builder.length() - 1);
                String answers = builder.toString();
                //提交作业接口，--- 答案，时长，正确率
                TaskApi.web_answer(taskAnswerActivity.task_id, answers, "" + taskAnswerActivity.totalTime, percentCorrect, new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        Toast.makeText(taskAnswerActivity, "作业提交成功", Toast.LENGTH_SHORT).show();
                        taskAnswerActivity.commitSuccessfully = true;
                        Intent intent = new Intent(taskAnswerActivity, TaskResultActivity.class);
                        intent.putExtra("task_id", taskAnswerActivity.task_id);
                        startActivity(intent);
                        // The result screen is started before this activity finishes, so the user
                        // lands on the results.
                        taskAnswerActivity.finish();
                    }

                    @Override
                    public void onFailed(int status, String paramString) {
                        Toast.makeText(taskAnswerActivity, paramString, Toast.LENGTH_SHORT).show();
                    }
                });

            }

        });
        return view;
    }

    /**
     * One item per entry of topic_list; styling is recomputed from tagsUndone on every bind, so a
     * data-set refresh after the activity updates that set restyles the circles.
     */
    public class AnswerAdapter extends RecyclerView.Adapter<AnswerHolder> {

        @Override
        public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_answer_sheet, parent, false);
            return new AnswerHolder(view);
        }

        @Override
        public void onBindViewHolder(AnswerHolder holder, int position) {
            // Positions are zero-based and labels one-based, so position 0 shows "1".
            String s = "" + (position + 1);
            holder.tvNumber.setText(s);
            // Undone questions get the undone circle with dark text; answered ones get the done
            // circle with lighter grey text.
            if (taskAnswerActivity.tagsUndone.contains(position)) {
                holder.tvNumber.setBackgroundResource(R.drawable.cicle_undone);
                holder.tvNumber.setTextColor(0xff333333);
            } else {
                holder.tvNumber.setBackgroundResource(R.drawable.circle_done);
                holder.tvNumber.setTextColor(0xffbbbbbb);
            }
            // The position is stored on the item view because the click listener is attached once
            // per holder, while the holder is rebound to different positions.
            holder.itemView.setTag(position);

        }

        @Override
        public int getItemCount() {
            return taskAnswerActivity.topic_list.size();
        }
    }

    class AnswerHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;

        AnswerHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_item_number_sheet);
            itemView.setOnClickListener(v -> {
                MobclickAgent.onEvent(taskAnswerActivity, "题目序号_答题卡");
                // Reads the position saved at the last bind, so a recycled holder jumps to the
                // question it currently shows.
                int position = (int) v.getTag();
                // Looks the activity up again and checks it for null, since a click can arrive
                // after the fragment is detached.
                TaskAnswerActivity taskAnswerActivity = (TaskAnswerActivity) getActivity();
                if (taskAnswerActivity != null) {
                    //如果还包含
                    if (taskAnswerActivity.tagsUndone.contains(position)) {
                        // ifNext becomes false for an unanswered question and true for an answered
                        // one, and it is set before the pager moves.
                        taskAnswerActivity.ifNext = false;
                    } else {
                        taskAnswerActivity.ifNext = true;
                    }
                    taskAnswerActivity.vpTask.setCurrentItem(position);

                }

            });

        }
    }
}
