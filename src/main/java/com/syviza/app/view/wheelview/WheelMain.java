/*
 * Builds three number wheels (year, month, day) in one horizontal row and inserts it as the first
 * child of the given view, which must be a ViewGroup. Year and month wheels share one listener
 * that rebuilds the day wheel's adapter, so the day range always matches the chosen month and
 * year. Wheel positions are zero-based indexes that getTime turns back into a year, a month from 1
 * and a day from 1. screenheight must be set before initDateTimePicker, because newWheel reads it
 * to size each wheel.
 */
package com.syviza.app.view.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 生日选择：年、月、日三个滚轮，放在给定对话框布局的最上面。getTime 返回“年-月-日”。
 */
public class WheelMain {

    private static final int START_YEAR = 1950;

    private final View view;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    /**
     * Read only when the wheels are created, so a later change has no effect; left at 0 it gives
     * each wheel a row height of 0.
     */
    public int screenheight;

    public WheelMain(View view) {
        this.view = view;
    }

    /** month 从 0 开始，和 Calendar 一样 */
    public void initDateTimePicker(int year, int month, int day) {
        LinearLayout wheels = new LinearLayout(view.getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // The year wheel runs from 1950 to the current year, both included, so a wheel index i
        // stands for 1950 + i.
        wv_year = newWheel(wheels, new NumberAdapter(START_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
        wv_month = newWheel(wheels, new NumberAdapter(1, 12));
        wv_day = newWheel(wheels, new NumberAdapter(1, 31));
        ((ViewGroup) view).addView(wheels, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        OnWheelChangedListener dayCount = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(dayCount);
        wv_month.addChangingListener(dayCount);

        // Moving the year wheel fires the shared listener and so calls updateDays while the month
        // is still at its first index; this does no harm, because the day range is rebuilt again
        // below.
        wv_year.setCurrentItem(year - START_YEAR);
        wv_month.setCurrentItem(month);
        // Called directly because setCurrentItem ignores a value equal to the current index: for
        // year 1950 and January no listener fires, and without this call the day wheel would keep
        // 1..31.
        updateDays();
        // Runs after updateDays so the index is checked against the real month length; a day
        // beyond it, such as 31 for a 30-day month, is ignored and the wheel keeps its previous
        // index.
        wv_day.setCurrentItem(day - 1);
    }

    private WheelView newWheel(LinearLayout parent, WheelAdapter adapter) {
        WheelView wheel = new WheelView(view.getContext());
        wheel.setTextSizeByScreen(screenheight);
        wheel.setAdapter(adapter);
        // Width 0 with weight 1 splits the row into three equal columns.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the year, month and day set next decide the
        // month length.
        calendar.clear();
        // Example: year index 50 and month index 1 give February 2000, whose actual maximum is 29,
        // so the day wheel shows 1..29. setAdapter then moves a day index past the new end to the
        // last day.
        calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        wv_day.setAdapter(new NumberAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public String getTime() {
        // Indexes become values: month index 0 is printed as 1 and day index 0 as 1, giving for
        // example "2000-2-29".
        return (START_YEAR + wv_year.getCurrentItem()) + "-" + (wv_month.getCurrentItem() + 1) + "-"
                + (wv_day.getCurrentItem() + 1);
    }

    /**
     * Shows the whole numbers min..max in order; index 0 is min, and the item count is max - min +
     * 1.
     */
    private static class NumberAdapter implements WheelAdapter {
        private final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public int getMaximumLength() {
            return String.valueOf(max).length();
        }

        @Override
        public String getItem(int index) {
            return String.valueOf(min + index);
        }
    }
}
