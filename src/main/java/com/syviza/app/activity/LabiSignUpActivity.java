/*
 * Runs the signing step for an instalment order. It takes order_id, period_number, bcp_id and the
 * amount from the Intent, and requests the contract documents with bf_order_contract. Each
 * returned document is matched by name to one URL field, and tapping a document link opens that
 * URL in WebActivity. Confirm calls LaBiApi.submit; on success a dialog leads to OrderListActivity
 * and this page finishes. If the contract request fails, the confirm button is disabled.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.LaBiApi;
import com.syviza.app.bean.LabiContractBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

//蜡笔签约页
public class LabiSignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private String user_session;
    private String order_id;
    private String period_number;
    private String bcp_id;
    /**
     * The five URL fields below stay null until the contract response supplies a document with the
     * matching name. A link tapped before then passes a null url extra to WebActivity.
     */
    private String LabiStateUrl;
    private String xiaoweiFinanceContract;
    private String loanAgreement;
    private String repayManageInstruction;
    private String authorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_labi_sign_up);
        initView();
        initData();
    }

    private void initView() {
        TextView txt_Title = (TextView) findViewById(R.id.txt_title);
        txt_Title.setText("蜡笔分期签约");
        findViewById(R.id.tv_confirm_sign).setOnClickListener(this);
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        findViewById(R.id.tv_state_labi).setOnClickListener(this);
        findViewById(R.id.tv_authored_labi).setOnClickListener(this);
        findViewById(R.id.tv_contract_labi_sign).setOnClickListener(this);
        findViewById(R.id.tv_agreement_loan).setOnClickListener(this);
        findViewById(R.id.tv_repay_instruction).setOnClickListener(this);
    }

    private void initData() {
        // An empty string is the default when no session is stored.
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        order_id = getIntent().getStringExtra("order_id");
        period_number = getIntent().getStringExtra("period_number");
        bcp_id = getIntent().getStringExtra("bcp_id");

        final String shouldRepayStr = getIntent().getStringExtra("shouldRepay");
        //应还金额只取整数部分
        int shouldRepayInt = Float.valueOf(shouldRepayStr).intValue();

        // For example, a shouldRepay of "199.90" becomes 199, which is sent as "199". intValue
        // truncates toward zero. A null or non-numeric extra makes Float.valueOf throw before any
        // request is made.
        LaBiApi.bf_order_contract(bcp_id, shouldRepayInt + "", period_number, user_session, new ApiListener() {
            @Override
            public void onSuccess(Object data, String result) {
                LabiContractBean labiContractBean = (LabiContractBean) data;
                // Names are matched exactly against five fixed titles, and any other document is
                // ignored. If two entries share a name, the later one's URL wins.
                for (LabiContractBean.DataBean bean : labiContractBean.data) {
                    if ("声明".equals(bean.name)) {
                        LabiStateUrl = bean.url;
                    }else if ("小微金融服务合同".equals(bean.name)) {
                        xiaoweiFinanceContract = bean.url;
                    }else if ("借款协议".equals(bean.name)) {
                        loanAgreement = bean.url;
                    }else if ("还款管理说明".equals(bean.name)) {
                        repayManageInstruction = bean.url;
                    }else if ("委托代扣款授权书".equals(bean.name)) {
                        authorization = bean.url;
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String failedReason) {
                Toast.makeText(LabiSignUpActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                // Disabling confirm prevents submission when the contract documents could not be
                // loaded.
                findViewById(R.id.tv_confirm_sign).setEnabled(false);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_sign:
                // Repeated taps within the FastClickUtil window are dropped, so one tap sends one
                // submit request.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Submission sends the session, order, plan id and period count. The amount is
                // used only for the contract request.
                LaBiApi.submit(user_session, order_id, bcp_id,period_number, new ApiListener() {
                    @Override
                    public void onSuccess(Object data, String result) {
                        new AlertDialog.Builder(LabiSignUpActivity.this)
                                .setTitle("提交成功")
                                .setMessage("      您的分期订单正在审核中，预计审核时间3-30分钟。请务必保持手机通畅。")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    // Opens the order list and then finishes this page, so
                                    // pressing back from the order list does not return to
                                    // signing.
                                    Intent intent = new Intent(LabiSignUpActivity.this, OrderListActivity.class);

                                    startActivity(intent);
                                    finish();
                                }).create().show();
                    }

                    @Override
                    public void onFailed(int statusCode, String failedReason) {
                        // On failure the page stays open with confirm still enabled, so the user
                        // can retry.
                        Toast.makeText(LabiSignUpActivity.this, failedReason, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.imgbtn_left:
                // Unlike the payment page, the title back button here closes without asking for
                // confirmation.
                finish();
                break;
            case R.id.tv_state_labi:
                // Each document link below opens WebActivity with its URL under the "url" key.
                Intent intent1 = new Intent(LabiSignUpActivity.this, WebActivity.class);
                intent1.putExtra("url", LabiStateUrl);
                startActivity(intent1);
                break;
            case R.id.tv_contract_labi_sign:
                Intent intent2 = new Intent(LabiSignUpActivity.this, WebActivity.class);
                intent2.putExtra("url", xiaoweiFinanceContract);
                startActivity(intent2);
                break;
            case R.id.tv_authored_labi:
                Intent intent3 = new Intent(LabiSignUpActivity.this, WebActivity.class);
                intent3.putExtra("url", authorization);
                startActivity(intent3);
                break;
            case R.id.tv_agreement_loan:
                Intent intent4 = new Intent(LabiSignUpActivity.this, WebActivity.class);
                intent4.putExtra("url", loanAgreement);
                startActivity(intent4);
                break;
            case R.id.tv_repay_instruction:
                Intent intent5 = new Intent(LabiSignUpActivity.this, WebActivity.class);
                intent5.putExtra("url", repayManageInstruction);
                startActivity(intent5);
                break;

        }
    }


}
