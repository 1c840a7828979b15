/*
 * A FrameLayout that paints the blurred, downward-offset shadow of a rounded rectangle behind its
 * children. It keeps a margin the size of the blur on every side.
 */
package com.syviza.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的容器：在子视图后面画一块带阴影的圆角矩形，阴影颜色可设置。
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The blur radius is 8dp converted to pixels, for example 16px at density 2. The same
        // amount becomes the padding, so the children sit inside the rectangle that casts the
        // shadow.
        shadowRadius = 8 * context.getResources().getDisplayMetrics().density;
        int padding = (int) shadowRadius;
        setPadding(padding, padding, padding, padding);
        // The shadow layer is drawn on a software layer. setWillNotDraw(false) is needed because a
        // FrameLayout otherwise skips onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        setShadowColor(Color.parseColor("#33000000"));
    }

    public void setShadowColor(int shadowColor) {
        // The fill itself is transparent. The shadow is blurred by the radius and shifted down by
        // half of it.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, shadowColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the shadow always stays behind them.
        shadowRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(shadowRect, shadowRadius, shadowRadius, shadowPaint);
    }
}
