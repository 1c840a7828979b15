/*
 * Runs the app's main screen: five fragments in a ViewPager driven by a bottom RadioGroup, where
 * checking a button is what moves the pager and the page-change callbacks do nothing. At creation
 * it starts AppRunService, deletes a leftover downloaded APK, checks for a newer client version,
 * loads tab icons and colors from a banner list, and then runs the ad dialog, which falls back to
 * the sign dialog. Navigation requests arrive through deep-link data and the "toWhere"/"Activity"
 * extras in onNewIntent, through local broadcasts carrying a "flag" extra, and through the public
 * setPagerPosition methods. Each resume may show a live-course reminder to logged-in users, and
 * after the app has been in the background it re-checks a login older than three hours.
 */
package com.syviza.app.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.api.BannerApi;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.base.BaseActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BannerBean;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.CoursePlayModelBean;
import com.syviza.app.bean.DashiCourseBean;
import com.syviza.app.bean.UpdateBean;
import com.syviza.app.fragment.JingPinKeFragment;
import com.syviza.app.fragment.MineFragment;
import com.syviza.app.fragment.NewHomeFragment;
import com.syviza.app.fragment.PracticeFragment;
import com.syviza.app.fragment.YiDuiYiFragment;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.LoginListener;
import com.syviza.app.listener.UserSessionListener;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.BaiduPushUtils;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.ziliaokucache.service.AppRunService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements OnPageChangeListener, OnCheckedChangeListener {
    /**
     * Public, unlike the other page fragments; onResume, onWindowFocusChanged and LocalReceiver
     * null-check it before use.
     */
    public NewHomeFragment newHomeFragment;
    private YiDuiYiFragment yiDuiYiFragment;
    private PracticeFragment practiceFragment;
    private MineFragment mineFragment;
    private IntentFilter intentFilter;
    private LocalReceiver localReceiver;
    private AlertDialog dialogAD;

    private Dialog mLivingDialog;//首页进入直播间弹框
    /**
     * Last "toWhere" extra from onNewIntent: Article, OpenClass and LiveCourse select page 0,
     * OpenClassJP page 3, ZiLiaoKuMain page 2, and other values change nothing.
     */
    public String toWhere;

    public ViewPager viewPagerMain;
    private RadioGroup radioGroup;
    private RadioButton rbHome;
    private RadioButton rbOneToOne;
    private RadioButton rbJingpinke;
    private RadioButton rbPractice;
    private RoundedImageView iv_practice;
    public RadioButton rbMine;
    private JingPinKeFragment jingPinKeFragment;
    /**
     * Set false by onStop when no process of this package is in the foreground; onResume then
     * checks the login age and sets it true again only when a login timestamp is stored.
     */
    public boolean isActive = true;
    private Context mContext;

    /**
     * Page order is fixed by initData: 0 NewHomeFragment, 1 YiDuiYiFragment, 2 PracticeFragment, 3
     * JingPinKeFragment, 4 MineFragment; onCheckedChanged and every setCurrentItem call rely on
     * these indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the four text tabs in the order handleData assigns server icons, colors and titles to
     * them; rbPractice is left out because the practice tab's picture is shown by iv_practice.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * Index-aligned with the banner list from setTabPic: slot i holds item i's loaded image, or
     * null until Glide delivers it.
     */
    private List<Drawable> checked = new ArrayList<>();
    private List<Drawable> unchecked = new ArrayList<>();
    /**
     * Colors and titles are appended in response order rather than by index, so the k-th entry
     * pairs with the k-th non-null icon in handleData.
     */
    private List<String> checkedColor = new ArrayList<>();
    private List<String> uncheckedColor = new ArrayList<>();
    private List<String> tab_title = new ArrayList<>();

    /**
     * Number of pitchon 0 items in the current tab banner list; those load straight into
     * iv_practice, so handleData waits for that many fewer tab icons.
     */
    private int count = 0;
    private BannerBean bannerBean;
    /**
     * Ad list response kept for initDialogAd and setADClick, which both read only its first item.
     */
    private BannerBean bannerBean2;
    public String fromActivity;//来源页面
    //是否首次获得窗口焦点--生命周期执行完onCreate --> onResume --> onWindowFocusChanged
    private int isFirstComing;
    /**
     * Request code for the login started from the ad; onActivityResult opens the study coin page
     * when it comes back with RESULT_OK.
     */
    private int REQUESTCODE_AD = 10001;

    /**
     * Undoes what onCreate set up: unregisters the receiver registered at its end and stops the
     * service started at its beginning.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);//解除注册
        stopService(new Intent(MainActivity.this, AppRunService.class));
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The service is started before any layout exists; from API 26 startForegroundService is
        // used because plain background service starts are restricted, and the service then has to
        // call startForeground within the system's time limit.
        BigDataActionUtil.report("start", "2");//启动引擎--自定义事件
        Intent service = new Intent(this, AppRunService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(service);
        } else {
            startService(service); // 开启保活服务
        }
        // Runs on every creation, before the UI, and keeps a downloaded APK that is a newer
        // version of this app.
        removeFile();//删除apk安装文件

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制竖屏
        // Clearing this flag lets initLivingDialog show its reminder again for this activity
        // instance; initLivingDialog sets it back to true when it shows.
        SharedPreferencesUtil1.saveBooleanData("HadMeet_play_Show", false);
        setContentView(R.layout.activity_main);
        viewPagerMain = findViewById(R.id.viewpager_main);
        radioGroup = findViewById(R.id.main_radio);
        rbHome = findViewById(R.id.rb_shouye);
        rbOneToOne = findViewById(R.id.rb_one_to_one);
        rbJingpinke = findViewById(R.id.rb_jingpinke);
        rbPractice = findViewById(R.id.rb_practice);
        iv_practice = findViewById(R.id.iv_practice);
        // The practice image sits outside the RadioGroup, so it moves the pager itself and also
        // checks rbPractice; setCurrentItem is needed because setChecked on an already checked
        // button fires no change event.
        iv_practice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(MainActivity.this, "SelfStudy");
                viewPagerMain.setCurrentItem(2, false);
                setPagerPosition(2);
            }
        });
        rbMine = findViewById(R.id.rb_mine);

        radioButtons.add(rbHome);
        radioButtons.add(rbOneToOne);
        radioButtons.add(rbJingpinke);
        radioButtons.add(rbMine);

        // A deep link in the launch intent is forwarded before the UI is set up; see
        // initIntentData.
        initIntentData(getIntent());

        // 开启沉浸式状态栏效果
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 在 6.0及以上状态栏字体颜色黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the content draw under the translucent status
            // bar set just above; the light-status-bar flag exists only from API 23, hence the
            // version check.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 适配MIUI，将状态栏文字颜色改为黑色
        CommonUtil.MIUISetStatusBarLightMode(getWindow(), true);

        Log.e("new()", "new HomeFragment()" + this.toString());
        // initData must run before setTabPic and before any navigation, because it builds the
        // fragments and attaches the RadioGroup listener that moves the pager.
        initData();
        setTabPic();

        //检查升级
        OpenCourseApi.checkUpdate(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // UpdateDialogActivity opens only when the server's client_ver is greater than the
                // installed version name; an equal or older version, or a failed request, does
                // nothing.
                UpdateBean bean = (UpdateBean) paramObject;
                String versionName = AppUtils.getAppVersionName(MainActivity.this);
                // The versions are compared part by part as numbers, so "1.10.0" ranks above
                // "1.9.0".
                if (compareVersion(bean.getData().getClient_ver(), versionName) > 0) {
                    startActivity(new Intent(MainActivity.this, UpdateDialogActivity.class)
                            .putExtra("bean", bean.getData()));
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });

        // Registered last, so broadcasts can arrive only after the pager, buttons and fragments
        // exist.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.syviza.app.receiver");
        localReceiver = new LocalReceiver();
        //注册
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);
    }

    /**
     * Splits both strings on dots and compares part i as long integers, treating a missing part as
     * "0"; if either part is not a number the two parts are compared as strings. Returns the first
     * nonzero comparison result, whose sign matters but which is not always 1 or -1, or 0.
     * Example: "2.0" against "2.0.0" pads to 2,0,0 and returns 0; "1.2b" against "1.2a" fails to
     * parse at part 1 and compares "2b" with "2a", giving a positive result.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Acts only when the intent carries a data URI: reads news_id, news_pic, news_title and
     * news_desc from its query (each null if absent), retargets this same Intent object to
     * StudyCircleWebActivity and starts it, so the caller's intent afterwards names that activity
     * and still holds its data URI.
     */
    private void initIntentData(Intent intent) {
        Uri data = intent.getData();
        if (null != data) {
            String news_id = data.getQueryParameter("news_id");
            String news_pic = data.getQueryParameter("news_pic");
            String news_title = data.getQueryParameter("news_title");
            String news_description = data.getQueryParameter("news_desc");
            intent.setClass(this, StudyCircleWebActivity.class);
            //携带参数
            intent.putExtra("imageUrl", news_pic);
            intent.putExtra("contentString", news_description);
            intent.putExtra("titleString", news_title);
            intent.putExtra("news_id", news_id);
            startActivity(intent);
        }
    }

    /**
     * setIntent keeps getIntent in step with the newest launch. The toWhere branches run before
     * the fromActivity check, so a return from MyPackageActivity or MyWalletActivity ends on page
     * 4 even if toWhere picked another page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initIntentData(intent);
        fromActivity = intent.getStringExtra("Activity");
        toWhere = intent.getStringExtra("toWhere");
        if ("Article".equals(toWhere)) {
            setPagerPosition(0);
        } else if ("OpenClass".equals(toWhere)) {
            setPagerPosition(0);
        } else if ("OpenClassJP".equals(toWhere)) {
            LogTools.d("asd", "qqqq1.....");
            // Here the pager is moved and the button checked directly; radioGroup.check also fires
            // onCheckedChanged when the checked id changes, which for rbJingpinke reloads
            // JingPinKeFragment as well.
            viewPagerMain.setCurrentItem(3, false);
            radioGroup.check(rbJingpinke.getId());
        } else if ("LiveCourse".equals(toWhere)) {
            setPagerPosition(0);
        } else if ("ZiLiaoKuMain".equals(toWhere)) {
            LogTools.d("asd", "qqqq2.....");
            viewPagerMain.setCurrentItem(2, false);
            radioGroup.check(rbPractice.getId());
        }
        // Returning from the package or wallet screens selects button case 4. Through
        // onCheckedChanged, that button shows ViewPager page 4.
        if ("MyPackageActivity".equals(fromActivity) || "MyWalletActivity".equals(fromActivity)) {
            setPagerPosition(4);
        }
    }

    /**
     * initHadMeetPlayDialog runs on every resume, but the reminder it can lead to is limited by
     * the HadMeet_play_Show flag to once per onCreate.
     */
    @Override
    public void onResume() {
        initHadMeetPlayDialog();
        super.onResume();
        if (newHomeFragment != null) {
            newHomeFragment.reFreshEvent();
        }
        if (isActive == false) {
            String timestamp = SharedPreferencesUtil1.getStringData("login_timestamp", "");
            if (!TextUtils.isEmpty(timestamp)) {
                // Both values are in seconds: current milliseconds divided by 1000 against the
                // stored login_timestamp, which must be a decimal number or parseLong throws
                // NumberFormatException. Example: stored 1000000 and now 1010801 differ by 10801,
                // which passes the 10800 check.
                Long now = Long.parseLong(Long.toString((new Date()).getTime() / 1000));
                Long timestamps = Long.parseLong(timestamp);
                // 距登录时间超过3小时
                if ((now - timestamps) > 10800) {
                    String loginName = SharedPreferencesUtil1.getStringData("tel", "");
                    String loginPassword = SharedPreferencesUtil1.getStringData("encodePwd", "");
                    // A login is attempted only when the session check reports none; on success
                    // the push service is started again, and a failed login is ignored.
                    UserHolderUtil1.checkUser_session(isLogin -> {
                        if (!isLogin) {
                            UserHolderUtil1.login(new LoginListener() {
                                @Override
                                public void onSuccess() {
                                    BaiduPushUtils.baiduPushStart(MainActivity.this);
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    });
                }
                // Reset only inside the non-empty timestamp branch, so with no stored timestamp
                // isActive stays false and the check is repeated on the next resume.
                isActive = true;
            }
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Each branch refreshes the fragment that the finished screen could have changed. Code 100
     * needs RESULT_OK; 103, 12 and 15 refresh whatever the result, and 15 skips it while the
     * activity is finishing. The fragment fields are set in onCreate, so they are not null here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mineFragment.reloadLoginMineView(); //登录或者退出成功之后，刷新界面
        } else if (requestCode == 103) {
            yiDuiYiFragment.initData();
        } else if (requestCode == 12) {//获取"我的"界面计划学习数据
            mineFragment.reFreshTeachPlanAndStudyReportDot();
        } else if (requestCode == 15) {//刷新界面数据
            if (!isFinishing()) {
                mineFragment.initData();
            }
        } else if (requestCode == REQUESTCODE_AD && resultCode == RESULT_OK) {
            toStudyCoinPager();
        }
    }

    /**
     * isFirstComing goes from 0 to 1 only after refreshControlLayout has run, so the home layout
     * refresh happens once, on the first focus gain after the home fragment exists, and later
     * focus changes skip it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirstComing == 0) {
            if (newHomeFragment != null) {
                newHomeFragment.refreshControlLayout();
                isFirstComing++;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Releasing every JZVideoPlayer on pause stops playback when another screen covers this
        // one.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key; only otherwise does the
        // double-press exit handling in BaseActivity run.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        BaseActivity.doubleBackHandler(MainActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Works with onResume: when no process of this app is in the foreground after stopping,
        // the app counts as backgrounded and the next resume checks the login age.
        if (!isAppOnForeground())
            isActive = false;
    }

    /**
     * Scans running processes for one whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND; a null list, or foreground processes with other names only, gives
     * false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // Returns a list of application processes that are running on the device
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only writes a log entry; nothing is put into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //异常退出保存数据的方法
        Log.e("onSaveInstanceState", "Activity被回收");
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //创建fragment对象
        newHomeFragment = new NewHomeFragment();
        // Call only once: each call appends five more fragments to the list and installs a new
        // adapter. The order of the adds defines the page indices.
        fragments.add(newHomeFragment);
        //一对一
        yiDuiYiFragment = new YiDuiYiFragment();
        fragments.add(yiDuiYiFragment);
        //自我练习
        practiceFragment = new PracticeFragment();
        fragments.add(practiceFragment);
        //精品课
        jingPinKeFragment = new JingPinKeFragment();
        fragments.add(jingPinKeFragment);
        //我的
        mineFragment = new MineFragment();
        fragments.add(mineFragment);

        viewPagerMain.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 keeps every one of the five pages alive whichever is current, so the
        // fragment fields stay attached while other pages show.
        viewPagerMain.setOffscreenPageLimit(4);
        //为ViewPager设置页面改变的监听
        viewPagerMain.addOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        // Starts the ad request, which falls back to the sign dialog.
        getAD();
    }

    /**
     * 根据后台配置设置底部tabItem的图片、文字颜色和标题，以及自我练习的图标
     */
    public void setTabPic() {

        // Fetches banner list "49" and sorts each item by pitchon: 2 gives an unchecked icon,
        // color and title, 1 gives a checked icon and color, and 0 gives the practice image.
        // Earlier results are cleared first, so a repeat call starts from empty lists.
        BannerApi.banner_list(null, null, "49", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {

                bannerBean = (BannerBean) paramObject;
                checked.clear();
                unchecked.clear();
                count = 0;//清除自我练习的固定图标
                uncheckedColor.clear();
                checkedColor.clear();
                tab_title.clear();

                // The icon lists are pre-filled with one null per item so that Glide callbacks,
                // which can finish in any order, store each image at its own index with set().
                for (int i = 0; i < bannerBean.data.size(); i++) {
                    checked.add(null);
                    unchecked.add(null);
                }
                for (int i = 0; i < bannerBean.data.size(); i++) {
                    if (bannerBean.data.get(i).pitchon == 2) {
                        uncheckedColor.add(bannerBean.data.get(i).banner_bg);
                        tab_title.add(bannerBean.data.get(i).banner_title);
                        final int finalI = i;
                        Glide.with(MainActivity.this).asDrawable().load(bannerBean.data.get(i).banner_url)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource,
                                            Transition<? super Drawable> transition) {
                                        unchecked.set(finalI, resource);
                                        handleData();
                                    }
                                });
                    } else if (bannerBean.data.get(i).pitchon == 1) {
                        checkedColor.add(bannerBean.data.get(i).banner_bg);
                        final int finalI = i;
                        Glide.with(MainActivity.this).asDrawable().load(bannerBean.data.get(i).banner_url)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource,
                                            Transition<? super Drawable> transition) {
                                        checked.set(finalI, resource);
                                        handleData();
                                    }
                                });
                    } else if (bannerBean.data.get(i).pitchon == 0) {
                        // pitchon 0 images go straight into iv_practice; count grows so handleData
                        // does not wait for a tab icon from this item.
                        Glide.with(MainActivity.this).load(bannerBean.data.get(i).banner_url)
                                .into(iv_practice);
                        count++;//去掉自我练习的固定图标
                        handleData();
                    }
                }

            }

            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });
    }

    /**
     * Called after every image load; it drops the null slots and applies the tabs only when the
     * loaded icons number exactly data.size() - count. Example: 9 items with four pitchon 1, four
     * pitchon 2 and one pitchon 0 give count 1, so nothing is applied until all eight tab icons
     * have arrived. The k-th checked icon pairs with the k-th unchecked icon, colors and title in
     * response order, and pair k goes to radioButtons k.
     */
    private void handleData() {
        List<Drawable> checkedIcons = new ArrayList<>();
        List<Drawable> uncheckedIcons = new ArrayList<>();

        for (Drawable icon : checked) {
            if (icon != null) {
                checkedIcons.add(icon);
            }
        }
        for (Drawable icon : unchecked) {
            if (icon != null) {
                uncheckedIcons.add(icon);
            }
        }
        if (checkedIcons.size() + uncheckedIcons.size() == bannerBean.data.size() - count) {
            List<Drawable> stateDrawables = new ArrayList<>();
            List<ColorStateList> stateColorList = new ArrayList<>();

            for (int i = 0; i < checkedIcons.size(); i++) {
                StateListDrawable listDrawable = new StateListDrawable();
                // The checked state is added first because a StateListDrawable uses the first
                // matching entry; the empty state set matches everything and serves as the
                // unchecked fallback.
                listDrawable.addState(new int[]{android.R.attr.state_checked}, checkedIcons.get(i));
                listDrawable.addState(new int[]{}, uncheckedIcons.get(i));
                stateDrawables.add(listDrawable);
                // A negated attribute id matches the not-checked state. banner_bg values are hex
                // without the leading #, so "FF6600" becomes "#FF6600"; Color.parseColor throws
                // IllegalArgumentException for anything it cannot parse.
                ColorStateList mColorList = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{(-android.R.attr.state_checked)},
                }, new int[]{
                        Color.parseColor("#" + checkedColor.get(i)),
                        Color.parseColor("#" + uncheckedColor.get(i))
                });
                stateColorList.add(mColorList);
            }
            for (int i = 0; i < stateDrawables.size(); i++) {
                // setCompoundDrawables draws with each drawable's own bounds, so every icon is
                // first sized to qb_px_50 square; without bounds it would have zero size.
                stateDrawables.get(i).setBounds(0, 0,
                        getResources().getDimensionPixelOffset(R.dimen.qb_px_50),
                        getResources().getDimensionPixelOffset(R.dimen.qb_px_50));
                radioButtons.get(i).setCompoundDrawables(null, stateDrawables.get(i), null, null);
                radioButtons.get(i).setTextColor(stateColorList.get(i));
                radioButtons.get(i).setText(tab_title.get(i));
            }
        }
    }

    /**
     * Fetches banner list "9". The ad dialog opens only when the first item has banner_isopen "1"
     * and an operate_time different from the stored is_first_ad value; that value is saved before
     * showing, so each operate_time shows once across launches. Every other outcome, whether the
     * ad is closed, the time is unchanged, the list is empty or the request fails, goes to
     * ifShowSignDialog instead, so this path shows at most one of the two dialogs.
     */
    private void getAD() {
        BannerApi.banner_list(null, null, "9", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i("ADtest", "AD paramString: " + paramString);
                bannerBean2 = (BannerBean) paramObject;
                if (bannerBean2 != null && bannerBean2.data != null && bannerBean2.data.size() > 0) {

                    if (bannerBean2.data.get(0).banner_isopen.equalsIgnoreCase("1")) {
                        String operateTime = bannerBean2.data.get(0).operate_time;
                        String localOperatetime = SharedPreferencesUtil1.getStringData("is_first_ad", "");

                        if (!localOperatetime.equalsIgnoreCase(operateTime)) {
                            SharedPreferencesUtil1.saveStringData("is_first_ad", operateTime);
                            initDialogAd();
                        } else {
                            ifShowSignDialog();
                        }
                    } else {
                        ifShowSignDialog();
                    }

                } else {
                    ifShowSignDialog();
                }

            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                ifShowSignDialog();
            }
        });
    }

    //根据接口返回决定是否显示签到弹框
    private void ifShowSignDialog() {
        // Shows the sign dialog only when the response's integer "data" is 1; a missing or
        // non-integer field throws JSONException, which is caught, and nothing is shown.
        CoinsApi.jifen_show_box(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                try {
                    JSONObject jsonObject = (JSONObject) paramObject;
                    int status = jsonObject.getInt("data");
                    if (status == 1) {
                        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
                        // setContentView comes after show() because an AlertDialog installs its
                        // own layout when first shown, which would replace a view set earlier.
                        dialog.show();
                        dialog.setContentView(R.layout.sign_box_dialog);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // A default ColorDrawable is transparent, so only the custom layout is
                            // visible and not the dialog's usual framed background.
                            window.setBackgroundDrawable(new ColorDrawable());
                        }
                        dialog.findViewById(R.id.iv_close_dialog_sign_coin)
                                .setOnClickListener(view -> {
                                    dialog.dismiss();
                                });
                        dialog.findViewById(R.id.iv_sign_dialog_home)
                                .setOnClickListener(view -> {
                                    Intent intent =
                                            new Intent(MainActivity.this, StudyCoinActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                    MobclickAgent.onEvent(MainActivity.this, "签到_首页");
                                });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });
    }

    /**
     * Hands the ViewPager the prebuilt fragments from the fragments list instead of creating them,
     * so getItem(i) returns the same instance the activity fields point to.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    /**
     * 跳转指定pager
     */
    public void setPagerPosition(int whichPager) {
        // Only checks the button for the page; the pager then moves through onCheckedChanged. If
        // that button is already checked no change event fires and the page stays, which is why
        // several callers also call setCurrentItem. Values other than 0 to 4 do nothing.
        switch (whichPager) {
            case 0:
                rbHome.setChecked(true);
                break;
            case 1:
                rbOneToOne.setChecked(true);
                break;
            case 2:
                rbPractice.setChecked(true);
                break;
            case 3:
                rbJingpinke.setChecked(true);
                break;
            case 4:
                rbMine.setChecked(true);
                break;
        }
    }

    /**
     * Only page 2 is handled: updateSubject runs on PracticeFragment before rbPractice is checked,
     * and any other value does nothing.
     */
    public void setPagerPosition(int whichPager, String subject_cat) {
        switch (whichPager) {
            case 2:
                practiceFragment.updateSubject(subject_cat);
                rbPractice.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * Maps each checked button id to its page index and logs an analytics event; JingPinKeFragment
     * and MineFragment reload their data every time their tab is selected. rb_jingpinke maps to
     * page 3 and rb_practice to page 2.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_shouye:
                MobclickAgent.onEvent(this, "首页");
                viewPagerMain.setCurrentItem(0, false);
                break;
            case R.id.rb_jingpinke:
                jingPinKeFragment.initData();
                MobclickAgent.onEvent(this, "QualityCourse");
                viewPagerMain.setCurrentItem(3, false);
                break;
            case R.id.rb_one_to_one:
                MobclickAgent.onEvent(this, "一对一");
                viewPagerMain.setCurrentItem(1, false);
                break;
            case R.id.rb_practice:
                MobclickAgent.onEvent(this, "SelfStudy");
                viewPagerMain.setCurrentItem(2, false);
                break;
            case R.id.rb_mine:
                mineFragment.initData();
                MobclickAgent.onEvent(this, "我的");
                viewPagerMain.setCurrentItem(4, false);
                break;
        }
    }

    /**
     * Receives local broadcasts with action com.syviza.app.receiver and switches on the string
     * extra "flag"; unknown or missing flags do nothing. The two practice flags choose child 1 or
     * 0 in PracticeFragment before page 2 shows, and AccountChange only refreshes home messages
     * without changing the page.
     */
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //根据广播携带的flag切换到对应页面
            if (intent != null) {
                String flag = intent.getStringExtra("flag");
                if ("PracticeChildFragment".equals(flag)) {
                    if (practiceFragment != null) {
                        practiceFragment.showFragment(1);
                    }
                    // Both setCurrentItem and setPagerPosition are called, so the page changes
                    // even when the tab is already checked, and the button state matches when it
                    // is not.
                    viewPagerMain.setCurrentItem(2, false);
                    setPagerPosition(2);
                } else if ("DataBaseFragment".equals(flag)) {
                    if (practiceFragment != null) {
                        practiceFragment.showFragment(0);
                    }
                    viewPagerMain.setCurrentItem(2, false);
                    setPagerPosition(2);
                } else if ("JingPinKeFragment".equals(flag)) {
                    viewPagerMain.setCurrentItem(3, false);
                    setPagerPosition(3);
                } else if ("AccountChange".equals(flag)) {
                    if (newHomeFragment != null) {
                        newHomeFragment.reFreshMessage();
                    }
                } else if ("yiDuiYiFragment".equals(flag)) {
                    viewPagerMain.setCurrentItem(1, false);
                    setPagerPosition(1);
                }
            }
        }
    }

    /**
     * Builds the ad dialog from the first item of bannerBean2; as in ifShowSignDialog, the layout
     * is set after show().
     */
    private void initDialogAd() {
        dialogAD = new AlertDialog.Builder(this).create();
        dialogAD.show();
        dialogAD.setContentView(R.layout.dialog_ad);
        Window window = dialogAD.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        ImageView adImageView = (ImageView) dialogAD.findViewById(R.id.ad_dialog_image);

        // Loaded through the application context, with no fade and no disk cache, so the ad image
        // is not kept on disk between showings.
        Glide.with(MyApplicationLike.getInstance())
                .load(bannerBean2.data.get(0).banner_url)
                .apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(adImageView);

        //设置控件属性
        dialogAD.findViewById(R.id.ad_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAD.dismiss();
            }
        });
        // Tapping the image runs the ad's action and then closes the dialog; the cancel button
        // only closes it.
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setADClick();
                dialogAD.dismiss();
            }
        });
    }

    /**
     * Reads banner_href of the first ad item: "Clear_Coins_2018" leads to the study coin page,
     * with a login first when the session check says logged out; "1" does nothing; any other
     * value, including null, is passed as the url to WebViewCommonActivity together with the
     * banner's image, description, content and title.
     */
    private void setADClick() {
        String bannerHref = bannerBean2.data.get(0).banner_href;
        if ("Clear_Coins_2018".equals(bannerHref)) {
            //未登录先登录，已登录跳转学习币页
            UserHolderUtil1.checkUser_session(isLogin -> {
                if (!isLogin) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    // The result comes back through onActivityResult with REQUESTCODE_AD, which
                    // opens the study coin page only on RESULT_OK.
                    startActivityForResult(intent, REQUESTCODE_AD);
                } else {
                    toStudyCoinPager();
                }
            });
        } else if ("1".equals(bannerHref)) {
            return;
        } else {//网页
            Intent intent = new Intent(this, WebViewCommonActivity.class);
            intent.putExtra("url", bannerHref);
            intent.putExtra("imgUrl", bannerBean2.data.get(0).banner_url);
            intent.putExtra("bannerTitle", bannerBean2.data.get(0).banner_desc);
            intent.putExtra("banner_content", bannerBean2.data.get(0).banner_content);
            intent.putExtra("share_title", bannerBean2.data.get(0).banner_title);
            startActivity(intent);
        }
    }

    private void toStudyCoinPager() {
        startActivity(new Intent(MainActivity.this, StudyCoinActivity.class));
    }

    /**
     * First step of a chain: session check, then getHadMeetPlay, then the book list, then
     * initLivingDialog. Nothing is requested when the user is not logged in.
     */
    private void initHadMeetPlayDialog() {
        UserHolderUtil1.checkUser_session(new UserSessionListener() {
            @Override
            public void onLoginChecked(boolean isLogin) {
                if (isLogin)
                    setHadMeetLivingDialog();
            }
        });
    }

    private void setHadMeetLivingDialog() {
        //获取课程信息
        OpenCourseApi.getHadMeetPlay(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // Takes data.now from the response; a null course ends the chain at the start of
                // getHadMeetCourseNetData.
                CourseDataBean item =
                        ((CoursePlayModelBean) paramObject).data.now;
                getHadMeetCourseNetData(item);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }

    private void getHadMeetCourseNetData(final CourseDataBean item) {
        if (item == null) {
            return;
        }
        // The reminder is shown only when book list "1" returns at least one entry; a failed
        // request ends the chain silently.
        OpenCourseApi.opencourse_wx_booklist("", "", "1", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                if (((DashiCourseBean) paramObject).data.size() > 0) {
                    initLivingDialog(item);
                }
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
            }
        });
    }

    private void initLivingDialog(final CourseDataBean item) {
        if (item == null) {
            return;
        }
        // The flag is read and set before the dialog is built, so after one reminder every later
        // call returns here until onCreate clears the flag again.
        if (SharedPreferencesUtil1.getBooleanData("HadMeet_play_Show", false)) {
            return;
        } else {
            SharedPreferencesUtil1.saveBooleanData("HadMeet_play_Show", true);
        }

        mLivingDialog = new Dialog(this, R.style.custom_alertDialog);
        View view = View.inflate(this, R.layout.enter_living_dialog, null);

        mLivingDialog.setContentView(view);
        // Touches outside the dialog do not close it; rl_close and the enter button dismiss it
        // explicitly.
        mLivingDialog.setCanceledOnTouchOutside(false);
        mLivingDialog.show();

        Window window = mLivingDialog.getWindow();
        // Fixes the dialog window to qb_px_600 wide by qb_px_570 high.
        window.setLayout(getResources().getDimensionPixelOffset(R.dimen.qb_px_600),
                getResources().getDimensionPixelOffset(R.dimen.qb_px_570));

        TextView title = view.findViewById(R.id.enter_living_title);
        title.setText(item.course_name);

        ((RelativeLayout) view.findViewById(R.id.rl_close)).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(MainActivity.this, "close_CoursePlay RemindDialog");
                        mLivingDialog.dismiss();
                    }
                });

        ((TextView) view.findViewById(R.id.tv_enter_living)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(MainActivity.this, "enter_CoursePlay RemindDialog");
                mLivingDialog.dismiss();
                // Copies the course into a PlayParamsBean for HuanTuoActivityUtil.toLive; fields
                // joined with "" are passed on as strings.
                PlayParamsBean lPlayParamsBean =
                        new PlayParamsBean();
                lPlayParamsBean.start_course_time = item.course_time + "";
                lPlayParamsBean.start_tt_id = item.start_tt_id;
                lPlayParamsBean.course_begintime = item.course_begintime;
                lPlayParamsBean.end_tt_id = item.end_tt_id;
                lPlayParamsBean.knowledge_id = item.knowledge_id + "";
                lPlayParamsBean.course_id = item.course_id + "";
                lPlayParamsBean.video_url = item.video_url;
                lPlayParamsBean.room_id = item.room_id + "";
                lPlayParamsBean.course_name = item.course_name;
                lPlayParamsBean.teacher_id = item.teacher_id + "";
                lPlayParamsBean.course_type = item.course_type;

                HuanTuoActivityUtil.toLive(MainActivity.this, lPlayParamsBean);
            }
        });
    }

    private void removeFile() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "FileDownloader";
        // findUpdatePackage also returns null when the folder is missing, holds no APK or a lookup
        // throws, and delete then simply returns false if SyviZa.apk is not there.
        File apkPackage = findUpdatePackage(this, filePath);
        // The default SyviZa.apk is deleted only when no newer installable package for this app is
        // present, so a pending update is kept.
        if (apkPackage == null) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "FileDownloader" + File.separator + "SyviZa.apk");
            file.delete();
        }
    }

    /**
     * 查找与当前应用包名相同且版本更高的安装包，取版本最高的一个
     */
    public File findUpdatePackage(Context context, String path) {
        // Among the .apk files in path, matched without regard to case, keeps those whose package
        // name equals this app's and whose versionCode is higher than the installed one, and
        // returns the highest. Example: installed 120 with archives 118, 125 and 123 returns the
        // 125 file; on a tie the first one listed wins, because equal versions are skipped.
        // Returns null for a missing path, a plain file, no APKs, no newer match or any exception.
        File file = new File(path);
        if ((file.exists()) && (!file.isFile())) {
            File[] apkFiles = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().toLowerCase().endsWith(".apk");
                }
            }
            );
            if ((apkFiles != null) && (apkFiles.length != 0)) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // getPackageArchiveInfo returns null for a file it cannot parse; the
                    // NullPointerException that follows is caught below and ends the whole search
                    // with null.
                    PackageInfo packageInfo = packageManager.getPackageInfo(
                            context.getPackageName(), 0);
                    int newestIndex = 0;
                    int newestVersion = 0;
                    for (int index = 0; index < apkFiles.length; index++) {
                        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
                                apkFiles[index].getAbsolutePath(), 0);
                        if (packageInfo.packageName.equals(archiveInfo.packageName)
                                && packageInfo.versionCode < archiveInfo.versionCode) {
                            // newestVersion 0 marks that no newer archive has matched yet.
                            if (newestVersion == 0) {
                                newestVersion = archiveInfo.versionCode;
                                newestIndex = index;
                            } else {
                                if (newestVersion >= archiveInfo.versionCode) {
                                    continue;
                                }
                                newestVersion = archiveInfo.versionCode;
                                newestIndex = index;
                            }
                        }
                    }
                    return newestVersion != 0 ? apkFiles[newestIndex] : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
