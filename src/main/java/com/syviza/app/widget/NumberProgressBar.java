/*
 * Draws a thin horizontal bar with the percentage text following the end of the completed part.
 * onDraw splits the width into the completed bar, the text with a gap on each side, and the
 * remaining bar. Sizes are in dp and sp taken from the display metrics, and every setter redraws
 * at once.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成部分用 reachedBarColor，数字跟在已完成部分后面，剩下部分是浅灰色。
 */
public class NumberProgressBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int reachedBarColor = Color.parseColor("#FF3D7F");
    /**
     * Always within 0..100 because setProgress clamps it.
     */
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values outside the range are clamped, so -5 shows 0% and 150 shows 100%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setReachedBarColor(int reachedBarColor) {
        this.reachedBarColor = reachedBarColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fills the width it is offered and asks for 16 dp of height, limited by the parent's
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 3 * density;
        float barHeight = 2 * density;
        float centerY = getHeight() / 2f;
        // The text and its two gaps are kept out of the track. Example: width 300, text width 30
        // and gap 3 leave 300 - 30 - 6 = 264 px, so at 50% the completed bar ends at 132.
        float reachedEnd = (getWidth() - textWidth - gap * 2) * progress / 100f;
        barPaint.setColor(reachedBarColor);
        canvas.drawRect(0, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, barPaint);
        textPaint.setColor(reachedBarColor);
        // The text starts one gap after the completed bar. Subtracting half of descent + ascent
        // puts its vertical centre on the bar's centre line.
        canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        barPaint.setColor(Color.parseColor("#CCCCCC"));
        // The remaining bar starts after the text and both gaps; at 100% that point equals the
        // width, so nothing is drawn.
        canvas.drawRect(reachedEnd + textWidth + gap * 2, centerY - barHeight / 2, getWidth(),
                centerY + barHeight / 2, barPaint);
    }
}
