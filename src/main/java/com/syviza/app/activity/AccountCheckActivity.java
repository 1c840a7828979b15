/*
 * Verifies the stored phone number with an SMS code before the user may continue to a coin-goods
 * purchase screen. onCreate reads the goods item from the launching intent and the phone number
 * from shared preferences, then initView wires the code field, the confirm button and a 60-second
 * resend timer. Tapping the code label requests an SMS; when the status is "0", the label is
 * greyed out and made unclickable, and it counts down until the timer restores it. Tapping confirm
 * sends the typed code; a "0" status forwards the same goods item to CoinGoodsBuyDetailActivity,
 * and any other status toasts the server's error text.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.api.ApiUtils;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.bean.CoinGoodsBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCheckActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The confirm button is clickable only while the code field is non-empty; see
     * setButtonEnabled.
     */
    private Button activity_account_check_btn;
    private EditText activity_account_check_et;
    private TextView activity_account_check_code_btn_tv;
    /**
     * Created once in initView and started only after a successful SMS request; its ticks drive
     * the resend label.
     */
    private CountDownTimer countDownTimer;
    /**
     * Phone number read from shared preferences under "tel"; it is an empty string when none is
     * saved and is sent unchanged to both the SMS and the verify calls.
     */
    private String tel;
    /**
     * Goods item received from the caller; this screen only passes it on unchanged after
     * verification.
     */
    private CoinGoodsBean.DataBean coinGoodsBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView; it is null if the caller put no such extra.
        coinGoodsBeanData = (CoinGoodsBean.DataBean) getIntent().getSerializableExtra("coinGoodsBeanData");
        tel = SharedPreferencesUtil1.getStringData("tel","");

        setContentView(R.layout.activity_account_check);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.txt_title_simple)).setText("账号验证");
        findViewById(R.id.ib_left_simple).setOnClickListener(view -> {
            finish();
        });
        activity_account_check_et = findViewById(R.id.activity_account_check_et);
        activity_account_check_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables confirm as soon as one character is typed and disables it when the field
                // is emptied; spaces count as input here, even though the code is trimmed before
                // sending.
                if (s.length() > 0) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        activity_account_check_code_btn_tv = findViewById(R.id.activity_account_check_code_btn_tv);
        activity_account_check_btn = findViewById(R.id.activity_account_check_btn);
        activity_account_check_btn.setOnClickListener(this);
        // The button starts unclickable so that an empty code cannot be submitted before the
        // watcher first fires.
        activity_account_check_btn.setClickable(false);
        activity_account_check_code_btn_tv.setOnClickListener(this);
        // Counts down 60,000 ms in steps of 1,000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time to whole seconds; for example, 45,300
                // ms left shows 45 followed by the resend suffix.
                activity_account_check_code_btn_tv.setText(millisUntilFinished / 1000 + "s重发");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label becomes clickable again and returns to its
                // green request-code style.
                activity_account_check_code_btn_tv.setClickable(true);
                activity_account_check_code_btn_tv.setText("获取验证码");
                activity_account_check_code_btn_tv.setTextColor(Color.parseColor("#0ad168"));
                activity_account_check_code_btn_tv.setBackgroundResource(R.drawable.btn_bg_white_stroke_green_radius4);
            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_account_check_btn:
                // Trimmed so that surrounding spaces are not sent as part of the code.
                String code = activity_account_check_et.getText().toString().trim();
                ApiUtils.app_code_verify(true, "21", tel, code, new ApiListener() {
                    @Override
                    public void onSuccess(Object result, String res) {
                        try {
                            JSONObject json = new JSONObject(res);
                            // A status string of "0" counts as success; any other value toasts the
                            // response's "error" field. A body that is not JSON or lacks these
                            // keys throws JSONException, which is only printed.
                            if ("0".equals(json.getString("status"))){
                                Intent intent = new Intent(getApplicationContext(), CoinGoodsBuyDetailActivity.class);
                                // The goods item from the launching intent is passed on under the
                                // same key.
                                intent.putExtra("coinGoodsBeanData",coinGoodsBeanData);
                                startActivity(intent);
                            }else{
                                ToastUtils.showLongToast(json.getString("error"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int type, String errorMsg) {

                    }
                });

                break;

            case R.id.activity_account_check_code_btn_tv:
                // Requests an SMS code for the stored number, with the same "21" argument as the
                // verify call.
                ApiUtils.app_sms(true, "21", tel, new ApiListener() {
                    @Override
                    public void onSuccess(Object result, String res) {
                        try {
                            JSONObject json = new JSONObject(res);
                            if ("0".equals(json.getString("status"))) {
                                Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                                // The label is disabled only after the server accepts the request,
                                // so a failed request leaves it tappable for another try.
                                activity_account_check_code_btn_tv.setClickable(false);
                                activity_account_check_code_btn_tv.setTextColor(ContextCompat.getColor(AccountCheckActivity.this, R.color.black_txt999));
                                activity_account_check_code_btn_tv.setBackgroundResource(R.drawable.back_getting_verify_code_change_tel);
                                // Once started, the timer controls the label text through onTick
                                // and onFinish.
                                countDownTimer.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int type, String errorMsg) {

                    }
                });
                break;
        }
    }

    /**
     * Asks CoinsApi for a login URL for the given redirect, then opens WebCoinMallActivity with
     * that URL and a fixed title.
     */
    private void toWebMall(final String list_commodity) {

        String redirect = list_commodity;
        CoinsApi.lidada_login_url(redirect, new ApiListener() {
            @Override
            public void onSuccess(Object result, String res) {
                Intent i = new Intent(getBaseContext(), WebCoinMallActivity.class);
                String new_url = null;
                try {
                    // Expects result to be a JSONObject that holds data.login_url.
                    JSONObject dataJson = ((JSONObject) result).getJSONObject("data");
                    String login_url = dataJson.getString("login_url");
                    new_url = login_url;
                } catch (JSONException e) {
                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
                i.putExtra("url", new_url);
                i.putExtra("title", "学币商城");
                startActivity(i);
            }

            @Override
            public void onFailed(int type, String errorMsg) {
                Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the text color and clickability together, so the confirm button looks the way it
     * behaves.
     */
    private void setButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            activity_account_check_btn.setTextColor(Color.parseColor("#5e635e"));
            activity_account_check_btn.setClickable(true);
        } else {
            activity_account_check_btn.setTextColor(Color.parseColor("#a5aba5"));
            activity_account_check_btn.setClickable(false);
        }
    }
}
