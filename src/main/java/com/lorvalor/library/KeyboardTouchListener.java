/*
 * Decides, when a finger lifts off an edit field, whether KeyboardUtil should open its keyboard
 * layout for that field or only move the cursor. It opens the layout when no field is tracked yet,
 * or when the touched view's id differs from the tracked field's. If the ids match, it only
 * updates the cursor.
 */
package com.lorvalor.library;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardTouchListener implements View.OnTouchListener {

    private KeyboardUtil keyboardUtil;
    private int keyboardType = 1;
    private int scrollTo = -1;

    public KeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType, int scrollTo) {
        this.keyboardUtil = keyboardUtil;
        this.keyboardType = keyboardType;
        this.scrollTo = scrollTo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // The view is cast to EditText, so attach this listener only to EditText views. Two
            // fields that share an id count as the same field.
            if (keyboardUtil != null && keyboardUtil.getEd() != null && v.getId() != keyboardUtil.getEd().getId()) {
                keyboardUtil.showKeyBoardLayout((EditText) v, keyboardType, scrollTo);
            } else {
                //判断出第一次打开，直接显示键盘.
                if (keyboardUtil != null && keyboardUtil.getEd() == null) {
                    keyboardUtil.showKeyBoardLayout((EditText) v, keyboardType, scrollTo);
                } else if (keyboardUtil != null) {
                    keyboardUtil.setKeyBoardCursorNew((EditText) v);
                }

            }
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
