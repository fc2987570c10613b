/*
 * Converts between epoch milliseconds, yyyyMMdd integers and display strings for one fixed zone,
 * GMT+8. It also builds relative labels, such as how long ago something was published or how long
 * is left before an activity ends. Object initialization sets the process-wide default zone to
 * GMT+8, and several methods set it again; the shared formatters and the scratch calendar are
 * pinned to that zone. Depending on the method, "now" is either serviceTime (a stored timestamp
 * that falls back to the device clock) or System.currentTimeMillis. Label text and most formatter
 * patterns come from string resources, so the application context must be ready before first use.
 */
package com.dravenix.kotlinframe.utils

import android.annotation.SuppressLint
import android.content.Context
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.R
import com.dravenix.kotlinframe.manager.PrefsManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * As a Kotlin object there is one instance per process, created on first access, so every
 * formatter and the calendar below are shared by all callers.
 */
object DateUtils{

    /**
     * Milliseconds per second: the plain constants below count seconds, and each _M variant
     * multiplies one by M, e.g. ONE_HOUR_M = 3600 * 1000 = 3,600,000.
     */
    val M = 1000

    val ONE_MINUTE = 60

    val ONE_HOUR = 60 * 60

    val ONE_DAY = 60 * 60 * 24

    val WEEK_DAY = ONE_DAY * 7

    val ONE_HOUR_M = ONE_HOUR * M

    val ONE_DAY_M = ONE_DAY * M

    /**
     * 604,800,000, which still fits in an Int.
     */
    val WEEK_DAY_M = WEEK_DAY * M

    val ONE_MINUTE_M = ONE_MINUTE * M

    // DateUtils 中统一使用的时区
    val TIME_ZONE = "GMT+8"

    /**
     * 获取服务器时间
     */
    val serviceTime: Long
        /**
         * Renames the getter on the JVM so it does not clash with the explicit getServiceTime()
         * below, which would otherwise have the same signature.
         */
        @JvmName("serviceTimeValue") get() {
            // 首先看有没有服务器时间戳
            var serviceTime = PrefsManager.getInstance().getLong("ServiceTimeStamp")
            // A stored value of 0 is taken to mean no server timestamp is saved, so the device
            // clock is used instead.
            if (serviceTime == 0L) {
                serviceTime = System.currentTimeMillis()
            }
            return serviceTime
        }

    fun getServiceTime(): Long = serviceTime

    /** Days from today (GMT+8) to time: 0 today, 1 tomorrow, -1 yesterday. */
    fun getLocalDayIndex(time: Long): Int = getDayValue(time)

