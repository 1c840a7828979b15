/*
 * A view that sizes itself to its text plus 12dp of padding, or to a fixed size when one is set.
 * It draws a filled, bordered rounded rectangle with the text centred inside. Colours come from a
 * ViewColor, which defaults to white, grey and dark grey. isClick is a flag that callers set and
 * read back.
 */
package com.syviza.app.view.tabGround;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 单个标签：画一个带边框的圆角矩形，中间是文字；颜色由 TagContainerLayout.ViewColor 给出。
 * isClick 记录它在标签组里是否被选中。
 */
public class TagView extends View {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private TagContainerLayout.ViewColor viewColor = new TagContainerLayout.ViewColor();
    private int fixedWidth;
    private int fixedHeight;
    private boolean isClick;

    public TagView(Context context, String text) {
        super(context);
        this.text = text;
        density = context.getResources().getDisplayMetrics().density;
        // The text size is 14sp, converted through scaledDensity so it follows the user's font
        // scale.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public String getText() {
        return text;
    }

    public boolean getEnabled() {
        return isEnabled();
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public void setTagViewColor(TagContainerLayout.ViewColor viewColor) {
        this.viewColor = viewColor;
        // The colours are read only in onDraw, so a redraw is enough to apply them.
        invalidate();
    }

    /** 固定标签的宽和高（像素） */
    public void setTagWithAndHight(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        // Size is decided in onMeasure, so a new layout pass is requested rather than just a
        // redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = (int) (12 * density);
        // The incoming specs are ignored. Example at density 2: the padding is 24px, so 100px of
        // text gives a tag 148px wide, and the height is the font's top-to-bottom span plus 24px.
        int width = fixedWidth > 0 ? fixedWidth : (int) paint.measureText(text) + padding * 2;
        int height = fixedHeight > 0 ? fixedHeight
                : (int) (paint.getFontMetrics().bottom - paint.getFontMetrics().top) + padding;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = density;
        // The border stroke is 1dp, and the rectangle is inset by half of it so the whole stroke
        // stays inside the view.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        float radius = 4 * density;
        // One paint is shared by the fill, the border and the text, so its style and colour are
        // reset before each step.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(viewColor.backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(viewColor.borderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(viewColor.textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Subtracting the midpoint of top and bottom centres the font's full box on the view's
        // vertical middle.
        float baseline = getHeight() / 2f - (metrics.top + metrics.bottom) / 2;
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, baseline, paint);
    }
}
