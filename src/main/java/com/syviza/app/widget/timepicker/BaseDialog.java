/*
 * Holds the context and dialog that a subclass fills in; show only displays that dialog and
 * expects it to be assigned already.
 */
package com.syviza.app.widget.timepicker;

import android.app.Dialog;
import android.content.Context;

/**
 * 底部弹出对话框的基类：子类建好 dialog 后由 show 显示。
 */
public class BaseDialog {

    protected Context context;
    protected Dialog dialog;

    public void show() {
        dialog.show();
    }
}
