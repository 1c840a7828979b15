/*
 * Takes a price range as two whole numbers and returns it to the caller as LOW_PRICE and
 * HIGH_PRICE string extras with RESULT_OK. initView fills the inputs from the same extras of the
 * starting intent. onClick reads the inputs back and writes 0 for any empty field. The title-bar
 * text and the bottom button both confirm.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviza.app.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 选填课程金额
 */
public class ChoosePriceActivity extends Activity implements View.OnClickListener {

    private Button btnConfirm;
    private EditText editLeft;
    private EditText editRight;
    private ImageButton btnBack;
    private TextView txt_right;

    /**
     * Both bounds use 0 for "not entered", both when received and when returned.
     */
    private int highPrice = 0;

    private int lowPrice = 0;

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        txt_right = (TextView) findViewById(R.id.txt_right);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("价格区间");
        txt_right.setText("确定");
        btnConfirm = (Button) findViewById(R.id.activity_choose_price_btn_confirm);
        editLeft = (EditText) findViewById(R.id.activity_choose_price_edit_left);
        editRight = (EditText) findViewById(R.id.activity_choose_price_edit_right);

        // HIGH_PRICE is read only when LOW_PRICE is present.
        if (getIntent().getStringExtra("LOW_PRICE") != null) {
            lowPrice = Integer.valueOf(getIntent().getStringExtra("LOW_PRICE"));
            highPrice = Integer.valueOf(getIntent().getStringExtra("HIGH_PRICE"));

            // A received range of "0" and "0" leaves both inputs blank, matching what onClick
            // returns when both fields are empty.
            if (!(getIntent().getStringExtra("LOW_PRICE").equals("0") && getIntent().getStringExtra("HIGH_PRICE").equals("0"))) {
                editLeft.setText(String.valueOf(lowPrice));
                editRight.setText(String.valueOf(highPrice));
            }

        }
    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            // The bottom button and the title-bar text share this path.
            case R.id.activity_choose_price_btn_confirm:
            case R.id.txt_right:
                // Each bound is set on its own and a blank field gives 0. Entering only an upper
                // bound of 200 returns LOW_PRICE "0" and HIGH_PRICE "200".
                if (TextUtils.isEmpty(editLeft.getText().toString().trim())) {
                    lowPrice = 0;
                    if(!TextUtils.isEmpty(editRight.getText().toString().trim())){
                        highPrice = Integer.valueOf(editRight.getText().toString().trim());
                    }else{
                        highPrice = 0;
                    }
                } else {
                    lowPrice = Integer.valueOf(editLeft.getText().toString().trim());
                    if(!TextUtils.isEmpty(editRight.getText().toString().trim())){
                        highPrice = Integer.valueOf(editRight.getText().toString().trim());
                    }else{
                        highPrice = 0;
                    }
                }
                // Values are returned as strings, the same form initView reads when the screen is
                // opened again with them.
                Intent intent = new Intent();
                intent.putExtra("LOW_PRICE", String.valueOf(lowPrice));
                intent.putExtra("HIGH_PRICE", String.valueOf(highPrice));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_choose_price);
        // initView finds the views that registerListener then attaches to, so the order is needed.
        initView();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计
        MobclickAgent.onPause(this);
    }

}
