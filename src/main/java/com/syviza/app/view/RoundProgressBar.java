/*
 * Draws a full grey ring and, over it, a blue arc that starts at twelve o'clock and whose sweep
 * follows a progress value clamped to 0–100.
 */
package com.syviza.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/100 画出蓝色弧。
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Values outside 0–100 are clamped, so -5 draws no arc and 150 draws a full ring. The
        // invalidate call triggers the redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ring thickness is a twelfth of the shorter side but at least 2px; for example, 120x120
        // gives 10px. The oval is inset by half of that so the stroke stays inside the view.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#1E90FF"));
        // -90 degrees is the top of the ring, and progress 25 sweeps 90 degrees clockwise from
        // there.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
