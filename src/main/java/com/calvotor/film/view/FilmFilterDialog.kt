/*
 * Shows a dialog for filtering films by day (today, tomorrow, the day after) and part of day
 * (morning, afternoon, night), and hands the pick to a listener. Days and parts of day are
 * single-bit flags. The nested Data holds the current pick and two tables: for each part of day, a
 * mask of allowed days, and for each day, a mask of allowed parts of day. Each button click
 * updates the pick in Data, and notifyDataSetChange then redraws which buttons are enabled and
 * selected. The search and reset buttons pass a pick to OnClickSearchListener and close the
 * dialog, and every click also sends a statistics event.
 */
package com.calvotor.film.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.Window
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.calvotor.film.R

/**
 * desc : 日期时间筛选 Dialog
 */
class FilmFilterDialog(context: Context) : Dialog(context) {

    /**
     * Each value is a distinct bit, so several days fit in one Int mask: TODAY or AFTER_TOMORROW
     * gives 5. DATE_DEFAULT is 0, meaning no particular day, and is also the key under which Data
     * stores the union of all times.
     */
    enum class Date(private val value: Int) {
        DATE_DEFAULT(0),
        DATE_TODAY(1),
        DATE_TOMORROW(1 shl 1),
        DATE_AFTER_TOMORROW(1 shl 2);

        fun value(): Int = value
    }

    /**
     * Uses the same bit layout as Date: morning 1, afternoon 2, night 4, and TIME_DEFAULT 0 as the
     * 'all times' key.
     */
    enum class Time(private val value: Int) {
        TIME_DEFAULT(0),
        TIME_MORNING(1),
        TIME_AFTERNOON(1 shl 1),
        TIME_NIGHT(1 shl 2);

        fun value(): Int = value
    }

    /**
     * The mutators keep the DEFAULT key of each table equal to the OR of that table's entries, so
     * a lookup with DEFAULT returns every day or time that appears anywhere in the table.
     */
    class Data {
        // time value -> mask of available dates
        private val timeMap = SparseIntArray()
        // date value -> mask of available times
        private val dateMap = SparseIntArray()

        /**
         * Starts as DEFAULT, which the dialog shows as the 'all' button being selected.
         */
        var selectedDate = Date.DATE_DEFAULT
            private set
        var selectedTime = Time.TIME_DEFAULT
            private set

        /**
         * Builds the result by ORing every value in timeMap, starting from ALL_MASK (0). The
         * TIME_DEFAULT entry is included, so bits stored there stay until clearDateMap. For
         * example, entries {MORNING:1, NIGHT:2} give 3.
         */
        private val allDate: Int
            get() {
                var allDate = ALL_MASK
                for (i in 0 until timeMap.size()) {
                    allDate = allDate or timeMap.valueAt(i)
                }
                return allDate
            }
        private val allTime: Int
            get() {
                var allTime = ALL_MASK
                for (i in 0 until dateMap.size()) {
                    allTime = allTime or dateMap.valueAt(i)
                }
                return allTime
            }

        /**
         * With both tables empty, every lookup returns ALL_MASK, so refreshView enables no day or
         * time button until new entries are added.
         */
        fun clearDateMap() {
            timeMap.clear()
            dateMap.clear()
        }

        fun selectDate(date: Date) {
            selectedDate = date
        }

        fun selectTime(time: Time) {
            selectedTime = time
        }

        /**
         * Returns ALL_MASK (0, no days) when the time has no entry. Passing TIME_DEFAULT returns
         * the union kept by setDefaultTime.
         */
        fun getDateByTime(time: Time): Int {
            val timeKeyIndex = timeMap.indexOfKey(time.value())
            return if (timeKeyIndex >= 0) timeMap.valueAt(timeKeyIndex) else ALL_MASK
        }

        fun getTimeByDate(date: Date): Int {
            val dateKeyIndex = dateMap.indexOfKey(date.value())
            return if (dateKeyIndex >= 0) dateMap.valueAt(dateKeyIndex) else ALL_MASK
        }

        /**
         * Replaces, rather than merges, the day mask for the time and then recomputes the
         * TIME_DEFAULT union. Input rejected by isDate is ignored.
         */
        fun setDate(time: Time, date: Int) {
            if (!isDate(date)) {
                return
            }

            timeMap.put(time.value(), date)
            setDefaultTime()
        }

