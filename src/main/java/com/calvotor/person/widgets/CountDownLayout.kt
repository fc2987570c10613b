/*
 * Shows a days, hours, minutes and seconds countdown as pairs of single-digit FlashTextView cells
 * in an inflated layout. startCountDown replaces any running TimerCountDown with a new one. That
 * timer's day-hour-minute-second tick feeds updateTimeViews, which splits each value over two
 * cells through setTextValue. When the timer finishes, or when the requested time is not positive,
 * the cells reset to zeros and the ICountTimeFinish listener is told. Call setListener before
 * startCountDown, or an immediate finish is missed.
 */
package com.calvotor.person.widgets

import android.content.Context
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.library.widgets.TimerCountDown
import com.calvotor.person.PersonResources

class CountDownLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Clears any children declared in XML before adding the inflated layout, so the findViewById
     * calls below search that layout.
     */
    init {
        removeAllViews()
        addView(LayoutInflater.from(context).inflate(PersonResources.Layout.view_count_down, null))
    }

    private var listener: ICountTimeFinish? = null
    fun setListener(listener: ICountTimeFinish?) {
        this.listener = listener
    }

    /**
     * Timer from the latest startCountDown call, or null when the requested time was not positive.
     */
    private var timeDown: TimerCountDown? = null

    fun startCountDown(remindTime: Long = 0, speedTime: Long = 1000) {
        // Stops the previous timer so it cannot keep writing to the same cells alongside the new
        // one.
        timeDown?.cancel()
        updateTimeViews("00", "00", "00", "00")
        if (remindTime > 0) {
            // The timer gets one extra second on top of remindTime, so 5000 becomes 6000, and
            // speedTime is passed through unchanged.
            timeDown = object : TimerCountDown(remindTime + 1 * 1000, speedTime) {
                override fun onTickDayHourMinutSecondCallBackTo(millisUntilFinished: String, day: String, hour: String, min: String, second: String) {
                    updateTimeViews(day, hour, min, second)
                }

                override fun onTimeFinish() {
                    updateTimeViews("00", "00", "00", "00")
                    listener?.countDownFinish()
                }

                // Only the day-hour-minute-second callback drives the display; the other tick
                // callbacks are left empty.
                override fun onTickCallBackTo(millisUntilFinished: String, min: String, second: String) {

                }

                override fun onTickCallBack(millisUntilFinished: String, min: String, second: String, milliSecond: Long) {

                }

                override fun onTickCallBackFlagged(millisUntilFinished: String, min: String, second: String, isFlagged: Boolean) {

                }

                override fun onTickHourMinute(millisUntilFinished: String, hour: String, min: String) {

                }
            }
        } else {
            // Without a positive time no timer runs, and the listener is called at once, inside
            // this call.
            timeDown = null
            updateTimeViews("00", "00", "00", "00")
            listener?.countDownFinish()
        }
        timeDown?.start()
    }

    /**
     * Has no effect when no timer was created.
     */
    fun cancel() = timeDown?.cancel()

    interface ICountTimeFinish {
        fun countDownFinish()
    }

    private fun updateTimeViews(day: String, hour: String, min: String, second: String) {
        setTextValue(findViewById((PersonResources.Id.countDownSecondFirstTv)), findViewById((PersonResources.Id.countDownSecondSecondTv)), second)
        setTextValue(findViewById((PersonResources.Id.countDowMimentFirstTv)), findViewById((PersonResources.Id.countDownMimentSecondTv)), min)
        setTextValue(findViewById((PersonResources.Id.countDownHourFirstTv)), findViewById((PersonResources.Id.countDownHourSecondTv)), hour)
        // Day values longer than two characters are capped at "99", so "123" shows 9 and 9.
        setTextValue(findViewById((PersonResources.Id.countDownDayFirstTv)), findViewById((PersonResources.Id.countDownDaySecondTv)), if (day.length > 2) "99" else day)
    }

    /**
     * Puts the tens digit in the first cell and the units digit in the second: "7" gives 0 and 7,
     * "45" gives 4 and 5, longer values keep only their first two characters, and an empty value
     * gives 0 and 0.
     */
    private fun setTextValue(altFlashTextViewFirst: FlashTextView?, altFlashTextViewSecond: FlashTextView?, value: String) {
        when {
            value.length == 1 -> {
                altFlashTextViewSecond?.setFlashText(value)
                altFlashTextViewFirst?.setFlashText("0")
            }
            value.length == 2 -> {
                altFlashTextViewSecond?.setFlashText(value[1].toString())
                altFlashTextViewFirst?.setFlashText(value[0].toString())
            }
            value.length > 2 -> {
                altFlashTextViewSecond?.setFlashText(value[1].toString())
                altFlashTextViewFirst?.setFlashText(value[0].toString())
            }
            else -> {
                altFlashTextViewSecond?.setFlashText("0")
                altFlashTextViewFirst?.setFlashText("0")
            }
        }
    }

    /**
     * Applies the color to all eight digit cells.
     */
    fun setTimeViewColor(@ColorInt color: Int) {
        findViewById<FlashTextView>(PersonResources.Id.countDownDayFirstTv)?.setTextColor(color)
        findViewById<FlashTextView>(PersonResources.Id.countDownDaySecondTv)?.setTextColor(color)
        findViewById<FlashTextView>(PersonResources.Id.countDownHourFirstTv)?.setTextColor(color)
        findViewById<FlashTextView>(PersonResources.Id.countDownHourSecondTv)?.setTextColor(color)
        findViewById<FlashTextView>(PersonResources.Id.countDowMimentFirstTv)?.setTextColor(color)
        findViewById<FlashTextView>(PersonResources.Id.countDownMimentSecondTv)?.setTextColor(color)
        findViewById<FlashTextView>(PersonResources.Id.countDownSecondFirstTv)?.setTextColor(color)
        findViewById<FlashTextView>(PersonResources.Id.countDownSecondSecondTv)?.setTextColor(color)
    }

    /**
     * Colors the title and the plain text labels; the digit cells keep the color set by
     * setTimeViewColor.
     */
    fun setCountTimeTitleColor(@ColorInt color: Int) {
        findViewById<TextView>(PersonResources.Id.countDownTitleTv)?.setTextColor(color)
        findViewById<TextView>(PersonResources.Id.countDownDayTv)?.setTextColor(color)
        findViewById<TextView>(PersonResources.Id.countDownHourNotTv)?.setTextColor(color)
        findViewById<TextView>(PersonResources.Id.countDownMimentNotTv)?.setTextColor(color)
        findViewById<TextView>(PersonResources.Id.countDownMimentNotTv)?.setTextColor(color)
    }

}
