// Stand-in for Android-PickerView's OnTimeSelectListener: told the time picked when the submit button is tapped.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
