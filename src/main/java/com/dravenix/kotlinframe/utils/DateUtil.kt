/*
 * Formats and parses timestamps in a fixed GMT+8 zone and builds relative labels such as "minutes
 * ago", day gaps and countdowns for display. The companion shares sixteen preset SimpleDateFormat
 * instances and one Calendar, all set up in its init block, and several methods call
 * TimeZone.setDefault again before they work. Relative labels are measured against serviceTime, a
 * server timestamp stored in PrefsManager, or against the device clock. Many patterns and labels
 * come from string resources of FrameApplication.instance, so the companion must not be first
 * touched before that instance exists.
 */
package com.dravenix.kotlinframe.utils

import android.content.Context
import android.text.format.Time
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.R
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The init block always throws, so the class cannot be instantiated; every member is reached
 * through the companion.
 */
class DateUtil private constructor() {
    init {
        throw IllegalAccessError("Utility DateUtil")
    }

    companion object {
        val TIME_ZONE = "GMT+8"
        /**
         * ONE_DAY, ONE_HOUR and ONE_MINUTE count seconds (ONE_DAY as Long, the others as Int); M
         * converts seconds to milliseconds, and the *_M values are the same spans in milliseconds.
         */
        val ONE_DAY = (24 * 60 * 60).toLong()
        val ONE_HOUR = 60 * 60
        val ONE_MINUTE = 60
        val M = 1000
        val ONE_HOUR_M: Long = ONE_HOUR * M.toLong()
        val ONE_DAY_M: Long = ONE_DAY * M.toLong()
        val ONE_MINUTE_M: Long = ONE_MINUTE * M.toLong()
        val oneDayM: Long = ONE_DAY_M

        /**
         * These formatters are single shared instances reused by every call, and getDate,
         * getLongToDate and getLongMilliSecondToDate reassign the zone of the one they format
         * with.
         */
        val sdf1 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf1))
        val sdf2 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf2))
        val sdf3 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf3))
        var sdf4 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf4))
        var sdf5 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf5))
        var sdf6 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf6))
        val sdf7 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf7))
        var sdf8 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf8))
        val sdf9 = SimpleDateFormat("yyyy年MM月d日")
        var sdf10 = SimpleDateFormat("MMM d, yyyy", Locale.US)
        var sdf11 = SimpleDateFormat("MMM d", Locale.US)
        var sdf12 = SimpleDateFormat("MMM,yyyy", Locale.US)
        var sdf13 = SimpleDateFormat("MMM yyyy", Locale.US)
        var sdf14 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf14))
        val sdf15 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var sdf16 = SimpleDateFormat(FrameApplication.instance.getString(R.string.date_sdf16))

        /**
         * Shared mutable Calendar: several getDate* methods and isTomorrow overwrite its time, and
         * getToday formats whatever instant the last writer left in it, or the moment the
         * companion was initialised if nothing has written it yet.
         */
        var calendar: Calendar

        // 格式化对象创建之后才把默认时区设为东八区
        init {
            // setDefault changes the default zone for the whole process, but sdf1–sdf16 were
            // built before it, so their zone is set to GMT+8 here as well.
            val timeZone = TimeZone.getTimeZone(TIME_ZONE)
            // setDefault changes the default zone for the whole process, so formatters and
            // calendars created later without an explicit zone also use GMT+8.
            TimeZone.setDefault(timeZone)
            listOf(sdf1, sdf2, sdf3, sdf4, sdf5, sdf6, sdf7, sdf8, sdf9, sdf10, sdf11, sdf12, sdf13, sdf14, sdf15, sdf16).forEach { it.timeZone = timeZone }
            calendar = Calendar.getInstance(timeZone)
        }

        /**
         * timeStamp is in milliseconds; it passes through the shared calendar and comes back
         * unchanged, so the result equals sdf1 formatting Date(timeStamp).
         */
        fun getDateYearMonthDay(timeStamp: Long): String {
            calendar.timeInMillis = timeStamp
            return sdf1.format(Date(calendar.timeInMillis))
        }

        fun getDateYearMonthDay1(timeStamp: Long): String {
            calendar.timeInMillis = timeStamp
            return sdf6.format(Date(calendar.timeInMillis))
        }

        fun getDateYearMonthDayHourMinute(timeStamp: Long): String {
            calendar.timeInMillis = timeStamp
            return sdf15.format(Date(calendar.timeInMillis))
        }

        fun getDateYearMonthDayHourMinuteSecond(timeStamp: Long): String {
            calendar.timeInMillis = timeStamp
            return sdf16.format(Date(calendar.timeInMillis))
        }

        /**
         * Returns GMT+8 midnight, in milliseconds, of the day after the given yyyyMMdd integer.
         */
        fun getNextDayTimeStampByYearMonthDay(date: Int): Long {
            val dateStr = date.toString()//传入日期格式为 yyyyMMdd
            val sdf = SimpleDateFormat("yyyyMMdd")
            var parsedDate: Date? = Date()
            try {
                // On a parse failure parsedDate keeps the Date() created above, so the result
                // becomes the midnight after the current moment.
                parsedDate = sdf.parse(dateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val timeZone = TimeZone.getTimeZone("GMT+8")
            TimeZone.setDefault(timeZone)
            val calendar = Calendar.getInstance(timeZone)
            calendar.timeInMillis = parsedDate!!.time
            // The Calendar is lenient, so the last day of a month rolls into the first day of the
            // next month, and the last day of the year rolls into the next year.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1)
            // Zeroing hour, minute, second and millisecond moves the next-day instant to its start
            // in GMT+8.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time.time
        }

        fun getDateString(format: String, date: Long): String {
            // A new SimpleDateFormat takes the default zone at construction, which is the one
            // already set by the companion init; the setDefault below only affects formats created
            // after it.
            val dateFormat = SimpleDateFormat(format)
            TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE))
            return dateFormat.format(Date(date))
        }

        fun stringToDate(dateStr: String, formatStr: String): Date? {
            // Returns null when the text does not match formatStr; an invalid pattern throws
            // IllegalArgumentException from the constructor, which is not caught here.
            val df = SimpleDateFormat(formatStr)
            var date: Date? = null
            try {
                date = df.parse(dateStr)
            } catch (e: ParseException) {
                LogManager.e(e.toString())
            }

            return date
        }

        /**
         * Reads a yyyyMMdd string and reformats it with sdf9; unparsable input gives an empty
         * string.
         */
        fun formateDate2(str: String): String {
            val date = stringToDate(str, "yyyyMMdd")
            return if (date != null) {
                sdf9.format(date!!)
            } else {
                ""
            }
        }

        fun formatDate(dateStr: String): String {
            try {
                // Splitting on "-" drops trailing empty pieces; input with fewer than three
                // pieces, such as "12-3", throws on date[2] and is caught, giving "". Pieces
                // beyond the third are ignored.
                val date = dateStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val format = FrameApplication.instance.getString(R.string.date_year_month_day2)
                return String.format(format, date[0], date[1], date[2])
            } catch (e: Exception) {
                LogManager.e("解析字符错误.")
                return ""
            }

        }

        /*
     * 将时间戳(秒)转为字符串
     */
        fun getDate(time: Long?): String {
            sdf1.timeZone = TimeZone.getTimeZone(TIME_ZONE)
            // time counts seconds; null is treated as 0, which formats the epoch.
            return sdf1.format(Date((time ?: 0L) * 1000L))
        }

        fun getDateFromStr(dateStr: String): Date? {
            try {
                return sdf1.parse(dateStr)
            } catch (e: ParseException) {
                LogManager.d("ParseException :" + e.toString())
                return null
            }
        }

        /**
         * time is used directly as milliseconds; zero returns null.
         */
        fun getDateFromSeconds(time: Long): Date? {
            if (time == 0L) {
                return null
            }
            val date = Date()
            try {
                date.time = time
            } catch (e: NumberFormatException) {
                LogManager.e(e.toString())
            }

            // Formatting with sdf1 and parsing back drops any detail that sdf1's pattern does not
            // print, so the returned Date is truncated to that precision.
            val t = sdf1.format(date)
            return getDateFromStr(t)
        }

        /**
         * Returns 0 when parsing fails, which cannot be told apart from a real epoch result.
         */
        fun parseToMillis(df: DateFormat, time: String): Long = getDateToLong(df, time)

        fun getDateToLong(df: DateFormat, time: String): Long {
            try {
                val date = df.parse(time)
                return date.time
            } catch (e: ParseException) {
                LogManager.e(e.toString())
            }

            return 0
        }

        /**
         * d must hold at least six characters: characters 4–5 are used as the month and everything
         * from index 6, trimmed of characters up to space, as the day. A six-character input uses
         * only the month pattern; an eight-character input passes both month and day. Shorter
         * input throws StringIndexOutOfBoundsException.
         */
        fun getDayDescNormal(d: String): String {
            val pattern: String
            val dates: Array<String>
            val day = d.substring(6).trim { it <= ' ' }
            if (day != "") {
                pattern = FrameApplication.instance.getString(R.string.date_month_day2)
                dates = arrayOf(d.substring(4, 6), d.substring(6).trim { it <= ' ' })
            } else {
                pattern = FrameApplication.instance.getString(R.string.date_month)
                dates = arrayOf(d.substring(4, 6))
            }
            return String.format(pattern, *dates)
        }

        /**
         * 根据自定义样式将时间戳转为字符串
         *
         * @param df
         * @param seconds
         * @return
         */
        fun getLongToDate(df: DateFormat, seconds: Long?): String {
            // Changes the zone of the caller's formatter itself, so it stays GMT+8 after the call;
            // null formats the epoch. The value is passed to Date as milliseconds.
            df.timeZone = TimeZone.getTimeZone(TIME_ZONE)
            return df.format(Date(seconds ?: 0))
        }

        /**
         * 根据自定义样式将时间戳转为字符串
         *
         * @param df
         * @param millisecond
         * @return
         */
        fun getLongMilliSecondToDate(df: DateFormat, millisecond: Long?): String {
            df.timeZone = TimeZone.getTimeZone(TIME_ZONE)
            return df.format(Date(millisecond ?: 0))
        }

        /**
         * 根据自定义样式将时间戳转为字符串
         *
         * @param df
         * @param time
         * @return
         */
        fun getLongToDateForLocal(df: DateFormat, time: Long?): String {
            // The Long goes to DateFormat.format(Object), which formats a Number as milliseconds
            // in whatever zone df already has; nothing is reset here.
            return df.format(time)
        }

        fun getSimpleDate(d: Long): String {
            return sdf1.format(Date(d))
        }

        fun getTime(d: Long): String {
            return sdf2.format(Date(d))
        }

        fun getToday(sdf: SimpleDateFormat): String {
            // Formats calendar.time, so the result depends on the last write to the shared
            // calendar.
            return sdf.format(calendar.time)
        }

        fun getDateHasWeek(date: Long?): String {
            // Also forces sdf7's zone to GMT+8 through getLongToDate.
            return getLongToDate(sdf7, date)
        }

        /**
         * Writes serverDate into the shared calendar, adds one day there, and returns true when
         * dateToCheck gives the same sdf1 text as that next day.
         */
        fun isTomorrow(dateToCheck: Date, serverDate: Date): Boolean {
            calendar.time = serverDate
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1)

            val serverTime = calendar.time
            val serverStr = sdf1.format(serverTime)
            val orderStr = sdf1.format(dateToCheck)
            return serverStr == orderStr
        }

        /**
         * Uses a local Calendar, not the shared one, and returns false when both instants give the
         * same sdf1 text.
         */
        fun isTomorrow2(dateToCheckTime: Long, servertime: Long): Boolean {
            val timeZone = TimeZone.getTimeZone(TIME_ZONE)
            TimeZone.setDefault(timeZone)
            val calendar = Calendar.getInstance(timeZone)
            val dateToCheck = DateType(dateToCheckTime).date
            val serverDate = DateType(servertime).date

            val str1 = sdf1.format(dateToCheck)
            val str2 = sdf1.format(serverDate)

            if (str1 == str2) {
                return false
            }

            // 待检查的时间往后推 18 小时
            val dateOrderTomorrow = DateType(dateToCheckTime + 18 * 60 * 60 * 1000).date

            calendar.time = serverDate
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1)
            val orderTomorrow = calendar.time
            val orderTomorrowStr = sdf1.format(orderTomorrow)
            return orderTomorrowStr == sdf1.format(dateOrderTomorrow)
        }

        /**
         * Truncates both dates to GMT+8 midnight and divides the difference by one day. For
         * example, 23:00 on one day and 01:00 on the next give 1. The result is negative when
         * endDate is earlier, and a fixed-offset zone keeps every difference an exact multiple of
         * a day.
         */
        fun getGapCount(startDate: Date, endDate: Date?): Int {
            val startCal: Calendar
            val endCal: Calendar

            val timeZone = TimeZone.getTimeZone(TIME_ZONE)
            TimeZone.setDefault(timeZone)

            startCal = Calendar.getInstance(timeZone)
            startCal.time = startDate
            startCal.set(Calendar.HOUR_OF_DAY, 0)
            startCal.set(Calendar.MINUTE, 0)
            startCal.set(Calendar.SECOND, 0)
            startCal.set(Calendar.MILLISECOND, 0)

            endCal = Calendar.getInstance(timeZone)
            endCal.time = endDate
            endCal.set(Calendar.HOUR_OF_DAY, 0)
            endCal.set(Calendar.MINUTE, 0)
            endCal.set(Calendar.SECOND, 0)
            endCal.set(Calendar.MILLISECOND, 0)

            return ((endCal.time.time - startCal.time.time) / (1000 * 60 * 60 * 24)).toInt()
        }

        fun getGapCount(startLong: Long, endLong: Long): Int {
            return getGapCount(Date(startLong), Date(endLong))
        }

        /**
         * Same midnight truncation as getGapCount, but 8 hours are removed from the end before the
         * division, which truncates toward zero. A gap of N ≥ 1 days gives N−1 (for N = 2, 40h /
         * 24h = 1), a gap of 0 stays 0, and a gap of −1 day gives −1 (−32h / 24h).
         */
        fun getGapCount2(startDate: Date, endDate: Date): Int {
            val startCal: Calendar
            val endCal: Calendar

            val timeZone = TimeZone.getTimeZone(TIME_ZONE)
            TimeZone.setDefault(timeZone)

            startCal = Calendar.getInstance(timeZone)
            startCal.time = startDate
            startCal.set(Calendar.HOUR_OF_DAY, 0)
            startCal.set(Calendar.MINUTE, 0)
            startCal.set(Calendar.SECOND, 0)
            startCal.set(Calendar.MILLISECOND, 0)

            endCal = Calendar.getInstance(timeZone)
            endCal.time = endDate
            endCal.set(Calendar.HOUR_OF_DAY, 0)
            endCal.set(Calendar.MINUTE, 0)
            endCal.set(Calendar.SECOND, 0)
            endCal.set(Calendar.MILLISECOND, 0)

            return ((endCal.time.time - 8 * 60 * 60 * 1000 - startCal.time.time) / (1000 * 60 * 60 * 24)).toInt()
        }

        /**
         * Moves time back 8 hours through convertToUnixTime before formatting; any exception is
         * swallowed and gives "".
         */
        fun convertToUnixTime(time: Long, sdf: SimpleDateFormat): String {
            try {
                val unixTime = convertToUnixTime(time)
                return sdf.format(Date(unixTime))
            } catch (e: Exception) {
            }

            return ""
        }

        fun getShowSdf12(context: Context, publishTime: Long): String {
            // Minutes from publishTime to serviceTime, both in milliseconds; a negative value is
            // recomputed from the device clock plus the GMT+8 raw offset minus serviceTime.
            var offMin = (serviceTime - publishTime) / 60000
            if (offMin < 0L) {//服务器端快于安卓客户端时间
                val timeZone = TimeZone.getTimeZone(TIME_ZONE)
                TimeZone.setDefault(timeZone)
                val now = System.currentTimeMillis()
                val nowTimeStamp = now + timeZone.rawOffset
                offMin = (nowTimeStamp - serviceTime) / 60000L
            }

            val offHour = 60L
            // Under 60 minutes the minute count is shown, under 1440 the whole hours (90 minutes
            // shows 1), and otherwise DateType(publishTime).monthDay.
            val showStr = when {
                offMin < offHour -> String.format(FrameApplication.instance.getString(R.string.date_minute), offMin)
                offMin < 24 * 60L -> String.format(FrameApplication.instance.getString(R.string.date_hour), offMin / offHour)
                else -> DateType(publishTime).monthDay
            }
            return showStr
        }

        /**
         * Under 3 minutes is "right now", and hours are truncated, so 150 minutes shows 2. The
         * current-year test uses publishTime.
         */
        fun getTimeBefore(serverTime: Long, publishTime: Long): String {
            val offMS = serverTime - publishTime
            var offMin = offMS / 60000
            if (offMin < 0L) {//服务器端快于安卓客户端时间
                val timeZone = TimeZone.getTimeZone(TIME_ZONE)
                TimeZone.setDefault(timeZone)
                val nowTimeStamp = System.currentTimeMillis() + timeZone.rawOffset
                offMin = (nowTimeStamp / 1000 - serverTime) / 60L
            }
            val offhour = 60
            // The remaining branches cover 3–59 minutes and 60–1439 minutes; one day or more falls
            // to the date display.
            if (offMin < 3) {
                return FrameApplication.instance.getString(R.string.date_right_now)
            } else if (offMin < offhour) {
                // 一个小时以内，显示多少分钟以前
                return String.format(FrameApplication.instance.getString(R.string.date_minute), offMin)
            } else if (offMin < 24 * offhour) {
                // 一天以内，显示多少小时以前
                return String.format(FrameApplication.instance.getString(R.string.date_hour), offMin / offhour)
            } else {
                // 一天以上,显示日期
                // 今年之内
                if (DateType.isCurrentYear(publishTime)) {
                    return DateType(publishTime).dateShowTime
                } else {
                    // 今年之外
                    return DateType(publishTime).dateYearMonthDayHourMinute
                }
            }
        }

        fun getTimeBefore(publishTime: Long): String {
            // Measures against serviceTime, so a stored server timestamp takes precedence over the
            // device clock.
            return getTimeBefore(serviceTime, publishTime)
        }

        /**
         * Read on every access; a stored value of 0 falls back to the device clock in
         * milliseconds.
         */
        val serviceTime: Long
            get() {
                val correctTime = PrefsManager.getInstance().getLong("ServiceTimeStamp")
                return if (correctTime == 0L) System.currentTimeMillis() else correctTime
            }

        fun correctSystemTime(): Long {
            val correctTime = PrefsManager.getInstance().getLong("correct_time")
            // Removes the offset stored under "correct_time" from the device clock.
            return System.currentTimeMillis() - correctTime
        }

        /**
         * Returns the formatted year label only for a positive year that differs from the current
         * GMT+8 year; otherwise it returns "".
         */
        fun getSplitOtherYearStr(year: Int): String {
            val t = Time(TIME_ZONE)
            t.setToNow()
            val currentYear = t.year
            if (currentYear != year && year > 0) {
                val yearStr = FrameApplication.instance.getString(R.string.date_year)
                return String.format(yearStr, year.toString())
            } else {
                return ""
            }
        }

        /**
         * Formats date with sdf1 and parses it back, so timeMillis loses any detail sdf1 does not
         * print. diffDays counts GMT+8 days from serviceTime to that date. The sdf3 text, after
         * one resource string is replaced by another, is split on spaces and needs at least three
         * pieces for the today, tomorrow and later branches.
         */
        fun getStringDate(date: Long, context: BaseActivity): String {
            val dayLabel: String
            val dateString = sdf1.format(Date(date))
            val timeMillis = getDateToLong(sdf1, dateString)
            val diffDays = getGapCount(DateType(serviceTime).date, getDateFromStr(dateString))
            val week = sdf3.format(Date(date))
            val weekSplit = week.replace(FrameApplication.instance.getString(R.string.date_week), FrameApplication.instance.getString(R.string.date_week2)).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // 0 is today, 1 is tomorrow, 2 or more joins the pieces as "a (b) c", and a negative
            // gap falls back to plain sdf3 formatting of timeMillis.
            if (diffDays == 0) {
                // 今天
                val todayStr = FrameApplication.instance.getString(R.string.date_today)
                dayLabel = String.format(todayStr, weekSplit[1], weekSplit[2])
            } else if (diffDays == 1) {
                // 明天
                val todayStr = FrameApplication.instance.getString(R.string.date_tomorrow)
                dayLabel = String.format(todayStr, weekSplit[1], weekSplit[2])
            } else if (diffDays >= 2) {
                dayLabel = weekSplit[0] + " (" + weekSplit[1] + ") " + weekSplit[2]
            } else {
                dayLabel = sdf3.format(Date(timeMillis))
            }
            return dayLabel
        }

        /**
         * Current year in GMT+8, read from the clock on each access.
         */
        val year: Int
            get() {
                val t = Time(TIME_ZONE)
                t.setToNow()
                return t.year
            }

        /**
         * 活动结束倒计时
         *
         * @param currentTime
         * @param endTime
         * @return
         */
        fun getActivitiesTimeShow(context: Context, currentTime: Long, endTime: Long): String {
            var showStr = ""
            val offMsDiff = currentTime - endTime
            if (offMsDiff >= 0) {
                return context.getString(R.string.activities_finish)
            }
            // Despite the name, this is the remaining time in whole seconds. Every positive value
            // falls into exactly one branch: under 3600, 3600–86399, 86400–950399, or from 950400
            // (11 days) up. For example, 5 hours (18000 s) shows 5 hours, and 30 hours shows 1
            // day.
            val offMSHour = (endTime - currentTime) / M
            if (offMSHour < ONE_HOUR) {
                showStr = context.getString(R.string.one_hour_finish)
            } else if (ONE_HOUR <= offMSHour && ONE_DAY - 1 >= offMSHour) {
                showStr = String.format(context.getString(R.string.surplus_hour_finish), offMSHour / ONE_HOUR)
            } else if (offMSHour >= ONE_DAY && offMSHour < 11 * ONE_DAY) {
                showStr = String.format(context.getString(R.string.surplus_day_finish), offMSHour / ONE_DAY)
            } else if (offMSHour >= 11 * ONE_DAY) {
                showStr = String.format(context.getString(R.string.surplus_day_end_finish), offMSHour / ONE_DAY)
            }
            return showStr
        }

        fun getTimeoutString(context: Context, publishTime: Long): String {
            var showStr = ""
            val offMilliSec = serviceTime - publishTime
            // Seconds since publishTime; a negative value is recomputed with the shared calendar's
            // zone offset added to the device clock.
            var offSec = offMilliSec / 1000
            if (offSec < 0L) {//服务器端快于安卓客户端时间
                val timeZone = calendar.timeZone
                val nowTimeStamp = System.currentTimeMillis() + timeZone.rawOffset
                offSec = nowTimeStamp / 1000 - serviceTime
            }

            val offHour = ONE_HOUR
            val offDay = ONE_DAY.toInt()
            // Boundaries: up to 60 s is "just now", then minutes below an hour, a fixed "one hour
            // ago" below two hours, whole hours below a day, whole days up to and including 3 days
            // (200000 s shows 2), and the DateType month-day text beyond that.
            if (offSec <= ONE_MINUTE) {// 显示刚刚
                showStr = context.getString(R.string.just_now)
            } else if (offSec < offHour) {// 一个小时以内，显示多少分钟以前
                showStr = String.format(context.getString(R.string.date_minute), offSec / ONE_MINUTE)
            } else if (offSec < offHour * 2) {// 一个小时多一点点，显示 1 小时前
                showStr = context.getString(R.string.one_hour_ago)
            } else if (offSec < offDay) {// 一天以内,显示多少小时以前
                showStr = String.format(context.getString(R.string.date_hour), offSec / offHour)
            } else if (offSec <= (3 * offDay).toLong()) {// 3 天以内都用 n 天前 表示
                showStr = String.format(context.getString(R.string.date_day), offSec / offDay)
            } else {// 大于 3 天都显示具体时间
                showStr = DateType(publishTime).dateMonthDay
            }
            return showStr
        }

        fun getTimeoutString1(context: Context, time: Long): String? {
            // This local value shadows the serviceTime property and is the device clock in
            // seconds, so time must also be in seconds.
            val serviceTime = System.currentTimeMillis() / 1000

            val nowDiffSec = serviceTime - time
            if (nowDiffSec > 0) {

                // From one day up, the date is formatted in English in GMT+8, and " <current
                // year>," is removed when it occurs with text after it. The year comes from a
                // default-zone Calendar.
                if (nowDiffSec > ONE_DAY || nowDiffSec == ONE_DAY) {
                    val date = Date(time * 1000)
                    val sdf = SimpleDateFormat(context.resources.getString(R.string.data_format), Locale.ENGLISH)
                    sdf.timeZone = TimeZone.getTimeZone(TIME_ZONE)
                    var resultStr = sdf.format(date)
                    val currentYear = " " + Calendar.getInstance().get(Calendar.YEAR).toString() + ","
                    if (resultStr.length > currentYear.length) {
                        val index = resultStr.indexOf(currentYear, 0, false)
                        if (index >= 0 && resultStr.length > index + currentYear.length) {
                            resultStr = resultStr.replace(currentYear, "")
                        }
                    }

                    return resultStr

                } else if (nowDiffSec > ONE_HOUR * 2 || nowDiffSec == (ONE_HOUR * 2).toLong()) {
                    return (nowDiffSec / ONE_HOUR).toInt().toString() + " " + context.resources.getString(R.string.hours_ago)
                } else if (nowDiffSec > ONE_HOUR || nowDiffSec == ONE_HOUR.toLong()) {
                    return context.resources.getString(R.string.one_hour_ago)
                } else if (nowDiffSec > ONE_MINUTE * 2 || nowDiffSec == (ONE_MINUTE * 2).toLong()) {
                    return (nowDiffSec / ONE_MINUTE).toInt().toString() + " " + context.resources.getString(R.string.mins_ago)
                } else if (nowDiffSec > ONE_MINUTE || nowDiffSec == ONE_MINUTE.toLong()) {
                    return context.resources.getString(R.string.one_minute_ago)
                } else {
                    return context.resources.getString(R.string.just_now)
                }
            }

            return ""
        }

        /**
         * Compares year, month and day of date in GMT+8 with those of serviceTime; sNow uses the
         * default zone, which the setDefault call just made GMT+8.
         */
        fun isToday(date: Date): Boolean {
            val timeZone = TimeZone.getTimeZone(TIME_ZONE)
            TimeZone.setDefault(timeZone)
            val calendar = Calendar.getInstance(timeZone)
            calendar.time = date

            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val dayMonth = calendar.get(Calendar.MONTH) + 1
            val dayYear = calendar.get(Calendar.YEAR)
            val servDate = Date(serviceTime)
            val sNow = Calendar.getInstance()
            sNow.time = servDate
            val thisDay = sNow.get(Calendar.DAY_OF_MONTH)
            val thisDayMonth = sNow.get(Calendar.MONTH) + 1
            val thisDayYear = sNow.get(Calendar.YEAR)
            return dayYear == thisDayYear && dayMonth == thisDayMonth && day == thisDay
        }

        fun getDayValue(startDate: Long): Int {
            val timeZone = TimeZone.getTimeZone(TIME_ZONE)
            // Adding the raw offset before dividing by a day turns both instants into GMT+8 day
            // numbers, so the result is the difference in calendar days; a start one GMT+8 day
            // ahead gives 1.
            val nowTime = System.currentTimeMillis() + timeZone.rawOffset
            return ((startDate + timeZone.rawOffset) / (86400 * 1000) - nowTime / (86400 * 1000)).toString().toInt()
        }

        fun isContanins(time: Long, start: Int, end: Int): Boolean {
            // Half-open hour range: true when start ≤ hour < end, so start ≥ end never matches.
            val hm = DateType(time, sdf15).hour
            return hm >= start && hm < end
        }

        fun getPayEndTime(serverTime: Long, endTime: Long): Long {
            // serverTime is moved 8 hours forward before subtracting, so the result is
            // milliseconds from that shifted server time to endTime and is negative once endTime
            // has passed.
            val localTimeMillis = serverTime + 28800000
            return endTime - localTimeMillis
        }

        // 减去东八区 8 小时的时差
        fun convertToUnixTime(time: Long): Long {
            return time - 28800000
        }

        @Deprecated("")
        fun getTimeoutString2(context: BaseActivity, time: Long): String? {
            // Device clock in seconds, so time must be in seconds; a zero or negative difference
            // returns "".
            val serviceTime = System.currentTimeMillis() / 1000

            val nowDiffSec = serviceTime - time
            if (nowDiffSec > 0) {
                val MINUTE_SEC = 60
                val HOUR_SEC = 60 * MINUTE_SEC
                val DAY_SEC = 24 * HOUR_SEC

                // Above one day, the date is formatted in GMT+8, and everything up to and
                // including "<current year><transversae>" is cut off when it is found and text
                // follows it.
                if (nowDiffSec > DAY_SEC) {
                    val date = Date(time * 1000)
                    val sdf = SimpleDateFormat(context.resources.getString(R.string.data_format_offset))
                    sdf.timeZone = TimeZone.getTimeZone(TIME_ZONE)
                    var dateStr = sdf.format(date)
                    val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString() + context.resources.getString(R.string.transversae)
                    if (dateStr.length > currentYear.length) {
                        val index = dateStr.indexOf(currentYear, 0, false)
                        if (index >= 0 && dateStr.length > index + currentYear.length) {
                            dateStr = dateStr.substring(index + currentYear.length)
                        }
                    }

                    return dateStr
                } else if (nowDiffSec > HOUR_SEC) {
                    return (nowDiffSec / HOUR_SEC).toInt().toString() + context.resources.getString(R.string.hour_offset)
                } else {
                    return (nowDiffSec / MINUTE_SEC).toInt().toString() + context.resources.getString(R.string.min_offset)
                }
            }

            return ""
        }

    }
}
