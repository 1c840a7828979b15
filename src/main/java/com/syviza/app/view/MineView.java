/*
 * Fills a profile screen. It inflates a layout into itself and sends clicks on its entries to
 * other activities, mostly through one shared click handler. The header is filled from saved login
 * data and from four independent asynchronous requests: user info, regiment/SVIP status, coin
 * sign-in state and contract access. The constructor runs init, which must call initView before
 * initData, because every request callback writes into views that initView looks up. The
 * regimentBean field is written by the regiment callback and read through isSvip by both the
 * header rendering and the SVIP click handling. showGuideView chains onboarding overlays, each one
 * shown from the previous one's dismiss listener.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.activity.ContactsActivity;
import com.syviza.app.activity.CoursePackagePreBuyActivity;
import com.syviza.app.activity.FAQActivity;
import com.syviza.app.activity.InvitationCodeActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.MyCollectionActivity;
import com.syviza.app.activity.MyCouponActivity;
import com.syviza.app.activity.MyWalletActivity;
import com.syviza.app.activity.OrderListActivity;
import com.syviza.app.activity.PersonalInfoActivity;
import com.syviza.app.activity.SettingActivity;
import com.syviza.app.activity.StudyCoinActivity;
import com.syviza.app.activity.TeachPlanListActivity;
import com.syviza.app.activity.TuanZhangActivity;
import com.syviza.app.activity.UpdateSVIPActivity;
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.api.ApiUtils;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.api.HomePagerApi;
import com.syviza.app.api.TuanZhangApi;
import com.syviza.app.api.UserRegisterApi;
import com.syviza.app.bean.CoinSignBean;
import com.syviza.app.bean.RegimentBean;
import com.syviza.app.bean.UserClassifyNumBean;
import com.syviza.app.bean.UserInfoBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.view.guideview.HighLightGuideView;
import com.syviza.app.ziliaokucache.activity.ZLKCacheDirActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as its own click listener, so one onClick switch on view id handles every clickable entry
 * registered in initView.
 */
public class MineView extends LinearLayout implements View.OnClickListener {


    private String appVersionName;
    private MainActivity mActivity;
    /**
     * Session token read from preferences in initData; when it is empty, getUserInfo sends neither
     * the user info nor the regiment request.
     */
    private String user_session;
    private RelativeLayout rl_mine_buycourse,relative_buy_course;
    private ImageView iv_head_icon_mine;
    private LinearLayout tip_linear;
    private TextView tv_login_mine_username, tv_login_mine_account;
    /**
     * Holds the last parsed response of classHourTrainingPlanAndStudyReport; nothing else in this
     * class reads it.
     */
    private UserClassifyNumBean userClassifyNumBean;
    /**
     * Parsed from the LOGIN preference in initData and left null when that preference is empty;
     * supplies the account text for the username fallback and the masked account line.
     */
    private UserInfoBean loginInfoBean;
    /**
     * Set by processUserInfo from the latest user info response; onClick passes it to the wallet
     * screen, so it is null there until a response has been parsed.
     */
    private UserInfoBean userInfoBean;//用户个人信息
    /**
     * Written only by the regiment request's success callback and read by isSvip, so isSvip
     * returns false until that response arrives.
     */
    private RegimentBean regimentBean;
    private ImageView iv_sign_in_mine;
    private RelativeLayout rl_mine_electronic_contract;//电子合同

    public MineView(Context context) {
        super(context);
        // The cast throws ClassCastException for any context that is not a MainActivity; the null
        // check that follows skips init, leaving an empty layout.
        this.mActivity = (MainActivity) context;
        if (mActivity == null) return;
        init();
    }


    private TextView tv_svip_tips;
    private ImageView iv_svip_status,mine_icon_tuanzhang;

    public void init() {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout,
        // which is why initView can find children with this view's findViewById.
        LayoutInflater.from(mActivity).inflate(R.layout.view_login_mine, this);
        initView();
        initData();
    }

    private ImageView btn_to_update_svip;

    private RelativeLayout rl_svip_bg_mine;

