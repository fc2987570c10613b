/*
 * Works out, from a PickerConfig's start and end times, the first and last value each wheel may
 * offer once the coarser fields are chosen. Each isMin or isMax check calls the check for the next
 * coarser field, so year, month, day and hour must all match before a finer field is bounded. Any
 * field not bounded spans its natural range. getCurrentTime compares whole times through a single
 * packed number from key.
 */
package com.library.pickerview.data.source;

import com.library.pickerview.config.PickerConfig;
import com.library.pickerview.data.TimeValue;

import java.util.Calendar;

/**
 * The range each wheel may show, given the fields above it: a field starts at the start time's
 * value only while every field above it equals the start time's, and ends at the end time's value
 * the same way. Months count from 1.
 */
public class DateCalculator {

    private final PickerConfig config;

    public DateCalculator(PickerConfig config) {
        this.config = config;
    }

    public int getStartYear() {
        return config.startTime.year;
    }

    public int getEndYear() {
        return config.endTime.year;
    }

    /**
     * The preselected time, moved into the start..end range when it lies outside.
     */
    public TimeValue getCurrentTime() {
        // key keeps time order, so a preselected 1899-12-31 returns startTime and any time after
        // 2100-12-31 23:59 returns endTime.
        if (key(config.currentTime) < key(config.startTime)) {
            return config.startTime;
        }
        if (key(config.currentTime) > key(config.endTime)) {
            return config.endTime;
        }
        return config.currentTime;
    }

    public int getStartMonth(int year) {
        // For example, with a start of 2020-06-15, year 2020 begins at month 6 and year 2021 at
        // month 1.
        return isMinYear(year) ? config.startTime.month : 1;
    }

    public int getEndMonth(int year) {
        return isMaxYear(year) ? config.endTime.month : 12;
    }

    public int getStartDay(int year, int month) {
        return isMinMonth(year, month) ? config.startTime.day : 1;
    }

    public int getEndDay(int year, int month) {
        if (isMaxMonth(year, month)) {
            return config.endTime.day;
        }
        // clear drops the current day and time, and month - 1 converts back to Calendar's count
        // from 0. February 2024 gives 29 and February 2023 gives 28.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getStartHour(int year, int month, int day) {
        // Hours start at the start time's hour only on the start day itself; on any other day they
        // start at 0.
        return isMinDay(year, month, day) ? config.startTime.hour : 0;
    }

    public int getEndHour(int year, int month, int day) {
        return isMaxDay(year, month, day) ? config.endTime.hour : 23;
    }

    public int getStartMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day, hour) ? config.startTime.minute : 0;
    }

    public int getEndMinute(int year, int month, int day, int hour) {
        return isMaxHour(year, month, day, hour) ? config.endTime.minute : 59;
    }

    public boolean isMinYear(int year) {
        return year == config.startTime.year;
    }

    public boolean isMinMonth(int year, int month) {
        return isMinYear(year) && month == config.startTime.month;
    }

    public boolean isMinDay(int year, int month, int day) {
        return isMinMonth(year, month) && day == config.startTime.day;
    }

    public boolean isMinHour(int year, int month, int day, int hour) {
        return isMinDay(year, month, day) && hour == config.startTime.hour;
    }

    private boolean isMaxYear(int year) {
        return year == config.endTime.year;
    }

    private boolean isMaxMonth(int year, int month) {
        return isMaxYear(year) && month == config.endTime.month;
    }

    private boolean isMaxDay(int year, int month, int day) {
        return isMaxMonth(year, month) && day == config.endTime.day;
    }

    private boolean isMaxHour(int year, int month, int day, int hour) {
        return isMaxDay(year, month, day) && hour == config.endTime.hour;
    }

    private static long key(TimeValue t) {
        // Each field below the year is under 100, so giving each field two decimal places keeps
        // the order. For example, 2024-03-05 09:07 becomes 202403050907.
        return ((((long) t.year * 100 + t.month) * 100 + t.day) * 100 + t.hour) * 100 + t.minute;
    }
}
