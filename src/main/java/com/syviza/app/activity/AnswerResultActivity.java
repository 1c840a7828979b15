/*
 * Shows the score screen for a finished practice set: it reads the question list that
 * QuestionAnswerActivity holds in a static field, marks up to five question icons as right or
 * wrong, and shows the percentage and counts. getExtra must run before initView and initData,
 * because both use what it loads. Tapping an icon or the all-analysis button reopens
 * QuestionAnswerActivity in analysis mode at a question index, with request code 100. Each exit
 * path sets its own result code for the caller, and page visits are reported to the analytics
 * agent in onResume and onPause.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.umeng.analytics.MobclickAgent;

public class AnswerResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken from QuestionAnswerActivity's static field rather than from the Intent, so that field
     * must be set before this screen starts; initData dereferences it without a null check, though
     * its data list may be null.
     */
    private QuestionAnswerActivity.QuestionListBean questionListBean;
    private TextView tv_right_rate;
    private TextView tv_anwser_right_num;
    private ImageView iv_anwser_right_1;
    private ImageView iv_anwser_right_2;
    private ImageView iv_anwser_right_3;
    private ImageView iv_anwser_right_4;
    private ImageView iv_anwser_right_5;
    /**
     * The four identifiers below come from the launching Intent and are passed back unchanged
     * whenever the analysis screen is opened; point_name is also shown as the title.
     */
    private String point_name;
    private String point_id;
    private String level_id;
    private String tag_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_answer_result);
        // Order matters: initView sets the title from point_name and initData reads
        // questionListBean, and both are loaded here.
        getExtra();
        initView();
        initData();
    }

    private void initView() {
        View imgbuttonleft = this.findViewById(R.id.imgbtn_left);
        imgbuttonleft.setOnClickListener(this);

        TextView tv_title = (TextView) this.findViewById(R.id.txt_title);
        tv_title.setText(point_name);
        tv_right_rate = (TextView) this.findViewById(R.id.tv_right_rate);
        tv_anwser_right_num = (TextView) this.findViewById(R.id.tv_anwser_right_num);

        TextView tv_all_analysis = (TextView) this.findViewById(R.id.tv_all_analysis);
        tv_all_analysis.setOnClickListener(this);

        TextView tv_continue_answer = (TextView) this.findViewById(R.id.tv_continue_answer);
        tv_continue_answer.setOnClickListener(this);

        iv_anwser_right_1 = (ImageView) this.findViewById(R.id.iv_anwser_right_1);
        iv_anwser_right_2 = (ImageView) this.findViewById(R.id.iv_anwser_right_2);
        iv_anwser_right_3 = (ImageView) this.findViewById(R.id.iv_anwser_right_3);
        iv_anwser_right_4 = (ImageView) this.findViewById(R.id.iv_anwser_right_4);
        iv_anwser_right_5 = (ImageView) this.findViewById(R.id.iv_anwser_right_5);
        iv_anwser_right_1.setOnClickListener(this);
        iv_anwser_right_2.setOnClickListener(this);
        iv_anwser_right_3.setOnClickListener(this);
        iv_anwser_right_4.setOnClickListener(this);
        iv_anwser_right_5.setOnClickListener(this);

    }

    /**
     * Counts the questions, reveals one icon per question, swaps in a wrong-answer image where the
     * answer differs from the key, then fills in the rate and the totals text.
     */
    private void initData() {
        int num = 0;
        if (questionListBean.data != null) {
            num = questionListBean.data.size();
        }

        // All five icons are hidden first, so only indices that have a question become visible;
        // with a null or empty list none show and the rate is 0.
        iv_anwser_right_1.setVisibility(View.GONE);
        iv_anwser_right_2.setVisibility(View.GONE);
        iv_anwser_right_3.setVisibility(View.GONE);
        iv_anwser_right_4.setVisibility(View.GONE);
        iv_anwser_right_5.setVisibility(View.GONE);

        int rightnum = 0;
        // Icons exist only for indices 0 to 4, so a sixth or later question gets no icon but is
        // still counted in num and, if right, in rightnum.
        for (int i = 0; i < num; i++) {
            switch (i) {
                case 0:
                    iv_anwser_right_1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_anwser_right_2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_anwser_right_3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    iv_anwser_right_4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    iv_anwser_right_5.setVisibility(View.VISIBLE);
                    break;
            }
            // If either the user's answer or the key is empty, the question counts as neither
            // right nor wrong and its icon keeps the image it already has.
            if (!TextUtils.isEmpty(questionListBean.data.get(i).user_answer) && !TextUtils.isEmpty(questionListBean.data.get(i).right)) {
                // The comparison ignores case, so an answer "b" matches a key "B".
                if (questionListBean.data.get(i).user_answer.equalsIgnoreCase(questionListBean.data.get(i).right)) {
                    rightnum += 1;
                } else {
                    switch (i) {
                        case 0:
                            iv_anwser_right_1.setImageResource(R.drawable.anwser_wrong_1);
                            break;
                        case 1:
                            iv_anwser_right_2.setImageResource(R.drawable.anwser_wrong_2);
                            break;
                        case 2:
                            iv_anwser_right_3.setImageResource(R.drawable.anwser_wrong_3);
                            break;
                        case 3:
                            iv_anwser_right_4.setImageResource(R.drawable.anwser_wrong_4);
                            break;
                        case 4:
                            iv_anwser_right_5.setImageResource(R.drawable.anwser_wrong_5);
                            break;
                    }
                }
            }
        }

        // Integer percentage, truncated: 2 right out of 3 gives 200 / 3 = 66. The num == 0 guard
        // avoids dividing by zero.
        int rate = num == 0 ? 0 : rightnum * 100 / num;
        tv_right_rate.setText(rate+"");
        tv_anwser_right_num.setText("共" + num + "题，答对" + rightnum + "题");


    }

    private void getExtra() {
        questionListBean = QuestionAnswerActivity.questionListBean;
        point_name = getIntent().getStringExtra("point_name");
        point_id = getIntent().getStringExtra("point_id");
        level_id = getIntent().getStringExtra("level_id");
        tag_id = getIntent().getStringExtra("tag_id");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page label given to onPageStart here must match the one given to onPageEnd in
        // onPause so the agent can pair the two.
        MobclickAgent.onPageStart("练习报告_题库");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("练习报告_题库");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Result codes returned to the caller: 4 from the title back button, 3 from continue, and
        // 1 from the hardware back key in onKeyDown. Each icon opens the analysis at its own
        // zero-based index, and all-analysis starts at 0.
        switch (v.getId()) {
            case R.id.imgbtn_left:
                setResult(4);
                finish();
                break;
            case R.id.iv_anwser_right_1:
                toQuestionAnswerAcitivity(0);
                MobclickAgent.onEvent(AnswerResultActivity.this, "单题解析_题库");
                break;
            case R.id.iv_anwser_right_2:
                toQuestionAnswerAcitivity(1);
                MobclickAgent.onEvent(AnswerResultActivity.this, "单题解析_题库");
                break;
            case R.id.iv_anwser_right_3:
                toQuestionAnswerAcitivity(2);
                MobclickAgent.onEvent(AnswerResultActivity.this, "单题解析_题库");
                break;
            case R.id.iv_anwser_right_4:
                toQuestionAnswerAcitivity(3);
                MobclickAgent.onEvent(AnswerResultActivity.this, "单题解析_题库");
                break;
            case R.id.iv_anwser_right_5:
                toQuestionAnswerAcitivity(4);
                MobclickAgent.onEvent(AnswerResultActivity.this, "单题解析_题库");
                break;

            case R.id.tv_continue_answer:
            setResult(3);
            MobclickAgent.onEvent(AnswerResultActivity.this, "继续联系_题库报告");
            finish();

                break;
            case R.id.tv_all_analysis:
                toQuestionAnswerAcitivity(0);
                MobclickAgent.onEvent(AnswerResultActivity.this, "全部解析_题库");
                break;
        }
    }

    /**
     * Starts QuestionAnswerActivity with the analysis flag set to true, the same four identifiers
     * and the chosen question index. Request code 100 is what onActivityResult checks for.
     */
    private void toQuestionAnswerAcitivity(int index) {
        Intent intent_tip = new Intent(this, QuestionAnswerActivity.class);
        intent_tip.putExtra("isFromAnalysis", true);
        intent_tip.putExtra("isFromAnalysis", true);
        intent_tip.putExtra("point_name", point_name);
        intent_tip.putExtra("point_id", point_id);
        intent_tip.putExtra("level_id", level_id);
        intent_tip.putExtra("tag_id", tag_id);
        intent_tip.putExtra("index", index);
        startActivityForResult(intent_tip, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the analysis screen returns 6, this screen closes with 3, the same code the
        // continue button uses, so the caller sees both paths the same way.
        if (requestCode == 100 && resultCode == 6){
            setResult(3);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
