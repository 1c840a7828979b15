// Stand-in for XPopup's BasePopupView: a FrameLayout laid over the whole activity (a dim shade) that holds the
// subclass's layout at the subclass's gravity. show() puts it on the activity and, the first time, inflates the layout
// and calls onCreate(); a tap on the shade or dismiss() takes it off.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    protected PopupInfo popupInfo = new PopupInfo();
    private final int mGravity;
    private boolean mCreated;

    public BasePopupView(Context context, int gravity) {
        super(context);
        mGravity = gravity;
        setBackgroundColor(0x7F000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!mCreated) {
            mCreated = true;
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            addView(content, new LayoutParams(content.getLayoutParams().width, content.getLayoutParams().height, mGravity));
            onCreate();
        }
        if (getParent() == null) {
            ViewGroup root = ((Activity) getContext()).findViewById(android.R.id.content);
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /**
     * Removes the popup at once with no animation, unlike XPopup, which animates the dismissal.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Dismisses, then runs the task. */
    public void dismissWith(Runnable runnable) {
        // The task runs right away, where XPopup runs it after the dismiss animation ends.
        dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }
}
