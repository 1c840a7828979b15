/*
 * Lets the user pay the amount the caller passes in, through one of three channels picked by
 * tapping radio rows. Two fields move together: Way holds the channel code that picks the notify
 * URL and the SDK to launch, and pay_method holds the matching serialized array that is sent to
 * the server. Confirming runs three server calls in order: pay_balance returns a pay_id,
 * PayApi.pay_detail turns it into an order number, and pay_pay registers the channel before
 * AliPayUtil or WeChatPayUtil starts. A progress dialog stays up across the chain.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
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
import com.syviza.app.api.PayApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AliPayUtil;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.WeChatPayUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//充值界面
public class RechargeActivity extends FatherActivity implements View.OnClickListener{
    private ImageButton btnBack;
    private TextView txt_right;

    /**
     * Read once from the intent in initData and 0 when the extra is absent; it is both shown on
     * screen and sent as the amount.
     */
    private double recharge_money;//充值的金额
    /**
     * Read from SharedPreferencesUtil1 with a null default, and sent with every request in the
     * chain.
     */
    private String user_session;
    private Button btn_chongzhiqueren; //充值按钮
    /**
     * Set from the pay_balance response before pay_detail runs; postPayMethod sends it and also
     * appends it to the notify URL.
     */
    private String pay_id;

    /**
     * Order number taken from the pay_detail response and handed to the payment SDK launcher.
     */
    private String tradeNo;
    /**
     * Must always agree with Way: the server receives pay_method while the client branches on Way,
     * so each place that sets one also sets the other.
     */
    private String pay_method;
        private RadioButton activity_recharge_rb;
    private RadioButton activity_recharge_rb_unionpay;
    private RadioButton activity_recharge_rb_weixin;

    private RelativeLayout radiobuttonContainer;
        private RelativeLayout radiobuttonContainer_unionpay;
    private RelativeLayout radiobuttonContainer_weixin;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    /**
     * Intent extra; "2" preselects the WeChat row in initView, while null or any other value keeps
     * the Alipay defaults.
     */
    private String recharge_type;
    /**
     * One-element arrays that CommonUtil.getSerializer turns into pay_method; each code equals the
     * Way string used for the same channel.
     */
    int[] alipayMethod=new int[]{7};
    int[] weixinMethod=new int[]{5};
        int[] unionpayMethod=new int[]{3};
    /**
     * Starts at "7" to match the alipayMethod serialization that initData puts in pay_method.
     */
    private  String Way="7";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initData must run before initView, which reads recharge_money and recharge_type and may
        // overwrite the pay_method set here; registerListener comes last because it uses the views
        // initView finds.
        initData();
        initView();
        registerListener();
    }

    private void initData() {
        recharge_money = getIntent().getDoubleExtra("recharge_money", 0);
        recharge_type = getIntent().getStringExtra("recharge_type");
        user_session = SharedPreferencesUtil1.getStringData("user_session", null);
        // Default channel; initView replaces it when recharge_type is "2".
        pay_method = CommonUtil.getSerializer(alipayMethod);
    }

    private void initView() {
        setContentView(R.layout.activity_chongzhi);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("支付方式");
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);

        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText(getResources().getString(R.string.kefu));

        TextView recharge_price = (TextView) findViewById(R.id.recharge_price_tv2);
        // Concatenating a double gives Double.toString output, so an amount of 100 shows as
        // "100.0".
        recharge_price.setText("￥"+recharge_money);

        btn_chongzhiqueren = (Button) findViewById(R.id.btn_chongzhiqueren);

        activity_recharge_rb = (RadioButton)findViewById(R.id.activity_recharge_rb);
        activity_recharge_rb_weixin = (RadioButton)findViewById(R.id.activity_recharge_rb_weixin);
        activity_recharge_rb_unionpay = (RadioButton)findViewById(R.id.activity_recharge_rb_unionpay);
        radiobuttonContainer = (RelativeLayout)findViewById(R.id.activity_recharge_rl_radiobuttonContainer);
        radiobuttonContainer_weixin = (RelativeLayout)findViewById(R.id.activity_recharge_rl_radiobuttonContainer_weixin);
        radiobuttonContainer_unionpay = (RelativeLayout)findViewById(R.id.activity_recharge_rl_radiobuttonContainer_unionpay);

        // Changes Way and pay_method together so the requests match the checked WeChat row; the
        // unionpay radio is left untouched.
        if("2".equals(recharge_type)){
            activity_recharge_rb_weixin.setChecked(true);
            activity_recharge_rb.setChecked(false);
            Way="5";
            pay_method= CommonUtil.getSerializer(weixinMethod);
        }
    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        radiobuttonContainer.setOnClickListener(this);
        radiobuttonContainer_weixin.setOnClickListener(this);
        btn_chongzhiqueren.setOnClickListener(this);
         radiobuttonContainer_unionpay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.activity_recharge_rl_radiobuttonContainer:
                // Each row handler acts only when its own radio is unchecked, so tapping the
                // selected row again does nothing; otherwise it checks its radio, unchecks the
                // other two by hand and updates Way and pay_method as a pair.
                if(activity_recharge_rb.isChecked() ==false){
                    activity_recharge_rb.setChecked(true);
                    activity_recharge_rb_weixin.setChecked(false);
                    activity_recharge_rb_unionpay.setChecked(false);
                    LogUtils.i("选中支付宝");
                    btn_chongzhiqueren.setClickable(true);
                    Way="7";
                    pay_method= CommonUtil.getSerializer(alipayMethod);
                }
                break;
            case R.id.activity_recharge_rl_radiobuttonContainer_unionpay:
                if(activity_recharge_rb_unionpay.isChecked() ==false){
                    activity_recharge_rb_unionpay.setChecked(true);
                    activity_recharge_rb_weixin.setChecked(false);
                    activity_recharge_rb.setChecked(false);
                    LogUtils.i("选中银联");
                    btn_chongzhiqueren.setClickable(true);
                    Way="3";
                    pay_method= CommonUtil.getSerializer(unionpayMethod);
                }
                break;
            case R.id.activity_recharge_rl_radiobuttonContainer_weixin:
                if(activity_recharge_rb_weixin.isChecked() ==false){
                    activity_recharge_rb_weixin.setChecked(true);
                    activity_recharge_rb.setChecked(false);
                    activity_recharge_rb_unionpay.setChecked(false);
                    LogUtils.i("选中微信");
                    btn_chongzhiqueren.setClickable(true);
                    Way="5";
                    pay_method= CommonUtil.getSerializer(weixinMethod);
                }
                break;
            case R.id.btn_chongzhiqueren:
                // FastClickUtil drops a quick second tap, which would otherwise start a second
                // chain with its own pay_balance request.
                if(FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                chongzhiqueren();
                break;
            case R.id.txt_right:
                // The right-hand title text calls CommonUtil.call with the application context.
                CommonUtil.call(getApplicationContext());
                break;
        }

    }

    /**
     * 关闭加载层
     */
    private void dismissDialogUtilInsidePage() {
        if (processDialogUtilInsidePage != null) {
            processDialogUtilInsidePage.dismissProcessDialog();
        }
    }


    /**
     * First step of the chain; the dialog is created on the first tap and reused on later ones.
     */
    public void chongzhiqueren(){
        String amount = "" + recharge_money;
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(getApplicationContext(), "请输入缴费金额", Toast.LENGTH_SHORT).show();
        } else {
            if (processDialogUtilInsidePage == null) {
                processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
            }
            processDialogUtilInsidePage.showProcessDialog();
            // Unix time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
            String timestamp = Long.toString(new Date().getTime() / 1000);

            // Holds the same keys and values as the query string below and feeds
            // CommonUtil.getEncode, so changing a parameter means editing both lists.
            List<Param> paramList = new ArrayList<Param>();
            paramList.add(new Param("act", "pay"));
            paramList.add(new Param("method", "pay_balance"));
            paramList.add(new Param("user_type", "2"));
            paramList.add(new Param("timestamp", timestamp));
            paramList.add(new Param("amount", amount));
            paramList.add(new Param("user_session", user_session));

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addHeader("channel-id", "android");
            params.addQueryStringParameter("act", "pay");
            params.addQueryStringParameter("method", "pay_balance");
            params.addQueryStringParameter("timestamp", timestamp);
            params.addQueryStringParameter("user_type", "2");
            params.addQueryStringParameter("amount", amount);
            params.addQueryStringParameter("user_session", user_session);
            // The encode value is built from paramList and is sent only as a query parameter, not
            // inside the list it is built from.
            params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

            httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.tutor.example/", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {

                        LogUtils.i("缴费返回的数据result===" + responseInfo.result);

                        // getString throws when status is missing; the outer catch then dismisses
                        // the dialog.
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        String status = jsonObject.getString("status");
                        // Status "2" ends the chain with a toast; only status "0" goes on to
                        // pay_detail.
                        if ("2".equals(status)) {
                            Toast.makeText(getApplicationContext(), "生成结算单失败", Toast.LENGTH_SHORT).show();
                            dismissDialogUtilInsidePage();
                        }
                        if ("0".equals(status)) {

                            // Stored in the field because postPayMethod, called from the nested
                            // callback, reads it there.
                            pay_id = jsonObject.getString("pay_id");


                              // Second step: the response's "data" value is itself a JSON string,
                              // so it is parsed twice to reach order_no.
                              PayApi.pay_detail(getApplicationContext(), user_session, pay_id, new ApiListener() {
                                  @Override
                                  public void onSuccess(Object object, String res) {
                                      LogUtils.i("pay_detail+缴费返回的数据result===" + res);
                                      try {
                                          JSONObject jsonObject1 = new JSONObject(res);
                                          String data = jsonObject1.getString("data");
                                          JSONObject jsonObject2 = new JSONObject(data);
                                          tradeNo = jsonObject2.getString("order_no");

                                          // Each channel gets its own notify URL.
                                          if ("7".equals(Way)) {
                                              // postPayMethod appends pay_id to the end of
                                              // whichever string is chosen here.
                                              postPayMethod("http://pay.tutor.example/callback.php?sh_pay_method=7&pay_id=");
                                          } else if ("5".equals(Way)) {
                                              postPayMethod("http://pay.tutor.example/callback.php?sh_pay_method=5&pay_id=");
                                          } else if ("3".equals(Way)) {
                                              postPayMethod("http://pay.tutor.example/callback.php?sh_pay_method=3&pay_id=");
                                          }
                                      } catch (JSONException e) {
                                          e.printStackTrace();
                                          dismissDialogUtilInsidePage();
                                      }
                                  }
                                  @Override
                                  public void onFailed(int code, String message) {
                                      // A pay_detail failure only closes the dialog; no toast is
                                      // shown.
                                      dismissDialogUtilInsidePage();
                                  }
                              });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialogUtilInsidePage();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    dismissDialogUtilInsidePage();
                }
            });
        }

    }

    /**
     * Third step: needs pay_id, tradeNo and pay_method already set by the earlier steps, and
     * launches the payment SDK for Way when the server answers status "0".
     */
    private void postPayMethod(final String notify_url) {
        String timestamp = Long.toString(new Date().getTime() / 1000);

        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "pay"));
        paramList.add(new Param("method", "pay_pay"));
        paramList.add(new Param("timestamp", timestamp));
        paramList.add(new Param("user_type", "2"));
        paramList.add(new Param("pay_id", pay_id));
        paramList.add(new Param("pay_method",pay_method));
        paramList.add(new Param("user_session", user_session));
        // pay_id is appended directly after the "pay_id=" that ends each notify string, e.g.
        // pay_id "123" ends the value with "pay_id=123".
        paramList.add(new Param("notify_url", notify_url + pay_id));
        // return_url is sent empty in both lists, so the encode value covers the empty value too.
        paramList.add(new Param("return_url", ""));

        // 会话令牌不写入日志
        for (Param param : paramList) {
            LogUtils.i(param.getKey() + "============" + ("user_session".equals(param.getKey()) ? "***" : param.getValue()));
        }

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "pay");
        params.addQueryStringParameter("method", "pay_pay");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("user_type", "2");
        params.addQueryStringParameter("pay_id", pay_id);
        params.addQueryStringParameter("pay_method", pay_method);
        params.addQueryStringParameter("user_session", user_session);
        params.addQueryStringParameter("notify_url", notify_url+pay_id);
        params.addQueryStringParameter("return_url", "");
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.tutor.example/", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.i("=================" + responseInfo.result);

                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String status = jsonObject.getString("status");
                    // The response must carry "error" as well as "status"; if either is missing
                    // getString throws and the catch below skips the payment launch.
                    String error = jsonObject.getString("error");

                    if ("2".equals(status)) {
                        // Shows the server's own error text, for longer than the other toasts.
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                        dismissDialogUtilInsidePage();
                    }
                    if ("0".equals(status)) {

                        // Closed before the hand-off so the dialog is gone when the payment SDK's
                        // screen opens.
                        dismissDialogUtilInsidePage();

                        if ("7".equals(Way)) {
                            // The amount goes as its Double string, e.g. "100.0", together with
                            // tradeNo and pay_id from the earlier steps.
                            AliPayUtil.alipay(RechargeActivity.this, "缴费", "", recharge_money + "", tradeNo, pay_id);
                        } else if ("5".equals(Way)) {
                            WeChatPayUtil.weixinPay(RechargeActivity.this, "缴费", "", recharge_money + "", tradeNo, pay_id);
                        } else if ("3".equals(Way)) {
                            jsonObject.getString("tn");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                dismissDialogUtilInsidePage();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name goes to MobclickAgent and to the BigDataUtil2 "in" event; onPause
        // sends the matching end and "out" under that name, so the two must stay in step.
        MobclickAgent.onPageStart("缴费");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this,"in","缴费");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("缴费");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","缴费");
    }
}
