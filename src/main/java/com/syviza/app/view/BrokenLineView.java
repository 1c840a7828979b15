/*
 * Custom view that draws four three-point broken lines: status, attention, understanding and
 * interaction. Each line's colour and one shared stroke width come from XML attributes, which init
 * reads once. Vertical positions are stored as fractions of the content height. The public setters
 * turn score strings into those fractions and call invalidate, so onDraw repaints with the new
 * values.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.syviza.app.R;

public class BrokenLineView extends View  {
    private Paint mStatusLinePaint;
    private Paint mAttentionLinePaint;
    private Paint mUnderstandingPaint;
    private Paint mInteractionPaint;

    /**
     * Y values are fractions of the content height measured from the top, where 0 is the top edge
     * and 1 the bottom. These defaults are drawn until a setter is called.
     */
    private float mStatusStartY = 0.7f, mStatusMiddleY = 0.8f, mStatusStopY= 0.3f;
    private float mAttentionStartY = 0.5f, mAttentionMiddleY = 0.5f, mAttentionStopY= 0.5f;
    private float mUnderStandingStartY = 0.5f, mUnderStandingMiddleY = 0.5f, mUnderstandingStopY= 0.5f;
    private float mInteractionStartY = 0.5f, mInteractionMiddleY = 0.5f, mInteractionStopY= 0.5f;

    private Path statusPath;

    public BrokenLineView(Context context) {
        super(context);
        init(null, 0);
    }

    public BrokenLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BrokenLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads the four line colours, which default to red, and one dimension that becomes the stroke
     * width of all four paints, defaulting to 0. The TypedArray is recycled only after every read,
     * because it cannot be used afterwards.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BrokenLineView, defStyle, 0);
        int statusLineColor = a.getColor(R.styleable.BrokenLineView_statusLineColor, Color.RED);
        int attentionLineColor = a.getColor(R.styleable.BrokenLineView_attentionLineColor, Color.RED);
        int understandingLineColor = a.getColor(R.styleable.BrokenLineView_understandingLineColor, Color.RED);
        int interactionLineColor = a.getColor(R.styleable.BrokenLineView_interactionLineColor, Color.RED);
        float brokenLineWidth = a.getDimension(R.styleable.BrokenLineView_lineWidth, 0);
        a.recycle();
        mStatusLinePaint = new Paint();
        mStatusLinePaint.setStrokeWidth(brokenLineWidth);
        // setFlags replaces the paint's whole flag set with anti-aliasing alone.
        mStatusLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mStatusLinePaint.setColor(statusLineColor);
        // STROKE is needed because this paint draws a Path, which the default fill style would
        // fill as an area instead of outlining.
        mStatusLinePaint.setStyle(Paint.Style.STROKE);
        // The path is kept in a field and reused on every draw; onDraw resets it before adding
        // points.
        statusPath = new Path();

        mAttentionLinePaint = new Paint();
        mAttentionLinePaint.setStrokeWidth(brokenLineWidth);
        mAttentionLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The other three lines are drawn with drawLines, so a round cap softens the joint where
        // their two segments meet at the midpoint.
        mAttentionLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mAttentionLinePaint.setColor(attentionLineColor);

        mUnderstandingPaint = new Paint();
        mUnderstandingPaint.setStrokeWidth(brokenLineWidth);
        mUnderstandingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mUnderstandingPaint.setStrokeCap(Paint.Cap.ROUND);
        mUnderstandingPaint.setColor(understandingLineColor);

        mInteractionPaint = new Paint();
        mInteractionPaint.setStrokeWidth(brokenLineWidth);
        mInteractionPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mInteractionPaint.setStrokeCap(Paint.Cap.ROUND);
        mInteractionPaint.setColor(interactionLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        // Integer division. With a content width of 300, X is 50, so every line runs from x=50
        // through x=150 to x=250.
        int X = contentWidth/6;

        statusPath.reset();
        // Points are placed from the view's origin; padding only reduces the width and height that
        // the fractions scale.
        statusPath.moveTo(X, contentHeight * mStatusStartY);
        statusPath.lineTo(contentWidth/2, contentHeight * mStatusMiddleY);
        statusPath.lineTo(contentWidth - X, contentHeight * mStatusStopY);
        canvas.drawPath(statusPath, mStatusLinePaint);

        // drawLines takes four floats per segment, so the midpoint is listed twice to form two
        // joined segments, start to middle and middle to end.
        canvas.drawLines(new float[]{
                X, contentHeight * mAttentionStartY,
                contentWidth/2, contentHeight * mAttentionMiddleY,
                contentWidth/2, contentHeight * mAttentionMiddleY,
                contentWidth - X, contentHeight * mAttentionStopY
        }, mAttentionLinePaint);
        canvas.drawLines(new float[]{
                X, contentHeight * mUnderStandingStartY,
                contentWidth/2, contentHeight * mUnderStandingMiddleY,
                contentWidth/2, contentHeight * mUnderStandingMiddleY,
                contentWidth - X, contentHeight * mUnderstandingStopY
        }, mUnderstandingPaint);
        canvas.drawLines(new float[]{
                X, contentHeight * mInteractionStartY,
                contentWidth/2, contentHeight * mInteractionMiddleY,
                contentWidth/2, contentHeight * mInteractionMiddleY,
                contentWidth - X, contentHeight * mInteractionStopY
        }, mInteractionPaint);
    }

    // Scores are mapped to a fraction of the height: a higher score is drawn higher up.
    public void setStatusY(String lateStatusY, String thisStatusY, String highStatusY) {
        // Each string is parsed as a float score and mapped by (6.5 - score) / 7. For example,
        // score 6 gives about 0.071, near the top, and score 0 gives about 0.93, near the bottom.
        // A non-numeric string makes Float.parseFloat throw, which keeps any fields already set
        // and skips invalidate.
        this.mStatusStartY = (float) (6.5-Float.parseFloat(lateStatusY))/7;
        this.mStatusMiddleY = (float) (6.5-Float.parseFloat(thisStatusY))/7;
        this.mStatusStopY = (float) (6.5-Float.parseFloat(highStatusY))/7;
        // invalidate schedules onDraw so the new positions are shown.
        invalidate();
    }

    /**
     * Uses the same score-to-fraction mapping as setStatusY for the attention line's three points.
     */
    public void setAttentionY(String lateAttentionY, String thisAttentionY, String highAttentionY) {
        this.mAttentionStartY = (float) (6.5-Float.parseFloat(lateAttentionY))/7;
        this.mAttentionMiddleY = (float) (6.5-Float.parseFloat(thisAttentionY))/7;
        this.mAttentionStopY = (float) (6.5-Float.parseFloat(highAttentionY))/7;
        invalidate();
    }
    /**
     * Sets all three points of the understanding line, not only the start, with the same mapping
     * as setStatusY.
     */
    public void setUnderStandingStartY(String lateUnderstandingY, String thisUnderstandingY, String highUnderstandingY) {
        this.mUnderStandingStartY = (float) (6.5-Float.parseFloat(lateUnderstandingY))/7;
        this.mUnderStandingMiddleY = (float) (6.5-Float.parseFloat(thisUnderstandingY))/7;
        this.mUnderstandingStopY = (float) (6.5-Float.parseFloat(highUnderstandingY))/7;
        invalidate();
    }
    /**
     * Uses the same mapping for the interaction line's three points.
     */
    public void setInteractionY(String lateInteractionY, String thisInteractionY, String highInteractionY) {
        this.mInteractionStartY = (float) (6.5-Float.parseFloat(lateInteractionY))/7;
        this.mInteractionMiddleY = (float) (6.5-Float.parseFloat(thisInteractionY))/7;
        this.mInteractionStopY = (float) (6.5-Float.parseFloat(highInteractionY))/7;
        invalidate();
    }



}
