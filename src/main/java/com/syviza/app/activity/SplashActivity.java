/*
 * Launch screen that decides the startup path. On first run a stored flag triggers an agreement
 * dialog whose text has tappable titles opening ServiceTermsActivity; cancelling finishes,
 * accepting clears the flag and requests the phone-state permission. Granting initialises SDKs
 * through the application and then enters home, denial enters home without that step, and later
 * launches do both directly. enterHome starts analytics, share and push, reports a start event,
 * fetches the category list and logs in; either login result leads to afterLogin. afterLogin
 * reports device info, then opens the guide once per app version or else fetches a banner to pick
 * the ad screen or the main screen.
 */
package com.syviza.app.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.syviza.app.R;
import com.syviza.app.api.ApiUtils;
import com.syviza.app.api.BannerApi;
import com.syviza.app.api.CatApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BannerBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.LoginListener;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.BaiduPushUtils;
import com.syviza.app.utils.DialogUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UmengUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }

    private void init() {
        // Defaults to true, so a fresh install shows the dialog; only the accept branch writes
        // false, so cancelling shows it again on the next launch.
        boolean isFrist = SharedPreferencesUtil1.getBooleanData("isShowAgreement", true);
        if (isFrist) {
            String message = "请你务必审慎阅读、充分理解“服务协议”和“隐私协议”各条款。包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读"
                    + "《服务协议》" + ","
                    + "《隐私协议》" + "和"
                    + "《权限使用规则》" + "了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
            SpannableStringBuilder agreementSb = new SpannableStringBuilder(message);
            // These are fixed character offsets into message covering the three bracketed titles,
            // so any change to the wording before or inside them shifts the positions and these
            // numbers must be updated with it.
            agreementSb.setSpan(new TextViewURLSpan1(), 113, 119, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//协议
            agreementSb.setSpan(new TextViewURLSpan2(), 120, 126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私
            agreementSb.setSpan(new TextViewURLSpan3(), 127, 135, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//规则
            // INCLUSIVE_EXCLUSIVE means text inserted at the start offset would also take this
            // span.
            agreementSb.setSpan(new StyleSpan(Typeface.NORMAL), 113, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Only the first two titles get a foreground colour span; the third is coloured solely
            // by its ClickableSpan's updateDrawState.
            agreementSb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_text_to_regist)), 113, 119,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementSb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_text_to_regist)), 120, 126,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // deal receives the id of the pressed button; any id other than R.id.cancel is treated
            // as acceptance.
            DialogUtil.agreementDialog(SplashActivity.this, "个人信息保护指引", agreementSb, false, new DialogUtil.IDialogSelectCallback() {
                @Override
                public void deal(int which, int position) {
                    if (which == R.id.cancel) {
                        finish();
                    } else {
                        // 确定
                        SharedPreferencesUtil1.saveBooleanData("isShowAgreement", false);
                        //申请权限
                        requestPermission(getApplicationContext());
                    }
                }
            }).show();
        } else {
            // Returning users skip the permission request, but initSDK still runs before
            // enterHome, as on the granted path.
            MyApplicationLike.getMyApplicationLike().initSDK();
            enterHome();
        }
    }

    /**
     * Inner rather than static so it can call getResources and toAgreement on the activity; the
     * three span classes differ only in colour and in the type code they pass, which is 1, 2 or
     * 33.
     */
    class TextViewURLSpan1 extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toAgreement(1);
        }
    }

    class TextViewURLSpan2 extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toAgreement(2);
        }
    }

    class TextViewURLSpan3 extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green_text_to_regist));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toAgreement(33);
        }
    }

    /**
     * Called only from enterHome, so analytics and share start after the agreement is accepted or
     * on later launches.
     */
    private void initUmengTongji() {
        //关闭日志
        UMConfigure.setLogEnabled(false);
        //初始化
        UMConfigure.init(getApplication(), UMConfigure.DEVICE_TYPE_PHONE, null);
        //不捕获错误日志
        MobclickAgent.setCatchUncaughtExceptions(false);
        //手动页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Logs the Android ID, MAC address and a JSON form of the device info at info level.
        LogUtils.i("getAndroidID", DeviceUtils.getAndroidID());
        LogUtils.i("getMacAddress", DeviceUtils.getMacAddress());
        LogUtils.i("deviceInfo", GsonUtils.beanToJson(UmengUtil.getTestDeviceInfo(getApplication())));
        initUmengShare();
    }

    private void initUmengShare() {
        //获取UM实例
        UMShareAPI.get(getApplication());
        QueuedWork.isUseThreadPool = false;
        //跳转到应用商店
        Config.isJumptoAppStore = true;
    }

    /**
     * 服务协议activity
     */
    public void toAgreement(int type) {
        // The type code of the tapped span travels as the "type" extra.
        Intent intent = new Intent(this, ServiceTermsActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 上报设备信息
     */
    public void getUserDeviceInfo() {
        // Both callbacks are empty, so success or failure of this report does not affect
        // navigation; the trailing arguments are key and value pairs of client and build details.
        ApiUtils.device_user_mobile_add(true,
                new ApiListener() {
                    @Override
                    public void onSuccess(Object object, String msg) {

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }
                }, "client_type", "3", "client_ver", AppUtils.getAppVersionName(this), "device_manufacturer", Build.MANUFACTURER, "model_version", Build.MODEL, "os_version", Build.VERSION.RELEASE, "sdk_version", Build.VERSION.SDK_INT + "");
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


    // 进入主页
    private void enterHome() {
        //初始化umeng统计
        initUmengTongji();
        // Reports a start event before login begins.
        BigDataActionUtil.report("start", "1");
        // Push is started here and again after a successful login.
        BaiduPushUtils.baiduPushStart(this);
        // Runs alongside login and does not hold up navigation.
        requestCatData();
        // Both outcomes call afterLogin, so a failed login still moves the user on.
        UserHolderUtil1.login(new LoginListener() {
            @Override
            public void onSuccess() {
                afterLogin();
                BaiduPushUtils.baiduPushStart(SplashActivity.this);
            }

            @Override
            public void onFailed() {
                afterLogin();
            }
        });
    }

    public void requestPermission(Context context) {
        // Title, explanation and the cancel and agree labels shown before the system prompt.
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("设备权限使用说明", "用于识别设备,进行信息推送，数据统计,日志搜集,保证安全等功能", "取消", "同意");
        // Only READ_PHONE_STATE is requested; both outcomes reach enterHome, but only a grant runs
        // initSDK first.
        PermissionsUtil.requestPermission(context, new PermissionListener() {
            //权限允许
            @Override
            public void permissionGranted(String[] permissions) {
                MyApplicationLike.getMyApplicationLike().initSDK();
                enterHome();
            }

            @Override
            public void permissionDenied(String[] permissions) {
                enterHome();
            }
        }, new String[]{permission.READ_PHONE_STATE}, false, info);
    }

    private void afterLogin() {
        getUserDeviceInfo();
        String versionName = AppUtils.getAppVersionName(this);
        // The key is the version name itself with default true, so the guide appears once per
        // distinct version: the first launch after updating to 2.1 shows it and stores false for
        // 2.1, and later launches go to getAd.
        if (SharedPreferencesUtil1.getBooleanData(versionName, true)) {
            SharedPreferencesUtil1.saveBooleanData(versionName, false);
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack on every exit path, here and in
            // toMainActivity and getAd.
            finish();
        } else {
            getAd();
        }
    }

    private void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void getAd() {
        BannerApi.banner_list("1", "0", "15", new ApiListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                BannerBean bean = (BannerBean) object;
                // 没有广告时直接进入主页
                if (bean == null || bean.data == null || bean.data.isEmpty()) {
                    toMainActivity();
                    return;
                }
                // Only the first banner is used.
                BannerBean.BannerItem bannerItem = bean.data.get(0);
                String bannerHref = bannerItem.banner_href;
                String bannerUrl = bannerItem.banner_url;
                String bannerTitle = bannerItem.banner_title;
                String banner_content = bannerItem.banner_content;
                Intent intent = new Intent(SplashActivity.this, HomeADActivity.class);
                intent.putExtra("url", bannerHref);
                // When the href is "1" the title and content extras are left out, and only url and
                // imgUrl are passed.
                if (!"1".equals(bannerHref)) {
                    intent.putExtra("bannerTitle", bannerTitle);
                    intent.putExtra("share_title", bannerTitle);
                    intent.putExtra("banner_content", banner_content);
                }
                intent.putExtra("imgUrl", bannerUrl);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed banner request falls back to the main screen, as does an empty result.
                toMainActivity();
            }
        });
    }

    /**
     * 请求全量标
     */
    private void requestCatData() {

        CatApi.cat_list(new ApiListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                // Stores the raw response text msg under a fixed key rather than the parsed
                // object.
                SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//catlistbean.json", msg);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });
    }
}
