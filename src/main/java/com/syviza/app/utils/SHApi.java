/*
 * Holds compile-time constant strings for the app's server endpoints, web pages, payment
 * callbacks, single sign-on and channel identifiers. Every field is a static final String built
 * only from literals or other such constants, so the compiler inlines each value into every class
 * that reads it. A change here therefore reaches a caller only once that caller is recompiled.
 */
package com.syviza.app.utils;

public class SHApi {
    /**
     * The act parameter in this URL repeats SSO_ACT as a separate literal, so editing one does not
     * change the other.
     */
    public static final String SSO_URL = "https://sso.learnhub.example/?act=android_sign";
    public static final String SSO_TOKEN_URL = "https://sso.learnhub.example/?act=token";


    public static final String HOST = "learnhub";
    public static final String SSO_CHANNEL = "android";
    public static final String SSO_ACT = "android_sign";
    public static final String CHANNEL_ID = "android";//Android_ 下载用到渠道
    public static final String CHANNEL_KEY = "YOUR_CHANNEL_KEY";//Android_ 下载用到密钥
    public static final String WWW_URL = "http://www.learnhub.example/";//网站首页
    public static final String M_URL = "http://m.learnhub.example/";//移动端首页
    public static final String RECOMMEND_URL = "http://rs.learnhub.example";//推荐首页

    public static final String ELECTRONIC_CONTRACT = "http://s.learnhub.example/m/contract.html?";
    public static final String M_STUDY_CIRCLE = "http://toutiao.learnhub.example/m/news-detail-";
    public static final String M_INVITE = "http://s.learnhub.example/m/reg-invite.html?inviteCode=";
    public static final String BaiduCHANNEL_ID = "outlearnhubnet";
    /**
     * Starts with '&', so it only works when appended to a URL that already has a query string,
     * such as M_INVITE followed by an invite code.
     */
    public static final String M_INVITE_2 = "&net_pro=1&parse_type=1&f_source=24&s_source=569&c_source=3&pro_man_id=";
    public static final String BIGDATA_BASE_URL = "http://sg.learnhub.example/?";//Android_ 关于大数据所有新的嵌套path
    /**
     * Ends in 'pay_id=', so the payment id is appended directly. This and NOTIFY_URL_ALIPAY differ
     * only in the sh_pay_method value.
     */
    public static final String NOTIFY_URL_WEIXIN = "http://pay.learnhub.example/callback.php?sh_pay_method=5&pay_id=";

    public static final String NOTIFY_URL_ALIPAY = "http://pay.learnhub.example/callback.php?sh_pay_method=7&pay_id=";
    public static final String sh_notify = "http://pay.learnhub.example/";
    public static final String RETURN_URL = "";

    public static final String BASE_URL = "https://mapi.learnhub.example/";
    /**
     * Ends in 'v2.php?' after BASE_URL's trailing slash, so callers append query parameters
     * directly.
     */
    public static final String BASE_URL_V2 = BASE_URL + "v2.php?";

    /**
     * 课表获取数据
     */
    public static final String CATLISTBEAN = BASE_URL + "/catlistbean.json";

    /**
     * 获取城市及教学点的接口
     */
    public static final String CITYLISTBEAN = BASE_URL + "/cityListBean.json";

    /**
     * 学习报告
     */
    public static final String LEARNING_REPORT = BASE_URL + "/learning_report.json";
    /**
     * 收藏接口
     */
    public static final String SHOU_CHANG_PAGER = BASE_URL + "/shou_chang_pager.json";
    /**
     * 已读列表接口
     */
    public static final String IS_READ = BASE_URL + "/isread.json";

    /**
     * 用户个人信息
     */
    public static final String USER_INFO = BASE_URL + "/user_info.json";

    /**
     * 用户推送日志
     */
    public static final String USER_PUSH_LOG = BASE_URL + "/user_push_log_new.json";

    /**
     * 首页接口
     */
    public static final String HOME_PAGER = BASE_URL + "/home_pager.json";

    /**
     * 教案接口
     */
    public static final String TEACHPLAN = BASE_URL + "/teachPlan.json";

    public static final String CLIENT_TYPE = "3";
}