    private void initView() {
        RelativeLayout rl_hour_coupon_invite = findViewById(R.id.rl_hour_coupon_invite);
        // Replaces only the top padding with the value from DensityUtil.getStatusHeight and keeps
        // the existing left, right and bottom padding.
        rl_hour_coupon_invite.setPadding(rl_hour_coupon_invite.getPaddingLeft(), DensityUtil.getStatusHeight(mActivity), rl_hour_coupon_invite.getPaddingRight(), rl_hour_coupon_invite.getPaddingBottom());
        tv_login_mine_username = findViewById(R.id.tv_login_mine_username);
        tv_login_mine_account = findViewById(R.id.tv_login_mine_account);
        iv_head_icon_mine = findViewById(R.id.iv_head_icon_mine);
        tip_linear = findViewById(R.id.tip_linear);
        iv_head_icon_mine.setOnClickListener(this);
        //电子合同
        rl_mine_electronic_contract = findViewById(R.id.rl_mine_electronic_contract);
        rl_mine_electronic_contract.setOnClickListener(this);

        rl_mine_buycourse = findViewById(R.id.rl_mine_buycourse);
        relative_buy_course = findViewById(R.id.relative_buy_course);
        //购买课程
        findViewById(R.id.tv_mine_buycourse).setOnClickListener(this);
        //我的学币
        findViewById(R.id.tv_study_coin_mine).setOnClickListener(this);
        iv_sign_in_mine = findViewById(R.id.iv_sign_in_mine);
        //邀请朋友
        findViewById(R.id.tv_invite_friends).setOnClickListener(this);
        //课程订单
        findViewById(R.id.tv_my_package).setOnClickListener(this);
        //优惠券
        findViewById(R.id.tv_coupon_new_mine).setOnClickListener(this);
        //我的钱包
        findViewById(R.id.tv_my_wallet_mine).setOnClickListener(this);
        //我的下载
        findViewById(R.id.rl_mine_xiazai).setOnClickListener(this);
        //我的收藏
        findViewById(R.id.rl_mine_shoucang).setOnClickListener(this);
        //培养计划
        findViewById(R.id.rl_mine_trainingplan).setOnClickListener(this);
        //我的通讯录
        findViewById(R.id.rl_mine_tongxunlu).setOnClickListener(this);
        //帮助与反馈
        findViewById(R.id.rl_mine_helpfankui).setOnClickListener(this);
        //设置
        findViewById(R.id.mine_setting).setOnClickListener(this);

        //团长
        findViewById(R.id.tv_mine_tuanzhang).setOnClickListener(this);

        //团长标识icon
        mine_icon_tuanzhang = findViewById(R.id.mine_icon_tuanzhang);
        iv_svip_status = findViewById(R.id.iv_svip_status);
        tv_svip_tips = findViewById(R.id.tv_svip_tips);
        btn_to_update_svip = findViewById(R.id.btn_to_update_svip);
        btn_to_update_svip.setOnClickListener(this);
        iv_svip_status.setOnClickListener(this);
        rl_svip_bg_mine = findViewById(R.id.rl_svip_bg_mine);
    }

    /**
     * Public so the host can call it again to refresh. It reloads the session and the login JSON
     * each time and then fires three requests whose callbacks may finish in any order.
     */
    public void initData() {
        // Guards against starting requests for an activity that is already closing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        String result = SharedPreferencesUtil1.getStringData("LOGIN", "");
        if (!TextUtils.isEmpty(result)) {
            loginInfoBean = GsonUtil.json2Bean(result, UserInfoBean.class);
        }
        appVersionName = AppUtils.getAppVersionName(mActivity);
        // Must follow the preference reads above, because getUserInfo checks user_session and
        // processUserInfo later reads loginInfoBean.
        getUserInfo();
        coinDetail();
        electronic_contract();

    }


