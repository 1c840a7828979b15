/*
 * Builds a bottom sheet in code. builder() creates the dialog and its vertical list with a hidden
 * title row; an add method then appends the option rows and a cancel row; show() displays the
 * sheet. builder() must run first, because every other method uses the views it creates. Each
 * option row calls the listener and then closes the dialog.
 */
package com.syviza.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.bean.CourseItem;

import java.util.List;

/**
 * 底部弹出的选择框：标题、选项和取消。选项点击时回调 which，从 1 开始计数。
 */
public class ActionSheetDialog {

    /**
     * Holds the text color as a hex string for Color.parseColor; Black is the only choice.
     */
    public enum SheetItemColor {
        Black("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    /**
     * dialog, content and txt_title stay null until builder() runs.
     */
    private Dialog dialog;
    private LinearLayout content;
    private TextView txt_title;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        txt_title = newRow("", "#999999");
        // The title row is always first in the list but stays hidden until setTitle shows it.
        txt_title.setVisibility(View.GONE);
        content.addView(txt_title);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrapped height puts the dialog along the bottom edge
        // as a sheet.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItems(String[] items, SheetItemColor color, OnSheetItemClickListener listener) {
        for (int i = 0; i < items.length; i++) {
            addSheetItem(items[i], color, i + 1, listener);
        }
        // Each add call appends its own cancel row after its items, so a sheet takes one add call.
        addCancel();
        return this;
    }

    public ActionSheetDialog addSheetItemsForList(List<CourseItem> items, SheetItemColor color,
                                                  OnSheetItemClickListener listener) {
        for (int i = 0; i < items.size(); i++) {
            // Rows show course_name, and which is the position plus one, so the chosen course is
            // items.get(which - 1).
            addSheetItem(items.get(i).course_name, color, i + 1, listener);
        }
        addCancel();
        return this;
    }

    private void addSheetItem(String text, SheetItemColor color, final int which,
                              final OnSheetItemClickListener listener) {
        TextView item = newRow(text, color.getColor());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so it still sees the dialog showing.
                listener.onClick(which);
                dialog.dismiss();
            }
        });
        content.addView(item);
    }

    private void addCancel() {
        TextView cancel = newRow("取消", "#333333");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
    }

    private TextView newRow(String text, String color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(Color.parseColor(color));
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // The 14dp top and bottom padding is converted to pixels by screen density, e.g. 42px at
        // density 3.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        return row;
    }

    public void show() {
        dialog.show();
    }

    public boolean mIsShowing() {
        return dialog.isShowing();
    }

    public void mDismiss() {
        dialog.dismiss();
    }
}
