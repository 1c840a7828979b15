/*
 * Only onFinish changes clickability, and only back to true; the caller must make the view
 * unclickable and call start().
 */
package com.syviza.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the get-code label: "59s重发" each second, then "获取验证码" and clickable again.
 */
public class TimeCount extends CountDownTimer {
    private final TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,600 ms left shows "59s重发".
        textView.setText(millisUntilFinished / 1000 + "s重发");
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
    }
}
