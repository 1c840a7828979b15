/*
 * Collects a fee payment. It shows the title, count, price, account type and total passed in the
 * Intent, and lets the user pick Alipay or WeChat Pay. The pay button runs a chain of three server
 * calls and then hands off to a payment helper. The chain starts in chongzhiqueren, which creates
 * a settlement with pay_balance and keeps its pay_id. PayApi.pay_detail then reads the order
 * number into tradeNo, and postPayMethod registers the chosen method with pay_pay before calling
 * AliPayUtil or WeChatPayUtil. The fields pay_id, tradeNo, recharge_type and pay_method carry
 * state between these asynchronous steps, and one progress dialog stays up until a failure or the
 * hand-off.
 */
package com.syviza.app.activity;

import android.content.Intent;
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
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.WeChatPayUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeforeReChargeActivity2 extends FatherActivity implements View.OnClickListener {
    private ImageButton btnBack;

    private TextView tv_title;
    private TextView tv_num;
    private TextView tv_price;
    private TextView tv_account_type;
    private TextView tv_total_price;

    private String user_session;
    private RadioButton rb_alipay_coin_order;
    private RadioButton rb_wechat_pay_coin_order;
    private RelativeLayout rl_alipay_coin_order;
    private RelativeLayout rl_wechat_pay_coin_order;
    /**
     * Order number taken from the pay_detail response; it is set just before postPayMethod runs
     * and is read when the payment helper is called.
     */
    private String tradeNo;
    // 待充值页面上的控件
    private Button btn_chongzhi;

    /**
     * Created on the first pay click and reused on later clicks; dismissDialogUtilInsidePage
     * tolerates it still being null.
     */
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

    // 入参请求付款是 需要传递订单ID
    private String pay_id;
    /**
     * Serialized method codes sent as pay_method by postPayMethod. It starts as the Alipay codes
     * to match the default recharge_type of "1", and onClick always changes the two together.
     */
    private String pay_method;

    private String account_type;
    private boolean isSVIP;
    private String title;
    private String number;
    private String price;
    /**
     * Fee total from the Intent; getDoubleExtra yields 0 when the extra is absent, and the pay
     * button refuses to go on with 0.
     */
    private double total_money;
    private String recharge_type = "1";//支付方式，1是支付宝，2是微信

    /**
     * Single-element code arrays passed to CommonUtil.getSerializer; the codes 7 and 5 match the
     * sh_pay_method values in the notify URLs picked in the pay_detail callback.
     */
    int[] alipayMethodCodes = new int[]{7};
    int[] wechatMethodCodes = new int[]{5};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收上个层级传递过来
        isSVIP = getIntent().getBooleanExtra("isSVIP", false);
        title = getIntent().getStringExtra("title");
        number = getIntent().getStringExtra("number");
        price = getIntent().getStringExtra("price");
        account_type = getIntent().getStringExtra("account_type");
        total_money = getIntent().getDoubleExtra("total_money", 0);

        // Runs after the extras are read, because it writes them into the views. It also runs
        // before registerListener, which needs the buttons it looks up.
        initView();

        // Read with a null default; whatever it holds is sent as user_session in all three server
        // calls.
        user_session = SharedPreferencesUtil1.getStringData("user_session",
                null);

        //支付方式参数
        pay_method = CommonUtil.getSerializer(alipayMethodCodes);


        registerListener();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 初始化页面控件
    private void initView() {
        setContentView(R.layout.activity_before_recharge2);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        textView.setText("缴费");

        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_account_type = (TextView) findViewById(R.id.tv_account_type);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        //初始化从上一个页面接收来的数据
        tv_title.setText(title);
        tv_num.setText(number);
        tv_price.setText(price);
        tv_account_type.setText(account_type);
        // Appending "" gives Java's default double text, so a total of 50 shows as "50.0".
        tv_total_price.setText(total_money + "");

        rb_alipay_coin_order = (RadioButton) findViewById(R.id.rb_alipay_coin_order);
        rb_wechat_pay_coin_order = (RadioButton) findViewById(R.id.rb_wechat_pay_coin_order);
        rl_alipay_coin_order = (RelativeLayout) findViewById(R.id.rl_alipay_coin_order);
        rl_wechat_pay_coin_order = (RelativeLayout) findViewById(R.id.rl_wechat_pay_coin_order);
        // Clicks are taken on the whole row rather than on the radio button, and onClick keeps the
        // two choices exclusive.
        rl_alipay_coin_order.setOnClickListener(this);
        rl_wechat_pay_coin_order.setOnClickListener(this);

        btn_chongzhi = (Button) findViewById(R.id.before_recharge_btn_chongzhi);


    }

    // 事件监听
    private void registerListener() {
        btnBack.setOnClickListener(this);
        btn_chongzhi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 缴费按钮--->生成结算单并付款
            case R.id.before_recharge_btn_chongzhi:
                try {
                    // A missing or zero total ends here with a toast and sends no request. Any
                    // exception while building or sending the first request is reported as bad
                    // amount input.
                    if (total_money != 0) {
                        chongzhiqueren();
                    } else {
                        Toast.makeText(this, "缴费金额不能为零", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "金额输入有误", Toast.LENGTH_SHORT).show();
                }
                break;
            //返回按钮
            case R.id.imgbtn_left:
                finish();
                break;
            //支付宝选择
            case R.id.rl_alipay_coin_order:
                // recharge_type later picks the notify URL and the payment helper, while
                // pay_method is what the server is told, so both must switch together.
                recharge_type = "1";
                pay_method = CommonUtil.getSerializer(alipayMethodCodes);
                rb_alipay_coin_order.setChecked(true);
                // The radio buttons are toggled by hand: each row checks its own button and clears
                // the other.
                if (rb_wechat_pay_coin_order.isChecked()) {
                    rb_wechat_pay_coin_order.setChecked(false);
                }
                break;
            //微信选择
            case R.id.rl_wechat_pay_coin_order:
                recharge_type = "2";
                pay_method = CommonUtil.getSerializer(wechatMethodCodes);
                rb_wechat_pay_coin_order.setChecked(true);
                if (rb_alipay_coin_order.isChecked()) {
                    rb_alipay_coin_order.setChecked(false);
                }
                break;
        }
    }


    /**
     * Starts the payment chain by showing the dialog and asking the server, with pay_balance, to
     * create a settlement for the total. On status "0" it keeps the returned pay_id and fetches
     * the settlement details. Those details give order_no, and together with the chosen method
     * they lead to postPayMethod. Status "2", a parse error, a pay_detail failure or a network
     * failure each dismiss the dialog.
     */
    public void chongzhiqueren() {
        // Formatted as Java prints a double, so 120.5 is sent as "120.5" and 100 as "100.0".
        final String amount = total_money + "";
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(getApplicationContext(), "请输入缴费金额", Toast.LENGTH_SHORT).show();
        } else {
            if (null == processDialogUtilInsidePage) {
                processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(
                        BeforeReChargeActivity2.this);
            }
            processDialogUtilInsidePage.showProcessDialog();

            // 获取时间戳
            String timestamp = Long.toString((new Date()).getTime() / 1000);


            // 请求数据
            List<Param> params = new ArrayList<Param>();
            // This list repeats every query parameter set below, so CommonUtil.getEncode works on
            // the same values that are sent. A parameter added to one must be added to the other.
            params.add(new Param("act", "pay"));
            params.add(new Param("method", "pay_balance"));
            params.add(new Param("user_type", "2"));
            params.add(new Param("timestamp", timestamp));
            params.add(new Param("amount", amount));
            params.add(new Param("user_session", user_session));

            HttpUtils httpUtils = new HttpUtils();
            RequestParams rparams = new RequestParams();
            rparams.addHeader("channel-id", "android");
            rparams.addQueryStringParameter("act", "pay");
            rparams.addQueryStringParameter("method", "pay_balance");
            rparams.addQueryStringParameter("timestamp", timestamp);
            rparams.addQueryStringParameter("user_type", "2");
            rparams.addQueryStringParameter("amount", amount);
            rparams.addQueryStringParameter("user_session", user_session);
            rparams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

            // The reply is read as JSON with a status field, and only the values "2" and "0" are
            // acted on.
            httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.paycenter.example/", rparams,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> result) {

                            String jsonString = result.result;
                            LogUtils.i("缴费返回的数据result===" + jsonString);

                            try {
                                JSONObject obj = new JSONObject(jsonString);
                                String statu = obj.getString("status");
                                if ("2".equals(statu)) {// 创建支付单失败
                                    Toast.makeText(getApplicationContext(),
                                            "生成结算单失败", Toast.LENGTH_SHORT).show();
                                    dismissDialogUtilInsidePage();
                                }
                                if ("0".equals(statu)) {// 创建支付单成功
                                    // Kept in the field because postPayMethod, run later from the
                                    // nested callback, reads it from there.
                                    pay_id = obj.getString("pay_id");
                                    //第一步获取结算单详情
                                    PayApi.pay_detail(getApplicationContext(), user_session, pay_id, new ApiListener() {
                                        @Override
                                        public void onSuccess(Object model, String result) {
                                            LogUtils.i("pay_detail+缴费返回的数据result===" + result);
                                            JSONObject jo = null;
                                            try {
                                                jo = new JSONObject(result);
                                                // The details arrive as a JSON string under data, so
                                                // they are parsed a second time to reach order_no.
                                                String data = jo.getString("data");
                                                JSONObject payDetail = new JSONObject(data);
                                                //第二步，获取订单交易号，并且请求支付方式，开始付款
                                                tradeNo = payDetail.getString("order_no");//订单交易号
                                                // Each notify URL ends in pay_id= and postPayMethod
                                                // appends the stored id, so a pay_id of 88 ends the
                                                // URL with pay_id=88.
                                                if ("1".equals(recharge_type)) {//支付宝
                                                    postPayMethod("http://pay.paycenter.example/callback.php?sh_pay_method=7&pay_id=");
                                                } else if ("2".equals(recharge_type)) {//微信
                                                    postPayMethod("http://pay.paycenter.example/callback.php?sh_pay_method=5&pay_id=");
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                dismissDialogUtilInsidePage();
                                            }
                                        }

                                        @Override
                                        public void onFailed(int errorType, String result) {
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
                        public void onFailure(HttpException arg0, String arg1) {
                            Toast.makeText(getApplicationContext(),
                                    "网络请求失败", Toast.LENGTH_SHORT).show();
                            dismissDialogUtilInsidePage();
                        }
                    });

        }
    }

    /**
     * 请求支付方式，成功后调起支付宝或微信付款
     */
    private void postPayMethod(String notify_url) {
        // Seconds since the epoch: the milliseconds are divided by 1000, so 1234567890123 ms
        // becomes "1234567890".
        String timestamp = Long.toString((new Date()).getTime() / 1000);
        List<Param> params = new ArrayList<Param>();
        params.add(new Param("act", "pay"));
        params.add(new Param("method", "pay_pay"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("pay_id", pay_id));
        params.add(new Param("pay_method", pay_method));
        params.add(new Param("user_session", user_session));
        // Completes the notify URL with the stored pay_id; the same string is sent as a query
        // parameter below.
        params.add(new Param("notify_url", notify_url + pay_id));
        params.add(new Param("return_url", ""));

        for (Param p : params) {
            LogUtils.i(p.getKey() + "============" + p.getValue());
        }

        HttpUtils httpUtils = new HttpUtils();
        RequestParams rparams = new RequestParams();
        rparams.addHeader("channel-id", "android");
        rparams.addQueryStringParameter("act", "pay");
        rparams.addQueryStringParameter("method", "pay_pay");
        rparams.addQueryStringParameter("timestamp", timestamp);
        rparams.addQueryStringParameter("user_type", "2");
        rparams.addQueryStringParameter("pay_id", pay_id);
        rparams.addQueryStringParameter("pay_method", pay_method);
        rparams.addQueryStringParameter("user_session", user_session);
        rparams.addQueryStringParameter("notify_url", notify_url + pay_id);
        rparams.addQueryStringParameter("return_url", "");
        // Computed from the list above, which mirrors these query values one for one.
        rparams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.paycenter.example/", rparams,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        try {
                            String jsonString = result.result;
                            LogUtils.i("=================" + jsonString);
                            JSONObject obj = new JSONObject(jsonString);
                            String status = obj.getString("status");
                            String error = obj.getString("error");
                            // On status "2" the server's error text is shown to the user as it
                            // comes.
                            if ("2".equals(status)) {// 请求支付方式失败
                                Toast.makeText(getApplicationContext(),
                                        error, Toast.LENGTH_LONG).show();

                                dismissDialogUtilInsidePage();
                            }
                            if ("0".equals(status)) {// 请求支付方式成功
                                LogUtils.d(" jie recharge_type " + recharge_type);

                                // The dialog closes before the helper starts, since the chain's
                                // own requests are finished at this point.
                                dismissDialogUtilInsidePage();

                                // The helper gets the same total shown on the page, formatted as
                                // "50.0" for 50, together with tradeNo from pay_detail and pay_id
                                // from pay_balance.
                                if ("1".equals(recharge_type)) {
                                    AliPayUtil.alipay(BeforeReChargeActivity2.this, "缴费", "",
                                            total_money + "", tradeNo, pay_id);
                                } else if ("2".equals(recharge_type)) {
                                    WeChatPayUtil.weixinPay(BeforeReChargeActivity2.this, "缴费", "",
                                            total_money + "", tradeNo, pay_id);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(getApplicationContext(),
                                "网络请求失败", Toast.LENGTH_SHORT).show();
                        dismissDialogUtilInsidePage();
                    }
                });
    }

    /**
     * Called on every failure path and before the hand-off; it does nothing when the dialog was
     * never created.
     */
    private void dismissDialogUtilInsidePage() {
        if (null != processDialogUtilInsidePage) {
            processDialogUtilInsidePage.dismissProcessDialog();
        }
    }

}
