/*
 * Abstract CountDownTimer that writes the remaining time as minutes and seconds into a bound
 * TextView and calls the subclass's finish when the time runs out. A view is bound with
 * updateCountdownView, or with startCountdownView, which also starts the timer. A tick writes only
 * when the view's tag equals the value set by setFlag, so a timer left over from a rebuilt page
 * leaves the view alone. When no format has been set, ticks write nothing.
 */
package com.library.widgets

import android.os.CountDownTimer
import android.widget.TextView
import com.dravenix.kotlinframe.manager.LogManager

abstract class CountdownView : CountDownTimer {

    private var millisInFuture: Long = 0//距离结束时的毫秒数
    private var countDownInterval: Long = 0//每隔多少毫秒返回一次
    private var textView: TextView? = null

    private var flag: String? = null
    private var newFlag: String? = null
    private var hour = ""
    private var minute = ""
    private var sec = ""
    private var format: String? = null

    constructor(
        millisInFuture: Long,
        countDownInterval: Long
    ) : super(millisInFuture, countDownInterval) {
        this.millisInFuture = millisInFuture
        this.countDownInterval = countDownInterval
    }

    /**
     * Ticks every 500 ms, and remainingTime is the whole countdown length in milliseconds.
     */
    constructor(remainingTime: Long, format: String? = null) : this(remainingTime, 500) {
        if (format != null) {
            this.format = format
        }
    }

    fun updateCountdownView(textView: TextView, format: String? = null) {
        this.textView = textView
        if (format != null) {
            this.format = format
        }
    }

    fun startCountdownView(textView: TextView, format: String? = null) {
        updateCountdownView(textView, format)
        this.start()
    }

    override fun onFinish() {
        // Empties the text before handing off to the subclass's finish.
        textView?.text = ""
        finish()
        cancel()
    }

    abstract fun finish()

    override fun onTick(millisUntilFinished: Long) {
        textView?.run {
            if (flag != tag) {//页面重建，此倒计时已经无效
                return
            }
            handleMillisUntil(millisUntilFinished)
            format?.run {
                // format receives a single argument, the mm:ss string, so it needs exactly one
                // string placeholder. Hours are never shown, so the minute value wraps at 60.
                textView?.text = String.format(this, "$minute:$sec")
                LogManager.e("$minute:$sec")
            }
        }
    }

    private fun handleMillisUntil(millisUntilFinished: Long) {
        // Example: 3,725,000 ms gives 3725 seconds, 62 total minutes, hour 1, minute 2 and sec 5,
        // which display as "02:05".
        var second = millisUntilFinished / 1000
        val minutes = second / 60//总共分钟
        val hour = minutes / 60//计算出小时
        val minute = minutes % 60//计算出余下的分钟
        val sec = second % 60//计算出剩下的秒
        // Each part is zero-padded to at least two digits.
        this.hour = if (hour < 10) "0$hour" else "$hour"
        this.minute = if (minute < 10) "0$minute" else "$minute"
        this.sec = if (sec < 10) "0$sec" else "$sec"
    }

    fun setFlag(flag: String) {
        this.flag = flag
    }
}
