/*
 * Breaks an epoch-millisecond time into calendar fields for the GMT+8 zone and renders them as
 * display strings. Each constructor sets the JVM default zone to GMT+8, fills year, month, day,
 * hour, minute, second and weekday from a Calendar, and loads a month-name array from resources.
 * Every getter then formats those stored fields, mostly zero-padded through one DecimalFormat and
 * resource format strings. The companion helpers build instances for a given time and for the
 * current time, then compare their days or years, or label a time relative to today.
 */
package com.dravenix.kotlinframe.utils

import com.dravenix.kotlinframe.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The fields are public vars that getters read on every call, so changing one after construction
 * changes every later string built from it.
 */
class DateType {

    constructor(
        time: Long
    ) {
        // 设置时区
        val newYork = TimeZone.getTimeZone("GMT+8")
        // TimeZone.setDefault changes the default for the whole JVM, so any later code that
        // formats with the default zone sees GMT+8, not only this class.
        TimeZone.setDefault(newYork)
        // 获取该时区的日历
        val c = Calendar.getInstance(newYork)
        c.timeInMillis = time
        date = Date(c.timeInMillis)
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the range
        // getDayOfWeek maps.
        setDayOfWeek(c.get(Calendar.DAY_OF_WEEK))
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH)
        this.year = c.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so December is read as 11 and stored as 12; the month-name
        // lookups below subtract 1 again.
        this.month = c.get(Calendar.MONTH) + 1
        this.day = c.get(Calendar.DAY_OF_MONTH)
        this.hour = c.get(Calendar.HOUR_OF_DAY)
        this.minute = c.get(Calendar.MINUTE)
        this.second = c.get(Calendar.SECOND)
        this.timeStamp = c.timeInMillis
        monthArray = ResourcesUtils.getStringArray(R.array.month_array_list)

    }


    constructor(
        time: Long,
        sdf: SimpleDateFormat
    ) {
        // 设置时区
        val newYork = TimeZone.getTimeZone("GMT+8")
        TimeZone.setDefault(newYork)
        // 使用格式化器的日历
        val c = sdf.calendar
        c.timeInMillis = time
        // 设置时区
        c.timeZone = newYork
        date = Date(c.timeInMillis)
        setDayOfWeek(c.get(Calendar.DAY_OF_WEEK))
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH)
        this.year = c.get(Calendar.YEAR)
        this.month = c.get(Calendar.MONTH) + 1
        this.day = c.get(Calendar.DAY_OF_MONTH)
        this.hour = c.get(Calendar.HOUR_OF_DAY)
        this.minute = c.get(Calendar.MINUTE)
        this.second = c.get(Calendar.SECOND)
        this.timeStamp = c.timeInMillis
        monthArray = ResourcesUtils.getStringArray(R.array.month_array_list)

    }

    lateinit var date: Date


    /**
     * Holds the raw Calendar number, while the public getDayOfWeek returns a resource name instead
     * of this value.
     */
    internal var dayOfWeek: Int = 0


    fun getDayOfWeek(): String {
        var weekdayName = ""
        // Any value outside 1..7, such as the initial 0, matches no branch and the method returns
        // the empty string.
        when (dayOfWeek) {
//            SUNDAY
            1 -> weekdayName = ResourcesUtils.getString(R.string.date_sun)

            //MONDAY
            2 -> weekdayName = ResourcesUtils.getString(R.string.date_mon)

//            TUESDAY
            3 -> weekdayName = ResourcesUtils.getString(R.string.date_tus)

//            WEDNESDAY
            4 -> weekdayName = ResourcesUtils.getString(R.string.date_wen)

//            THURSDAY
            5 -> weekdayName = ResourcesUtils.getString(R.string.date_thu)

//            FRIDAY
            6 -> weekdayName = ResourcesUtils.getString(R.string.date_fri)

//            SATURDAY
            7 -> weekdayName = ResourcesUtils.getString(R.string.date_sat)

        }
        return weekdayName
    }

    fun setDayOfWeek(dayOfWeek: Int) {
        this.dayOfWeek = dayOfWeek
    }

    /**
     * dayOfMonth and day receive the same value in both constructors.
     */
    var dayOfMonth: Int = 0
    var year: Int = 0

    var month: Int = 0


    var day: Int = 0

    var hour: Int = 0


    var minute: Int = 0

    var second: Int = 0

    var timeStamp: Long = 0

    /**
     * The pattern "00" pads to at least two digits: 5 becomes "05", while 12 and a year such as
     * 2016 pass through unchanged.
     */
    internal var dateFormat = DecimalFormat("00")

    /**
     * Gives a compact form: year 2016, month 12 and day 2 give "20161202", the same string
     * yearMonthDay builds.
     */
    val dateString: String
        get() = year.toString() + dateFormat.format(month.toLong()) + dateFormat.format(day.toLong())

    /**
     * Puts the parts in year-month-day order despite its name; dateFullTime appends the time to
     * it.
     */
    val monthDayYear: String
        get() =
            year.toString() + "-" + dateFormat.format(month.toLong()) + "-" + dateFormat.format(
                day.toLong()
            )

    /**
     * Year goes in as an Int but month and day as padded Strings, so the resource's specifiers
     * must accept those types or String.format throws.
     */
    val dateYearMonthDay: String
        get() =

            String.format(
                ResourcesUtils.getResources()
                    .getString(R.string.date_year_month_day), year, dateFormat.format(month.toLong()), dateFormat.format(day.toLong())
            )

    val monthDay: String
        get() = dateFormat.format(month.toLong()) + "-" + dateFormat.format(day.toLong())

    /**
     * For example, 2016-12-02 09:05 gives "2016-12-02 09:05".
     */
    val dateFullTime: String
        get() = monthDayYear + " " + dateFormat.format(hour.toLong()) + ":" + dateFormat.format(minute.toLong())

    /**
     * Hour and minute are passed as raw Ints, so 9:05 shows "05" only if the resource format
     * itself asks for width, for example %02d.
     */
    val dateHourMin: String
        get() =
            String.format(
               ResourcesUtils.getString(R.string.date_hour_min), hour, minute
            )

    /**
     * Passes six values in the order year, month, day, weekday name, hour, minute; the format
     * resource decides which of them appear and where.
     */
    val dateHourMinute: String
        get() =
            String.format(
                ResourcesUtils.getString(R.string.date_year_month_day_hour_minute),
                dateFormat.format(year.toLong()),
                dateFormat.format(month.toLong()),
                dateFormat.format(day.toLong()),
                getDayOfWeek(),
                dateFormat.format(hour.toLong()),
                dateFormat.format(minute.toLong())
            )

    /**
     * Uses the same arguments as dateShowTime2 but a different resource; String.format ignores any
     * arguments the format does not reference.
     */
    val dateShowTime3: String
        get() =
            String.format(
                ResourcesUtils.getString(R.string.date_month_day),
                dateFormat.format(month.toLong()),
                dateFormat.format(day.toLong()),
                getDayOfWeek(),
                dateFormat.format(hour.toLong()),
                dateFormat.format(minute.toLong())
            )

    val dateShowTime2: String
        get() =
            String.format(
                ResourcesUtils.getString(R.string.date_month_day_hour),
                dateFormat.format(month.toLong()),
                dateFormat.format(day.toLong()),
                getDayOfWeek(),
                dateFormat.format(hour.toLong()),
                dateFormat.format(minute.toLong())
            )


