/*
 * Lets a signed-in user buy an SVIP plan. It loads the purchasable plans into a grid with the
 * first one preselected, lets the user pick a plan and either Alipay or WeChat Pay, then runs a
 * chain of server calls. The first call creates a payment bill for the selected price, pay_detail
 * then supplies the order number, the second call registers the chosen pay method and notify URL,
 * and only after that does the matching payment SDK open. The fields recharge_type, pay_method,
 * pay_id, tradeNo and vip_price carry state between those steps, and a progress dialog stays up
 * from the first request until the chain ends or fails.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.syviza.app.adapter.RechargeGridAccountTypeAdapter;
import com.syviza.app.api.PayApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.RechargeAccountTypeBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AliPayUtil;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.WeChatPayUtil;
import com.syviza.app.view.MyGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级SVIP页面
 */
public class UpdateSVIPActivity extends FatherActivity implements View.OnClickListener {
    private RadioButton rb_alipay_coin_order,rb_wechat_pay_coin_order;
    private RelativeLayout rl_alipay_coin_order,rl_wechat_pay_coin_order;
    private MyGridView gridViewAccountType;
    /**
     * 1 selects Alipay and 2 selects WeChat Pay; it chooses both the notify URL and the payment
     * SDK, so it must stay in step with pay_method, which onClick sets together with it.
     */
    private String recharge_type = "1";
    private TextView tv_title;
    private RechargeGridAccountTypeAdapter adapterAccounType;
    private List<RechargeAccountTypeBean.DataBean> rechargeAccountTypeList;
    private String user_session;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    private String pay_method;
    /**
     * Single-entry arrays serialized into pay_method; the codes 7 and 5 match the sh_pay_method
     * value in the notify URL built for the same choice.
     */
    int[] alipayPayMethods = {7};
    int[] wechatPayMethods = {5};
    /**
     * pay_id comes from the bill-creation reply and tradeNo from pay_detail; both are set before
     * postPayMethod and the payment SDK use them.
     */
    private String pay_id,tradeNo;
    private RechargeAccountTypeBean rechargeAccountTypeBean;
    private String vip_name,sp_id;
    /**
     * Price of the selected plan parsed from sp_off_price; it stays 0.0 until the plan list loads.
     */
    private double vip_price;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The plan request is sent before initView, but setAccountTypeAdapter runs in the reply
        // and uses gridViewAccountType, which initView assigns.
        getAccountTypeData();
        initView();
        user_session = SharedPreferencesUtil1.getStringData("user_session", null);
        // Defaults to the Alipay code to match the initial recharge_type of 1.
        pay_method = CommonUtil.getSerializer(alipayPayMethods);
    }


    /**
     * 获取充值设置数据
     */
    private void getAccountTypeData() {
        // A failed request is ignored, leaving the grid empty and vip_price at 0.0.
        PayApi.sp_lists("8", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                rechargeAccountTypeBean = GsonUtil.json2Bean(paramString,RechargeAccountTypeBean.class);
                setAccountTypeAdapter();
            }
            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }

    /**
     * 设置充值金额list
     */
    private void setAccountTypeAdapter() {
        // Covers a failed parse, a missing data field or an empty list; in any of these cases the
        // grid gets no adapter.
        if(rechargeAccountTypeBean != null && rechargeAccountTypeBean.data != null && !rechargeAccountTypeBean.data.isEmpty()){
            rechargeAccountTypeList = rechargeAccountTypeBean.data;
            adapterAccounType = new RechargeGridAccountTypeAdapter(this, rechargeAccountTypeList);
            // The first plan is preselected and its name, id and price are stored, so paying
            // without tapping a plan uses entry 0. An empty data list never reaches this point.
            rechargeAccountTypeList.get(0).isSelect = true;
            vip_name = rechargeAccountTypeList.get(0).sp_name;
            sp_id = rechargeAccountTypeList.get(0).sp_id;
            SharedPreferencesUtil1.saveStringData("sp_id", sp_id);
            // Double.parseDouble throws NumberFormatException when sp_off_price is not a number
            // and NullPointerException when it is null.
            vip_price = Double.parseDouble(rechargeAccountTypeList.get(0).sp_off_price);
            gridViewAccountType.setAdapter(adapterAccounType);
            //点击事件
            gridViewAccountType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                	long id) {
                    // Exactly one entry ends up selected: the tapped position gets the flag and
                    // supplies the name, id and price, and every other entry is cleared. For
                    // example, tapping position 2 in a four-plan list clears 0, 1 and 3.
                    for (int i = 0; i < rechargeAccountTypeList.size(); i++) {
                        if (position == i) {
                            rechargeAccountTypeList.get(i).isSelect = true;
                            vip_name = rechargeAccountTypeList.get(i).sp_name;
                            sp_id = rechargeAccountTypeList.get(i).sp_id;
                            SharedPreferencesUtil1.saveStringData("sp_id", sp_id);
                            vip_price = Double.parseDouble(rechargeAccountTypeList.get(i).sp_off_price);
                        } else {
                            rechargeAccountTypeList.get(i).isSelect = false;
                        }
                    }

                    // Redraws the grid so the selection highlight moves to the tapped plan.
                    adapterAccounType.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initView() {
        // The layout must be set first, since every findViewById below depends on it.
        setContentView(R.layout.activity_update_svip);
        TextView txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText("升级SVIP");
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        gridViewAccountType = (MyGridView) findViewById(R.id.gridViewAccountType);
        rb_alipay_coin_order = (RadioButton) findViewById(R.id.rb_alipay_coin_order);
        rb_wechat_pay_coin_order = (RadioButton) findViewById(R.id.rb_wechat_pay_coin_order);
        rl_alipay_coin_order = (RelativeLayout) findViewById(R.id.rl_alipay_coin_order);
        rl_wechat_pay_coin_order = (RelativeLayout) findViewById(R.id.rl_wechat_pay_coin_order);
        rl_alipay_coin_order.setOnClickListener(this);
        rl_wechat_pay_coin_order.setOnClickListener(this);
        findViewById(R.id.before_recharge_btn_zhifu).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.before_recharge_btn_zhifu:
                chongzhiqueren();
                break;
            case R.id.imgbtn_left:
                finish();
                break;
            // The two rows behave as a radio group: each sets recharge_type and pay_method
            // together and unchecks the other button.
            case R.id.rl_alipay_coin_order:
                recharge_type = "1";
                pay_method = CommonUtil.getSerializer(alipayPayMethods);
                rb_alipay_coin_order.setChecked(true);
                if(rb_wechat_pay_coin_order.isChecked()){
                    rb_wechat_pay_coin_order.setChecked(false);
                }
                break;
            case R.id.rl_wechat_pay_coin_order:
                recharge_type = "2";
                pay_method = CommonUtil.getSerializer(wechatPayMethods);
                rb_wechat_pay_coin_order.setChecked(true);
                if(rb_alipay_coin_order.isChecked()){
                    rb_alipay_coin_order.setChecked(false);
                }
                break;
        }
    }


    public void chongzhiqueren() {
        // The user type sent to the server is the constant 2, here and in postPayMethod.
        String uc_id = "2";
        // The price is sent as Double.toString output; for example, an sp_off_price of "30" parses
        // to 30.0 and is sent as "30.0".
        String amount = vip_price+"";
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(getApplicationContext(), "请输入缴费金额", Toast.LENGTH_SHORT).show();
        } else {


            // The dialog is created on the first payment attempt and reused afterwards, which is
            // why dismissDialogUtilInsidePage checks it for null.
            if (processDialogUtilInsidePage == null) {
                processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
            }
            processDialogUtilInsidePage.showProcessDialog();

            // Seconds since the epoch; for example, 1234567890123 ms becomes "1234567890".
            String timestamp = Long.toString(new Date().getTime() / 1000);
            // The list holds the same six values as the query parameters below and is passed to
            // CommonUtil.getEncode, whose result is sent as the encode parameter; the channel-id
            // header is not part of it.
            List<Param> params = new ArrayList<Param>();
            params.add(new Param("act", "pay"));
            params.add(new Param("method", "pay_balance"));
            params.add(new Param("user_type", uc_id));
            params.add(new Param("timestamp", timestamp));
            params.add(new Param("amount", amount));
            params.add(new Param("user_session", user_session));

            HttpUtils httpUtils = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addHeader("channel-id", "android");
            requestParams.addQueryStringParameter("act", "pay");
            requestParams.addQueryStringParameter("method", "pay_balance");
            requestParams.addQueryStringParameter("timestamp", timestamp);
            requestParams.addQueryStringParameter("user_type", uc_id);
            requestParams.addQueryStringParameter("amount", amount);
            requestParams.addQueryStringParameter("user_session", user_session);
            requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));


            // 发送GET请求
            httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.example/", requestParams, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        LogUtils.i("缴费返回的数据result===" + responseInfo.result);
                        JSONObject object = new JSONObject(responseInfo.result);
                        // getString throws JSONException when status is missing, and the outer
                        // catch then dismisses the dialog.
                        String status = object.getString("status");
                        if("2".equals(status)){
                            Toast.makeText(getApplicationContext(), "生成结算单失败", Toast.LENGTH_SHORT).show();
                            dismissDialogUtilInsidePage();
                        }
                        // On status 0 the dialog stays up through pay_detail and postPayMethod,
                        // which dismiss it on their own failures or at the end.
                        if ("0".equals(status)) {
                            pay_id = object.getString("pay_id");
                            PayApi.pay_detail(getApplicationContext(), user_session, pay_id, new ApiListener() {
                                @Override
                                public void onSuccess(Object paramObject, String paramString) {
                                    LogUtils.i("pay_detail+缴费返回的数据result===" + paramString);
                                    try {
                                        // The data field holds a JSON object encoded as a string,
                                        // so it is read as text and parsed a second time to reach
                                        // order_no.
                                        paramString = new JSONObject(paramString).getString("data");
                                        JSONObject jsonobject = new JSONObject(paramString);
                                        tradeNo = jsonobject.getString("order_no");
                                        // The URL is passed without a pay_id value; postPayMethod
                                        // appends pay_id to it.
                                        if("1".equals(recharge_type)){
                                            postPayMethod("http://pay.example/callback.php?sh_pay_method=7&pay_id=");
                                        }else if("2".equals(recharge_type)){
                                            postPayMethod("http://pay.example/callback.php?sh_pay_method=5&pay_id=");
                                        }



                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        dismissDialogUtilInsidePage();
                                    }

                                }

                                @Override
                                public void onFailed(int paramInt, String paramString) {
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
                public void onFailure(HttpException e, String arg1) {
                    Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    dismissDialogUtilInsidePage();
                }

            });
        }
    }

    /**
     * @Description: 结算单生成成功，提交支付方式
     * @param url 平台的异步通知地址
     */
    private void postPayMethod(final String url){

        String timestamp = Long.toString(new Date().getTime() / 1000);
        List<Param> params = new ArrayList<>();
        params.add(new Param("act", "pay"));
        params.add(new Param("method", "pay_pay"));
        params.add(new Param("timestamp", timestamp));
        params.add(new Param("user_type", "2"));
        params.add(new Param("pay_id", pay_id));
        params.add(new Param("pay_method", pay_method));
        params.add(new Param("user_session", user_session));
        // Builds the notify URL: for example, a pay_id of 123 with the Alipay base gives a URL
        // ending in pay_id=123.
        params.add(new Param("notify_url", url + pay_id));
        params.add(new Param("return_url", ""));
        for (Param param : params) {
            // 会话令牌不写入日志
            LogUtils.i(param.getKey() + "============"
                    + ("user_session".equals(param.getKey()) ? "***" : param.getValue()));
        }

        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("channel-id", "android");
        requestParams.addQueryStringParameter("act", "pay");
        requestParams.addQueryStringParameter("method", "pay_pay");
        requestParams.addQueryStringParameter("timestamp", timestamp);
        requestParams.addQueryStringParameter("user_type", "2");
        requestParams.addQueryStringParameter("pay_id", pay_id);
        requestParams.addQueryStringParameter("pay_method", pay_method);
        requestParams.addQueryStringParameter("user_session", user_session);
        requestParams.addQueryStringParameter("notify_url", url + pay_id);
        requestParams.addQueryStringParameter("return_url","");
        // As in chongzhiqueren, the encode value is computed from the list, which mirrors every
        // query parameter, including the empty return_url.
        requestParams.addQueryStringParameter("encode", CommonUtil.getEncode(params));

        // 提交支付方式
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://mapi.example/", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    LogUtils.i("=================" + responseInfo.result);
                    JSONObject obj = new JSONObject(responseInfo.result);
                    String status = obj.getString("status");
                    // error is read before the status check, so a reply without that key throws
                    // into the catch below, which only prints the trace and leaves the dialog
                    // showing.
                    String error = obj.getString("error");
                    if ("2".equals(status)) {

                        // Status 2 shows the server's own error text, for longer than the other
                        // toasts.
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                        dismissDialogUtilInsidePage();
                    }
                    if ("0".equals(status)) {
                        LogUtils.d(" jie recharge_type "+ recharge_type);
                        // The dialog is closed before the SDK opens; the SDK receives the price as
                        // text, the order number from pay_detail and the bill id.
                        dismissDialogUtilInsidePage();
                        if("1".equals(recharge_type)){
                            AliPayUtil.alipay(UpdateSVIPActivity.this, "缴费", "", vip_price+"", tradeNo, pay_id);
                        }else if("2".equals(recharge_type)){
                            WeChatPayUtil.weixinPay(UpdateSVIPActivity.this, "缴费", "", vip_price+"", tradeNo, pay_id);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String arg1) {
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                dismissDialogUtilInsidePage();
            }

        });
    }


    /**
     * Does nothing until the first payment attempt has created the dialog.
     */
    private void dismissDialogUtilInsidePage(){
        if(processDialogUtilInsidePage != null){
            processDialogUtilInsidePage.dismissProcessDialog();
        }

    }
}
