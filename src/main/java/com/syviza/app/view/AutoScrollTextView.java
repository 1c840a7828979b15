/*
 * A TextSwitcher that cycles through strings on a main-thread Handler. setTextList replaces the
 * list and resets the position. startAutoScroll shows the next item at once and reposts itself.
 * Detaching from the window stops the loop. makeView supplies the switcher's TextViews.
 */
package com.syviza.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的公告条：每 3 秒从下往上换到下一条文字。
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long SCROLL_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 means nothing has been shown yet, so the first run shows index 0.
     */
    private int currentIndex = -1;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps around, e.g. with 3 items the order is 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
            }
            // Reposts even when the list is empty, so a list set later starts showing within one
            // interval without another start call.
            handler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The new line slides up from 100px below and the old one leaves 100px upward, each over
        // 300ms.
        TranslateAnimation in = new TranslateAnimation(0, 0, 100, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -100);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(13);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    public void setTextList(ArrayList<String> textList) {
        // The list is kept by reference, so later changes to it show up in the cycle.
        this.textList = textList;
        currentIndex = -1;
    }

    public void startAutoScroll() {
        // Removing the pending task first stops repeated calls from running two loops.
        handler.removeCallbacks(scrollTask);
        scrollTask.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
