/*
 * Builds a dialog fixed to the bottom of the screen with year, month and day wheels, and reports
 * the choice through OnClickListener. The constructor builds the views once. show(year, month,
 * day) loads the day list and moves each wheel to its index, while show() reopens the dialog as it
 * was left. Turning the year or month wheel rebuilds the day list from the shared selectYear and
 * selectMonth fields. Sure reads the wheel indexes back and passes them on with a Calendar
 * timestamp.
 */
package com.syviza.app.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syviza.app.R;

import java.util.Calendar;

public class ChoiceDateDialog extends BaseDialog {

    private WheelView monthWheel;
    private WheelView yearWheel;
    private WheelView dayWheel;

    /**
     * These hold the year and 1-based month last picked. Both stay 0 until a wheel's select
     * listener fires, and each listener passes both to createDayString.
     */
    private int selectMonth;
    private int selectYear;
    private OnClickListener onClickListener;

    public ChoiceDateDialog(Context context) {
        this(context, null);
    }

    public ChoiceDateDialog(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        create();
    }

    /**
     * Returns early once dialog is set, so views and listeners are built only once.
     */
    private void create() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_choice_date, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // Measuring with zero specs gives the layout's natural height, which must be known before
        // params.height reads it. The window takes the full screen width.
        view.measure(0, 0);
        params.height = view.getMeasuredHeight();
        params.alpha = 1f;
        window.setAttributes(params);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.actionsheet_dialog_in);
        view.startAnimation(animation);

        yearWheel = (WheelView) view.findViewById(R.id.choice_date_wheel_year_wheel);
        monthWheel = (WheelView) view.findViewById(R.id.choice_date_wheel_month_wheel);
        dayWheel = (WheelView) view.findViewById(R.id.choice_date_wheel_day_wheel);

        TextView cancel = (TextView) view.findViewById(R.id.tv_choice_date_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_choice_date_sure);
        yearWheel.setWheelStyle(3);
        yearWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int selectPosition, String selectContent) {
                // Position 0 is minYear. The day list is rebuilt for the new year with the month
                // last chosen.
                selectYear = selectPosition + WheelStyle.minYear;
                dayWheel.setWheelItemList(WheelStyle.createDayString(selectYear, selectMonth));
            }
        });
        monthWheel.setWheelStyle(4);
        monthWheel.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int selectPosition, String selectContent) {
                // Wheel position 0 becomes month 1, the 1-based form that createDayString receives
                // here and in show.
                selectMonth = selectPosition + 1;
                dayWheel.setWheelItemList(WheelStyle.createDayString(selectYear, selectMonth));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the dialog always closes.
                if (onClickListener != null) {
                    boolean complete = onClickListener.onCancel();
                    if (!complete) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = yearWheel.getCurrentItem() + WheelStyle.minYear;
                // Calendar months are zero-based, like the wheel index
                int month = monthWheel.getCurrentItem();
                int day = dayWheel.getCurrentItem() + 1;
                int maxDay = dayWheel.getItemCount();
                // A day index past the end of the current day list wraps around. With 28 items and
                // index 29, day 30 becomes 2.
                if (day > maxDay) {
                    day = day - maxDay;
                }
                // getInstance starts at the current moment, so the timestamp keeps the present
                // time of day and only the year, month and day change.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);
                long timestamp = cal.getTimeInMillis();
                if (onClickListener != null) {
                    boolean complete = onClickListener.onSure(year, month, day, timestamp);
                    if (!complete) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Takes a 1-based month and day and fills the day list before the wheels are positioned. It
     * does nothing while the dialog is showing or if it was never built.
     */
    public void show(int year, int month, int day) {
        if (dialog != null && !dialog.isShowing()) {
            dayWheel.setWheelItemList(WheelStyle.createDayString(year, month));
            // wheel indexes are zero-based
            yearWheel.setCurrentItem(year - WheelStyle.minYear);
            monthWheel.setCurrentItem(month - 1);
            dayWheel.setCurrentItem(day - 1);
            dialog.show();
        }
    }

    /**
     * Opens at today's date, turning Calendar's zero-based month into the 1-based month that show
     * expects.
     */
    public void showCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        show(year, month, day);
    }

    /**
     * Shows the dialog without resetting the wheels.
     */
    @Override
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Replaces the constructor's listener. The button handlers read this field on each click, so
     * the change applies to the next click.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Each method returns whether the dialog stays open, and false dismisses it. onSure gets the
     * month as the wheel index, while show takes a 1-based month.
     */
    public interface OnClickListener {
        boolean onSure(int year, int month, int day, long timestamp);

        boolean onCancel();
    }
}
