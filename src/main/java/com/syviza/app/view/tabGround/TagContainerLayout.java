/*
 * A ViewGroup that turns a list of strings into TagView children and flows them left to right. It
 * wraps to a new line when the next tag would pass the right padding. onMeasure and onLayout walk
 * the children with the same wrap rule and spacing, so the measured height matches where the tags
 * are placed. Each tag's click and long click go to one OnTagClickListener together with the tag's
 * index and text. childViews mirrors the children that addTag adds, and removeAllTags clears both.
 */
package com.syviza.app.view.tabGround;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签容器：把每个文字做成一个 TagView，从左到右排，放不下就换行。点击和长按交给 OnTagClickListener。
 */
public class TagContainerLayout extends ViewGroup {

    /** 标签的背景色、边框色和文字色 */
    public static class ViewColor {
        final int backgroundColor;
        final int borderColor;
        final int textColor;

        /**
         * The default colours are a white fill, a light grey border and dark grey text.
         */
        public ViewColor() {
            this(Color.WHITE, Color.parseColor("#CCCCCC"), Color.parseColor("#333333"));
        }

        public ViewColor(int backgroundColor, int borderColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.borderColor = borderColor;
            this.textColor = textColor;
        }
    }

    private final List<TagView> childViews = new ArrayList<>();
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The gaps are 10dp between tags on a line and 8dp between lines, for example 20px and
        // 16px at density 2.
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setTags(String... tags) {
        setTags(Arrays.asList(tags));
    }

    public void setTags(List<String> tags) {
        // Existing tags are removed first, and each new tag's position is its index in the list.
        removeAllTags();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), i);
        }
    }

    public void setTitles(List<String> titles) {
        setTags(titles);
    }

    private void addTag(final String text, final int position) {
        final TagView tagView = new TagView(getContext(), text);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and text are fixed when the tag is created, so the listener always
                // receives the values given to setTags.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, text);
                }
            }
        });
        tagView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(position, text);
                }
                // Returning true consumes the long press, so the click callback does not also fire
                // on release.
                return true;
            }
        });
        childViews.add(tagView);
        addView(tagView);
    }

    public void removeAllTags() {
        childViews.clear();
        removeAllViews();
    }

    public List<TagView> getAllChildViews() {
        // This returns the live list, not a copy.
        return childViews;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int maxLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children get UNSPECIFIED specs, so each TagView sizes itself from its text or from
            // its fixed size.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag wraps only if it is not first on its line, so a tag wider than the row still
            // gets a line of its own; under an UNSPECIFIED width everything stays on one line.
            // Example: with 300px available, three 120px tags and 20px spacing, x becomes 140 and
            // then 280. Since 280+120 exceeds 300, the third tag starts line two.
            if (x > 0 && x + child.getMeasuredWidth() > available
                    && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                height += lineHeight + verticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + horizontalSpacing;
            // x carries a trailing gap after each tag, which is subtracted here so the widest line
            // counts only up to the last tag's edge.
            maxLineWidth = Math.max(maxLineWidth, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given width. AT_MOST shrinks to the widest line plus padding, but no
        // further than the limit. UNSPECIFIED uses the content width outright.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widthSize, maxLineWidth + getPaddingLeft() + getPaddingRight());
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = maxLineWidth + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right limit in local coordinates. Because x starts at the left padding, the
        // check below is the same as the one against available in onMeasure.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > available) {
                y += lineHeight + verticalSpacing;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
