/*
 * Base for page views. Its constructors call onCreate, so subclasses inflate their layout there
 * with setContentView, which attaches it under this FrameLayout.
 */
package com.syviza.app.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 自定义页面视图的基类：构造时调用 onCreate，子类在其中 setContentView 并绑定控件。
 */
public class BaseView extends FrameLayout {

    protected Activity mActivity;

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // mActivity stays null when the view is built with a non-Activity context.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // This runs inside the constructor, before a subclass's own field initializers, so an
        // overriding onCreate must not rely on them.
        onCreate();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
    }

    public void setContentView(int layoutResID) {
        LayoutInflater.from(getContext()).inflate(layoutResID, this, true);
    }
}
