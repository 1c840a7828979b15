/*
 * Rewraps its own text after each layout. splitText measures the text one character at a time with
 * the view's paint and breaks the line before any character that would pass the width inside the
 * padding; existing line breaks are kept. The new text is set only when it differs, so the
 * following layout finds nothing to change.
 */
package com.syviza.app.huantuo.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按控件宽度逐字断行的 TextView：中英文混排时不会因为英文单词整体换行而在行尾留下大片空白。
 */
public class AutoSplitTextView extends TextView {

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This is zero or less before the first measure, or when the padding is wider than the
        // view; the text is then left as it is.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available > 0) {
            // toString drops any spans, so styled text becomes plain once it has been rewrapped.
            String text = getText().toString();
            String splitText = splitText(text, available);
            // Without this check, each setText would ask for another layout and the view would
            // never settle.
            if (!splitText.equals(text)) {
                setText(splitText);
            }
        }
    }

    private String splitText(String rawText, float available) {
        Paint paint = getPaint();
        // Carriage returns are dropped. The -1 limit keeps trailing empty lines, so "a\n" stays
        // two lines.
        String[] lines = rawText.replaceAll("\r", "").split("\n", -1);
        StringBuilder builder = new StringBuilder();
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                float charWidth = paint.measureText(String.valueOf(ch));
                // Example: with width 100 and characters 40 wide, the third character meets 80 +
                // 40 > 100 and starts a new line. The lineWidth > 0 test lets a single character
                // wider than the line still be placed, alone on its line.
                if (lineWidth + charWidth > available && lineWidth > 0) {
                    builder.append('\n');
                    lineWidth = 0;
                }
                builder.append(ch);
                lineWidth += charWidth;
            }
            // Puts back the breaks between the original lines, without adding one after the last
            // line.
            if (l < lines.length - 1) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }
}
