/*
 * Drives the sign-in screen. It reads the phone number and password, sends them to a sign-on
 * endpoint and, on success, exchanges the returned token at a second endpoint before saving the
 * session and leaving. login() checks the fields, shows the progress dialog and starts the first
 * request. Its status-0 callback stores the token field and calls login_token(), which reuses the
 * HttpUtils instance created in login() and so must only run after it. Extras read in onCreate
 * (the caller's class name, a push flag and a target id) are kept in fields and decide where
 * login_token() sends the user once the second call succeeds.
 */
package com.syviza.app.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.syviza.app.R;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.LoginBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.BaiduPushUtils;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.ClearEditText;
import com.lorvalor.library.KeyboardTouchListener;
import com.lorvalor.library.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends FatherActivity {
    /**
     * Caller's name from the intent extras. "MyPushMessagerReceiver" enables the push redirects,
     * "RegisterActivity" pre-fills the phone and shows a notice, and the three reset-page names
     * route to MainActivity after login.
     */
    private String fromClassName;
    /**
     * Target screen named by a push notification. It is only read when fromClassName is
     * "MyPushMessagerReceiver", and it picks which of the id fields below is filled and later
     * forwarded.
     */
    private String fromClassNameFlag;
    private ClearEditText et_username;
    private ClearEditText et_password;
    /**
     * Value of data from a status-0 sign response. It is written in login()'s callback and read by
     * login_token() as sso_cookie, so it has to be set before that call.
     */
    private String token;
    /**
     * Created fresh for each login() attempt that reaches the request, and reused by login_token()
     * for the second request.
     */
    private HttpUtils httpUtils;
    /**
     * URL-encoded form of the Base64 password, sent as the password query parameter.
     */
    private String encode;
    // 登录后跳转页面所需的id
    private String oct_id, ui_id, report_id, ac_id;
    private LinearLayout root_view;
    private ScrollView sv_login;
    // 自定义键盘
    private KeyboardUtil keyboardUtil;
    private Button registerText;
    /**
     * When this equals "InvitationCodeActivity" (case ignored), a successful login opens that
     * screen instead of returning a result.
     */
    private String DirectClassName;
    /**
     * Created lazily on the first attempt that passes validation. Every callback path that ends
     * the flow checks it for null before dismissing.
     */
    private ProcessDialogUtilForInsidePage utilProcess;
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the analytics page "denglu" and the "in"/"out" events bracket
        // each visible period of the screen.
        MobclickAgent.onPageStart("denglu");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "denglu");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("denglu");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "denglu");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login);

        // The number saved under "tel" after the last successful login, or an empty string,
        // pre-fills the account field.
        String account = SharedPreferencesUtil1.getStringData("tel", "");
        fromClassName = getIntent().getStringExtra("fromClassName");
        DirectClassName = getIntent().getStringExtra("DirectClassName");
        // 由推送通知进入到此页面时传过来的数据
        fromClassNameFlag = getIntent().getStringExtra("fromClassNameFlag");
        // Only a push-originated launch with a non-empty flag stores an id. The flag is matched
        // case-insensitively, and any other flag leaves all four ids null.
        if (!TextUtils.isEmpty(fromClassName) && fromClassName.equalsIgnoreCase("MyPushMessagerReceiver") && !TextUtils.isEmpty(fromClassNameFlag)) {
            // 保存登录后跳转所需的id
            if (fromClassNameFlag.equalsIgnoreCase("LearningSituationReportDetailActivity")) {
                report_id = getIntent().getStringExtra("report_id");
            }
            else if (fromClassNameFlag.equalsIgnoreCase("MainActivity")) {
                oct_id = getIntent().getStringExtra("oct_id");
            }
            else if (fromClassNameFlag.equalsIgnoreCase("WithDrawDetailActivity")) {
                ac_id = getIntent().getStringExtra("ac_id");
            }
            else if (fromClassNameFlag.equalsIgnoreCase("TeachPlanDetailActivity")) {
                ui_id = getIntent().getStringExtra("ui_id");
            }
        }
        et_username = (ClearEditText) findViewById(R.id.et_username);
        et_username.setInputType(InputType.TYPE_CLASS_PHONE);//设置输入形式
        et_password = (ClearEditText) findViewById(R.id.et_password);
        et_username.setText(account);
        // Coming back from registration replaces the saved number with the one just registered and
        // shows the already-registered notice.
        if (!TextUtils.isEmpty(fromClassName) && fromClassName.equalsIgnoreCase("RegisterActivity")) {
            String phoneNumber = getIntent().getStringExtra("phoneNumber");
            et_username.setText(phoneNumber);
            showPopWindow(this);
        }
        // Clearing the account field also clears the password, so a typed password is not left
        // paired with a different account.
        et_username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(et_username.getText().toString().trim())) {
                    et_password.setText("");
                }
            }
        });
        CheckBox cb = (CheckBox) findViewById(R.id.pwd_hide_show_checkBox);
        // Changing the input type resets the cursor, so each branch moves the selection back to
        // the end of the existing text.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//密码显示
                Editable etable = et_password.getText();
                Selection.setSelection(etable, etable.length());
            } else {
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码隐藏
                Editable etable = et_password.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        sv_login = findViewById(R.id.sv_login);
        root_view = findViewById(R.id.root_view);
        registerText = findViewById(R.id.register_text);
        // Must run after root_view, sv_login and both fields are looked up, because the keyboard
        // helper is built from them.
        initMoveKeyBoard();
    }

    /**
     * Builds a one-button notice from a shared popup layout. The cancel area and title are hidden,
     * and the OK text only dismisses the dialog.
     */
    private void showPopWindow(Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setCancelable(true).create();
        alertDialog.show();
        // Set after show() so the custom layout replaces the content the dialog installs when it
        // is shown.
        alertDialog.setContentView(R.layout.popup_notice_register);
        Window window = alertDialog.getWindow();
        if (window != null) {
            // A ColorDrawable made with no color has color 0, which makes the window background
            // transparent so only the layout's own shape shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        alertDialog.findViewById(R.id.popup_notice2_cancel_RL).setVisibility(View.GONE);
        alertDialog.findViewById(R.id.popup_notice2_title).setVisibility(View.GONE);
        TextView tv_content = (TextView) alertDialog.findViewById(R.id.popup_notice2_content);
        tv_content.setText("该手机号码已注册，请直接登录");
        TextView tv_ok = (TextView) alertDialog.findViewById(R.id.popup_notice2_ok_tv);
        tv_ok.setText("确定");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Only the password field gets the KeyboardTouchListener. The account field is handed to
     * setOtherEdittext and keeps the phone input type set in onCreate.
     */
    private void initMoveKeyBoard() {
        keyboardUtil = new KeyboardUtil(this, root_view, sv_login);
        keyboardUtil.setOtherEdittext(et_username);
        keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
        keyboardUtil.setInputOverListener(new inputOverListener());
        et_password.setOnTouchListener(
                new KeyboardTouchListener(keyboardUtil, 6, -1));
    }

    /**
     * KeyboardUtil requires both listener classes, but their callbacks are empty, so finishing
     * input or a keyboard state change causes no action on this screen.
     */
    class inputOverListener implements KeyboardUtil.InputFinishListener {

        @Override
        public void inputHasOver(int onclickType, EditText edittext) {
            // 输入完成时无需处理
        }

    }

    /**
     * 键盘状态改变时的回调
     */
    class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener {

        @Override
        public void KeyBoardStateChange(int state, EditText edittext) {

        }
    }

    /**
     * 忘记密码
     *
     * @param v
     */
    public void forgetPwd(View v) {
        startActivity(new Intent(this, FindPwdActivity.class));
    }

    /**
     * 跳过登陆
     *
     * @param v
     */
    public void step_over(View v) {
        // Finishes without setting a result, so a caller waiting for one receives RESULT_CANCELED.
        finish();
    }

    /**
     * Opens the teacher app if its launch intent resolves. Otherwise it asks a market app for its
     * details page, and when no market app exists the exception is swallowed and the tap has no
     * visible effect.
     */
    public void download_teacher_app(View view) {
        PackageManager manager = this.getPackageManager();
        Intent openUrl = manager.getLaunchIntentForPackage("com.syviza.teacher");
        if (openUrl == null) {
            // 未安装，跳转应用市场
            try {
                Uri uri = Uri.parse("market://details?id=" + "com.syviza.teacher");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToMarket);

            } catch (ActivityNotFoundException anfe) {
                anfe.getMessage();
            }

        } else {
            // These flags bring up the teacher app's own task rather than stacking it on top of
            // this screen.
            openUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(openUrl);
        }
    }

    @Override
    protected void onStart() {
        // Runs every time the screen becomes visible, and a new AnimatorSet is built on each run.
        super.onStart();
        startRegisterAnimator();
    }

    /**
     * Pulses the register button. Each 3000 ms cycle scales both axes 0.9 → 1.1 → 0.9; each
     * animator repeats without end, and the set plays the two together.
     */
    private void startRegisterAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(registerText, "scaleX", 0.9f, 1.1f, 0.9f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(registerText, "scaleY", 0.9f, 1.1f, 0.9f);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        set.setDuration(3000);
        set.play(animatorX).with(animatorY);
        set.start();
    }

    /**
     * 注册
     *
     * @param view
     */
    public void regist(View view) {
        // Opens registration without finishing, so this screen stays beneath it.
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * web登录
     *
     * @param v
     */
    public void login(View v) {
        // The attempt is reported as "login"/"1" before validation, so an empty form is counted
        // too. "2" and "3" are reported later for server success and status 2.
        BigDataActionUtil.report("login", "1");
        String user_account = et_username.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // The two checks are independent. An empty account with a filled password shakes only the
        // account, and the else-if below then stops the request. With both fields empty, both
        // shake and both toasts show.
        if (TextUtils.isEmpty(user_account)) {
            et_username.setShakeAnimation();
            Toast.makeText(getApplicationContext(), "账户不能为空", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(password)) {
            et_password.setShakeAnimation();
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(user_account)) {
            // 加上圆形进度条
            if (utilProcess == null) {
                utilProcess = new ProcessDialogUtilForInsidePage(this);
            }
            utilProcess.showProcessDialog();

            // Example: the password "ab?" becomes Base64 "YWI/", which the URL encoder turns into
            // "YWI%2F" for the query string. The Param list and login_token receive the unescaped
            // "YWI/".
            String p = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
            try {
                encode = URLEncoder.encode(p, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = "https://sso.login-service.example/?act=android_sign";
            // This list is used only to feed CommonUtil.getEncode, whose result goes out as the
            // extra encode parameter. It holds the raw Base64, while the query carries the
            // URL-encoded copy.
            List<Param> params = new ArrayList<Param>();
            params.add(new Param("account", user_account));
            params.add(new Param("type", "2"));
            params.add(new Param("password", p));
            httpUtils = new HttpUtils();
            RequestParams params2 = new RequestParams();
            params2.addQueryStringParameter("type", "2");
            params2.addQueryStringParameter("account", user_account);
            params2.addQueryStringParameter("password", encode);
            String encode2 = CommonUtil.getEncode(params);
            params2.addQueryStringParameter("encode", encode2);
            httpUtils.send(HttpMethod.GET, url, params2, new RequestCallBack<String>() {
                private ResultModel resultModel;

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    BigDataUtil2.onEvent(getApplicationContext(), "load", "登录页面");
                    try {
                        LogUtils.i("登录返回数据已接收");
                        resultModel = GsonUtils.jsonToBean(responseInfo.result, ResultModel.class);
                        // Status 0 leaves the progress dialog showing, because login_token
                        // continues the flow and dismisses the dialog on each of its exits.
                        if (resultModel.status == 0) {
                            token = resultModel.data.toString();
                            // The token is persisted under "TOKEN" before the second request, so
                            // it stays saved even if that request fails.
                            SharedPreferencesUtil1.saveStringData("TOKEN", token);
                            login_token(user_account, p);
                        } else if (2 == resultModel.status) {
                            BigDataActionUtil.report("login", "3");

                            // For status 2, the data field is itself a JSON string that is parsed
                            // again. Its code and error keys decide the message, and the model's
                            // error is used whenever they are absent.
                            if(responseInfo.result.contains("data")){
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                String string = jsonObject.getString("data");
                                JSONObject object = new JSONObject(string);
                                if (object.has("code")) {
                                    String code = object.getString("code");
                                    // Code "1006" shows the message telling the user to sign in
                                    // with the teacher version, instead of the server's error
                                    // text.
                                    if ("1006".equals(code)) {
                                        Toast.makeText(getApplicationContext(), "该账号为老师身份，请在老师版登录", Toast.LENGTH_SHORT).show();
                                    } else {

                                        if(string.contains("error")){
                                            String error = object.getString("error");
                                            toastError(error);
                                        }else{
                                            toastError(resultModel.error);
                                        }
                                    }
                                } else {
                                    if(string.contains("error")){
                                        String error = object.getString("error");
                                        toastError(error);
                                    }else{
                                        toastError(resultModel.error);
                                    }

                                }
                            }else{
                                toastError(resultModel.error);
                            }

                            if (utilProcess != null) {
                                utilProcess.dismissProcessDialog();
                            }
                        } else {
                            toastError(resultModel.error);
                            if (utilProcess != null) {
                                utilProcess.dismissProcessDialog();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or reading the response ends here with a
                        // generic message, and the dialog is dismissed.
                        Toast.makeText(
                                getApplicationContext(),
                                "数据解析错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        if (utilProcess != null) {
                            utilProcess.dismissProcessDialog();
                        }
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network failures show the check-network string and close the dialog. No
                    // retry is made.
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.checknet),
                            Toast.LENGTH_SHORT).show();
                    if (utilProcess != null) {
                        utilProcess.dismissProcessDialog();
                    }
                }
            });
        }
    }

    /**
     * Server text containing the "user not found" phrase is replaced with a prompt to check the
     * account. Any other text is shown as is in a long toast.
     */
    private void toastError(String error) {
        if (error.contains("查询不到用户")) {
            ToastUtils.showLongToast("帐号输入错误，请检查修改");
        } else {
            ToastUtils.showLongToast(error);
        }
    }

    /**
     * encodePwd receives the Base64 password, not the URL-encoded one, and is saved as "encodePwd"
     * only when this call returns status 0.
     */
    private void login_token(String user_account, String encodePwd) {
        String url = "https://sso.login-service.example/?act=token";
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("sso_channel", "android"));
        params.add(new Param("sso_cookie", token));
        RequestParams params2 = new RequestParams();
        params2.addQueryStringParameter("sso_channel", "android");
        params2.addQueryStringParameter("sso_cookie", token);
        String encode2 = CommonUtil.getEncode(params);
        params2.addQueryStringParameter("encode", encode2);
        httpUtils.send(HttpMethod.GET, url, params2, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 发送账号变更广播
                Intent intent = new Intent("com.syviza.app.receiver");
                intent.putExtra("flag", "AccountChange");
                // The account-change broadcast goes out before the body is parsed, so listeners
                // receive it even when the status turns out to be a failure.
                LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
                try {
                    // user_id and the raw response under "LOGIN" are saved before the status
                    // check, so they are written for every response that parses this far.
                    LoginBean loginBean = GsonUtils.jsonToBean(responseInfo.result, LoginBean.class);
                    //将user_id保存起来
                    SharedPreferencesUtil1.saveStringData("user_id", loginBean.data.user_id);

                    LogUtils.i("登录返回数据已接收");
                    SharedPreferencesUtil1.saveStringData("LOGIN", responseInfo.result);
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("status");
                    // Status is compared as a string. "2" shows the wrong-password message, "0"
                    // completes the login, and any other value only closes the dialog through the
                    // else-if below.
                    if ("2".equals(status)) {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.wrongpassword),
                                Toast.LENGTH_SHORT).show();
                        if (utilProcess != null) {
                            utilProcess.dismissProcessDialog();
                        }
                    }

                    if ("0".equals(status)) {
                        BigDataActionUtil.report("login", "2");
                        // 保存账号和编码后的密码
                        SharedPreferencesUtil1.saveStringData("tel", user_account);
                        SharedPreferencesUtil1.saveStringData("encodePwd", encodePwd);
                        BigDataActionUtil.setUid(user_account);
                        // Stored in whole seconds: a clock reading of 12,345 ms is saved as "12".
                        String  timestamp =Long.toString( new Date().getTime()/1000);
                        // 保存登录时间戳
                        SharedPreferencesUtil1.saveStringData("login_timestamp", timestamp);
                        Log.i("login_timestamp========", timestamp);
                        // 保存userSession
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject2 = new JSONObject(data);
                        String userSession = jsonObject2.getString("user_session");
                        SharedPreferencesUtil1.saveStringData("user_session", userSession);
                        // 启动百度推送服务
                        BaiduPushUtils.baiduPushStart(LoginActivity.this);
                        // Dismissed before any navigation so the dialog does not outlive the
                        // finished activity.
                        if (utilProcess != null) {
                            utilProcess.dismissProcessDialog();
                        }
                        // 登录成功后，由推送通知进入的跳转到对应页面
                        if (!TextUtils.isEmpty(fromClassName) && fromClassName.equalsIgnoreCase("MyPushMessagerReceiver") && !TextUtils.isEmpty(fromClassNameFlag)) {
                            if (fromClassNameFlag.equalsIgnoreCase("LearningSituationReportDetailActivity")) {
                                // 直接去学习情况报告详情
                                Intent intent2 = new Intent();
                                intent2.setClass(LoginActivity.this, NewLearningSituationReportDetailActivity.class);
                                intent2.putExtra("report_id", report_id);
                                startActivity(intent2);
                                finish();
                                return;
                            }
                            else if (fromClassNameFlag.equalsIgnoreCase("MainActivity")) {
                                Intent intent2 = new Intent();
                                intent2.setClass(getApplicationContext(), MainActivity.class);
                                intent2.putExtra("oct_id", oct_id);
                                startActivity(intent2);
                                finish();
                                return;
                            }
                            // 登录成功后，直接去提现详情页
                            else if (fromClassNameFlag.equalsIgnoreCase("WithDrawDetailActivity")) {
                                Intent intent2 = new Intent();
                                intent2.setClass(getApplicationContext(), WithDrawDetailActivity.class);
                                intent2.putExtra("ac_id", ac_id);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                                finish();
                                return;
                            }
                            else if (fromClassNameFlag.equalsIgnoreCase("TeachPlanDetailActivity")) {
                                Intent intent2 = new Intent();
                                intent2.setClass(getApplicationContext(), TeachPlanDetailActivity.class);
                                intent2.putExtra("ui_id", ui_id);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                                finish();
                                return;
                            }
                        }

                        // 如果在登录成功前已经点了查看邀请码，这里点登录成功后，直接去邀请码页面
                        if ("InvitationCodeActivity".equalsIgnoreCase(DirectClassName)) {
                            Intent intent2 = new Intent(LoginActivity.this, InvitationCodeActivity.class);
                            startActivity(intent2);
                            finish();
                        }
                        // 从找回密码、重置密码或重置手机号页面进入时，登录成功后跳转到主页
                        else if ("FindPwd2Activity".equals(fromClassName) || "ResetPasswordActivity".equals(fromClassName) || "ResetPhoneNumberActivity".equals(fromClassName)) {
                            Intent intent2 = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent2);
                            finish();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else if (!"2".equals(status) && utilProcess != null) {
                        utilProcess.dismissProcessDialog();
                    }
                    // Runs for every status value once parsing succeeds, but not after a push
                    // redirect has returned early.
                    UserHolderUtil1.saveCat();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (utilProcess != null) {
                        utilProcess.dismissProcessDialog();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Same handling as the first request's failure. The token saved earlier stays in
                // preferences.
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.checknet), Toast.LENGTH_SHORT).show();
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats of a held back key skip this check and go straight to the default handling. The
        // first press while the custom keyboard shows only hides every keyboard layer. Returning
        // false without calling super keeps the activity open, and the next press closes the
        // screen through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 自定义键盘显示时先收起键盘
            if (keyboardUtil.isShow) {
                keyboardUtil.hideSystemKeyBoard();
                keyboardUtil.hideAllKeyBoard();
                keyboardUtil.hideKeyboardLayout();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