        /**
         * Merges one day into the existing mask. For example, if MORNING holds 1 (today), adding
         * TOMORROW stores 1 or 2 = 3, and the default entry is refreshed to include it.
         */
        fun addDate(time: Time, date: Date) {
            val idx = timeMap.indexOfKey(time.value())
            var mask = date.value()
            if (idx >= 0) {
                mask = timeMap.valueAt(idx) or date.value()
            }

            timeMap.put(time.value(), mask)
            setDefaultTime()
        }

        /**
         * Mirrors setDate for the dateMap table, then refreshes the DATE_DEFAULT union.
         */
        fun setTime(date: Date, time: Int) {
            if (!isTime(time)) {
                return
            }

            dateMap.put(date.value(), time)
            setDefaultDate()
        }

        /**
         * Mirrors addDate for the dateMap table.
         */
        fun addTime(date: Date, time: Time) {
            val idx = dateMap.indexOfKey(date.value())
            var mask = time.value()
            if (idx >= 0) {
                mask = dateMap.valueAt(idx) or time.value()
            }
            dateMap.put(date.value(), mask)
            setDefaultDate()
        }

        /**
         * Must run after every timeMap write. refreshView reads this key both for the 'all times'
         * case and to decide whether date_all is enabled.
         */
        private fun setDefaultTime() {
            timeMap.put(Time.TIME_DEFAULT.value(), allDate)
        }

        private fun setDefaultDate() {
            dateMap.put(Date.DATE_DEFAULT.value(), allTime)
        }

        /**
         * Tests the value against each Time flag with the same masked-equality check that hasTime
         * uses.
         */
        fun isTime(time: Int): Boolean {
            return (time and Time.TIME_DEFAULT.value()) == Time.TIME_DEFAULT.value()
                    || (time and Time.TIME_MORNING.value()) == Time.TIME_MORNING.value()
                    || (time and Time.TIME_AFTERNOON.value()) == Time.TIME_AFTERNOON.value()
                    || (time and Time.TIME_NIGHT.value()) == Time.TIME_NIGHT.value()
        }

        fun isDate(date: Int): Boolean {
            return (date and Date.DATE_DEFAULT.value()) == Date.DATE_DEFAULT.value()
                    || (date and Date.DATE_TODAY.value()) == Date.DATE_TODAY.value()
                    || (date and Date.DATE_TOMORROW.value()) == Date.DATE_TOMORROW.value()
                    || (date and Date.DATE_AFTER_TOMORROW.value()) == Date.DATE_AFTER_TOMORROW.value()
        }

        /**
         * ALL_MASK (0) is returned for missing keys and is the starting value of the OR in allDate
         * and allTime.
         */
        companion object {
            val ALL_MASK = 0
            val MASK = 7
        }
    }

    /**
     * Called with the chosen day and time when search or reset is pressed. The dialog dismisses
     * itself right after the call.
     */
    interface OnClickSearchListener {
        fun onClick(date: Date, time: Time)
    }

    /**
     * Null until setData is called. While it is null, every button is disabled and a search falls
     * back to DEFAULT values.
     */
    private var data: Data? = null
    private var listener: OnClickSearchListener? = null

    /**
     * Redraws at once, and the buttons are looked up by id, so this relies on the layout from
     * onCreate already being set.
     */
    fun setData(data: Data?) {
        this.data = data
        notifyDataSetChange()
    }

