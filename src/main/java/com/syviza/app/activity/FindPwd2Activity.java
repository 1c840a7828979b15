/*
 * Second step of password recovery: takes the verification code and account handed over by
 * FindPwdActivity and submits a new password that the user types twice. change_pwd checks that the
 * two entries match and sends the password Base64-encoded together with the code and account. On
 * success it opens LoginActivity and closes this page.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.UserPasswordApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

/*
 * 找回密码第二步，重置密码
 */
public class FindPwd2Activity extends Activity {

    private String code;
    private ClearEditText et_pwd_find;
    private ClearEditText et_repwd_find;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_findpwd2);
        //接收传过来code  用于密码重置
        code = this.getIntent().getStringExtra("code");
        // Both extras are null if the activity is started without them, and they are passed to the
        // request without checks.
        account = this.getIntent().getStringExtra("account");
        ImageButton ib_left = (ImageButton) this.findViewById(R.id.imgbtn_left);
        ib_left.setOnClickListener(v -> FindPwd2Activity.this.finish());
        TextView tv_title = (TextView) findViewById(R.id.txt_title);
        tv_title.setText("重置密码");
        et_pwd_find = (ClearEditText) findViewById(R.id.et_pwd_find);
        et_repwd_find = (ClearEditText) findViewById(R.id.et_repwd_find);

        Button btn_findPwd2 = (Button) findViewById(R.id.btn_findPwd2);
        btn_findPwd2.setOnClickListener(v -> change_pwd(code, account));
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

    /**
     * Both fields are trimmed before the comparison, so "abc " and "abc" count as equal, and two
     * empty fields also match and are sent. A mismatch stops before any request is made.
     */
    private void change_pwd(String code, String account) {
        String pwd = et_pwd_find.getText().toString().trim();
        String repwd = et_repwd_find.getText().toString().trim();
        if (!pwd.equals(repwd)) {
            Toast.makeText(getApplicationContext(), "密码输入不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password bytes use the platform default charset and are encoded with NO_WRAP, so the
        // result has no line breaks; for example, "abc" becomes "YWJj".
        UserPasswordApi.change_pwd(code, account, Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP), new ApiListener() {
            @Override
            public void onSuccess(Object _object, String result) {
                Toast.makeText(getApplicationContext(), FindPwd2Activity.this.getResources().getString(R.string.reset_success), Toast.LENGTH_SHORT).show();
                // LoginActivity is opened with "fromClassName" set to this class name, and this
                // page is finished so that Back skips the completed form.
                Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
                mainIntent.putExtra("fromClassName", "FindPwd2Activity");
                FindPwd2Activity.this.startActivity(mainIntent);
                FindPwd2Activity.this.finish();
            }

            @Override
            public void onFailed(int code, String message) {
                // Any failure shows the server message and keeps both entries, so the user can
                // retry.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
