// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app offers.
package com.umeng.socialize.bean;

/**
 * Far fewer platforms than the library's enum.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
