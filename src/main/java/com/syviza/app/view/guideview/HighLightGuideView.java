/*
 * A full-screen overlay that darkens the window and cuts a transparent rectangle or circle around
 * a target view. It draws a guide image beside the cut-out, or centred when there is no target. It
 * is configured through chained setters after builder, then show adds it to the window's decor
 * view only if its label has not been recorded yet. Any tap removes it and calls the dismiss
 * listener. One of the add methods must run before it draws, because onDraw always draws the guide
 * drawable.
 */
package com.syviza.app.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导层：盖在整个界面上，画一层遮罩，在目标控件处挖出高亮区，并在它的上方或下方画出提示图。
 * 点一下就消失。每个 label 只显示一次（记在 SharedPreferences 里）。
 */
public class HighLightGuideView extends FrameLayout {

    public enum Direction {
        TOP, BOTTOM
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * The SharedPreferences file holds one boolean per label, set to true once that label's guide
     * has been shown.
     */
    private static final String SP_NAME = "high_light_guide";

    private final Activity activity;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label;
    private View targetView;
    private Drawable guideDrawable;
    private int guideWidth;
    private int guideHeight;
    private int highLightStyle;
    private int highLightPadding;
    private Direction direction = Direction.BOTTOM;
    private int offsetX;
    private int offsetY;
    private OnDismissListener onDismissListener;

    private HighLightGuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        // Rendering into its own software layer lets the CLEAR paint make pixels transparent, so
        // the screen underneath shows through the cut-out.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The constructor is private, so every guide starts from this method.
     */
    public static HighLightGuideView builder(Activity activity) {
        return new HighLightGuideView(activity);
    }

    public HighLightGuideView setLabel(String label) {
        this.label = label;
        return this;
    }

    public HighLightGuideView addHighLightGuidView(View targetView, int guideRes, int guideWidth, int guideHeight) {
        this.targetView = targetView;
        // Only a reference to the target is kept; its on-screen position is read at draw time.
        return addNoHighLightGuidView(guideRes, guideWidth, guideHeight);
    }

    public HighLightGuideView addNoHighLightGuidView(int guideRes, int guideWidth, int guideHeight) {
        this.guideDrawable = getResources().getDrawable(guideRes);
        this.guideWidth = guideWidth;
        this.guideHeight = guideHeight;
        return this;
    }

    /** 0：矩形高亮区，其他：圆形高亮区 */
    public HighLightGuideView setHighLightStyle(int highLightStyle) {
        this.highLightStyle = highLightStyle;
        return this;
    }

    public HighLightGuideView setHighLisghtPadding(int highLightPadding) {
        this.highLightPadding = highLightPadding;
        return this;
    }

    public HighLightGuideView setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }

    public HighLightGuideView setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public HighLightGuideView setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public HighLightGuideView setMaskColor(int maskColor) {
        // Without this call the mask uses Paint's default colour, opaque black.
        maskPaint.setColor(maskColor);
        return this;
    }

    public HighLightGuideView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(label, false)) {
            return;
        }
        // The label is marked before the view is added, so the guide counts as shown even if it is
        // never dismissed.
        sp.edit().putBoolean(label, true).apply();
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps all touches from reaching the views under the
        // overlay. The overlay is removed only on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        // By default the guide image is centred in the overlay.
        int guideLeft = (getWidth() - guideWidth) / 2;
        int guideTop = (getHeight() - guideHeight) / 2;
        if (targetView != null) {
            int[] location = new int[2];
            // Window coordinates work here because the overlay fills the decor view, which is the
            // window's root.
            targetView.getLocationInWindow(location);
            // Example: a 100x40 target at (50, 200) with padding 10 gives a highlight from (40,
            // 190) to (160, 250).
            RectF highLight = new RectF(location[0] - highLightPadding, location[1] - highLightPadding,
                    location[0] + targetView.getWidth() + highLightPadding,
                    location[1] + targetView.getHeight() + highLightPadding);
            if (highLightStyle == 0) {
                canvas.drawRect(highLight, clearPaint);
            } else {
                // The radius is half the longer side, 60 in that example, so the circle covers the
                // whole padded rectangle.
                canvas.drawCircle(highLight.centerX(), highLight.centerY(),
                        Math.max(highLight.width(), highLight.height()) / 2, clearPaint);
            }
            guideLeft = (int) highLight.left;
            // TOP puts the guide's bottom edge on the highlight's top edge, and BOTTOM puts its
            // top edge on the highlight's bottom edge. In both cases its left edge lines up with
            // the highlight's left edge.
            guideTop = direction == Direction.TOP ? (int) highLight.top - guideHeight : (int) highLight.bottom;
        }
        // The offsets apply in both placements, after the position above has been chosen.
        guideLeft += offsetX;
        guideTop += offsetY;
        guideDrawable.setBounds(guideLeft, guideTop, guideLeft + guideWidth, guideTop + guideHeight);
        guideDrawable.draw(canvas);
    }
}
