/*
 * Holds every setting a time picker reads, as public fields that callers assign directly: the
 * wheel type, text size, button and title texts and colours, whether wheels wrap, the time range
 * with its preselected time, the label after each wheel's number, and the select and cancel
 * callbacks. The colour fields stay 0 unless assigned.
 */
package com.library.pickerview.config;

import com.library.pickerview.data.TimeValue;
import com.library.pickerview.data.Type;
import com.library.pickerview.listener.OnCancelListener;
import com.library.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings of one picker, filled by TimePickerDialog.Builder. Times default to 1900-01-01 00:00 up
 * to 2100-12-31 23:59, with the current time preselected.
 */
public class PickerConfig {
    public Type type = Type.ALL;
    /**
     * Item text size in sp.
     */
    public int textSize = 16;
    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    public int titleColor;
    public int submitColor;
    public int cancelColor;
    public int backgroundColor;
    public boolean cyclic;

    /**
     * Calendar months count from 0 here, so 0 is January and 11 is December; TimeValue turns them
     * into months from 1.
     */
    public TimeValue startTime = new TimeValue(millisOf(1900, 0, 1, 0, 0));
    public TimeValue endTime = new TimeValue(millisOf(2100, 11, 31, 23, 59));
    /**
     * This is read once when the config is built, so a config kept for a while preselects the time
     * of its creation.
     */
    public TimeValue currentTime = new TimeValue(System.currentTimeMillis());

    public String yearLabel = "年";
    public String monthLabel = "月";
    public String dayLabel = "日";
    public String hourLabel = "时";
    public String minuteLabel = "分";

    public OnTimeSelectListener onTimeSelectListener;
    public OnCancelListener onCancelListener;

    private static long millisOf(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current seconds and milliseconds, so each bound falls on a whole minute
        // in the local zone.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }
}
