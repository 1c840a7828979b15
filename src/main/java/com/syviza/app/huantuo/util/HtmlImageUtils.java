/*
 * Supplies images for Html.fromHtml by downloading them off the UI thread and then rendering the
 * same HTML into the TextView again. The first getDrawable call returns null and starts the
 * download. When the download succeeds, the text is set again with this getter, and that second
 * pass finds the stored drawable and returns it.
 */
package com.syviza.app.huantuo.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.syviza.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlImageUtils implements Html.ImageGetter {

    private String sourceText;
    private Activity activity;
    private Drawable drawable;
    private TextView textView;
    private int screenWidth;
    private int screenHeight;

    public HtmlImageUtils(TextView textview, String sourceText, Activity activity) {
        super();
        this.textView = textview;
        this.sourceText = sourceText;
        this.activity = activity;
        screenWidth = DimensionUtils.getScreenWidth(activity);
        screenHeight = DimensionUtils.getScreenHeight(activity);
    }

    @Override
    public Drawable getDrawable(final String source) {
        if (drawable == null) {
            new Thread() {

                @Override
                public void run() {
                    super.run();
                    try {
                        InputStream is = new URL(source).openStream();
                        drawable = Drawable.createFromResourceStream(activity.getResources(), null, is, "src");
                        if (drawable == null) {
                            return;
                        }
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        // Width is the screen width less the qb_px_68 dimension. Height keeps the
                        // aspect ratio against the full screen width: a 540x300 image on a
                        // 1080-pixel screen gets height 1080*300/540 = 600.
                        drawable.setBounds(0, 0, screenWidth - activity.getResources().getDimensionPixelOffset(R.dimen.qb_px_68), screenWidth * height / width);
                        is.close();
                        activity.runOnUiThread(() -> textView.setText(Html.fromHtml(sourceText, HtmlImageUtils.this, null)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        // Once set, this one drawable is returned for every later source.
        return drawable;
    }
}
