// Stand-in for Umeng share's ShareAction: a plain stand-in, no share service. It keeps what it is given;
// open() lists the display platforms in a dialog and hands the pick to the board listener; share() reports
// the share's outcome (started, done) to the listener, and the last share made stays in lastShared.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    public SHARE_MEDIA[] displayList;
    public ShareBoardlistener boardListener;
    public String text;
    public UMImage image;
    public UMWeb web;
    public UMShareListener callback;
    public SHARE_MEDIA platform;
    public static ShareAction lastShared;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Lists the raw enum names in a plain dialog, where the library shows its share board with
     * platform icons and labels.
     */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boardListener.onclick(new SnsPlatform(), displayList[which]);
            }
        }).show();
    }

    /**
     * Reports success at once and never calls onError or onCancel; the library reports those when
     * a share fails or the user backs out.
     */
    public void share() {
        lastShared = this;
        callback.onStart(platform);
        callback.onResult(platform);
    }
}
