package com.library.pickerview.data;

import java.util.Calendar;

/**
 * A point in time split into the picker's fields, in local time. month counts from 1.
 */
public class TimeValue {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public TimeValue(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }
}
