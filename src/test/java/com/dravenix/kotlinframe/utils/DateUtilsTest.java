/*
 * Checks the remaining-time and elapsed-time texts that the date utilities build from millisecond
 * timestamps.
 */
package com.dravenix.kotlinframe.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pridevik.frame.FrameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How long an activity still runs, and how long ago something was published. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameApplication.class)
public class DateUtilsTest {
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void activityTimeLeft() {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed now keeps every case exact: equal times give the ended text, and 90 minutes
        // shows 1 hour, so partial hours are dropped. Twenty days switches to a different wording
        // from two days.
        long now = 1_500_000_000_000L;
        DateUtils d = DateUtils.INSTANCE;
        assertEquals("活动已结束", d.getActivitiesTimeShow(context, now, now));
        assertEquals("不足1小时结束", d.getActivitiesTimeShow(context, now, now + 30 * MINUTE));
        assertEquals("剩余1小时结束", d.getActivitiesTimeShow(context, now, now + 90 * MINUTE));
        assertEquals("剩余2天结束", d.getActivitiesTimeShow(context, now, now + 2 * 24 * 60 * MINUTE));
        assertEquals("20天后结束", d.getActivitiesTimeShow(context, now, now + 20 * 24 * 60 * MINUTE));
    }

    @Test
    public void publishTimeAgo() {
        Context context = RuntimeEnvironment.getApplication();
        // getTimeString reads the clock itself, so each case subtracts an extra second to keep the
        // elapsed time clear of the minute and hour boundaries.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.INSTANCE.getTimeString(context, now - 10 * 1000L));
        assertEquals("5分钟前", DateUtils.INSTANCE.getTimeString(context, now - 5 * MINUTE - 1000L));
        assertEquals("3小时前", DateUtils.INSTANCE.getTimeString(context, now - 3 * 60 * MINUTE - 1000L));
    }
}
