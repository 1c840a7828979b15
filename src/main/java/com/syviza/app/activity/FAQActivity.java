/*
 * Help and feedback screen. Seven topic rows each open WebActivity on a fixed help page, and
 * further rows open feedback, call customer service, or call the study administrator. onCreate
 * binds every row to the single onClick switch, then starts the consultant request, which fills
 * admin_phone asynchronously. Until that request succeeds, the administrator row only shows a
 * toast. Most clicks, and each resume or pause of the page, are reported to both MobclickAgent and
 * BigDataUtil2.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.syviza.app.R;
import com.syviza.app.api.UserApi;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.PopupCenterView;
import com.umeng.analytics.MobclickAgent;

/*
 * 用户帮助页
 */
public class FAQActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Phone of the matched administrator; it stays null until initData succeeds with both a name
     * and a phone, and it is read again on each click of the contact row.
     */
    private String admin_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_faq);
        initView();
        initData();
    }

    /**
     * Requests the consultant with the session string stored under "user_session", or an empty
     * string when none is saved. The listener casts _object to ConsultantBean, so the parsed bean
     * is taken from there rather than from result.
     */
    private void initData() {
        UserApi.request_consultant(SharedPreferencesUtil1.getStringData("user_session", ""), new ApiListener() {
            @Override
            public void onSuccess(Object _object, String result) {
                ConsultantBean consultantBean = (ConsultantBean) _object;
                ConsultantBean.ConsultantInfo consultantInfo = consultantBean.data;
                // A phone without a name, or a name without a phone, is ignored, which leaves the
                // contact row in its not-matched state.
                if (!TextUtils.isEmpty(consultantInfo.admin_name) && !TextUtils.isEmpty(consultantInfo.admin_phone)) {
                    admin_phone = consultantInfo.admin_phone;
                }
            }

            // A failure leaves admin_phone as it was, so the contact row keeps showing the toast.
            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * Every clickable row uses this activity as its listener, so any id bound here also needs a
     * case in onClick, or the click does nothing.
     */
    private void initView() {
        findViewById(R.id.ib_left_simple).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.txt_title_simple);
        tvTitle.setText("客服与反馈");


        findViewById(R.id.ll_call_service).setOnClickListener(this);//拨打电话给客服
        findViewById(R.id.ll_contact_admin_faq).setOnClickListener(this);//联系学习管理师
        findViewById(R.id.ll_feedback_faq).setOnClickListener(this);//意见反馈

        //名词解释
        findViewById(R.id.rl_noun_explain_faq).setOnClickListener(this);
        //体验课
        findViewById(R.id.rl_experience_class_faq).setOnClickListener(this);
        //1对1
        findViewById(R.id.rl_one_to_one_faq).setOnClickListener(this);
        //好学宝
        findViewById(R.id.rl_haoxuebao_faq).setOnClickListener(this);
        //公开课
        findViewById(R.id.rl_open_class_faq).setOnClickListener(this);
        //售后服务
        findViewById(R.id.rl_customer_service_faq).setOnClickListener(this);
        // 辅导资料
        findViewById(R.id.rl_auxiliary_info_faq).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each help-topic case follows the same steps: log one event name to both analytics calls,
        // then open WebActivity with its page address under "url" and "FAQ" under "fromClass".
        switch (v.getId()) {
            case R.id.ib_left_simple:
                finish();
                break;
            case R.id.rl_noun_explain_faq:
                MobclickAgent.onEvent(this, "名词解释_用户帮助");
                BigDataUtil2.onEvent(this, "click", "名词解释_用户帮助");
                intent = new Intent(FAQActivity.this, WebActivity.class);
                intent.putExtra("url", "http://help.example/app/android/mingcijieshi.html");
                intent.putExtra("fromClass", "FAQ");
                startActivity(intent);
                break;
            case R.id.rl_experience_class_faq:
                MobclickAgent.onEvent(this, "体验课_用户帮助");
                BigDataUtil2.onEvent(this, "click", "体验课_用户帮助");
                intent = new Intent(FAQActivity.this, WebActivity.class);
                intent.putExtra("url", "http://help.example/app/android/tiyanke.html");
                intent.putExtra("fromClass", "FAQ");
                startActivity(intent);
                break;
            case R.id.rl_one_to_one_faq:
                MobclickAgent.onEvent(this, "1对1_用户帮助");
                BigDataUtil2.onEvent(this, "click", "1对1_用户帮助");
                intent = new Intent(FAQActivity.this, WebActivity.class);
                intent.putExtra("url", "http://help.example/app/android/1dui1.html");
                intent.putExtra("fromClass", "FAQ");
                startActivity(intent);
                break;
            case R.id.rl_haoxuebao_faq:
                MobclickAgent.onEvent(this, "好学宝_用户帮助");
                BigDataUtil2.onEvent(this, "click", "好学宝_用户帮助");
                intent = new Intent(FAQActivity.this, WebActivity.class);
                intent.putExtra("url", "http://help.example/app/android/haoxuebao.html");
                intent.putExtra("fromClass", "FAQ");
                startActivity(intent);
                break;
            case R.id.rl_open_class_faq:
                MobclickAgent.onEvent(this, "公开课_用户帮助");
                BigDataUtil2.onEvent(this, "click", "公开课_用户帮助");
                intent = new Intent(FAQActivity.this, WebActivity.class);
                intent.putExtra("url", "http://help.example/app/android/gongkaike.html");
                intent.putExtra("fromClass", "FAQ");
                startActivity(intent);
                break;
            case R.id.rl_customer_service_faq:
                MobclickAgent.onEvent(this, "服务售后_用户帮助");
                BigDataUtil2.onEvent(this, "click", "服务售后_用户帮助");
                intent = new Intent(FAQActivity.this, WebActivity.class);
                intent.putExtra("url", "http://help.example/app/android/fuwu.html");
                intent.putExtra("fromClass", "FAQ");
                startActivity(intent);
                break;
            case R.id.rl_auxiliary_info_faq:
                MobclickAgent.onEvent(this, "辅助资料_用户帮助");
                BigDataUtil2.onEvent(this, "click", "辅助资料_用户帮助");
                intent = new Intent(FAQActivity.this, WebActivity.class);
                intent.putExtra("url", "http://help.example/app/android/fudaoziliao.html");
                intent.putExtra("fromClass", "FAQ");
                startActivity(intent);
                break;
            case R.id.ll_contact_admin_faq:
                // Checked at click time because admin_phone arrives asynchronously; a click made
                // before the response arrives shows the toast even if a phone is matched later.
                if (TextUtils.isEmpty(admin_phone)) {
                    ToastUtils.showLongToast("暂未匹配学习管理师");
                } else {
                    // The popup shows the phone and dials it from its confirm action, using the
                    // application context.
                    XPopup.get(this).asCustom(new PopupCenterView(this, null, "学习管理师\n" + admin_phone, "拨打电话", null, () -> {
                        CommonUtil.call(getApplicationContext(), admin_phone);
                    }, null)).show();
                }
                break;
            case R.id.ll_feedback_faq:
                MobclickAgent.onEvent(this, "意见反馈_用户帮助");
                BigDataUtil2.onEvent(this, "click", "意见反馈_用户帮助");
                intent = new Intent(FAQActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_call_service:
                // Customer-service dialing uses the one-argument CommonUtil.call, so this class
                // passes it no number.
                XPopup.get(this).asCustom(new PopupCenterView(this, null, "工作时间：周一至周五7:00-19:00\n 4000-000-000", "拨打电话", null, () -> {
                    CommonUtil.call(getApplicationContext());
                }, null)).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start, resume and the "in" event here pair with page end, pause and "out" in
        // onPause, so each visit to the page is timed.
        MobclickAgent.onPageStart("用户帮助");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "用户帮助");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户帮助");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "用户帮助");
    }
}
