/*
 * Shows the graded review of one multiple-choice topic from the hosting activity's topic_list, and
 * lets the user drop a wrongly answered topic from the wrong-question set. onCreateView finds the
 * topic by the "position" argument. initView renders the HTML texts and marks the right option and
 * any wrong pick. The remove control calls removeWrongTopic, whose success callback updates both
 * the shared topic bean and the views.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.activity.TaskAnalysisActivity;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.TaskDetailBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.HtmlImageGetter;

/**
 * 任务解析详情Fragment
 */

public class TaskAnalysisFragment extends Fragment {

    private TaskAnalysisActivity analysisActivity;
    /**
     * This is the same object as the list element in the activity, so a change such as is_wrong =
     * 0 is seen by anything else that reads topic_list.
     */
    private TaskDetailBean.DataBean.TopicListBean topicBean;

    /**
     * Kept as fields because the asynchronous remove callback updates them after initView has
     * returned.
     */
    private View ivRemoveWrong;
    private TextView tvWrong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_analysis, container, false);
        analysisActivity = (TaskAnalysisActivity) getActivity();
        Bundle arguments = getArguments();
        // Without a TaskAnalysisActivity host or arguments, the bare layout is returned and no
        // click listener is attached, so removeWrongTopic cannot run with a null topicBean.
        if (analysisActivity != null && arguments != null) {
            int position = arguments.getInt("position");
            topicBean = analysisActivity.topic_list.get(position);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        ivRemoveWrong = view.findViewById(R.id.iv_remove_wrong_question_analysis);
        tvWrong = (TextView) view.findViewById(R.id.tv_remove_wrong_question_analysis);
        ivRemoveWrong.setOnClickListener(v -> removeWrongTopic());
        RelativeLayout resultRl = (RelativeLayout) view.findViewById(R.id.rl_remove_wrong_question_result_analysis);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content_result_analysis);
        TextView tvChoiceA = (TextView) view.findViewById(R.id.tv_choice_A_analysis);
        TextView tvChoiceB = (TextView) view.findViewById(R.id.tv_choice_B_analysis);
        TextView tvChoiceC = (TextView) view.findViewById(R.id.tv_choice_C_analysis);
        TextView tvChoiceD = (TextView) view.findViewById(R.id.tv_choice_D_analysis);
        TextView tvResult = (TextView) view.findViewById(R.id.tv_answer_result_analysis);
        // Each text is parsed as HTML with an image getter bound to its own TextView, so embedded
        // images load into the view that shows them. No tag handler is passed.
        tvContent.setText(Html.fromHtml(topicBean.topic_content, new HtmlImageGetter(tvContent, topicBean.topic_content, analysisActivity), null));
        tvChoiceA.setText(Html.fromHtml(topicBean.a.name, new HtmlImageGetter(tvChoiceA, topicBean.a.name, analysisActivity), null));
        tvChoiceB.setText(Html.fromHtml(topicBean.b.name, new HtmlImageGetter(tvChoiceB, topicBean.b.name, analysisActivity), null));
        tvChoiceC.setText(Html.fromHtml(topicBean.c.name, new HtmlImageGetter(tvChoiceC, topicBean.c.name, analysisActivity), null));
        tvChoiceD.setText(Html.fromHtml(topicBean.d.name, new HtmlImageGetter(tvChoiceD, topicBean.d.name, analysisActivity), null));
        tvResult.setText(Html.fromHtml(topicBean.topic_analysis, new HtmlImageGetter(tvResult, topicBean.topic_analysis, analysisActivity), null));
        ImageView ivChoiceA = (ImageView) view.findViewById(R.id.iv_choice_A_analysis);
        ImageView ivChoiceB = (ImageView) view.findViewById(R.id.iv_choice_B_analysis);
        ImageView ivChoiceC = (ImageView) view.findViewById(R.id.iv_choice_C_analysis);
        ImageView ivChoiceD = (ImageView) view.findViewById(R.id.iv_choice_D_analysis);
        // The result area appears only for a wrong answer. If is_wrong is already 0, it shows the
        // removed message and hides the remove control, which matches the state removeWrongTopic
        // leaves behind.
        if (!topicBean.answer.equals(topicBean.right)) {
            resultRl.setVisibility(View.VISIBLE);
            if (topicBean.is_wrong == 0) {
                tvWrong.setText("本题目已移出错题集");
                ivRemoveWrong.setVisibility(View.GONE);
            }
        } else {
            resultRl.setVisibility(View.GONE);
        }
        // Only "A" to "D" get an icon; any other value of right or answer leaves the icons as laid
        // out.
        switch (topicBean.right) {
            case "A":
                ivChoiceA.setImageResource(R.drawable.choice_right);
                break;
            case "B":
                ivChoiceB.setImageResource(R.drawable.choice_right);
                break;
            case "C":
                ivChoiceC.setImageResource(R.drawable.choice_right);
                break;
            case "D":
                ivChoiceD.setImageResource(R.drawable.choice_right);
                break;
        }
        // For a wrong answer, the chosen option also gets the wrong icon. For example, right "B"
        // with answer "D" marks B right and D wrong, while right "C" with answer "C" marks only C.
        if (!topicBean.right.equals(topicBean.answer)) {
            switch (topicBean.answer) {
                case "A":
                    ivChoiceA.setImageResource(R.drawable.choice_wrong);
                    break;
                case "B":
                    ivChoiceB.setImageResource(R.drawable.choice_wrong);
                    break;
                case "C":
                    ivChoiceC.setImageResource(R.drawable.choice_wrong);
                    break;
                case "D":
                    ivChoiceD.setImageResource(R.drawable.choice_wrong);
                    break;
            }
        }
    }


    private void removeWrongTopic() {
        // Deletes by topic_id. The views change only in onSuccess, so after a failure the control
        // stays visible for another try.
        QuestionBankApi.del(topicBean.topic_id, new ApiListener() {

            @Override
            public void onSuccess(Object response, String msg) {
                Toast.makeText(analysisActivity, "移除错题集成功", Toast.LENGTH_SHORT).show();
                // Written on the shared bean, so a fragment rebuilt for this position shows the
                // removed state through the is_wrong check in initView.
                topicBean.is_wrong = 0;
                tvWrong.setText("本题目已移出错题集");
                ivRemoveWrong.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // Shows errorMsg from the listener as given and leaves every view unchanged.
                Toast.makeText(analysisActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }


}