    /**
     * 判断有没有电子合同权限
     */
    private void electronic_contract() {
        ApiUtils.buz_contract_admin_check(true, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                // Checks the raw response text for the substring rather than parsing it, so any
                // response containing orderId anywhere shows the contract entry.
                if (result.contains("orderId")) { //有电子合同
                    rl_mine_electronic_contract.setVisibility(View.VISIBLE);
                } else {
                    rl_mine_electronic_contract.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                // A failed check hides the entry, the same as a response without orderId.
                rl_mine_electronic_contract.setVisibility(View.GONE);
            }
        });
    }

    //依次显示引导页
    public void showGuideView() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // First guide of a chain. Each later guide is built inside the previous one's dismiss
        // listener, so the guides appear one at a time in a fixed order.
        HighLightGuideView guideView = HighLightGuideView.builder(mActivity)
                .setLabel(this.getClass().getName() + "icon_guide_xueqingbaogao")
                .addNoHighLightGuidView(R.mipmap.icon_guide_xueqingbaogao, mActivity.getResources().getDimensionPixelOffset(R.dimen.qb_px_624),
                        mActivity.getResources().getDimensionPixelOffset(R.dimen.qb_px_187));
        guideView.show();

        guideView.setOnDismissListener(new HighLightGuideView.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Visibility is checked when the first guide is dismissed, not when showGuideView
                // is called. When the course row is visible, the course guide comes before the
                // collection guide; otherwise the collection guide shows directly.
                if (rl_mine_buycourse.getVisibility() == VISIBLE) {
                    // Inside this anonymous listener, this refers to the listener, so the label
                    // prefix below is the listener's class name, not MineView's.
                    HighLightGuideView.builder(mActivity)
                            .setLabel(this.getClass().getName() + "relative_buy_course")
                            .addHighLightGuidView(relative_buy_course,
                                    R.mipmap.icon_guide_one_to_one, mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_694),
                                    mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_170))
                            .setHighLightStyle(0)
                            .setDirection(HighLightGuideView.Direction.BOTTOM)
                            .setOffsetY(mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_15))
                            .setOffsetX(-mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_35))
                            .setMaskColor(getResources().getColor(R.color.white)).setOnDismissListener(new HighLightGuideView.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            {
                                // Same collection guide as the else branch, but built inside a
                                // nested anonymous listener, so this.getClass() gives a different
                                // class name and the label differs from the one used there.
                                HighLightGuideView.builder(mActivity)
                                        .setLabel(this.getClass().getName() + "tip_linear")
                                        .addHighLightGuidView(tip_linear, R.mipmap.icon_guide_collection,
                                                mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_700),
                                                mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_152))
                                        .setHighLightStyle(0)
                                        .setHighLisghtPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_33))
                                        .setDirection(HighLightGuideView.Direction.TOP)
                                        .setMaskColor(getResources().getColor(R.color.white)).show();
                            }
                        }
                    }).show();


                } else {
                    HighLightGuideView.builder(mActivity)
                            .setLabel(this.getClass().getName() + "tip_linear")
                            .addHighLightGuidView(tip_linear, R.mipmap.icon_guide_collection,
                                    mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_700),
                                    mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_152))
                            .setHighLightStyle(0)
                            .setHighLisghtPadding(mActivity.getResources().getDimensionPixelSize(R.dimen.qb_px_33))
                            .setDirection(HighLightGuideView.Direction.TOP)
                            .setMaskColor(getResources().getColor(R.color.white)).show();

                }
            }
        });
    }


    /**
     * 请求获取 用户个人信息 和团长/SVIP信息
     */

    private void getUserInfo() {
        // Without a session neither request is sent, so the header keeps its inflated defaults and
        // isSvip stays false.
        if (!TextUtils.isEmpty(user_session)) {
            UserRegisterApi.user_info(user_session, new ApiListener() {
                @Override
                public void onSuccess(Object obj, String result) {
                    processUserInfo(result);
                }

                @Override
                public void onFailed(int errCode, String message) {
                    // Only error code 2 produces the expired-login toast; every other failure is
                    // silently ignored.
                    if (errCode == 2) {
                        Toast.makeText(getContext(), "您的登录信息已经失效，请重新登录", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Sent at the same time as user_info, not after it, so the SVIP views may update
            // before or after the name and avatar.
            TuanZhangApi.regimentInfo(new ApiListener() {
                @Override
                public void onSuccess(Object obj, String result) {
                    regimentBean = (RegimentBean) obj;
                    // Only the value 2 shows the regiment icon; any other value hides it.
                    if (regimentBean.data.is_regiment == 2) {
                        mine_icon_tuanzhang.setVisibility(VISIBLE);
                    } else {
                        mine_icon_tuanzhang.setVisibility(GONE);
                    }

                    //是否时SVIP
                    if (isSvip()) {
                        //是SVIP
                        iv_svip_status.setImageResource(R.drawable.svip_true);
                        tv_svip_tips.setVisibility(VISIBLE);
                        // expire_time is treated as seconds; multiplying by 1000L does the math in
                        // long, so a value such as 1,700,000,000 becomes 1,700,000,000,000 ms
                        // without int overflow.
                        String time = TimeUtils.millis2String(regimentBean.data.expire_time * 1000L, "yyyy年MMMdd日");
                        tv_svip_tips.setText("您的SVIP将于" + time + "到期");
                        tv_login_mine_account.setVisibility(GONE);
                        rl_svip_bg_mine.setVisibility(GONE);
                    } else {
                        //不是SVIP
                        iv_svip_status.setImageResource(R.drawable.svip_false);
                        tv_svip_tips.setVisibility(GONE);
                        tv_login_mine_account.setVisibility(VISIBLE);
                        rl_svip_bg_mine.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onFailed(int errCode, String message) {

                }
            });
        }
    }


    /**
     * 是否为未过期的SVIP
     *
     * @return 等级大于0且未过期时为true
     */
    private boolean isSvip() {
        // True only when a regiment response has arrived, user_level is above 0 and
        // TimeUtil.isGuoqi returns false for expire_time. A level of 0, a null bean or an expired
        // time all give false.
        return regimentBean != null && regimentBean.data.user_level > 0 && !TimeUtil.isGuoqi(regimentBean.data.expire_time);
    }

    private void coinDetail() {
        //我的学币显示隐藏签到按钮
        CoinsApi.coin_sign_in_lists(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                // Parses the raw result string with a new Gson instance and ignores the obj
                // argument.
                CoinSignBean coinSignBean = new Gson().fromJson(result, CoinSignBean.class);
                //1已签到/0未签到
                if (coinSignBean.data.signed == 1) {
                    // Any signed value other than 0 or 1 leaves the visibility unchanged.
                    iv_sign_in_mine.setVisibility(View.GONE);
                } else if (coinSignBean.data.signed == 0) {
                    iv_sign_in_mine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int errCode, String message) {

            }
        });
    }


    /**
     * 处理个人信息的结果
     *
     * @param result 接口返回的json
     */
    private void processUserInfo(String result) {
        // The catch swallows any exception from parsing, missing fields or a null loginInfoBean.
        // Each failure stops the remaining steps and leaves the views as they were.
        try {
            userInfoBean = GsonUtil.json2Bean(result, UserInfoBean.class);
            // student_pic is read before the status check, so a response without data throws here
            // and falls into the catch.
            String student_pic = userInfoBean.getData().getStudent_pic();
            // Only status 0 updates the header; any other status leaves avatar, name and account
            // unchanged.
            if (userInfoBean.getStatus() == 0) {
                if (!TextUtils.isEmpty(student_pic)) {
                    // Disk caching is off, so the avatar is fetched again on each load, while the
                    // memory cache stays on. The current drawable is the placeholder, so the old
                    // image stays visible until the new one is ready.
                    Glide.with(mActivity).load(student_pic)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)
                                    .placeholder(iv_head_icon_mine.getDrawable()).centerCrop().dontAnimate()).into(iv_head_icon_mine);
                }
                // Falls back to the saved login account when the profile has no name; with no
                // saved login, the name view is left unchanged.
                if (TextUtils.isEmpty(userInfoBean.getData().getStudent_name())) {
                    if (loginInfoBean != null) {
                        String account = loginInfoBean.getData().getUser_account();
                        tv_login_mine_username.setText(account);
                    }
                } else {
                    String name = userInfoBean.getData().getStudent_name();
                    tv_login_mine_username.setText(name);
                }
                // Reads loginInfoBean without the null check used above; when it is null the
                // exception is caught and the account line is left unchanged.
                String account = loginInfoBean.getData().getUser_account();
                if (!TextUtils.isEmpty(account)) {
                    //隐藏账号中间四位
                    StringBuilder builder1 = new StringBuilder(account);
                    // Replaces characters 3 to 6 with four asterisks, so "13812345678" becomes
                    // "138****5678". For "12345" the end index is clamped to the length, giving
                    // "123****". An account shorter than 3 characters throws and is caught below.
                    builder1.replace(3, 7, "****");
                    tv_login_mine_account.setText(builder1.toString());
                }
            }
        } catch (Exception e) {

        }
    }

    //获取报告和培养计划的数量
    public void classHourTrainingPlanAndStudyReport() {
        HomePagerApi.user_classify_num(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                // Stores the parsed counts on the field; this method is public, so the host
                // decides when it runs.
                userClassifyNumBean = GsonUtil.json2Bean(result, UserClassifyNumBean.class);
                int teach_report = userClassifyNumBean.data.teach_report_num;
                int teach_plan_num = userClassifyNumBean.data.teach_plan_num;
                int teach_report_num = userClassifyNumBean.data.teach_report_num;
            }

            @Override
            public void onFailed(int errCode, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cases without a break share a body: the upgrade button and the status icon run the same
        // SVIP code.
        switch (v.getId()) {
            case R.id.btn_to_update_svip: //升级SVIP
            case R.id.iv_svip_status: //升级SVIP
                // An active SVIP user gets no response from either SVIP control; everyone else,
                // including a user whose regiment data has not loaded yet, opens the upgrade
                // screen.
                if(isSvip()){
                    return;
                }else {
                    mActivity.startActivity(new Intent(mActivity, UpdateSVIPActivity.class));
                }

                break;
            case R.id.iv_head_icon_mine:
                // Records a Umeng analytics event with this id before navigating; most entries
                // below follow the same pattern with their own event id.
                MobclickAgent.onEvent(mActivity,"个人资料_我的");
                Intent intent0 = new Intent(mActivity, PersonalInfoActivity.class);
                // Request codes such as 100, 15, 12 and 5 let MainActivity's onActivityResult tell
                // which screen returned.
                mActivity.startActivityForResult(intent0, 100);
                break;
            case R.id.mine_setting:
                MobclickAgent.onEvent(mActivity,"设置_我的");

                Intent intent1 = new Intent(getContext(), SettingActivity.class);
                // Tells the settings screen which caller opened it.
                intent1.putExtra("fromClassName", "MineView");
                mActivity.startActivityForResult(intent1, 15);
                break;
            case R.id.rl_mine_electronic_contract:  //电子合同
                Intent intent = new Intent(mActivity, WebViewCommonActivity.class);
                // The url and fromPage extras tell the shared web view screen which page to load
                // and which mode to use; this entry records no analytics event.
                intent.putExtra("url", "http://s.app-host.example/m/contract.html?");
                intent.putExtra("fromPage", "electronic_contract");
                mActivity.startActivity(intent);
                break;
            case R.id.rl_mine_helpfankui:
                MobclickAgent.onEvent(mActivity,"帮助与反馈_我的");
                Intent intent2 = new Intent(mActivity, FAQActivity.class);
                mActivity.startActivity(intent2);
                break;
            case R.id.rl_mine_shoucang:
                MobclickAgent.onEvent(mActivity,"我的收藏_我的");
                mActivity.startActivity(new Intent(mActivity, MyCollectionActivity.class));
                break;
            case R.id.rl_mine_tongxunlu:
                MobclickAgent.onEvent(mActivity,"我的通讯录_我的");
                Intent intent3 = new Intent(mActivity, ContactsActivity.class);
                mActivity.startActivity(intent3);
                break;
            case R.id.rl_mine_trainingplan:
                MobclickAgent.onEvent(mActivity,"培养计划_我的");
                Intent intent4 = new Intent(mActivity, TeachPlanListActivity.class);
                mActivity.startActivityForResult(intent4, 12);
                break;
            case R.id.tv_invite_friends:      //邀请朋友
                MobclickAgent.onEvent(mActivity,"邀请好友_我的");
                Intent intent5 = new Intent(mActivity, InvitationCodeActivity.class);
                mActivity.startActivity(intent5);
                break;
            case R.id.tv_study_coin_mine:     //我的学币
                MobclickAgent.onEvent(mActivity,"我的学币_我的");
                Intent intent6 = new Intent(mActivity, StudyCoinActivity.class);
                mActivity.startActivity(intent6);
                break;
            case R.id.tv_coupon_new_mine:     //我的优惠券
                MobclickAgent.onEvent(mActivity,"优惠券_我的");
                Intent intent7 = new Intent(mActivity, MyCouponActivity.class);
                mActivity.startActivity(intent7);
                break;
            case R.id.tv_mine_buycourse:      //购买课程
                MobclickAgent.onEvent(mActivity,"购买课程_我的");
                mActivity.startActivity(new Intent(mActivity, CoursePackagePreBuyActivity.class));
                break;
            case R.id.tv_mine_tuanzhang:      //团长
                MobclickAgent.onEvent(mActivity,"三好团长_我的");
                Intent intent8 = new Intent(mActivity, TuanZhangActivity.class);
                mActivity.startActivity(intent8);
                break;
            case R.id.tv_my_wallet_mine:      //我的钱包
                MobclickAgent.onEvent(mActivity,"我的钱夹_我的");
                Intent intent9 = new Intent(mActivity, MyWalletActivity.class);
                // Passes whatever processUserInfo last parsed, or null if no user info response
                // has been parsed yet.
                intent9.putExtra("userInfoBean", userInfoBean);
                mActivity.startActivity(intent9);
                break;
            case R.id.tv_my_package:      //课程订单
                MobclickAgent.onEvent(mActivity,"课程订单_我的");
                Intent intent10 = new Intent(getContext(), OrderListActivity.class);
                mActivity.startActivityForResult(intent10, 5);
                break;
            case R.id.rl_mine_xiazai:     //我的下载
                MobclickAgent.onEvent(mActivity,"我的下载_我的");
                // Opens the download directory screen directly, with no extras and no request
                // code.
                mActivity.startActivity(new Intent(mActivity, ZLKCacheDirActivity.class));
                break;
        }
    }
}
