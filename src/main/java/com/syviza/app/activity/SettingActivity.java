/*
 * Builds the settings screen. It shows the saved phone number, sends every clickable row through
 * one click handler, and stores two toggles (the gexinghua switch and eye-protect mode) in shared
 * preferences. onClick picks the action by view id: logout confirmation, opening other screens,
 * dialing support, the app-store page, or an update check. The update check asks OpenCourseApi for
 * the server's client version and compares it with the installed version name, part by part,
 * through compareVersions and versionPart. onResume and onPause send paired page-enter and
 * page-leave events to both analytics tools.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.UpdateBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

/**
 * The activity is its own click listener, so each row registered in initView is handled in
 * onClick.
 */
public class SettingActivity extends FatherActivity implements View.OnClickListener {


    /**
     * Its checked state mirrors the isEyeProtect preference, which is read once when the view is
     * built.
     */
    private ToggleButton togbtnEyeProtect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏状态
        setContentView(R.layout.activity_setting);
        // Must run after setContentView, because each findViewById in initView looks inside the
        // activity_setting layout.
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title)).setText("设置");
        ((ImageButton) findViewById(R.id.imgbtn_left)).setOnClickListener(this);


        RelativeLayout rl_resetTelNum = (RelativeLayout) findViewById(R.id.rl_resetTelNum_setting);
        TextView tv_tel_setting = (TextView) findViewById(R.id.tv_tel_setting);
        // If no number has been saved, the given default is shown instead.
        String tel = SharedPreferencesUtil1.getStringData("tel", "");
        tv_tel_setting.setText(tel);
        rl_resetTelNum.setOnClickListener(this);

        ((RelativeLayout) findViewById(R.id.activity_setting_rl_resetPassword)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.activity_setting_rl_contectUs)).setOnClickListener(this);
        RelativeLayout rl_aboutUs = (RelativeLayout) findViewById(R.id.activity_setting_rl_aboutUs);


        // Each change writes the switch's new state under the gexinghua key; nothing in this file
        // reads that key back.
        Switch switch1 = (Switch) findViewById(R.id.switch1);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil1.saveBooleanData("gexinghua", isChecked);
            }
        });
        rl_aboutUs.setOnClickListener(this);


        ((Button) findViewById(R.id.activity_setting_btn_logout)).setOnClickListener(this);

        ((RelativeLayout) findViewById(R.id.activity_setting_rl_upDateVersion)).setOnClickListener(this);

        findViewById(R.id.activity_setting_logout_tv).setOnClickListener(this);

        /**
         * 护眼模式checkbox逻辑
         */
        togbtnEyeProtect = (ToggleButton) findViewById(R.id.togbtnEyeProtect);
        // The saved state is applied before the listener is attached below, so restoring it does
        // not create or dismiss the dialog.
        boolean isEyeProtect = SharedPreferencesUtil1.getBooleanData("isEyeProtect",
                false);
        if (isEyeProtect) {
            togbtnEyeProtect.setChecked(true);
        } else {
            togbtnEyeProtect.setChecked(false);
        }
        // Turning the toggle on saves true and asks the application object to create its
        // eye-protect dialog for this activity; turning it off saves false and dismisses that
        // dialog.
        togbtnEyeProtect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 开启护眼模式
            if (isChecked) {
                SharedPreferencesUtil1.saveBooleanData("isEyeProtect", true);
                MyApplicationLike.getMyApplicationLike().createEyeProtectDialog(this);
            } else {
                SharedPreferencesUtil1.saveBooleanData("isEyeProtect", false);
                MyApplicationLike.getMyApplicationLike().dismissDialog();
            }
        });
        //投诉
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        //给我好评
        findViewById(R.id.rl_good_reputation).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // The page name must match the one in onPause so the analytics tool can pair start and
        // end.
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
        //大数据、友盟统计
        BigDataUtil2.onEvent(this, "in", "设置");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);
        //大数据、友盟统计
        BigDataUtil2.onEvent(this, "out", "设置");
        super.onPause();
    }

    /**
     * Asynchronous: the result arrives in the listener. A newer server version opens
     * UpdateDialogActivity with the update data attached, and any other result shows a toast. A
     * failed request also shows a toast.
     */
    private void checkUpdate() {
        OpenCourseApi.checkUpdate(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String paramString) {
                // Assumes the API delivers an UpdateBean for this call.
                UpdateBean updateBean = (UpdateBean) obj;
                String appVersionName = AppUtils.getAppVersionName(SettingActivity.this);
                // Each dot-separated part is compared as a number, so "1.10.0" sorts above "1.9.0".
                if (compareVersions(updateBean.getData().getClient_ver(), appVersionName) > 0) {
                    startActivity(new Intent(SettingActivity.this,
                            UpdateDialogActivity.class)
                            .putExtra("bean", updateBean.getData()));
                } else {
                    ToastUtils.showShortToast("已是最新版本");
                }
            }

            @Override
            public void onFailed(int status, String error_msg) {
                ToastUtils.showShortToast("已是最新版本。");
            }
        });
    }

    /**
     * Returns a positive value when a is newer than b, a negative one when older, and zero when
     * equal. The shorter string is padded with zero parts, so "1.2" equals "1.2.0". Example:
     * "1.10.0" against "1.9.3": the first parts tie at 1 and 1, then 10 against 9 gives a positive
     * value, which is returned at once.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Trims part i and builds a number from its leading decimal digits, stopping at the first
     * non-digit. So "3-beta" gives 3, "rc1" gives 0, and an index past the end also gives 0.
     */
    private static long versionPart(String[] parts, int i) {
        long n = 0;
        if (i < parts.length) {
            String p = parts[i].trim();
            for (int k = 0; k < p.length() && p.charAt(k) >= '0' && p.charAt(k) <= '9'; k++) {
                n = n * 10 + (p.charAt(k) - '0');
            }
        }
        return n;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //退出登录
            case R.id.activity_setting_btn_logout:
                MobclickAgent.onEvent(this, "退出登录_设置");
                // Because the dialog is not cancelable, back and outside taps do nothing; only the
                // two buttons close it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定退出该账户吗?").setCancelable(false)
                        .setPositiveButton("确定", (dialog, which) -> {

                            // The user is logged out before the broadcast, so receivers that react
                            // to AccountChange already see the logged-out state.
                            UserHolderUtil1.logoutUser();
                            Intent intent = new Intent("com.syviza.app.receiver");
                            intent.putExtra("flag", "AccountChange");
                            // Sent through LocalBroadcastManager, so only receivers registered
                            // with it in this process get the intent.
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            // Closes settings once the account has changed.
                            finish();
                        }).setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
                break;

            case R.id.activity_setting_logout_tv:
                startActivity(new Intent(this, LogoutActivity.class));
                break;


            //关于三好
            case R.id.activity_setting_rl_aboutUs:
                MobclickAgent.onEvent(this, "关于三好_设置");
                startActivity(new Intent(SettingActivity.this,
                        AboutUsActivity.class));
                break;

            //联系客服
            case R.id.activity_setting_rl_contectUs:
                MobclickAgent.onEvent(this, "联系客服_设置");
                CommonUtil.call(getApplicationContext());
                break;

            //修改密码
            case R.id.activity_setting_rl_resetPassword:
                MobclickAgent.onEvent(this, "修改密码_设置");
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;

            //软件更新
            case R.id.activity_setting_rl_upDateVersion:
                //检查更新
                checkUpdate();

                break;
            // The title bar's left button closes the screen.
            case R.id.imgbtn_left:
                finish();
                break;

            //投诉
            case R.id.rl_feedback:
                MobclickAgent.onEvent(this, "投诉/反馈_设置");
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                break;

            //给我好评
            case R.id.rl_good_reputation:
                MobclickAgent.onEvent(this, "给我好评_设置");
                /**
                 * 给我好评，跳转应用市场详情页
                 */
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                // The market: URI names this app's own package, so the store opens on its details
                // page.
                Intent goodIntent = new Intent(Intent.ACTION_VIEW, uri);
                goodIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without this check, startActivity would throw ActivityNotFoundException when no
                // app on the device handles market: links.
                if (goodIntent.resolveActivity(getPackageManager()) != null) {

                    startActivity(goodIntent);

                } else {
                    // 未安装应用市场
                    Toast.makeText(SettingActivity.this, "没有发现相应的应用市场", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }


}
