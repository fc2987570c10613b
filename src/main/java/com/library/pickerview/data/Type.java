package com.library.pickerview.data;

/**
 * Which wheels the picker shows; WheelPickerController hides the others.
 */
public enum Type {
    // 五列全部显示
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN,
    HOURS_MINS,
    YEAR
}