    /**
     * The end of a showtime's date as its bean holds it (yyyyMMdd, e.g. 20261219): the next local
     * midnight (GMT+8) in ms; a show that starts at or after it falls on the next day.
     */
    fun getLocalDayIndex(date: Int): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
        calendar.clear()
        // Calendar months are zero-based, hence -1, and day + 1 points at the next midnight,
        // because clear() has already zeroed the time fields. 20261219 gives 2026, 11, 20, i.e.
        // 2026-12-20 00:00 GMT+8. 20261231 asks for day 32, which the lenient calendar rolls to
        // 2027-01-01.
        calendar.set(date / 10000, date / 100 % 100 - 1, date % 100 + 1)
        return calendar.timeInMillis
    }

    /** The day format of play dates, e.g. 2016-12-02. */
    fun getDateTimeFormat(): SimpleDateFormat = sdf1

    /** Dates as "2016年12月2日". */
    fun getChineseDateFormat(): SimpleDateFormat = sdf9

    /**
     * 86,400 seconds; the two methods below give 86,400,000 and 604,800,000 ms as Long.
     */
    fun getSecondsPerDay(): Long = 24 * 60 * 60L

    fun getMillisPerDay(): Long = getSecondsPerDay() * 1000

    fun getMillisPerWeek(): Long = getMillisPerDay() * 7

    /** A span under a day as hours:minutes:seconds, e.g. 3723000 ms -> "01:02:03". */
    fun formatTimeOfDay(millis: Long): String {
        val seconds = millis / 1000
        // Hours are not wrapped at 24, so 90,000,000 ms gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** Dates as "2016-12-02". */
    fun getDateFormat(): SimpleDateFormat = sdf1

    /** Month and day as "12月02日". */
    fun getDateFormat18(): SimpleDateFormat = sdf18

    /** A moment as date and time, e.g. 2016-12-02 08:05; null gives "". */
    fun formatDateTime(time: Long?): String = if (time == null) "" else sdf14.format(Date(time))

    /**
     * Same result as getTimeString.
     */
    fun getPublishTimeString(context: Context, publishTime: Long): String = getTimeString(context, publishTime)

    /**
     * 获取校正后的系统时间
     */
    fun correctSystemTime(): Long {
        val correctedTime = PrefsManager.getInstance().getLong("correct_time")
        // The stored correct_time is subtracted from the device clock: with a value of 60000 the
        // result is one minute earlier than the device clock.
        return System.currentTimeMillis() - correctedTime
    }

    fun getActivitiesTimeShow(context: Context,currentTime: Long, endTime: Long): String {
        val showTime: String
        // An end time equal to the current time already counts as finished.
        if (currentTime - endTime >= 0) {
            showTime = context.getString(R.string.activities_finish)
        } else {
            // Remaining whole seconds, truncated, so 3,599,999 ms gives 3599 and still falls in
            // the under-an-hour case.
            val surplusTime = (endTime - currentTime) / M
            // Chooses the label by remaining seconds. Under 3600 gives the under-an-hour text;
            // [3600, 86400) gives whole hours, e.g. 7200 gives 2; [1 day, 11 days) gives whole
            // days, e.g. 90000 gives 1; 11 days or more gives a separate days text.
            showTime = if (surplusTime < ONE_HOUR) {
                context.getString(R.string.one_hour_finish)
            } else if (ONE_HOUR <= surplusTime && ONE_DAY > surplusTime) {
                String.format(
                    context.getString(R.string.surplus_hour_finish),
                    surplusTime / ONE_HOUR
                )
            } else if (ONE_DAY <= surplusTime && ONE_DAY * 11 > surplusTime) {
                String.format(
                    context.getString(R.string.surplus_day_finish),
                    surplusTime / ONE_DAY
                )
            } else {
                String.format(
                    context.getString(R.string.surplus_day_end_finish),
                    surplusTime / ONE_DAY
                )
            }
        }
        return showTime
    }

    /**
     * 判断日期是不是今天
     *
     * @return true:今天，false:非今天
     */
    fun isToday(date: Date): Boolean {
        val tz = TimeZone.getTimeZone(TIME_ZONE)
        // Sets the JVM default zone for the whole process, so calendar2 below, built with the
        // default zone, compares fields in GMT+8 like calendar1.
        TimeZone.setDefault(tz)
        val calendar1 = Calendar.getInstance(tz)
        calendar1.time = date
        val year1 = calendar1.get(Calendar.YEAR)
        val month1 = calendar1.get(Calendar.MONTH) + 1
        val day1 = calendar1.get(Calendar.DAY_OF_MONTH)

        val calendar2 = Calendar.getInstance()
        // The "today" reference is serviceTime, not the device clock.
        calendar2.time = Date(DateUtils.serviceTime)
        val year2 = calendar2.get(Calendar.YEAR)
        val month2 = calendar2.get(Calendar.MONTH) + 1
        val day2 = calendar2.get(Calendar.DAY_OF_MONTH)
        return year1 == year2 && month1 == month2 && day1 == day2
    }

    /**
     * 计算两个日期相差几天
     */
    fun getGapCount(startDate: Date, endDate: Date): Int {
        val tz = TimeZone.getTimeZone(TIME_ZONE)
        TimeZone.setDefault(tz)
        val tempStartCal = Calendar.getInstance(tz)
        tempStartCal.time = startDate
        // Truncates both dates to midnight in GMT+8 so the result counts calendar days, not
        // 24-hour spans: 2016-12-02 23:00 to 2016-12-03 01:00 gives 1.
        tempStartCal.set(Calendar.HOUR_OF_DAY, 0)
        tempStartCal.set(Calendar.MINUTE, 0)
        tempStartCal.set(Calendar.SECOND, 0)
        tempStartCal.set(Calendar.MILLISECOND, 0)
        val tempEndCal = Calendar.getInstance(tz)
        tempEndCal.time = endDate
        tempEndCal.set(Calendar.HOUR_OF_DAY, 0)
        tempEndCal.set(Calendar.MINUTE, 0)
        tempEndCal.set(Calendar.SECOND, 0)
        tempEndCal.set(Calendar.MILLISECOND, 0)
        val gapTime = tempEndCal.time.time - tempStartCal.time.time
        // The division truncates toward zero, and an end before the start gives a negative count.
        return (gapTime / (24 * 60 * 60 * 1000)).toInt()
    }

    fun getGapCount(startLong: Long, endLong: Long): Int {
        val startDate = Date(startLong)
        val endDate = Date(endLong)
        return getGapCount(startDate, endDate)
    }

    /**
     * 由年月日获取明天的毫秒数
     */
    fun getNextDayTimeStampByYearMonthDay(date: Int): Long {
        val str = date.toString()
        val sdf = SimpleDateFormat("yyyyMMdd")
        var cd = Date()
        try {
            // The pattern carries no zone, so the string is read in the JVM default zone, which
            // DateUtils sets to GMT+8.
            cd = sdf.parse(str)
        } catch (e: ParseException) {
            // On a parse failure, cd keeps the current time, so the result becomes the next
            // midnight after now.
            e.printStackTrace()
        }
        val tz = TimeZone.getTimeZone("GMT+8")
        TimeZone.setDefault(tz)
        val calendar = Calendar.getInstance(tz)
        calendar.timeInMillis = cd.time
        // Day plus one rolls over month and year ends through the lenient calendar. With the
        // fields below zeroed, 20161202 gives 2016-12-03 00:00 GMT+8, the same instant
        // getLocalDayIndex(Int) computes.
        calendar.set(
            Calendar.DATE,
            calendar.get(Calendar.DAY_OF_MONTH) + 1
        )
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val nextDay = calendar.time
        return nextDay.time
    }

    /**
     * 计算当地时间是距现在多少天，负数----多少天前，0---当天，正数---距现在多少天
     */
    fun getDayValue(startDate: Long): Int {
        val tz = TimeZone.getTimeZone(TIME_ZONE)
        // The rawOffset of GMT+8 is 28,800,000 ms; adding it before dividing by a day's
        // milliseconds turns epoch time into local day numbers.
        val offSet = tz.rawOffset
        val now = System.currentTimeMillis()
        // Uses the device clock, not serviceTime. Now at 2016-12-02 10:00 GMT+8 and startDate at
        // 2016-12-03 01:00 GMT+8 fall on consecutive day numbers, so the result is 1.
        val nowD = (now + offSet) / (1000 * 60 * 60 * 24)
        val thenD = (startDate + offSet) / (1000 * 60 * 60 * 24)
        return (thenD - nowD).toString().toInt()
    }

    /**
     * 判断是否在该时间段
     *
     * @param end [start,end)
     */
    fun isContanins(time: Long, start: Int, end: Int): Boolean {
        // A DateType built from time and sdf15; only its hour is read.
        val type = DateType(time, DateUtils.sdf15)
        val day: Int
        day = type.hour
        // Keeps start inclusive and end exclusive: with start 9 and end 18, hours 9 through 17
        // match and 18 does not.
        return day >= start && day <= end - 1
    }

    /**
     * 时间格式化
     */
    fun getDateYearMonthDay(timeStamp: Long): String {
        // Overwrites the shared calendar's time; sdf6 then formats in GMT+8.
        calendar.timeInMillis = timeStamp
        return sdf6.format(calendar.time)
    }

    /**
     * Suppresses the lint warning about building a SimpleDateFormat from a pattern without a
     * Locale.
     */
    @SuppressLint("SimpleDateFormat")
    fun getDateString(format: String, timeStamp: Long): String {
        calendar.timeInMillis = timeStamp
        // A new formatter is built on each call, in the JVM default zone at that moment.
        val sdf = SimpleDateFormat(format)
        return sdf.format(calendar.time)
    }

    /**
     * 时间格式化
     */
    fun getDateYearMonthDayHourMinute(timeStamp: Long): String {
        calendar.timeInMillis = timeStamp
        return sdf14.format(calendar.time)
    }

    /**
     * 当天零点加上给定毫秒数后的时刻
     */
    fun getHourMinute(timeStamp: Long): String {
        val tz = TimeZone.getTimeZone(TIME_ZONE)
        TimeZone.setDefault(tz)
        val day = Calendar.getInstance(tz)
        // Midnight today by the device clock in GMT+8; timeStamp is added as an offset, so
        // 30,600,000 ms becomes 08:30 today before sdf2 formats it.
        day.time = Date()
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        val date = Date(day.timeInMillis + timeStamp)
        return sdf2.format(date)
    }

    /**
     * 时间显示规则
     */
    fun getTimeString(context: Context, publishTime: Long): String {
        // Age in seconds, measured against serviceTime.
        var time = (serviceTime - publishTime) / 1000
        if (time < 0) {
            val tz = calendar.timeZone
            time = (System.currentTimeMillis() + tz.rawOffset) / 1000 - serviceTime
        }
        var timestr: String
        // Thresholds in seconds: up to 60 gives just now; under 3600 gives whole minutes, e.g. 150
        // gives 2; under 7200 gives the one-hour text; under 86400 gives whole hours, e.g. 9000
        // gives 2; up to 259200 inclusive gives whole days; beyond that, DateType's month and day
        // of publishTime.
        if (time <= ONE_MINUTE) {
            timestr = context.getString(R.string.just_now)
        } else if (time < ONE_HOUR) {
            timestr = String.format(
                context.getString(R.string.date_minute),
                time / ONE_MINUTE
            )
        } else if (time < ONE_HOUR * 2) {
            timestr = context.getString(R.string.one_hour_ago)
        } else if (time < ONE_DAY) {
            timestr = String.format(
                context.getString(R.string.date_hour),
                time / ONE_HOUR
            )
        } else if (time <= ONE_DAY * 3) {
            timestr = String.format(
                context.getString(R.string.date_day),
                time / ONE_DAY
            )
        } else {
            timestr = DateType(publishTime).dateMonthDay
        }
        return timestr
    }

    /**
     * 发布时间的显示规则
     */
    fun getTimeoutString(context: Context, publishTime: Long): String {
        // Same computation and thresholds as getTimeString.
        var time = (serviceTime - publishTime) / 1000
        if (time < 0) {
            val tz = calendar.timeZone
            time = (System.currentTimeMillis() + tz.rawOffset) / 1000 - serviceTime
        }
        var timestr: String
        if (time <= ONE_MINUTE) {
            timestr = context.getString(R.string.just_now)
        } else if (time < ONE_HOUR) {
            timestr = String.format(
                context.getString(R.string.date_minute),
                time / ONE_MINUTE
            )
        } else if (time < ONE_HOUR * 2) {
            timestr = context.getString(R.string.one_hour_ago)
        } else if (time < ONE_DAY) {
            timestr = String.format(
                context.getString(R.string.date_hour),
                time / ONE_HOUR
            )
        } else if (time <= ONE_DAY * 3) {
            timestr = String.format(
                context.getString(R.string.date_day),
                time / ONE_DAY
            )
        } else {
            timestr = DateType(publishTime).dateMonthDay
        }
        return timestr
    }

    /**
     * 时间格式
     */
    val sdf1 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf1))
    /**
     * Most patterns come from string resources, so DateUtils must first be touched only after
     * FrameApplication.getAppContext() can return a context; sdf9, sdf15 and sdf17 use literal
     * patterns.
     */
    var sdf8 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf8))

    val sdf9 = SimpleDateFormat("yyyy年MM月d日")

    val sdf2 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf2))

    var sdf4 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf4))

    var sdf6 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf6))

    var sdf14 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf14))

    val sdf15 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    var sdf16 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf16))

    val sdf17 = SimpleDateFormat("yyyyMMdd")

    val sdf18 = SimpleDateFormat(FrameApplication.getAppContext().getString(R.string.date_sdf18))

    /**
     * Shared scratch calendar pinned to GMT+8; several formatting methods overwrite its time, and
     * getTimeString reads its zone.
     */
    var calendar: Calendar

    /**
     * Initializers run in text order, so this runs after the formatters above are built; their
     * zone is set to GMT+8 here as well.
     */
    init {
        val tz = TimeZone.getTimeZone(TIME_ZONE)
        // This also changes the default zone for the whole process, which calendars and formatters
        // created later without an explicit zone pick up.
        TimeZone.setDefault(tz)
        // Only the instances present now are pinned; a var formatter replaced later keeps whatever
        // zone it was built with.
        listOf(sdf1, sdf2, sdf4, sdf6, sdf8, sdf9, sdf14, sdf15, sdf16, sdf17, sdf18).forEach { it.timeZone = tz }
        calendar = Calendar.getInstance(tz)
    }
}
