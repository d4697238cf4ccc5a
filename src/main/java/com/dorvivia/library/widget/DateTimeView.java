/*
 * Builds three NumberPicker columns in code, weighted 2:1:1 for day, hour and minute. Hour and
 * minute labels are set once in the constructor. setData rebuilds the day labels from midnight of
 * the first day and picks starting values. receiveYearMonthDay turns the three picker indexes back
 * into a Calendar. mFirstDay links both, because day index i means mFirstDay plus i days.
 */
package com.dorvivia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanlatra.lib.R;

import java.util.Calendar;

/**
 * 日期时间选择：日期、小时、分钟三列滚轮
 * <p/>
 * setData(days) lists DAY_COUNT dates from today plus days on, and preselects the first time
 * about an hour after now plus days (on a 10 minute step). Minutes go in 10 minute steps.
 */
public class DateTimeView extends LinearLayout {

    private static final int DAY_COUNT = 30;
    private static final int MINUTE_STEP = 10;

    private NumberPicker mDayPicker;
    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    /**
     * Midnight of the first listed day.
     */
    private Calendar mFirstDay;

    public DateTimeView(Context context) {
        this(context, null);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mDayPicker = addPicker(2f);
        mHourPicker = addPicker(1f);
        mMinutePicker = addPicker(1f);

        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = context.getString(R.string.lib_date_time_hour, i);
        }
        setValues(mHourPicker, hours);
        // Six entries; index i stands for i times MINUTE_STEP minutes, from 0 to 50.
        String[] minutes = new String[60 / MINUTE_STEP];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = context.getString(R.string.lib_date_time_minute, i * MINUTE_STEP);
        }
        setValues(mMinutePicker, minutes);
        setData(0);
    }

    private NumberPicker addPicker(float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps focus off the picker's inner text field, so values are scrolled, not typed.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // Clearing the displayed values before changing the range means the new range is never
        // paired with the old array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
    }

    /**
     * @param days 最早可选的日期距今天的天数
     */
    public void setData(int days) {
        Calendar now = Calendar.getInstance();
        mFirstDay = (Calendar) now.clone();
        mFirstDay.set(Calendar.HOUR_OF_DAY, 0);
        mFirstDay.set(Calendar.MINUTE, 0);
        mFirstDay.set(Calendar.SECOND, 0);
        mFirstDay.set(Calendar.MILLISECOND, 0);
        // Adding the days after zeroing the time keeps mFirstDay at midnight.
        mFirstDay.add(Calendar.DAY_OF_MONTH, days);

        String[] dayValues = new String[DAY_COUNT];
        String[] weeks = getResources().getStringArray(R.array.lib_date_time_weeks);
        Calendar day = (Calendar) mFirstDay.clone();
        for (int i = 0; i < DAY_COUNT; i++) {
            dayValues[i] = getContext().getString(R.string.lib_date_time_day, day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH), weeks[day.get(Calendar.DAY_OF_WEEK) - 1]);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setValues(mDayPicker, dayValues);

        // First choice: now plus days plus one hour, rounded up to the minute step.
        Calendar initial = (Calendar) now.clone();
        initial.add(Calendar.DAY_OF_MONTH, days);
        initial.add(Calendar.HOUR_OF_DAY, 1);
        // Example: 14:23 plus an hour is 15:23, and (23 + 9) / 10 = 3 steps gives 15:30. 15:51
        // gives 6 steps, so the add through Calendar carries to 16:00.
        int minuteSteps = (initial.get(Calendar.MINUTE) + MINUTE_STEP - 1) / MINUTE_STEP;
        initial.set(Calendar.MINUTE, 0);
        initial.add(Calendar.MINUTE, minuteSteps * MINUTE_STEP);
        long dayMillis = 24L * 60 * 60 * 1000;
        // Counts whole days since mFirstDay's midnight. With days 0 at 23:30, the start becomes
        // 00:30 the next day, and index 1 is chosen. The clamp keeps the index within the listed
        // days.
        int dayIndex = (int) ((initial.getTimeInMillis() - mFirstDay.getTimeInMillis()) / dayMillis);
        mDayPicker.setValue(Math.max(0, Math.min(DAY_COUNT - 1, dayIndex)));
        mHourPicker.setValue(initial.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setValue(initial.get(Calendar.MINUTE) / MINUTE_STEP);
    }

    /**
     * 选中的日期和时间，秒和毫秒为0
     */
    public Calendar receiveYearMonthDay() {
        Calendar calendar = (Calendar) mFirstDay.clone();
        // Works on a clone, so mFirstDay stays at midnight; seconds and milliseconds stay zero
        // from setData.
        calendar.add(Calendar.DAY_OF_MONTH, mDayPicker.getValue());
        calendar.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
        calendar.set(Calendar.MINUTE, mMinutePicker.getValue() * MINUTE_STEP);
        return calendar;
    }
}
