// Stand-in for QMUI's QMUIKeyboardHelper: focuses an EditText and opens the soft keyboard on it.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    /** With delay, waits 200 ms (for a dialog to show) before opening it. */
    public static void showKeyboard(final EditText editText, boolean delay) {
        if (editText == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        if (delay) {
            editText.postDelayed(show, 200);
        } else {
            show.run();
        }
    }
}