    fun setListener(listener: OnClickSearchListener) {
        this.listener = listener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires window features to be requested before any content is added, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_film_filter_view)
        window!!.setBackgroundDrawableResource(R.color.color_33ffffff)
        setOnClickListener()
    }


    /**
     * All buttons share one listener, which tells them apart by comparing the clicked view with
     * each id lookup in turn.
     */
    private fun setOnClickListener() {
        findViewById<View>(R.id.close).setOnClickListener(clickListener)
        findViewById<View>(R.id.reset).setOnClickListener(clickListener)
        findViewById<View>(R.id.find_film).setOnClickListener(clickListener)
        findViewById<View>(R.id.date_all).setOnClickListener(clickListener)
        findViewById<View>(R.id.date_today).setOnClickListener(clickListener)
        findViewById<View>(R.id.date_tomorrow).setOnClickListener(clickListener)
        findViewById<View>(R.id.date_after_tomorrow).setOnClickListener(clickListener)
        findViewById<View>(R.id.time_all).setOnClickListener(clickListener)
        findViewById<View>(R.id.time_morning).setOnClickListener(clickListener)
        findViewById<View>(R.id.time_afternoon).setOnClickListener(clickListener)
        findViewById<View>(R.id.time_night).setOnClickListener(clickListener)
    }


    /**
     * Handles the click first and then always calls submitStatistic with the same view. For close,
     * reset and search, the dialog has already been dismissed by then, but data still holds the
     * pick that submitStatistic reads.
     */
    private val clickListener = View.OnClickListener { v ->
        if (v == findViewById<View>(R.id.close)) {
            dismiss()
        } else if (v == findViewById<View>(R.id.reset)) {
            // Clears the pick and redraws before reporting DEFAULT for both values, so the
            // listener receives the unfiltered choice.
            resetView()
            clickSearch(Date.DATE_DEFAULT, Time.TIME_DEFAULT)
        } else if (v == findViewById<View>(R.id.find_film)) {
            // With no data set, the search reports DEFAULT for both values.
            val date = data?.selectedDate ?: Date.DATE_DEFAULT
            val time = data?.selectedTime ?: Time.TIME_DEFAULT
            clickSearch(date, time)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.findFilm())
        } else if (v == findViewById<View>(R.id.date_all)) {
            selectDate(Date.DATE_DEFAULT)
        } else if (v == findViewById<View>(R.id.date_today)) {
            selectDate(Date.DATE_TODAY)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.dateToday())
        } else if (v == findViewById<View>(R.id.date_tomorrow)) {
            selectDate(Date.DATE_TOMORROW)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.dateTomorrow())
        } else if (v == findViewById<View>(R.id.date_after_tomorrow)) {
            selectDate(Date.DATE_AFTER_TOMORROW)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.dateAfterTomorrow())
        } else if (v == findViewById<View>(R.id.time_all)) {
            selectTime(Time.TIME_DEFAULT)
        } else if (v == findViewById<View>(R.id.time_morning)) {
            selectTime(Time.TIME_MORNING)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.timeMorning())
        } else if (v == findViewById<View>(R.id.time_afternoon)) {
            selectTime(Time.TIME_AFTERNOON)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.timeAfternoon())
        } else if (v == findViewById<View>(R.id.time_night)) {
            selectTime(Time.TIME_NIGHT)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.timeNight())
        }
        submitStatistic(v)
    }

    /**
     * Sends one event per click: separate events for close, reset and search, and onFilterClick
     * for any other view, which covers every day and time button.
     */
    private fun submitStatistic(v: View) {
        if (v == findViewById<View>(R.id.close)) {
            CommendStat.onCloseClick()
        } else if (v == findViewById<View>(R.id.reset)) {
            CommendStat.onResetClick()
        } else if (v == findViewById<View>(R.id.find_film)) {
            // Values other than the two mapped to "3" are sent as their bit value: today and
            // morning as "1", tomorrow and afternoon as "2", and DEFAULT or null data as "0".
            val selectedDate = data?.selectedDate
            val selectedTime = data?.selectedTime
            // the day after tomorrow and night are reported as 3
            CommendStat.onFindFilm(
                if (selectedDate == Date.DATE_AFTER_TOMORROW)
                    "3" else (selectedDate?.value() ?: 0).toString(),
                if (selectedTime == Time.TIME_NIGHT)
                    "3" else (selectedTime?.value() ?: 0).toString()
            )
        } else {
            CommendStat.onFilterClick()
        }
    }


    /**
     * Only the day changes and the current time is kept. The redraw then enables only the time
     * buttons allowed for the new day.
     */
    private fun selectDate(date: Date) {
        data?.selectDate(date)
        notifyDataSetChange()
    }

    private fun selectTime(time: Time) {
        data?.selectTime(time)
        notifyDataSetChange()
    }

    /**
     * Sets the pick back to DEFAULT for both values, which refreshView shows as both 'all' buttons
     * being selected.
     */
    private fun resetView() {
        data?.selectDate(Date.DATE_DEFAULT)
        data?.selectTime(Time.TIME_DEFAULT)
        notifyDataSetChange()
    }

    /**
     * Every state change goes through this single redraw entry point.
     */
    private fun notifyDataSetChange() {
        val data = this.data
        if (data != null) {
            refreshView(data)
        } else {
            disableView()
        }
    }


    /**
     * Enabled state comes from the tables and selected state comes from the pick. Day buttons are
     * enabled by the mask for the selected time, and time buttons by the mask for the selected
     * day. For example, with timeMap {MORNING:1, NIGHT:6} and NIGHT selected, the day mask is 6,
     * which enables tomorrow and the day after but not today.
     */
    private fun refreshView(data: Data) {
        findViewById<View>(R.id.find_film).isEnabled = true
        // Each 'all' button is enabled only once the other table has some entry, because its
        // DEFAULT union is ALL_MASK (0) until then.
        findViewById<View>(R.id.date_all).isEnabled = data.getDateByTime(Time.TIME_DEFAULT) != Data.ALL_MASK
        findViewById<View>(R.id.time_all).isEnabled = data.getTimeByDate(Date.DATE_DEFAULT) != Data.ALL_MASK

        val date = data.selectedDate
        val time = data.selectedTime

        val dateMask = data.getDateByTime(time)
        val timeMask = data.getTimeByDate(date)

        findViewById<View>(R.id.date_today).isEnabled = hasDate(dateMask, Date.DATE_TODAY)
        findViewById<View>(R.id.date_tomorrow).isEnabled = hasDate(dateMask, Date.DATE_TOMORROW)
        findViewById<View>(R.id.date_after_tomorrow).isEnabled = hasDate(dateMask, Date.DATE_AFTER_TOMORROW)

        findViewById<View>(R.id.time_morning).isEnabled = hasTime(timeMask, Time.TIME_MORNING)
        findViewById<View>(R.id.time_afternoon).isEnabled = hasTime(timeMask, Time.TIME_AFTERNOON)
        findViewById<View>(R.id.time_night).isEnabled = hasTime(timeMask, Time.TIME_NIGHT)

        // A non-default pick is a single bit, so exactly one day button ends up selected and
        // date_all is cleared.
        if (date == Date.DATE_DEFAULT) {
            resetSelectDate()
        } else {
            val mask = date.value()
            findViewById<View>(R.id.date_all).isSelected = false
            findViewById<View>(R.id.date_today).isSelected = hasDate(mask, Date.DATE_TODAY)
            findViewById<View>(R.id.date_tomorrow).isSelected = hasDate(mask, Date.DATE_TOMORROW)
            findViewById<View>(R.id.date_after_tomorrow).isSelected = hasDate(mask, Date.DATE_AFTER_TOMORROW)
        }

        if (time == Time.TIME_DEFAULT) {
            resetSelectTime()
        } else {
            val mask = time.value()
            findViewById<View>(R.id.time_all).isSelected = false
            findViewById<View>(R.id.time_morning).isSelected = hasTime(mask, Time.TIME_MORNING)
            findViewById<View>(R.id.time_afternoon).isSelected = hasTime(mask, Time.TIME_AFTERNOON)
            findViewById<View>(R.id.time_night).isSelected = hasTime(mask, Time.TIME_NIGHT)
        }
    }

    /**
     * True when every bit of the flag is set in the mask. For example, mask 5 contains TODAY (1)
     * but not TOMORROW (2).
     */
    private fun hasDate(dateValue: Int, date: Date): Boolean {
        return (dateValue and date.value()) == date.value()
    }

    private fun hasTime(timeValue: Int, time: Time): Boolean {
        return (timeValue and time.value()) == time.value()
    }

    /**
     * Marks only the 'all days' button as selected.
     */
    private fun resetSelectDate() {
        findViewById<View>(R.id.date_all).isSelected = true
        findViewById<View>(R.id.date_today).isSelected = false
        findViewById<View>(R.id.date_tomorrow).isSelected = false
        findViewById<View>(R.id.date_after_tomorrow).isSelected = false
    }


    private fun resetSelectTime() {
        findViewById<View>(R.id.time_all).isSelected = true
        findViewById<View>(R.id.time_morning).isSelected = false
        findViewById<View>(R.id.time_afternoon).isSelected = false
        findViewById<View>(R.id.time_night).isSelected = false
    }


    /**
     * Runs only when data is null. Unlike refreshView, it also disables the search button, and it
     * leaves the selection marks unchanged.
     */
    private fun disableView() {
        findViewById<View>(R.id.date_all).isEnabled = false
        findViewById<View>(R.id.date_today).isEnabled = false
        findViewById<View>(R.id.date_tomorrow).isEnabled = false
        findViewById<View>(R.id.date_after_tomorrow).isEnabled = false
        findViewById<View>(R.id.time_all).isEnabled = false
        findViewById<View>(R.id.time_morning).isEnabled = false
        findViewById<View>(R.id.time_afternoon).isEnabled = false
        findViewById<View>(R.id.time_night).isEnabled = false
        findViewById<View>(R.id.find_film).isEnabled = false
    }

    /**
     * Notifies the listener, if one is set, before closing, so the listener runs while the dialog
     * is still showing.
     */
    private fun clickSearch(date: Date, time: Time) {
        listener?.onClick(date, time)
        dismiss()
    }
}