//   YYYY   MMM  DDE
//   2016   DEC  02
//    以英文格式返回
    private val monthArray: Array<out String>
    /**
     * monthArray is indexed by month - 1, so month must stay in 1..12 and the resource array needs
     * at least 12 entries, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    val monthYear: String
        get() {

            return String.format(
                ResourcesUtils.getString(R.string.date_day_month_en),
                monthArray[month - 1], year
            )
        }


    /**
     * Passes the month name, then day and year as Ints; for December 2, 2016 that is the twelfth
     * array entry, 2 and 2016.
     */
    val dateYearMonthDay2: String
        get() {

            return String.format(
                ResourcesUtils.getString(R.string.date_day_month_year_en),
                monthArray[month - 1], day, year
            )
        }

    /**
     * Reuses monthYear's format resource but passes day where monthYear passes year.
     */
    val dateMonthDay2: String
        get() {

            return String.format(
                ResourcesUtils.getString(R.string.date_day_month_en),
                monthArray[month - 1], day
            )
        }

    /**
     * Builds the same string as dateFullTime.
     */
    val dateYearMonthDayHourMinute: String
        get() {
            return  year.toString() + "-" + dateFormat.format(month.toLong()) + "-" + dateFormat.format(
                    day.toLong()
                ) + " " + dateFormat.format(hour.toLong()) + ":" +
                    dateFormat.format(minute.toLong())
        }

    val dateMonthDayHourMinute: String
        get() {
            val format = ResourcesUtils.getString(R.string.date_month_day_hour_minute)
            val args =
                arrayOf(dateFormat.format(month.toLong()), dateFormat.format(day.toLong()), dateFormat.format(hour.toLong()), dateFormat.format(minute.toLong()))
            // The padded Strings are spread with *, so each one fills one specifier in the order
            // month, day, hour, minute.
            return java.lang.String.format(format, *args)
        }


    val dateShowTime: String
        get() {
            // Works like dateYearMonthDayHourMinute without the year: 2016-12-02 09:05 gives
            // "12-02 09:05".
            return  dateFormat.format(month.toLong()) + "-" + dateFormat.format(day.toLong()) + " " + dateFormat.format(
                hour.toLong()
            ) + ":" +
                    dateFormat.format(minute.toLong())
        }

    val dateMonthDay: String
        get() {
            // getDateTitle places this result inside its parentheses.
            val format = ResourcesUtils.getString(R.string.date_month_day2)
            val args = arrayOf(dateFormat.format(month.toLong()), dateFormat.format(day.toLong()))
            return java.lang.String.format(format, *args)
        }

    val yearMonthDay: String
        get() {
            return year.toString() + dateFormat.format(month.toLong()) + dateFormat.format(
                day.toLong()
            )
        }

    companion object {
        //判断是否为今天
        fun isToday(severTime: Long): Boolean {
            // Both times go through DateType, so the comparison is by calendar day in GMT+8: 23:30
            // on one day and 00:10 the next count as different days, though only 40 minutes apart.
            val currentDateType = DateType(severTime)
            val yearDay1 = currentDateType.year
            val monthDay1 = currentDateType.month
            val dateDay1 = currentDateType.day
            val now = DateType(DateUtils.correctSystemTime())
            val year2 = now.year
            val month2 = now.month
            val day2 = now.day
            return yearDay1 == year2 && monthDay1 == month2 && dateDay1 == day2
        }
        //判断是否在今年
        fun isCurrentYear(severTime: Long): Boolean {
            val dateType1 = DateType(severTime)
            val dateType2 = DateType(DateUtils.correctSystemTime())
            // Compares only the GMT+8 year fields, so the last evening of one year and the first
            // morning of the next differ.
            return dateType1.year == dateType2.year
        }

        //    "%s(%s) %s"   周三(12-03) 00:03
        fun getDateTitle(time: Long): String {
            // Built before DateType(time) runs, so this formatter's zone is set explicitly
            // instead of taken from the default in effect at this point.
            val sdf = SimpleDateFormat("HH:mm")
            sdf.timeZone = TimeZone.getTimeZone("GMT+8")
            // HH is a 24-hour clock, so 9:07 pm formats as "21:07".
            val dateAndTime = sdf.format(Date(time))
            // getGapCount receives now first and the target second; the when below turns 0, 1 and
            // 2 into the today, tomorrow and day-after-tomorrow labels.
            val timeGap = DateUtils.getGapCount(Date(System.currentTimeMillis()), Date(time))
            val d = DateType(time)

            when (timeGap) {
                0 -> {
                    return java.lang.String.format(
                        "%s(%s) %s",
                        "今天",
                        d.dateMonthDay,
                        dateAndTime
                    )
                }

                1 -> {
                    return java.lang.String.format(
                        "%s(%s) %s",
                        "明天",
                        d.dateMonthDay,
                        dateAndTime
                    )
                }

                2 -> {
                    return java.lang.String.format(
                        "%s(%s) %s",
                        "后天",
                        d.dateMonthDay,
                        dateAndTime
                    )
                }

                else -> {
                    // Only gaps of 3 or more get the "周" prefix plus getDayOfWeek(); a negative
                    // gap matches no branch and falls through to the empty string.
                    if (timeGap >= 3) {
                        return java.lang.String.format(
                            "%s(%s) %s",
                            "周" + d.getDayOfWeek(),
                            d.dateMonthDay,
                            dateAndTime
                        )
                    }
                }
            }
            return ""
        }

    }
}
