/*
 * Presents one multiple-choice topic for answering inside a pager hosted by TaskAnswerActivity,
 * and reads and writes that activity's topic_list, savedList, answerList, tagsUndone, ifNext and
 * vpTask. onCreateView picks the topic by the "position" argument, and initView renders it and
 * restores an earlier choice from savedList. A tap on an option goes through answerSelected, which
 * updates the icons and records the option's value in answerList under this position. The tap then
 * schedules a move to another page and removes this position from tagsUndone.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.TaskAnswerActivity;
import com.syviza.app.bean.TaskDetailBean;
import com.syviza.app.utils.HtmlImageGetter;

/**
 * 答题界面Fragment
 */

public class TaskAnswerFragment extends Fragment implements View.OnClickListener {

    /**
     * Boxed, so tagsUndone.remove(position) passes an object and removes the matching value rather
     * than the element at that index. It is also the key for answerList.put.
     */
    private Integer position;
    private TaskDetailBean.DataBean.TopicListBean topicBean;
    private ImageView ivChoiceA;
    private ImageView ivChoiceB;
    private ImageView ivChoiceC;
    private ImageView ivChoiceD;
    private TaskAnswerActivity taskAnswerActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_answer, container, false);
        taskAnswerActivity = (TaskAnswerActivity) getActivity();
        // Click listeners are attached inside initView, so options can be tapped only when both
        // the host and the arguments exist.
        if (getArguments() != null && taskAnswerActivity != null) {
            position = getArguments().getInt("position");
            topicBean = taskAnswerActivity.topic_list.get(position);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        ivChoiceA = (ImageView) view.findViewById(R.id.iv_choice_A_task);
        view.findViewById(R.id.ll_choice_A_task).setOnClickListener(this);
        ivChoiceB = (ImageView) view.findViewById(R.id.iv_choice_B_task);
        view.findViewById(R.id.ll_choice_B_task).setOnClickListener(this);
        ivChoiceC = (ImageView) view.findViewById(R.id.iv_choice_C_task);
        view.findViewById(R.id.ll_choice_C_task).setOnClickListener(this);
        ivChoiceD = (ImageView) view.findViewById(R.id.iv_choice_D_task);
        view.findViewById(R.id.ll_choice_D_task).setOnClickListener(this);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content_task);
        // Each text is rendered from HTML with an image getter tied to the TextView that shows it.
        tvContent.setText(Html.fromHtml(topicBean.topic_content, new HtmlImageGetter(tvContent, topicBean.topic_content, taskAnswerActivity), null));
        TextView tvChoiceA = (TextView) view.findViewById(R.id.tv_choice_A_task);
        tvChoiceA.setText(Html.fromHtml(topicBean.a.name, new HtmlImageGetter(tvChoiceA, topicBean.a.name, taskAnswerActivity), null));
        TextView tvChoiceB = (TextView) view.findViewById(R.id.tv_choice_B_task);
        tvChoiceB.setText(Html.fromHtml(topicBean.b.name, new HtmlImageGetter(tvChoiceB, topicBean.b.name, taskAnswerActivity), null));
        TextView tvChoiceC = (TextView) view.findViewById(R.id.tv_choice_C_task);
        tvChoiceC.setText(Html.fromHtml(topicBean.c.name, new HtmlImageGetter(tvChoiceC, topicBean.c.name, taskAnswerActivity), null));
        TextView tvChoiceD = (TextView) view.findViewById(R.id.tv_choice_D_task);
        tvChoiceD.setText(Html.fromHtml(topicBean.d.name, new HtmlImageGetter(tvChoiceD, topicBean.d.name, taskAnswerActivity), null));
        // savedList holds "position:value" entries stored earlier. When it is present, the earlier
        // choice is shown again.
        if (taskAnswerActivity.savedList != null) {
            initSavedData();
        }
    }

    /**
     * 回显缓存的本地数据
     */
    private void initSavedData() {
        // Options are matched by position and value in order A to D, and only the first match is
        // restored. A restored topic also leaves tagsUndone, so it is not counted as unanswered.
        if (taskAnswerActivity.savedList.contains(position + ":" + topicBean.a.value)) {
            // answerSelected also puts the restored value back into answerList, so a restored
            // topic counts as answered without a new tap.
            answerSelected("A");
            taskAnswerActivity.tagsUndone.remove(position);
        } else if (taskAnswerActivity.savedList.contains(position + ":" + topicBean.b.value)) {
            answerSelected("B");
            taskAnswerActivity.tagsUndone.remove(position);
        } else if (taskAnswerActivity.savedList.contains(position + ":" + topicBean.c.value)) {
            answerSelected("C");
            taskAnswerActivity.tagsUndone.remove(position);
        } else if (taskAnswerActivity.savedList.contains(position + ":" + topicBean.d.value)) {
            answerSelected("D");
            taskAnswerActivity.tagsUndone.remove(position);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch marks the choice, then schedules the page move, then clears the undone flag.
        // The scan in moveToNextUndoneFragment looks only at later positions, so dropping this
        // position afterwards does not change its target. Tapping an answered topic again replaces
        // its value in answerList and advances again, and the remove of an absent position has no
        // effect.
        switch (view.getId()) {
            case R.id.ll_choice_A_task:
                answerSelected("A");
                moveToNextUndoneFragment();
                taskAnswerActivity.tagsUndone.remove(position);
                break;
            case R.id.ll_choice_B_task:
                answerSelected("B");
                moveToNextUndoneFragment();
                taskAnswerActivity.tagsUndone.remove(position);
                break;
            case R.id.ll_choice_C_task:
                answerSelected("C");
                moveToNextUndoneFragment();
                taskAnswerActivity.tagsUndone.remove(position);
                break;
            case R.id.ll_choice_D_task:
                answerSelected("D");
                moveToNextUndoneFragment();
                taskAnswerActivity.tagsUndone.remove(position);
                break;
        }
    }

    /**
     * 300毫秒后移动到后面第一道未作答的题目, 没有则移动到下一题
     */
    private void moveToNextUndoneFragment() {
        // The default target is the next page; for example, position 2 gives 3.
        int position = this.position + 1;
        // When ifNext is false, the target becomes the first later position still in tagsUndone.
        // With position 1 and tagsUndone holding 1 and 4, the scan checks 2, 3 and 4 and picks 4.
        // If no later position is undone, the target stays at 2.
        if (!taskAnswerActivity.ifNext) {
            // The bound includes topic_list.size(), one past the last topic index, so a tagsUndone
            // entry equal to the size can be chosen. For the last topic, the default target is
            // also the size.
            for (int i = this.position + 1; i < taskAnswerActivity.topic_list.size() + 1; i++) {
                if (taskAnswerActivity.tagsUndone.contains(i)) {
                    position = i;
                    break;
                }
            }
        }
        // Copied to a final local because the lambda cannot capture the local position, which the
        // loop reassigns.
        final int finalPosition = position;
        // The no-argument Handler posts to the looper of the calling thread, which here is the UI
        // thread that ran the click. The pager switches 300 ms later, after the selected icon has
        // already been set.
        new Handler().postDelayed(() -> taskAnswerActivity.vpTask.setCurrentItem(finalPosition), 300);
    }

    /**
     * Sets the chosen option's selected icon and resets the other three to plain ones, so only one
     * option looks selected. It then stores the option's value, not its letter, in answerList. An
     * argument other than "A" to "D" changes nothing.
     */
    private void answerSelected(String answer) {
        switch (answer) {
            case "A":
                ivChoiceA.setImageResource(R.drawable.choice_a_selected);
                ivChoiceB.setImageResource(R.drawable.choice_b);
                ivChoiceC.setImageResource(R.drawable.choice_c);
                ivChoiceD.setImageResource(R.drawable.choice_d);
                taskAnswerActivity.answerList.put(position, topicBean.a.value);
                break;
            case "B":
                ivChoiceB.setImageResource(R.drawable.choice_b_selected);
                ivChoiceA.setImageResource(R.drawable.choice_a);
                ivChoiceC.setImageResource(R.drawable.choice_c);
                ivChoiceD.setImageResource(R.drawable.choice_d);
                taskAnswerActivity.answerList.put(position, topicBean.b.value);
                break;
            case "C":
                ivChoiceC.setImageResource(R.drawable.choice_c_selected);
                ivChoiceB.setImageResource(R.drawable.choice_b);
                ivChoiceA.setImageResource(R.drawable.choice_a);
                ivChoiceD.setImageResource(R.drawable.choice_d);
                taskAnswerActivity.answerList.put(position, topicBean.c.value);
                break;
            case "D":
                ivChoiceD.setImageResource(R.drawable.choice_d_selected);
                ivChoiceB.setImageResource(R.drawable.choice_b);
                ivChoiceC.setImageResource(R.drawable.choice_c);
                ivChoiceA.setImageResource(R.drawable.choice_a);
                taskAnswerActivity.answerList.put(position, topicBean.d.value);
                break;
        }
    }

}
