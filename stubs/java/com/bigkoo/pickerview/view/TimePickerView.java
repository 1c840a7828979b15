// Stand-in for Android-PickerView 4.x's TimePickerView: a title bar (cancel, title, submit) over one NumberPicker
// wheel per chosen field (year within the range, month, day, hours, minutes, seconds, each with its label), shown in
// a Dialog (dialog mode) or at the bottom of the activity. Submit tells the OnTimeSelectListener the time picked,
// kept within the range; the fields without a wheel keep the set date's values.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions mOptions;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private Dialog mDialog;

    public TimePickerView(PickerOptions options) {
        mOptions = options;
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        mRootView = new FrameLayout(options.context);
        mContentContainer = new LinearLayout(options.context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setClickable(true);
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setBackgroundColor(options.bgColorTitle);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = titleButton(options.textContentCancel, options.textColorCancel, options.textSizeContent);
        TextView title = titleButton(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = titleButton(options.textContentConfirm, options.textColorConfirm, options.textSizeContent);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        mContentContainer.addView(titleBar);

        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setBackgroundColor(options.bgColorWheel);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(options.dividerColor);
        divider.setSize(1, 1);
        wheels.setDividerDrawable(divider);
        wheels.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            final String label = options.labels[i];
            NumberPicker wheel = new NumberPicker(options.context);
            // The range limits only the year wheel here. On submit, a pick outside the range is
            // replaced by the nearer end of the range. The library also narrows the month and day
            // wheels in the first and last year.
            wheel.setMinValue(i == 0 ? (options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900)
                    : i == 1 || i == 2 ? 1 : 0);
            // The day wheel always runs to 31, and on submit a day past the month's end is cut to
            // that month's last day (31 with February 2023 gives the 28th). The library's day
            // wheel follows the chosen month's length.
            wheel.setMaxValue(i == 0 ? (options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100)
                    : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59);
            wheel.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(options.cyclic);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mContentContainer.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.timeSelectListener != null) {
                    mOptions.timeSelectListener.onTimeSelect(pickedTime().getTime(), null);
                }
                dismiss();
            }
        });
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.cancelable) {
                    dismiss();
                }
            }
        });
        if (options.isDialog) {
            mDialog = new Dialog(options.context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
            mDialog.setCanceledOnTouchOutside(options.cancelable);
        }
    }

    private TextView titleButton(String text, int color, int textSize) {
        TextView view = new TextView(mOptions.context);
        int padding = (int) (12 * mOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return view;
    }

    private Calendar pickedTime() {
        Calendar time = mOptions.date != null ? (Calendar) mOptions.date.clone() : Calendar.getInstance();
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null && i != 2) {
                time.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        int day = mWheels[2] != null ? mWheels[2].getValue()
                : mOptions.date != null ? mOptions.date.get(Calendar.DAY_OF_MONTH) : Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mOptions.startDate != null && time.before(mOptions.startDate)) {
            return (Calendar) mOptions.startDate.clone();
        }
        if (mOptions.endDate != null && time.after(mOptions.endDate)) {
            return (Calendar) mOptions.endDate.clone();
        }
        return time;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRootView.getParent() == null) {
            ((ViewGroup) ((Activity) mOptions.context).findViewById(android.R.id.content)).addView(mRootView);
        }
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
