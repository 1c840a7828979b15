/*
 * Registration screen taking a phone number, SMS code, password twice and an optional invitation
 * code. The register button stays grey and unclickable until the agreement checkbox is toggled on.
 * "Get code" first asks UserRegisterApi.user_repeat whether the number exists: a success opens
 * LoginActivity, and a failure sends the SMS request and starts the countdown. registe validates
 * the input, Base64-encodes the password, signs the parameters through CommonUtil.getEncode and
 * posts them. On status "0" it stores the session and opens RegisterStep2Activity.
 * BigDataActionUtil.report marks steps "1" to "4" of the register flow as the user moves through
 * it.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.R;
import com.syviza.app.api.UserRegisterApi;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeCount;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends Activity {
    /**
     * Checkbox image whose state always mirrors agree and the register button's enabled look.
     */
    private ImageView activity_register_img;

    private EditText et_phoneNum;
    private EditText et_pwd;
    private EditText et_repwd;
    private EditText et_phoneCode;
    private Button btn_registe;
    private TextView tv_code;
    /**
     * status and error are written by the SMS callback only; the register callback uses locals of
     * the same names.
     */
    private String status;
    private String error;
    /**
     * One HttpUtils instance sends both the SMS request and the registration request.
     */
    HttpUtils httpUtils = new HttpUtils();
    /**
     * Starts false to match the disabled button set up in onCreate; activity_register_img flips
     * it.
     */
    private boolean agree = false;
    /**
     * Blocks repeated register submissions while one is in flight; both register callbacks set it
     * back to true.
     */
    private boolean couldTouch = true;
    /**
     * Drives the "get code" label; it is started when a code is requested and ended early when the
     * server rejects the SMS.
     */
    private TimeCount timeCount;
    private EditText et_invitation_code;//邀请码
    /**
     * Name of the screen that opened registration; only three known values are passed on to
     * RegisterStep2Activity.
     */
    private String fromClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        setContentView(R.layout.activity_register);

        // Step "1" of the register report fires once per creation of this screen.
        BigDataActionUtil.report("register", "1");

        fromClassName = getIntent().getStringExtra("fromClassName");

        ImageButton back = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("注册");

        back.setOnClickListener(v -> finish());

        et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
        et_phoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
        et_phoneCode = (EditText) findViewById(R.id.et_phoneCode);
        activity_register_img = (ImageView) findViewById(R.id.activity_register_img);
        btn_registe = (Button) findViewById(R.id.btn_registe);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_repwd = (EditText) findViewById(R.id.et_repwd);
        tv_code = (TextView) findViewById(R.id.tv_code);
        // Built with a 60000 ms total and a 1000 ms step, tied to tv_code.
        timeCount = new TimeCount(60000, 1000, tv_code);
        et_invitation_code = (EditText) findViewById(R.id.et_invitation_code);
        // This initial disabled state has to match agree == false, or the first checkbox tap would
        // leave the button and the flag out of step.
        activity_register_img.setImageResource(R.drawable.single_normal);
        btn_registe.setTextColor(ContextCompat.getColor(this,R.color.gray));
        btn_registe.setBackgroundResource(R.drawable.selector_btn_huise);
        btn_registe.setClickable(false);
    }

    /**
     * Opens the terms page with type 0; the View parameter gives it the click-handler signature.
     */
    public void toAgreement(View view) {
        Intent intent = new Intent(RegisterActivity.this, ServiceTermsActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }
    //注册协议的选择款点击事件的操作
    public void activity_register_img(View view) {
        // Each tap toggles agree and sets image, text colour, background and clickability
        // together, keeping all four consistent.
        if (agree) {
            agree = false;
            activity_register_img.setImageResource(R.drawable.single_normal);
            btn_registe.setTextColor(ContextCompat.getColor(this,R.color.gray));
            btn_registe.setBackgroundResource(R.drawable.selector_btn_huise);
            btn_registe.setClickable(false);
        } else {
            agree = true;
            activity_register_img.setImageResource(R.drawable.single_select);
            btn_registe.setBackgroundResource(R.drawable.selector_btn_lvse);
            btn_registe.setTextColor(ContextCompat.getColor(this,R.color.white));

            btn_registe.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //保证正常使用友盟统计用户时常等数据
    @Override
    protected void onResume() {
        // Uses the same page name as onPause, so the analytics page start and end calls pair up.
        MobclickAgent.onPageStart(getString(R.string.zhuce1));
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", getString(R.string.zhuce1));
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(getString(R.string.zhuce1));
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", getString(R.string.zhuce1));

        super.onPause();
    }


    //发送手机验证码
    public void phoneCode(View v) {
        // Only emptiness is checked here; the number's format is left to the server.
        String phoneNum = et_phoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), "手机号码不能空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            BigDataActionUtil.report("register","2");
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(et_phoneNum.getWindowToken(), 0);
            user_repeat(phoneNum);
        }
    }

    private void user_repeat(String phoneNum) {
        // Success is read as "already registered" and forwards the number to LoginActivity. Every
        // onFailed call, whatever its code, is read as "not registered" and leads to sending the
        // SMS.
        UserRegisterApi.user_repeat(phoneNum, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                //号码已注册，跳转到登录
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("fromClassName", "RegisterActivity");
                intent.putExtra("phoneNumber",phoneNum);
                startActivity(intent);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                //号码未注册，发送验证码
                sendSMS(phoneNum, "1");
                // The countdown starts and tv_code is disabled at once, before the SMS response
                // arrives.
                timeCount.start();
                tv_code.setBackground(ContextCompat.getDrawable(RegisterActivity.this,R.drawable.bkg_get_code));
                tv_code.setClickable(false);
                tv_code.setTextColor(ContextCompat.getColor(RegisterActivity.this,R.color.classIndex));
            }
        });
    }


    //发送验证码的格式
    public void sendSMS(final String phoneNumber, String typeSMS) {

        // Seconds since the epoch; for example 1700000000123 ms becomes "1700000000".
        String timestamp = Long.toString(new Date().getTime() / 1000);
        LogUtils.i("timestamp:::::"+timestamp);
        // The list repeats the query parameters and is only passed to CommonUtil.getEncode, whose
        // result goes out as encode; keep the list and the query in step when adding a parameter.
        List<Param> list = new ArrayList<>();
        list.add(new Param("act", "notice"));
        list.add(new Param("method", "send_sms"));
        list.add(new Param("mobile", phoneNumber));
        list.add(new Param("type", typeSMS));
        list.add(new Param("timestamp", timestamp));

        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "notice");
        params.addQueryStringParameter("method", "send_sms");
        params.addQueryStringParameter("mobile", phoneNumber);
        params.addQueryStringParameter("type", typeSMS);
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("encode",CommonUtil.getEncode(list));
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.example/", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.i(responseInfo.result);
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    status = jsonObject.getString("status");
                    error = jsonObject.getString("error");
                    // Status "0" means the code was sent; any other status ends the countdown
                    // early so the user can ask again.
                    if ("0".equals(status)) {
                        BigDataActionUtil.report("register","3");
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.smssendsuccess), Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.smssendfailed), Toast.LENGTH_SHORT).show();
                        timeCount.onFinish();
                        timeCount.cancel();
                        // This one server message is shown in a second toast after the generic
                        // failure text.
                        if ("您选择的身份不符".equals(error)) {
                            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the library's message is shown, and the countdown that
                // was already started keeps running.
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //注册的时候
    public void registe(View v) {
        String phoneNum = et_phoneNum.getText().toString().trim();
        // The number is saved and set as the report uid before validation, so even a rejected
        // attempt overwrites "tel".
        SharedPreferencesUtil1.saveStringData("tel", phoneNum);
        //bigdata sdk 上报uid
        BigDataActionUtil.setUid(phoneNum);
        //验证码
        String code = et_phoneCode.getText().toString().trim();
        String invitation_code = et_invitation_code.getText().toString().trim();//邀请码
        String pwd = et_pwd.getText().toString().trim();
        String repwd = et_repwd.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
            Toast.makeText(getApplicationContext(), "数据填写不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(repwd)) {
            Toast.makeText(getApplicationContext(), "密码输入不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Returns with no message while a previous submission is pending.
        if (couldTouch) {
        } else {
            return;
        }
        couldTouch = false;
        hintKb();
        // Encodes with the platform default charset and no line breaks; for example "abc" becomes
        // "YWJj". The encoded value is stored locally before the request is sent.
        String encodePwd = Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP);
        //保存编码后的密码到本地
        SharedPreferencesUtil1.saveStringData("encodePwd", encodePwd);
        //注册提交该用户的注册信息到后台
        String timestamp = Long.toString(new Date().getTime() / 1000);
        LogUtils.i("timestamp:::::"+timestamp);
        List<Param> list = new ArrayList<>();
        list.add(new Param("act", "user"));
        list.add(new Param("method", "register"));
        list.add(new Param("user_type", "2"));
        list.add(new Param("timestamp", timestamp));
        list.add(new Param("user_account",phoneNum));
        list.add(new Param("ver", "2"));
        list.add(new Param("user_code", code));
        list.add(new Param("user_password", encodePwd));
        // reg_code is added to both the signed list and the query only when an invitation code was
        // typed.
        if (!TextUtils.isEmpty(invitation_code)) {
            list.add(new Param("reg_code", invitation_code));
        }

        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "user");
        params.addQueryStringParameter("method", "register");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("user_account",phoneNum);
        params.addQueryStringParameter("user_code", code);
        params.addQueryStringParameter("user_password", encodePwd);
        if (!TextUtils.isEmpty(invitation_code)) {
            params.addQueryStringParameter("reg_code", invitation_code);
        }
        params.addQueryStringParameter("ver","2");
        params.addQueryStringParameter("encode",CommonUtil.getEncode(list));

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://mapi.example/v2.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Reset first, so a parse exception below cannot leave the button locked.
                couldTouch = true;
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("status");
                    String error = jsonObject.getString("error");
                    // Statuses "1" and "2" show the server's error text; any other status besides
                    // "0" does nothing visible.
                    if("2".equals(status)){
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }else if("1".equals(status)){
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }else if("0".equals(status)){
                        // data is read as text and parsed again into its own object before the
                        // session and coupon id are taken from it.
                        String dataStr = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(dataStr);
                        String user_session = dataObject.getString("user_session");
                        String competed_zero_coupon_id = dataObject.getString("coupon_id");
                        SharedPreferencesUtil1.saveStringData("user_session", user_session);
                        BigDataActionUtil.report("register","4");
                        //注册完成，跳转到下一步页面
                        Intent intent = new Intent(getApplicationContext(), RegisterStep2Activity.class);
                        // Only these three origin names are forwarded; any other origin is
                        // dropped.
                        if("WebViewCommonActivity".equals(fromClassName)){
                            intent.putExtra("fromClassName","WebViewCommonActivity");
                        }
                        if("UnLoginMineView".equals(fromClassName)){
                            intent.putExtra("fromClassName","UnLoginMineView");
                        }
                        if("UnLoginHomePagerView".equals(fromClassName)){
                            intent.putExtra("fromClassName","UnLoginHomePagerView");
                        }
                        intent.putExtra("user_session", user_session);
                        intent.putExtra("coupon_id",competed_zero_coupon_id);
                        startActivity(intent);
                        // Finishing removes registration from the back stack once the next step is
                        // open.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Unlocks submission so the user can retry after a network failure.
                couldTouch = true;
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the keyboard only when the input method is active and the focused view has a window
     * token, so a screen without focus is left alone.
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
