package com.library.pickerview.listener;

import com.library.pickerview.TimePickerDialog;

public interface OnTimeSelectListener {
    /**
     * @param millis the confirmed local time, on a whole minute
     */
    void onTimeSelect(TimePickerDialog timePickerDialog, long millis);
}
