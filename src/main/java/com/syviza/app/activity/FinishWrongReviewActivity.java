/*
 * Shows a completion message for the wrong-question review of one knowledge point, and closes with
 * the result code of the button pressed. The page that started it reads that code in
 * onActivityResult; leaving with the back key sets no code, so that page receives RESULT_CANCELED.
 */
package com.syviza.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * 错题复习完成页：这个知识点（"tag_name"）的错题已看完。
 * 返回给错题页的结果码：1 返回错题本、3 继续训练、4 关闭（1 和 4 都会让错题页关闭）。
 */
public class FinishWrongReviewActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int RESULT_BACK_TO_LIST = 1;
    public static final int RESULT_CONTINUE = 3;
    public static final int RESULT_CLOSE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_wrong_review);
        // Without this extra, the name between the brackets is empty.
        String tag_name = getIntent().getStringExtra("tag_name");
        ((TextView) findViewById(R.id.tv_finish_wrong_review_tip))
                .setText("恭喜你，已完成「" + (tag_name == null ? "" : tag_name) + "」的错题复习");
        findViewById(R.id.iv_finish_wrong_review_close).setOnClickListener(this);
        findViewById(R.id.btn_finish_wrong_review_back).setOnClickListener(this);
        findViewById(R.id.btn_finish_wrong_review_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish_wrong_review_close:
                setResult(RESULT_CLOSE);
                break;
            case R.id.btn_finish_wrong_review_back:
                setResult(RESULT_BACK_TO_LIST);
                break;
            case R.id.btn_finish_wrong_review_continue:
                setResult(RESULT_CONTINUE);
                break;
            // Views with other ids return before finish, so they neither close the page nor set a
            // result.
            default:
                return;
        }
        finish();
    }
}
