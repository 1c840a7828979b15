/*
 * The second registration screen collects a name, a sex choice and a grade, then sends them, with
 * the session passed in the starting Intent, to the user-info API. On success it shows a dialog
 * whose two buttons both start a background sign-in and open a next screen. Sign-in is two chained
 * GET requests: the first trades the stored phone and password for a token, and the second trades
 * that token for login data that is saved to SharedPreferences. The fields catid, cat, user_sex
 * and token carry state between the UI callbacks and these requests.
 */
package com.syviza.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.BaiduPushUtils;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener: onClick handles the back button and the grade row, and
 * onCheckedChanged handles the sex radio group.
 */
public class RegisterStep2Activity extends AppCompatActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    //选择年级
    private AlertDialog alertDialog;
    /**
     * Shows the label of the grade picked in alertDialog.
     */
    private TextView activity_register_step2_tv_grade2;
    private RadioButton radio_nan;
    private RadioButton radio_nv;
    private EditText activity_register_step2_et_name;
    //年级
    private String catid;
    //账号密码
    private String tel;
    /**
     * URL-encoded form of encodePwd, built in login() and sent as the password query value.
     */
    private String encode;
    private String encodePwd;
    /**
     * Set from the first sign-in response and read by login_token(), so it is only valid after
     * login() succeeds.
     */
    private String token;
    /**
     * Session from the starting Intent, used only for the profile update; login_token() saves its
     * own session to preferences and does not change this field.
     */
    private String user_session;
    /**
     * Replaced by a new instance in login(); login_token() then sends through that same instance.
     */
    HttpUtils httpUtils = new HttpUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_register_step2);
        initView();
    }
    private void initView() {
        ImageButton imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        imgbtn_left.setOnClickListener(this);
        imgbtn_left.setImageResource(R.drawable.arrow_back_black);
        //读取本地保存的账号密码
        tel = SharedPreferencesUtil1.getStringData("tel","");
        // Both values fall back to empty strings when nothing is saved, and login() sends them
        // unchanged.
        encodePwd = SharedPreferencesUtil1.getStringData("encodePwd","");
        // Null if the starting Intent has no such extra.
        user_session = getIntent().getStringExtra("user_session");
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.activity_register_step2_radioGroup);
        RelativeLayout activity_register_step2_rl_grade = (RelativeLayout) findViewById(R.id.activity_register_step2_rl_grade);
        activity_register_step2_tv_grade2 = (TextView) findViewById(R.id.activity_register_step2_tv_grade2);
        activity_register_step2_et_name = (EditText) findViewById(R.id.activity_register_step2_et_name);

        radio_nan = (RadioButton) findViewById(R.id.radio_nan);
        radio_nv = (RadioButton) findViewById(R.id.radio_nv);
        //设置监听事件
        radioGroup.setOnCheckedChangeListener(this);
        // grades and ids are parallel arrays: the index the dialog reports picks the label and the
        // id together.
        String[] grades = {"高中 高一", "高中 高二", "高中 高三", "高考"};
        String[] ids = {"7|22", "7|23", "7|24", "51|52"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // -1 means no item is preselected, so catid stays null until the user taps one.
        alertBuilder.setSingleChoiceItems(grades, -1,
                (dialog, which) -> {
                    dialog.dismiss();
                    activity_register_step2_tv_grade2.setText(grades[which]);
                    catid = ids[which];
                    // Keeps the text after the first '|': "7|22" gives "22", and "51|52" gives
                    // "52".
                    cat = catid.substring(catid.indexOf("|") + 1);
                    SharedPreferencesUtil1.saveStringData("cat", cat);
                });
        alertDialog = alertBuilder.create();
        // Back presses and outside touches do not close the picker, so it closes only when an item
        // is chosen.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setTitleColor(ContextCompat.getColor(this,R.color.lvse));
        activity_register_step2_rl_grade.setOnClickListener(this);
        //标题
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("完善信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(getString(R.string.zhuce2));
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in",getString(R.string.zhuce2));
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(getString(R.string.zhuce2));
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out",getString(R.string.zhuce2));
        super.onPause();
    }
    //完成
    public void btn_registe_step2(View view) {
        // Trimmed so a name of only spaces counts as empty.
        String user_name = activity_register_step2_et_name.getText().toString().trim();
        if(TextUtils.isEmpty(user_name)) {
            Toast.makeText(this, "请填写您的姓名", Toast.LENGTH_SHORT).show();
        }else if(catid == null ) {
            Toast.makeText(this,"请选择年级",Toast.LENGTH_SHORT).show();
        }else {
            BigDataUtil2.onEvent(this,"register","zhucezhanghao");
            // user_sex is "1" unless the user picked the other radio button.
            UserRegisterApi.user_info_modify(user_session,user_sex, catid, user_name, null, new ApiListener() {
                @Override
                public void onSuccess(Object bean, String msg) {
                    BigDataUtil2.onEvent(RegisterStep2Activity.this,"register",getString(R.string.zhucechenggong));
                    //友盟自定义事件：渠道名拼上事件名称
                    String value = CommonUtil.getAppMetaData(RegisterStep2Activity.this, "UMENG_CHANNEL");
                    // The event id is the channel meta-data value, an underscore and the success
                    // string, so each channel gets its own count.
                    MobclickAgent.onEvent(RegisterStep2Activity.this,value+"_"+getString(R.string.zhucechenggong));
                    initDialogRegistSuccess();
                }
                @Override
                public void onFailed(int code, String error) {
                    Toast.makeText(RegisterStep2Activity.this,error,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds and shows the success dialog; each button signs in and moves on, and touches outside
     * the dialog do not close it.
     */
    private void initDialogRegistSuccess() {
        Dialog dialogRegistSuccess;
        /** 注册成功的dialog*/
        dialogRegistSuccess = new Dialog(this, R.style.dialog1);
        View inflate = View.inflate(this, R.layout.dialog_regist_success, null);
        dialogRegistSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRegistSuccess.setContentView(inflate);
        dialogRegistSuccess.setCanceledOnTouchOutside(false);
        Button dialog_regist_success_to_book = (Button) inflate.findViewById(R.id.dialog_regist_success_to_book);
        Button dialog_regist_success_ok = (Button) inflate.findViewById(R.id.dialog_regist_success_ok);
        // login() only starts asynchronous requests, so MainActivity opens and this activity
        // finishes before sign-in replies.
        dialog_regist_success_ok.setOnClickListener((v) -> {
            login();
            Intent intent = new Intent(RegisterStep2Activity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });
        // Same flow as the OK button, but opens BookExperienceCourseActivity instead.
        dialog_regist_success_to_book.setOnClickListener((v) -> {
            login();
            Intent intent = new Intent(RegisterStep2Activity.this, BookExperienceCourseActivity.class);
            startActivity(intent);
            finish();
        });
        Window dialogRegistSuccessWindow = dialogRegistSuccess.getWindow();
        // Size scales with screen width, multiplying before dividing to keep integer precision: at
        // 750 px wide the window is 600 by 840.
        dialogRegistSuccessWindow.setLayout(MyApplicationLike.screenWidth * 60 / 75, MyApplicationLike.screenWidth * 84 / 75);
        dialogRegistSuccessWindow.setGravity(Gravity.CENTER);
        dialogRegistSuccess.show();
    }
    /**
     * First step of sign-in: sends account, type "2", password and a signature of those values,
     * then calls login_token() when the reply status is "0".
     */
    private void login() {
        try {
            // UTF-8 is always available in Java, so the catch is not reached in practice.
            encode = URLEncoder.encode(encodePwd, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //组装加密所需参数
        List<Param> params = new ArrayList<>();
        params.add(new Param("account", tel));
        params.add(new Param("type", "2"));
        params.add(new Param("password", encodePwd));
        httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        rp.addQueryStringParameter("type", "2");
        rp.addQueryStringParameter("account", tel);
        rp.addQueryStringParameter("password", encode);
        rp.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        String url = "https://sso.example/?act=android_sign";
        // A network failure is ignored, so the chain stops with no message.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject obj = new JSONObject(arg0.result);
                    String status = obj.getString("status");
                    LogUtils.i("登录返回的数据status===" + status);
                    // Only status "0" continues; any other status, or a reply that is not valid
                    // JSON, ends the chain silently.
                    if ("0".equals(status)) {
                        token = obj.getString("data");
                        SharedPreferencesUtil1.saveStringData("TOKEN",token);
                        //再次进行登录
                        login_token(tel,encodePwd);
                    }

                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Second step of sign-in: sends the token with a signature and, on status "0", saves account,
     * password, session and timestamp for later launches.
     */
    private void login_token(final String user_account,final String encodePwd) {
        //组装加密所需参数
        List<Param> params = new ArrayList<>();
        params.add(new Param("sso_channel", "android"));
        // Reads the token field, which login() sets just before calling this method.
        params.add(new Param("sso_cookie", token));
        RequestParams rp = new RequestParams();
        rp.addQueryStringParameter("sso_channel", "android");
        rp.addQueryStringParameter("sso_cookie", token);
        rp.addQueryStringParameter("encode", CommonUtil.getEncode(params));
        String url = "https://sso.example/?act=token";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    // The raw reply is saved under "LOGIN" before parsing, even when its status is
                    // not "0".
                    SharedPreferencesUtil1.saveStringData("LOGIN",arg0.result);
                    JSONObject obj = new JSONObject(arg0.result);
                    String status = obj.getString("status");
                    LogUtils.i("登录返回的数据status===" + status);
                    if ("0".equals(status)) {
                        // Push registration starts only after a successful token exchange.
                        BaiduPushUtils.baiduPushStart(RegisterStep2Activity.this);
                        SharedPreferencesUtil1.saveStringData("tel",user_account);
                        SharedPreferencesUtil1.saveStringData("encodePwd",encodePwd);
                        //用户标识
                        BigDataActionUtil.setUid(user_account);
                        Date curDate = new Date();
                        // Milliseconds divided by 1000 give whole seconds, so 1500000000999 ms is
                        // stored as "1500000000".
                        String str = Long.toString(curDate.getTime() / 1000);
                        SharedPreferencesUtil1.saveStringData("login_timestamp", str);
                        Log.i("login_timestamp===",str);
                        // "data" is read as text and parsed again, which works whether the server
                        // sends a nested object or a JSON-encoded string.
                        String data = obj.getString("data");
                        JSONObject ob = new JSONObject(data);
                        // This local shadows the user_session field, so only the saved preference
                        // gets the new value.
                        String user_session = ob.getString("user_session");
                        SharedPreferencesUtil1.saveStringData("user_session", user_session);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.imgbtn_left:
                finish();
                break;
            // Opens the grade picker; choosing an item fills catid and cat.
            case R.id.activity_register_step2_rl_grade:
                alertDialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Written only by the grade picker and saved under "cat".
     */
    private String cat;
    /**
     * Default "1" matches radio_nan, so an untouched group still sends a value.
     */
    private String user_sex = "1";
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Swaps the button images so only the checked option shows its selected drawable.
        switch (id) {
            case R.id.radio_nan:
                user_sex = "1";
                LogUtils.i("user_sex" + user_sex);
                radio_nan.setButtonDrawable(R.drawable.register_boy_selected);
                radio_nv.setButtonDrawable(R.drawable.register_girl_normal);
                break;

            case R.id.radio_nv:
                user_sex = "2";
                LogUtils.i("user_sex" + user_sex);
                radio_nan.setButtonDrawable(R.drawable.register_boy_normal);
                radio_nv.setButtonDrawable(R.drawable.register_girl_selected);
                break;

            default:
                break;
        }
    }
}
