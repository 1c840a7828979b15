/*
 * Confirms account deletion with an SMS code and the account password for the phone number stored
 * in shared preferences. Both text watchers keep the confirm button clickable only while both
 * fields are non-empty. The code button starts a 60-second countdown once the SMS request reports
 * status "0". Confirm shows a warning dialog whose second callback runs logout, which sends the
 * Base64 password, the phone and the code. On success it clears the login, opens
 * LogoutSuccessActivity and finishes SettingActivity and LogoutActivity instances, then itself.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.syviza.app.R;
import com.syviza.app.api.ApiUtils;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.PopupCenterView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Description 确认注销 Activity
 */
public class LogoutCheckActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView activity_logout_check_sms_btn_bv;
    private EditText activity_logout_check_sms_et;
    /**
     * tel is read once in onCreate and is an empty string when nothing is stored; code is read
     * again from the input each time logout runs.
     */
    private String tel, code;
    private EditText activity_logout_check_password_et;
    private Button activity_logout_check_sure_btn;
    private CountDownTimer countDownTimer;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_check);
        // Must run before initView, which shows tel in the phone label; the SMS click later sends
        // the same value.
        tel = SharedPreferencesUtil1.getStringData("tel", "");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title_simple)).setText("确认注销");
        ((TextView) findViewById(R.id.activity_logout_check_tel)).setText("手机号："+tel);

        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
        activity_logout_check_sms_et = findViewById(R.id.activity_logout_check_sms_et);
        activity_logout_check_password_et = findViewById(R.id.activity_logout_check_password_et);

        // 添加文本输入监听
        activity_logout_check_sms_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is this field's new text, so only the other field is read from its view; for
                // example, code "1234" with an empty password keeps the button unclickable.
                if (s.length() > 0 && activity_logout_check_password_et.getText().length() > 0) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        activity_logout_check_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the code-field watcher: the button becomes clickable only when both
                // fields hold at least one character.
                if (s.length() > 0 && activity_logout_check_sms_et.getText().length() > 0) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        activity_logout_check_sms_btn_bv = findViewById(R.id.activity_logout_check_sms_btn_bv);
        activity_logout_check_sms_btn_bv.setOnClickListener(this);
        activity_logout_check_sure_btn = findViewById(R.id.activity_logout_check_sure_btn);
        activity_logout_check_sure_btn.setOnClickListener(this);
        // Starts unclickable because both fields begin empty; only a watcher call turns it on.
        activity_logout_check_sure_btn.setClickable(false);

        // 60-second countdown that ticks every second; it is only created here and is started
        // after a successful SMS request.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 45,300 ms left shows "45s重发".
                activity_logout_check_sms_btn_bv.setText(millisUntilFinished / 1000 + "s重发");
            }

            @Override
            public void onFinish() {
                // Undoes each change made when the code was sent, so the button can request a new
                // code.
                activity_logout_check_sms_btn_bv.setClickable(true);
                activity_logout_check_sms_btn_bv.setText("获取验证码");
                activity_logout_check_sms_btn_bv.setTextColor(Color.parseColor("#0ad168"));
                activity_logout_check_sms_btn_bv.setBackgroundResource(R.drawable.btn_bg_white_stroke_green_radius4);
            }
        };
    }

    // 设置按钮的可用状态
    private void setButtonEnabled(boolean isEnabled) {
        // Only the colour and clickability change; the same onClick handler stays attached.
        if (isEnabled) {
            activity_logout_check_sure_btn.setTextColor(Color.parseColor("#5e635e"));
            activity_logout_check_sure_btn.setClickable(true);
        } else {
            activity_logout_check_sure_btn.setTextColor(Color.parseColor("#a5aba5"));
            activity_logout_check_sure_btn.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_logout_check_sure_btn:
                // The first callback is null and logout is passed after the two button labels, so
                // nothing is sent until the dialog calls logout.
                XPopup.get(this).asCustom(new PopupCenterView(this,"提示","注销后账号所有的信息都将被清除，请谨慎操作！",
                        "放弃注销", "确认注销",
                        null,
                        this::logout)).show();
                break;
            case R.id.activity_logout_check_sms_btn_bv:
                // Sends the fixed value "21" with the stored phone number; a response without a
                // "status" key lands in the catch block and leaves the button as it was.
                ApiUtils.app_sms(true, "21", tel, new ApiListener() {
                    @Override
                    public void onSuccess(Object result, String resultString) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultString);
                            final String status = jsonObject.getString("status");
                            if ("0".equals(status)) {
                                // 发送验证码成功时，验证码按钮为不可点状态，开启计时器
                                Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                                // Disabling the button before the timer starts blocks repeated
                                // requests until onFinish enables it again after 60 seconds.
                                activity_logout_check_sms_btn_bv.setClickable(false);
                                activity_logout_check_sms_btn_bv.setTextColor(ContextCompat.getColor(LogoutCheckActivity.this,
                                        R.color.black_txt999));
                                activity_logout_check_sms_btn_bv.setBackgroundResource(R.drawable.back_getting_verify_code_change_tel);
                                countDownTimer.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMesg) {

                    }
                });
                break;
        }
    }

    // 注销账号
    private void logout() {
        // 密码 Base64 编码
        String psw = activity_logout_check_password_et.getText().toString().trim();
        // NO_WRAP keeps the encoded text on one line; getBytes uses the platform default charset,
        // so "abc" becomes "YWJj".
        password = Base64.encodeToString(psw.getBytes(), Base64.NO_WRAP);
        // 验证码
        code = activity_logout_check_sms_et.getText().toString().trim();
        ApiUtils.user_logoff(true, password, tel, code, new ApiListener() {
            @Override
            public void onSuccess(Object result, String resultString) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    // Here status is read as an int, while the SMS response compares it as a
                    // string.
                    int status = jsonObject.getInt("status");
                    if (status == 0) {
                        // 注销成功后跳转至注销成功界面
                        // 清空登录信息
                        UserHolderUtil1.logoutUser();
                        // 跳转到注销结果界面
                        Intent intent = new Intent(getBaseContext(), LogoutSuccessActivity.class);
                        // The success page is started before the older screens are closed, so it
                        // is already on its way to the top when they finish.
                        startActivity(intent);
                        // 关闭设置页和注销页
                        List<Activity> activityList = MyApplicationLike.getMyApplicationLike().activityList;
                        // Walks the activity list held by the application object and finishes
                        // every SettingActivity or LogoutActivity in it, so back navigation cannot
                        // return to them once the account is gone.
                        for (Activity activity : activityList) {
                            if (activity instanceof SettingActivity) {
                                activity.finish();
                            }
                            if(activity instanceof LogoutActivity) {
                                activity.finish();
                            }
                        }
                        // This screen closes last, leaving LogoutSuccessActivity on top.
                        finish();
                    } else {
                        // Any non-zero status shows the server's "error" text, and the inputs keep
                        // their values for another try.
                        ToastUtils.showLongToast(jsonObject.getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMesg) {
                // Request failures show the listener's message instead.
                ToastUtils.showLongToast(errorMesg);
            }
        });
    }
}
