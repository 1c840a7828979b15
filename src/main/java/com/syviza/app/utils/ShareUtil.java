/*
 * Wraps the Umeng social SDK's ShareAction to share web links or images to chat, social and SMS
 * targets. The showXxx methods open a share board listing several SHARE_MEDIA targets. The board's
 * click callback replaces the default action and starts a second ShareAction for the chosen
 * target, built as a UMWeb link card or a UMImage. The remaining methods skip the board and share
 * straight to one fixed target. Every share reports to a new MyUMShareListener, whose onError may
 * send the user to the app's settings to grant storage permission.
 */
package com.syviza.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionsUtil;
import com.syviza.app.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

    /**
     * Opens a board of six targets. The bitmap is used only when the user picks
     * SHARE_MEDIA.WEIXIN; every other target, WEIXIN_CIRCLE included, gets a link card, as does
     * WEIXIN when the bitmap is null.
     */
    public static void showShare(final Activity activity, final String contentString, final String etTitle, final String etUrl, final String imageUrl, final Bitmap bmp) {
         final String urlString = etUrl;
         final String titleString = etTitle;
         final String content = contentString;
        // This outer ShareAction only builds and opens the board. Because a board click callback
        // is set, the actual share is done by the new ShareAction created in the callback.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    if (bmp!=null && share_media== SHARE_MEDIA.WEIXIN ){
                        UMImage image=new UMImage(activity,bmp);
                        // This branch sends the title as text alongside the image, so
                        // contentString, etUrl and imageUrl are not shared.
                        new ShareAction(activity).withText(titleString).withMedia(image)
                                .setCallback(new MyUMShareListener(activity)).setPlatform(share_media).share();

                    } else {
                        // The link card carries the title, a thumbnail and contentString as its
                        // description, and the share goes to the platform the user tapped.
                        UMWeb web = new UMWeb(urlString);
                        web.setTitle(titleString);
                        // TextUtils.isEmpty treats null and "" alike, so either one falls back to
                        // the launch_icon_normal drawable as the thumbnail. Otherwise imageUrl is
                        // loaded as the thumbnail.
                        if (TextUtils.isEmpty(imageUrl)) {
                            web.setThumb(new UMImage(activity, R.drawable.launch_icon_normal));
                        } else {
                            web.setThumb(new UMImage(activity, imageUrl));
                        }
                        web.setDescription(content);
                        new ShareAction(activity).withMedia(web).setCallback(new MyUMShareListener(activity)).setPlatform(share_media).share();
                    }

                })
                .open();
    }

    /**
     * Shares the image at imageUrl alone, with no title or link, to whichever of the six targets
     * is picked.
     */
    public static void showShareApp_poster(final Activity activity, final String imageUrl) {

        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // imageUrl is handed to UMImage as is, with no empty check, unlike in the
                    // link-card methods.
                    UMImage image = new UMImage(activity, imageUrl);
                    new ShareAction(activity)
                            .withMedia(image)
                            .setCallback(new MyUMShareListener(activity))
                            .setPlatform(share_media).share();
                })
                .open();
    }

    /**
     * Same link-card flow as the non-bitmap branch of showShare, but the board offers five
     * targets, leaving out SMS, and has no image-only path.
     */
    public static void showDatabaeShare(final Activity activity, final String contentString, final String etTitle, final String etUrl, final String imageUrl) {
        final String urlString = etUrl;
        final String titleString = etTitle;
        final String content = contentString;
        new ShareAction(activity)
                .setDisplayList(
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA
                )
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    UMWeb web = new UMWeb(urlString);
                    web.setTitle(titleString);
                    if (TextUtils.isEmpty(imageUrl)) {
                        web.setThumb(new UMImage(activity, R.drawable.launch_icon_normal));
                    } else {
                        web.setThumb(new UMImage(activity, imageUrl));
                    }
                    web.setDescription(content);
                    new ShareAction(activity)
                            .withMedia(web)
                            .setCallback(new MyUMShareListener(activity))
                            .setPlatform(share_media)
                            .share();
                }).open();
    }

    /**
     * 一键分享到微信好友
     */
    public static void shareToWechatAllFriends(Activity mActivity, String titile, String contentStr, String urlString, UMImage umImage) {
        // Shares straight to SHARE_MEDIA.WEIXIN without a board. The caller supplies the
        // thumbnail, so unlike the board methods there is no launcher-icon fallback. The other
        // link overloads below follow the same steps for their own target.
        UMWeb web = new UMWeb(urlString);
        web.setDescription(contentStr);
        web.setThumb(umImage);
        web.setTitle(titile);
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new MyUMShareListener(mActivity))
                .withMedia(web).share();
    }

    public static void shareToWebchatCircle(Activity mActivity, String titleString,
                                            String contentStr, String urlString, UMImage umImage) {
        // Link card for SHARE_MEDIA.WEIXIN_CIRCLE. The order of the builder calls does not matter
        // because share() runs last.
        UMWeb umWeb = new UMWeb(urlString);
        umWeb.setThumb(umImage);
        umWeb.setTitle(titleString);
        umWeb.setDescription(contentStr);
        new ShareAction(mActivity)
                .setCallback(new MyUMShareListener(mActivity))
                .withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
    }

    public static void ShareToSina(Activity mActivity, String title, String contentStr, String urlString, UMImage umImg) {
        // Link card for SHARE_MEDIA.SINA, built from the caller's thumbnail like the other direct
        // methods.
        UMWeb umWeb = new UMWeb(urlString);
        umWeb.setDescription(contentStr);
        umWeb.setThumb(umImg);
        umWeb.setTitle(title);
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(umWeb)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }

    /**
     * 分享到QQ空间
     */
    public static void ShareToQQZone(Activity mActivity, String titleString, String contentStr, String urlString, UMImage umImage) {
        UMWeb umWeb = new UMWeb(urlString);
        umWeb.setThumb(umImage);
        umWeb.setDescription(contentStr);
        umWeb.setTitle(titleString);
        new ShareAction(mActivity)
                .withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }


    /**
     * 分享到QQ
     */
    public static void ShareToQQ(Activity mActivity, String titleString, String contentStr, String urlString, UMImage umImage) {
        UMWeb umWeb = new UMWeb(urlString);
        umWeb.setThumb(umImage);
        umWeb.setDescription(contentStr);
        umWeb.setTitle(titleString);
        new ShareAction(mActivity)
                .withMedia(umWeb)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }

    /**
     * 分享图片到QQ
     */
    public static void ShareToQQ(Activity mActivity, Bitmap bitmap) {
        // The Bitmap overloads share the image alone, with no title, text or link.
        UMImage umImage = new UMImage(mActivity, bitmap);
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(umImage)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }

    /**
     * 分享图片到QQ空间
     */
    public static void ShareToQQZone(Activity mActivity, Bitmap bitmap) {
        UMImage umImage = new UMImage(mActivity, bitmap);
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(umImage)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }

    /**
     * 分享图片到微博
     */
    public static void ShareToSina(Activity mActivity, Bitmap bitmap) {
        UMImage umImage = new UMImage(mActivity, bitmap);
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(umImage)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }

    /**
     * 分享图片到微信朋友圈
     */
    public static void shareToWebchatCircle(Activity mActivity, Bitmap bitmap) {
        UMImage umImage = new UMImage(mActivity, bitmap);
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(umImage)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }

    /**
     * 分享图片到微信朋友
     */
    public static void shareToWechatAllFriends(Activity mActivity, Bitmap bitmap) {
        UMImage umImage = new UMImage(mActivity, bitmap);
        new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(umImage)
                .setCallback(new MyUMShareListener(mActivity))
                .share();
    }

    /**
     * Result callback shared by every share in this class. It keeps the activity so that onError
     * can check permissions and open settings.
     */
    public static class MyUMShareListener implements UMShareListener {

        private Activity activity;

        public MyUMShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Success is only logged; nothing is shown to the user.
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            // Runtime permissions exist from API 23, so the check runs only there. On such a
            // device, any error, whatever its cause, leads to a toast and the settings screen when
            // the storage permissions are not held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSION = {
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                };
                // When the permission check passes, the error is only logged.
                if (!PermissionsUtil.hasPermission(activity, PERMISSION)) {
                    ToastUtils.showLongToast("分享功能需要您开启应用存储权限。");
                    PermissionsUtil.gotoSetting(activity);
                }
            }
        }

        /**
         * Cancelling or starting a share triggers no action.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    }


}
