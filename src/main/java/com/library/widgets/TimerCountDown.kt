/*
 * Counts down to a deadline and turns each tick's remaining milliseconds into padded display
 * strings for subclasses. Each onTick stores the raw remaining time and splits it into days,
 * hours, minutes and seconds with integer division. It then calls four callbacks in a fixed order:
 * hour-minute, minute-second, minute-second with the raw millis, and day-hour-minute-second.
 * Subclasses must implement the abstract callbacks, while the day callback is optional. onFinish
 * is forwarded to onTimeFinish.
 */
package com.library.widgets

import android.os.CountDownTimer

abstract class TimerCountDown : CountDownTimer {

    /**
     * Holds the latest remaining milliseconds and stays null until the first tick arrives.
     */
    var CLOCK_PAY_END_TIME: Long? = null
    private var hasChangedSpeed = false

    /**
     * With no interval given, ticks arrive every CALLBACK_SPEED, or 500 ms.
     */
    constructor(millisInFuture: Long) : super(millisInFuture, CALLBACK_SPEED) {}
    constructor(millisInFuture: Long, speed: Long) : super(
        millisInFuture,
        speed
    ) {
    }

    private val colorFlag = true
    override fun onFinish() {
        onTimeFinish()
    }

    /**
     * Example: 90061000 ms gives 90061 s, 1501 min and 25 h. That yields hourStr "25", day "01",
     * hoursString "01", minuteStr "01" and secondStr "01", so the day string is "01 天01:01:01".
     */
    override fun onTick(millisUntilFinished: Long) {
        CLOCK_PAY_END_TIME = millisUntilFinished
        // Integer division truncates, so 1999 ms still shows as 1 second.
        val second = millisUntilFinished / 1000
        var minute = second / 60
        var hour = minute / 60
        minute %= 60
        val second2 = second % 60
        val colon = ":" as CharSequence
        // total hours, not wrapped at a day
        val hourStr = if (hour < 10) {
            (COLONT_TO + hour) as CharSequence
        } else {
            hour.toString() as CharSequence
        }
        // The day count must come from the total hours before the next line wraps them at 24.
        val day = hour / 24
        val dayStr = if (day < 10) (COLONT_TO + day) as CharSequence else day.toString() as CharSequence
        hour %= 24
        val hoursString = if (hour < 10) (COLONT_TO + hour) as CharSequence else hour.toString() as CharSequence
        val minuteStr = if (minute < 10) (COLONT_TO + minute) as CharSequence else minute.toString() as CharSequence
        val secondStr = if (second2 < 10) COLONT_TO + second2 else second2.toString()
        val colon2: CharSequence = ":"
        // Holds only minutes and seconds. Minutes are already wrapped at 60, so whole hours are
        // dropped from this text.
        val tData = StringBuilder()
            .append(minuteStr)
            .append(colon)
            .append(secondStr)
            .toString()
        onTickHourMinute(hourStr.toString() + colon + minuteStr, hourStr.toString(), minuteStr.toString())
        onTickCallBackTo(tData, minuteStr.toString(), secondStr)
        onTickCallBack(tData, minuteStr.toString(), secondStr, millisUntilFinished)
        onTickDayHourMinutSecondCallBackTo(
            (dayStr.toString() + " "
                    + "天"
                    + hoursString + colon + minuteStr + colon2 + secondStr),
            dayStr.toString(),
            hoursString.toString(),
            minuteStr.toString(),
            secondStr
        )
    }

    abstract fun onTimeFinish()

    abstract fun onTickCallBack(value: String, min: String, sec: String, time: Long)

    abstract fun onTickCallBackTo(value: String, min: String, sec: String)
    abstract fun onTickCallBackFlagged(
        value: String,
        min: String,
        sec: String,
        colorFlag: Boolean
    )

    abstract fun onTickHourMinute(value: String, hour: String, min: String)
    /**
     * Has an empty open body, so subclasses override it only when they need the day format.
     */
    open fun onTickDayHourMinutSecondCallBackTo(
        value: String,
        day: String,
        hour: String,
        min: String,
        sec: String
    ) {
    }

    var tag: Any? = null

    companion object {
        private const val TWO_MINUTES = 1000 * 60 * 2L
        private const val FIVE_MINUTES = 1000 * 60 * 5L
        private const val CALLBACK_SPEED: Long = 500

        /**
         * Put in front of any value below 10 to pad it to two digits.
         */
        val COLONT_TO = "0"
    }
}
