/*
 * Catches the back key in onKeyPreIme, before the input method handles it, and dismisses the
 * dialog set through setCurrentDialog if that dialog is showing. When no dialog is set, or it is
 * already hidden, the key takes the normal path.
 */
package com.syviza.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 评论对话框里的输入框：软键盘打开时按返回键，直接关掉所在的对话框。
 */
public class EditTextPreIme extends EditText {

    private Dialog currentDialog;

    public EditTextPreIme(Context context) {
        super(context);
    }

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentDialog(Dialog dialog) {
        this.currentDialog = dialog;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up is caught; the key-down goes to the normal handling. When the dialog has
        // been dismissed, true marks the event as consumed, so the input method does not handle it
        // as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
