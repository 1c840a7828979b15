/*
 * Supplies images to Html.fromHtml for a TextView. Inline base64 data URIs are decoded at once.
 * Other sources are downloaded on a background thread and cached by source string, and then the
 * whole HTML is rendered again so that the second pass finds the cached drawable. Every image is
 * sized the same way: wide images shrink to a maximum width, and narrow ones are doubled.
 */
package com.syviza.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class HtmlImageGetter implements Html.ImageGetter {

    /**
     * Maps each source string to its finished, sized drawable. Download threads write to it, and
     * getDrawable reads it during rendering.
     */
    private HashMap<String, Drawable> drawableMap = new HashMap<>();
    private TextView textView;
    private String sourceText;
    /**
     * Only the base64 branch assigns this field; downloads keep their drawable in a local
     * variable.
     */
    private Drawable drawable;
    private Activity activity;

    public HtmlImageGetter(TextView textView, String sourceText, Activity activity) {
        this.textView = textView;
        this.sourceText = sourceText;
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(final String source) {//通过img标签取图片

        if (source.matches("data:image.*base64.*")) {//本地图片
            try {
                // Everything up to and including "base64," is removed, leaving only the encoded
                // payload for Base64.decode.
                String replace = source.replaceAll("data:image.*base64,", "");
                byte[] bitmapArray = Base64.decode(replace, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                drawable = new BitmapDrawable(activity.getResources(), bmp);
                int w;
                int h;
                w = drawable.getIntrinsicWidth();
                h = drawable.getIntrinsicHeight();

                // Sizing rule, example with maxW = 885: a 1200x600 image becomes 885x442
                // (600*885/1200 in integer math), and a 400x300 image is below 442 (maxW/2), so it
                // doubles to 800x600. Widths from 442 to 885 are kept as they are.
                int maxW = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(activity, 65);
                if (w > maxW) {
                    w = maxW;
                        h = drawable.getIntrinsicHeight() * w / drawable.getIntrinsicWidth();
                    } else if (w < maxW / 2) {
                        w = drawable.getIntrinsicWidth() * 2;
                        h = drawable.getIntrinsicHeight() * 2;
                    }
                drawable.setBounds(0, 0, w, h);
                return drawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else if (drawableMap.get(source) == null) {
            // Each call for a source not yet cached starts its own thread. This includes repeated
            // calls made while a download for the same source is still running.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // 根据URL获取Drawable
                        InputStream in = new URL(source).openStream();
                        // Each download keeps its own drawable, separate from other sources.
                        Drawable drawable = Drawable.createFromResourceStream(activity.getResources(), null, in, "src");
                        // When no drawable can be built, nothing is cached, so the source stays
                        // uncached and the next render tries again.
                        if (drawable == null) {
                            in.close();
                            return;
                        }
                        int w;
                        int h;
                        w = drawable.getIntrinsicWidth();
                        h= drawable.getIntrinsicHeight();
                        int maxW = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(activity, 65);
                        if (w > maxW) {
                            w = maxW;
                            h = drawable.getIntrinsicHeight() * w / drawable.getIntrinsicWidth();
                        } else if (w < maxW / 2) {
                            w = drawable.getIntrinsicWidth() * 2;
                            h = drawable.getIntrinsicHeight() * 2;
                        }
                        in.close();
                        drawable.setBounds(0, 0, w, h);
                        // The entry must be cached before the re-render below; that pass calls
                        // getDrawable again and takes the cached branch.
                        drawableMap.put(source, drawable);
                        // 刷新UI
                        activity.runOnUiThread(() -> textView.setText(Html.fromHtml(sourceText, HtmlImageGetter.this, null)));
                    } catch (IOException e) {
                        // On an IOException the source is not cached, so the placeholder stays
                        // until some other download triggers a re-render.
                        e.printStackTrace();
                    }
                }
            }.start();
            // Nothing is returned while the image is still loading; the text is re-rendered when
            // it arrives.
            return null;
        } else {
            return drawableMap.get(source);
        }
    }
}
