/*
 * Draws an on-screen keyboard out of TextView keys and types into one EditText at a time, without
 * the system input method. showKeyBoardLayout binds the field, builds the key views once, attaches
 * them to the end of the root layout and may scroll the page. Each key press goes through onKey,
 * which edits the field's Editable at its selection. The field, keyboard type and scroll target
 * from the last show are kept and reused by setKeyBoardCursorNew and by the done key. There are
 * two ways to hide: hideAllKeyBoard only makes the keys GONE, while hideKeyboardLayout detaches
 * them, scrolls back and tells the state listener.
 */
package com.lorvalor.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义安全键盘: a letter-and-digit keyboard made of key views, added at the end of rootView,
 * that types into the field it was shown for without going through the system input method.
 * "完成" hides it and reports the input as over; other fields (setOtherEdittext) hide it and keep
 * the system keyboard.
 */
public class KeyboardUtil {

    private static final int KEYBOARD_SHOW = 1;
    private static final int KEYBOARD_HIDE = 2;
    /**
     * Each character of a row becomes one key; onKey handles "⇧" as shift and "⌫" as backspace,
     * and the done key is appended to the last row after these.
     */
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "⇧zxcvbnm⌫", "-_"};
    private static final String DONE = "完成";

    private final Context mContext;
    private final LinearLayout mRootView;
    private final ScrollView mScrollView;
    /**
     * Holds only single-letter keys, so shift can rewrite their labels; it is filled once, since
     * the keyboard is built only once.
     */
    private final List<TextView> mLetterKeys = new ArrayList<TextView>();
    private LinearLayout mKeyboardLayout;
    private EditText ed;
    private int mKeyboardType;
    /**
     * -1 means no scrolling; kept so that a later hide knows whether to scroll the page back to
     * the top.
     */
    private int mScrollTo = -1;
    private boolean mUpperCase;
    private KeyBoardStateChangeListener mStateChangeListener;
    private InputFinishListener mInputOverListener;

    /**
     * True from showKeyBoardLayout until either hide method runs; both hides and
     * setKeyBoardCursorNew depend on it.
     */
    public boolean isShow;

    public KeyboardUtil(Context context, LinearLayout rootView, ScrollView scrollView) {
        mContext = context;
        mRootView = rootView;
        mScrollView = scrollView;
    }

    /**
     * A field that keeps the system keyboard: touching it hides this one.
     */
    public void setOtherEdittext(EditText editText) {
        // Acts only when the finger lifts, and returns false so the field still gets the touch and
        // can take focus and bring up the system keyboard.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isShow) {
                    hideKeyboardLayout();
                }
                return false;
            }
        });
    }

    public void setKeyBoardStateChangeListener(KeyBoardStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setInputOverListener(InputFinishListener listener) {
        mInputOverListener = listener;
    }

    public EditText getEd() {
        return ed;
    }

    /**
     * Shows the keyboard for this field and, when scrollTo is not -1, scrolls the page there.
     */
    public void showKeyBoardLayout(EditText editText, int keyboardType, int scrollTo) {
        ed = editText;
        mKeyboardType = keyboardType;
        mScrollTo = scrollTo;
        // Turned off before requestFocus so that focusing the field does not open the system
        // keyboard; hideSystemKeyBoard then closes one that is already showing.
        ed.setShowSoftInputOnFocus(false);
        ed.requestFocus();
        hideSystemKeyBoard();
        // Built once and kept; later shows reuse the same key views, including their current upper
        // or lower case.
        if (mKeyboardLayout == null) {
            mKeyboardLayout = buildKeyboard();
        }
        mKeyboardLayout.setVisibility(View.VISIBLE);
        // After hideKeyboardLayout the view has no parent and is added again; after
        // hideAllKeyBoard it is still attached and is only made visible.
        if (mKeyboardLayout.getParent() == null) {
            mRootView.addView(mKeyboardLayout);
        }
        isShow = true;
        if (scrollTo != -1) {
            mScrollView.smoothScrollTo(0, scrollTo);
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.KeyBoardStateChange(KEYBOARD_SHOW, ed);
        }
    }

    /**
     * The field was touched again: the cursor stays where the touch put it, and the keyboard
     * comes back if it was hidden.
     */
    public void setKeyBoardCursorNew(EditText editText) {
        // Uses the keyboard type and scroll target of the last show; before any show these are 0
        // and -1.
        if (!isShow) {
            showKeyBoardLayout(editText, mKeyboardType, mScrollTo);
        } else {
            hideSystemKeyBoard();
        }
    }

    /**
     * Needs ed for its window token, so it does nothing before the first show.
     */
    public void hideSystemKeyBoard() {
        if (ed != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
        }
    }

    /**
     * Hides the system keyboard and the key views, leaving the keyboard in place.
     */
    public void hideAllKeyBoard() {
        hideSystemKeyBoard();
        // Neither scrolls back nor calls the state listener, and leaves the view attached; because
        // isShow becomes false, a later hideKeyboardLayout returns at once.
        if (mKeyboardLayout != null) {
            mKeyboardLayout.setVisibility(View.GONE);
            isShow = false;
        }
    }

    /**
     * Takes the keyboard off the page.
     */
    public void hideKeyboardLayout() {
        // Guards against a second removal and a second KEYBOARD_HIDE callback.
        if (!isShow) {
            return;
        }
        mRootView.removeView(mKeyboardLayout);
        isShow = false;
        // Scrolls back only when the show that opened the keyboard asked for a scroll.
        if (mScrollTo != -1) {
            mScrollView.smoothScrollTo(0, 0);
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.KeyBoardStateChange(KEYBOARD_HIDE, ed);
        }
    }

    private LinearLayout buildKeyboard() {
        LinearLayout keyboard = new LinearLayout(mContext);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#D1D5DB"));
        // Declared outside the loop so that after it ends, it still holds the last row, which gets
        // the done key.
        LinearLayout rowLayout = null;
        for (String row : ROWS) {
            rowLayout = new LinearLayout(mContext);
            for (int i = 0; i < row.length(); i++) {
                addKey(rowLayout, String.valueOf(row.charAt(i)));
            }
            keyboard.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // the last row: "-", "_" and the done key
        addKey(rowLayout, DONE);
        return keyboard;
    }

    private void addKey(LinearLayout row, final String key) {
        final TextView keyView = new TextView(mContext);
        float dp = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * dp);
        keyView.setBackground(background);
        keyView.setGravity(Gravity.CENTER);
        keyView.setTextColor(Color.BLACK);
        keyView.setTextSize(18);
        keyView.setPadding(0, (int) (10 * dp), 0, (int) (10 * dp));
        keyView.setText(key);
        // The length check keeps out "完成", whose first character counts as a letter for
        // Character.isLetter; digits, "-", "_", "⇧" and "⌫" are not letters.
        if (Character.isLetter(key.charAt(0)) && key.length() == 1) {
            mLetterKeys.add(keyView);
        }
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label at click time, so a letter typed after shift comes out in upper
                // case.
                onKey(keyView.getText().toString());
            }
        });
        // Width 0 with weight 1 shares a row equally: each of the 10 keys of "1234567890" gets a
        // tenth of it and each of the 9 keys of "asdfghjkl" a ninth, so key widths differ between
        // rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins((int) (2 * dp), (int) (3 * dp), (int) (2 * dp), (int) (3 * dp));
        row.addView(keyView, params);
    }

    private void onKey(String key) {
        if (ed == null) {
            return;
        }
        Editable text = ed.getText();
        // getSelectionStart and getSelectionEnd can be -1 without a cursor and can come in either
        // order, so start and end are sorted and clamped to 0.
        int start = Math.max(Math.min(ed.getSelectionStart(), ed.getSelectionEnd()), 0);
        int end = Math.max(Math.max(ed.getSelectionStart(), ed.getSelectionEnd()), 0);
        // The listener is called after the keyboard is hidden and gets the type passed to the last
        // show.
        if (DONE.equals(key)) {
            hideKeyboardLayout();
            if (mInputOverListener != null) {
                mInputOverListener.inputHasOver(mKeyboardType, ed);
            }
        } else if ("⌫".equals(key)) {
            // With a selection from 3 to 7, the four selected characters are deleted; with the
            // cursor at 5 and no selection, only the character from 4 to 5 is deleted; at 0
            // nothing happens.
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if ("⇧".equals(key)) {
            mUpperCase = !mUpperCase;
            for (TextView letterKey : mLetterKeys) {
                String letter = letterKey.getText().toString();
                letterKey.setText(mUpperCase ? letter.toUpperCase() : letter.toLowerCase());
            }
        } else {
            // Typing replaces any selection, so with 2 to 4 selected, typing "a" leaves one
            // character where there were two.
            text.replace(start, end, key);
        }
    }

    public interface InputFinishListener {
        void inputHasOver(int onclickType, EditText editText);
    }

    /**
     * 键盘状态改变时的回调: state 1 shown, 2 hidden.
     */
    public interface KeyBoardStateChangeListener {
        void KeyBoardStateChange(int state, EditText editText);
    }
}
