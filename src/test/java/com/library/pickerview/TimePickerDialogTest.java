/*
 * Checks that the date calculator narrows the month, day, hour and minute ranges only at the
 * configured start and end. It also checks that a confirmed dialog reports its preselected time.
 * In both tests the current time lies past the end and is held at the end.
 */
package com.library.pickerview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.library.pickerview.config.PickerConfig;
import com.library.pickerview.data.TimeValue;
import com.library.pickerview.data.Type;
import com.library.pickerview.data.source.DateCalculator;
import com.library.pickerview.listener.OnTimeSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The birthday picker: the ranges it offers and the time it confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerDialogTest {

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds; month - 1 is needed because Calendar months
        // count from zero.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void rangesNarrowOnlyAtTheStartAndEnd() {
        PickerConfig config = new PickerConfig();
        config.startTime = new TimeValue(millis(2019, 3, 15, 10, 20));
        config.endTime = new TimeValue(millis(2020, 2, 10, 8, 5));
        // Set past the end time so the calculator has to clamp it.
        config.currentTime = new TimeValue(millis(2030, 1, 1, 0, 0));
        DateCalculator calc = new DateCalculator(config);

        // The range runs from 2019-03-15 10:20 to 2020-02-10 08:05. March 2019 starts on day 15
        // and hour 10, while months and days between the ends offer their full range, such as 1 to
        // 30 for April.
        assertEquals(3, calc.getStartMonth(2019));
        assertEquals(12, calc.getEndMonth(2019));
        assertEquals(1, calc.getStartMonth(2020));
        assertEquals(2, calc.getEndMonth(2020));
        assertEquals(15, calc.getStartDay(2019, 3));
        assertEquals(1, calc.getStartDay(2019, 4));
        assertEquals(30, calc.getEndDay(2019, 4));
        assertEquals("end month ends on the end day", 10, calc.getEndDay(2020, 2));
        // A default config gives the whole February of the leap year 2020, 29 days.
        assertEquals(29, new DateCalculator(new PickerConfig()).getEndDay(2020, 2));
        assertEquals(10, calc.getStartHour(2019, 3, 15));
        assertEquals(0, calc.getStartHour(2019, 3, 16));
        assertEquals(20, calc.getStartMinute(2019, 3, 15, 10));
        assertEquals(5, calc.getEndMinute(2020, 2, 10, 8));
        // At hour 7 of the end day the minutes are no longer limited, so the end minute is 59.
        assertEquals(59, calc.getEndMinute(2020, 2, 10, 7));
        assertEquals("current time held at the end", 2020, calc.getCurrentTime().year);
    }

    @Test
    public void confirmReportsThePreselectedTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final long[] picked = {0};
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setStartTime(millis(1990, 1, 1, 0, 0))
                .setEndTime(millis(2000, 6, 15, 13, 45))
                .setCurrentTime(millis(2001, 1, 1, 0, 0))
                .setOnTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(TimePickerDialog d, long millis) {
                        picked[0] = millis;
                    }
                }).build();
        dialog.show(activity.getSupportFragmentManager(), "birthday");
        // Idling runs the fragment transaction, so the dialog and its confirm button exist before
        // the click.
        ShadowLooper.idleMainLooper();

        dialog.getDialog().findViewById(com.dravenix.base.R.id.tv_sure).performClick();

        // YEAR_MONTH_DAY hides the hour and minute wheels, yet the reported time keeps 13:45 from
        // the clamped end time.
        assertEquals("the end time, the hidden hour and minute wheels included",
                millis(2000, 6, 15, 13, 45), picked[0]);
    }
}
