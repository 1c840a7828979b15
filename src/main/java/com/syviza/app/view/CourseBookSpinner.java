/*
 * Spinner that handles a tapped item itself when its choices appear in a dialog: it selects the
 * item, closes the dialog and writes a verbose log entry.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Spinner;

public class CourseBookSpinner extends Spinner {
    public CourseBookSpinner(Context context) {
        super(context);
    }

    public CourseBookSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CourseBookSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseBookSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CourseBookSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * Overrides Spinner's dialog click handling, so a tap runs only these three steps, with which
     * being the tapped position.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        setSelection(which);
        dialog.dismiss();
        Log.v("spiner", "onClick");
    }
}
