/*
 * Builds a bottom sheet as a Dialog holding a vertical list of option rows above a cancel row, all
 * plain TextViews. builder must run first, because it creates the dialog and the layouts that
 * every other method uses. addSheetItem appends rows in order and numbers them from 1. Tapping a
 * row calls the listener with that number and then closes the dialog. setOnClickListener replaces
 * the cancel row's plain dismiss with the given action followed by dismiss.
 */
package com.syviza.app.view.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.view.ActionSheetDialog;

/**
 * 分期支付页上传图片用的底部选择框：若干选项加一个“取消”，取消按钮的动作由 setOnClickListener 给出。
 */
public class ActionSheetDialogForAiHaiMI {

    public enum SheetItemColor {
        /**
         * This is the only colour offered; newRow parses its hex string.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout sheetList;
    private TextView txt_cancel;
    /**
     * This counts the rows added so far. The pre-increment makes the first row 1, the second 2,
     * and so on.
     */
    private int itemCount;

    public ActionSheetDialogForAiHaiMI(Context context) {
        this.context = context;
    }

    public ActionSheetDialogForAiHaiMI builder() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        sheetList = new LinearLayout(context);
        sheetList.setOrientation(LinearLayout.VERTICAL);
        // sheetList is added before the cancel row, so items added later always appear above it.
        content.addView(sheetList);
        txt_cancel = newRow("取消", "#333333");
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(txt_cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // The window sits at the bottom of the screen, full width and as tall as its content.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialogForAiHaiMI setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialogForAiHaiMI setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialogForAiHaiMI addSheetItem(String text, SheetItemColor color,
                                                    final ActionSheetDialog.OnSheetItemClickListener listener) {
        // which is fixed per row, so the number a row reports does not change when more rows are
        // added.
        final int which = ++itemCount;
        TextView item = newRow(text, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(which);
                dialog.dismiss();
            }
        });
        sheetList.addView(item);
        return this;
    }

    /** 取消按钮：先执行给定的动作，再关闭对话框。 */
    public void setOnClickListener(final View.OnClickListener listener) {
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    private TextView newRow(String text, String color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(Color.parseColor(color));
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // Rows use 16sp text with 14dp of padding above and below, for example 28px at density 2.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        return row;
    }

    public void show() {
        dialog.show();
    }
}
