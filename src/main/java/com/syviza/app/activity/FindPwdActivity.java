/*
 * First step of password recovery: the user requests an SMS code for a phone number, then submits
 * the number and the code for verification. phoneCode_findpwd sends the SMS. Its success starts a
 * countdown on the code button and sets isgetcode, which fpwd_next requires before it calls
 * code_verify. A verified code opens FindPwd2Activity with the code and the phone number as
 * extras.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.UserPasswordApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.TimeCount;
import com.syviza.app.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

/*
 * @description 找回密码第一步,输入手机号验证
 */
public class FindPwdActivity extends Activity {

    private TextView tv_phonecode_find;
    /**
     * Countdown that drives the get-code view, built with 60000 ms in total and 1000 ms ticks, and
     * started only after an SMS is sent.
     */
    private TimeCount timeCount;
    private ClearEditText et_phoneCode_find;
    private ClearEditText et_PhoneNum_find;
    /**
     * Set when an SMS request succeeds; nothing in this class clears it again.
     */
    private boolean isgetcode = false;
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_findpwd);
        ImageButton ib_left = (ImageButton) this.findViewById(R.id.imgbtn_left);
        ib_left.setOnClickListener(v -> FindPwdActivity.this.finish());
        TextView tv_title = (TextView) findViewById(R.id.txt_title);
        tv_title.setText("找回密码");
        tv_phonecode_find = (TextView) findViewById(R.id.tv_phonecode_find);
        et_phoneCode_find = (ClearEditText) findViewById(R.id.et_phoneCode_find);
        et_PhoneNum_find = (ClearEditText) findViewById(R.id.et_PhoneNum_find);
        timeCount = new TimeCount(60000, 1000, tv_phonecode_find);
        Button btn_findPwd = (Button) findViewById(R.id.btn_findPwd);
        btn_findPwd.setOnClickListener(v -> fpwd_next());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //获取验证码
    public void phoneCode_findpwd(View v) {
        // Reads only the phone field; the SMS request carries type "2" and a null user name.
        phoneNum = et_PhoneNum_find.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), "手机号码不能空", Toast.LENGTH_SHORT).show();
            return;
        }
        sms(null, phoneNum, "2");
    }

    public void fpwd_next() {
        // Verification is refused until an SMS has been sent successfully from this activity
        // instance.
        if (!isgetcode) {
            Toast.makeText(getApplicationContext(), "请先获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone is read again here, so the number verified may differ from the one the code
        // was sent to if the field was edited in between.
        phoneNum = et_PhoneNum_find.getText().toString().trim();
        String phoneCode = et_phoneCode_find.getText().toString().trim();
        // Both the phone and the code must be non-empty; otherwise a long toast is shown and no
        // request is made.
        if (!(TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(phoneCode))) {
            code_verify(phoneCode, phoneNum, null);
        } else {
            Toast.makeText(getApplicationContext(), "信息填写不完整", Toast.LENGTH_LONG).show();
        }
    }

    //发送手机验证码
    private void sms(String user_name, final String mobile, String type) {
        UserPasswordApi.sms(user_name, mobile, type, new ApiListener() {
            @Override
            public void onSuccess(Object _object, String result) {
                // On success the get-code view is restyled, made unclickable and given the
                // countdown, so it cannot be tapped again from this code.
                tv_phonecode_find.setBackground(ContextCompat.getDrawable(FindPwdActivity.this, R.drawable.bkg_get_code));
                timeCount.start();
                Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_LONG).show();
                isgetcode = true;
                //获取验证码后  获取验证码不可点击
                tv_phonecode_find.setClickable(false);
                tv_phonecode_find.setTextColor(ContextCompat.getColor(FindPwdActivity.this, R.color.classIndex));
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //校验验证码，通过后进入重置密码页
    private void code_verify(final String code, final String account, String type) {

        UserPasswordApi.code_verify(code, account, type, new ApiListener() {
            @Override
            public void onSuccess(Object _object, String result) {
                Intent mainIntent = new Intent(getApplicationContext(), FindPwd2Activity.class);
                mainIntent.putExtra("code", code);
                mainIntent.putExtra("account", account);
                // This page is not finished, so Back from the reset page returns here with the
                // fields intact.
                FindPwdActivity.this.startActivity(mainIntent);
            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
