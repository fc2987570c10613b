/*
 * Shows a grid of picked seats, or a row of numbered auto-pick buttons when no seat is picked.
 * Every setData overload ends in the five-argument setData, which stores the limits, trims the
 * list, prices each seat, totals the price, clears the children and marks the data as changed. The
 * views are built on the next onMeasure, because the tile width depends on the measured width,
 * columnCount and the rects given to setConfig. Tile clicks go to the item or auto listener, and
 * the state listener is told which mode is on screen.
 */
package com.calvotor.film.widgets

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.support.v7.widget.GridLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.library.seattable.SeatManager
import com.library.seattable.SeatStyle
import com.library.seattable.viewbean.SeatInfo
import com.library.seattable.viewbean.SeatInfo.RealtimeSeats.Area.Seat
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.calvotor.film.R

class SeatSelectedView : GridLayout {

    /**
     * Null when setData got a null or empty list; otherwise the kept seats, either a new trimmed
     * list or the caller's own list.
     */
    private var mData: List<Seat>? = null
    private var mSeatStyle: SeatStyle? = null
    /**
     * Set by the caller or switched to true when any kept seat qualifies as an activity seat, then
     * copied onto every seat.
     */
    private var hasActivity = false

    /**
     * The sum of showPrice over the kept seats, rebuilt from zero on each setData.
     */
    var totalPrice: Double = 0.0
        private set

    var ticketCount: Int = 0
        private set

    /**
     * -1 marks display-only mode: seats lose the delete flag, seat tiles are not clickable and no
     * auto buttons are added.
     */
    private var MAX_SELECT_COUNT: Int = 0
    /**
     * Auto buttons whose zero-based index is below this are enabled; the rest are shown disabled.
     */
    private var MAX_AUTO_SELECT_COUNT: Int = 0

    private var mListener: OnItemClickListener? = null
    private var mAutoListener: OnAutoItemClickListener? = null
    private var mStateChangeListener: OnStateChangeListener? = null

    private var mPadding: Rect? = null
    private var mItemMargin: Rect? = null

    private var mItemWidth: Int = 0
    private var mItemHeight: Int = 0
    private var mItemHeightAuto: Int = 0

    /**
     * Lets onMeasure rebuild the children once per setData instead of on every measure pass.
     */
    private var isDataSetChange: Boolean = false

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        // Default heights, which setItemHeight and setItemHeightAuto can replace before the next
        // rebuild.
        mItemHeight = ScreenUtils.dip2px(context, 40f)
        mItemHeightAuto = ScreenUtils.dip2px(context, 25f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val labelWidth = measuredWidth

        val count = columnCount
        val rect = mPadding
        val margin = mItemMargin

        if (count > 0 && rect != null && margin != null) {
            // Example: width 1080, padding 30 left and right, margin 10 per side, 4 columns gives
            // (1080 - 60 - 4 * 20) / 4 = 235 px per tile.
            mItemWidth = ((labelWidth - (rect.left + rect.right)) - count * (margin.left + margin.right)) / count
            // item views are rebuilt once the item width is known
            if (isDataSetChange) {
                isDataSetChange = false
                updateItemViews()
            }
        }
    }

    fun setItemListener(listener: OnItemClickListener) {
        mListener = listener
    }

    fun setAutoItemListener(autoListener: OnAutoItemClickListener) {
        mAutoListener = autoListener
    }

    fun setStateChangeListener(listener: OnStateChangeListener) {
        mStateChangeListener = listener
    }

    fun setItemHeight(height: Int) {
        mItemHeight = height
    }

    fun setItemHeightAuto(height: Int) {
        mItemHeightAuto = height
    }

    /**
     * The padding rect is applied as real view padding and also subtracted in onMeasure; if either
     * rect is null, onMeasure never builds any tiles.
     */
    fun setConfig(padding: Rect?, itemMargin: Rect?) {
        mPadding = padding
        mItemMargin = itemMargin

        padding?.let {
            setPadding(padding.left, padding.top, padding.right, padding.bottom)
        }
    }

    fun setData(data: List<Seat>?) {
        setData(SeatStyle.NORMAL, data, false, -1, -1)
    }

    /**
     * Both limits at zero leave the current state untouched; otherwise the null list shows the
     * auto-pick buttons.
     */
    fun setData(max_select_count: Int, max_auto_select_count: Int) {
        if (max_select_count == 0 && max_auto_select_count == 0) {
            return
        }
        setData(SeatStyle.NORMAL, null, false, max_select_count, max_auto_select_count)
    }

    fun setData(seatManager: SeatManager<Seat, SeatInfo>) {
        setData(seatManager.getSeatStyle(), seatManager.getSelectList(), seatManager.hasDisabilitySeat(), seatManager.getMaxSelectCount(), seatManager.getMaxAutoSelectCount())
    }

    fun setData(
        seatStyle: SeatStyle,
        data: List<Seat>?,
        hasActivity: Boolean,
        max_select_count: Int,
        max_auto_select_count: Int
    ) {
        mSeatStyle = seatStyle
        this.hasActivity = hasActivity
        MAX_SELECT_COUNT = max_select_count
        MAX_AUTO_SELECT_COUNT = max_auto_select_count
        applySeatLimit(data)
        calculatePrice()
        removeAllViews()
        isDataSetChange = true
    }


    /**
     * Keeps only the first MAX_SELECT_COUNT seats when the list is longer. With a limit of 4, five
     * seats give max 4, so four are kept; four seats give max 3, so all are kept. A limit of 0 or
     * -1 keeps everything.
     */
    private fun applySeatLimit(data: List<Seat>?){

        if (data?.isNotEmpty() == true) {
            var num = 0
            var max = data.size - 1

            if (1 <= MAX_SELECT_COUNT && max >= MAX_SELECT_COUNT) {
                val _data: MutableList<Seat> = mutableListOf()
                data.forEach {
                    if (num < MAX_SELECT_COUNT) {
                        num += 1
                        _data.add(it)
                    }
                }
                mData = _data
            } else {
                mData = data
            }

            ensureDataByRule(mData!!)
        } else {
            mData = null
        }
    }

    /**
     * Chooses the mode from mData: tiles for a non-empty list, auto buttons otherwise. The state
     * listener hears true in the second case even when a limit of -1 added no buttons.
     */
    private fun updateItemViews() {

        mData?.let {
            if (it.isNotEmpty()) {
                addSeatViews()
                mStateChangeListener?.showAutoView(false)
                return
            }
        }

        addAutoItemViews()
        mStateChangeListener?.showAutoView(true)
    }

    /**
     * Runs after applySeatLimit, because showPrice is only assigned during ensureDataByRule.
     */
    private fun calculatePrice() {
        resetPrice()

        mData?.let {
            if (it.isNotEmpty()) {
                ticketCount = it.size
                for (seat in it) {
                    totalPrice += seat.showPrice
                }
            }
        }
    }

    private fun resetPrice() {
        totalPrice = 0.0
        ticketCount = 0
    }

    private fun addAutoItemViews() {
        if (MAX_SELECT_COUNT == -1) {
            return
        }
        // With a limit of 4 and an auto limit of 2, buttons labelled from 1 to 4 are added and
        // only the first two are enabled.
        for (i in 0 until MAX_SELECT_COUNT) {
            if (i < MAX_AUTO_SELECT_COUNT) {
                addView(createItemViewAuto(context.getString(R.string.seat_auto_seat_text, i + 1), i, true))
            } else {
                addView(createItemViewAuto(context.getString(R.string.seat_auto_seat_text, i + 1), i, false))
            }
        }
    }

    private fun addSeatViews() {
        for (seat in mData!!) {
            addView(createItemView(seat))
        }
    }

    /**
     * itemList is mData, so the activity scan and the pricing loop walk the same seats.
     */
    private fun ensureDataByRule(itemList: List<Seat>) {
        if (!hasActivity) {
            for (seat in mData!!) {
                if (isActivitySeat(seat)) {
                    hasActivity = true
                    break
                }
            }
        }

        var count = 0
        for (seat in itemList) {
            seat.hasActivity = hasActivity
            seat.showDelete = MAX_SELECT_COUNT != -1

            val userLimitNum = seat.getUserLimitNum()
            val isActivitySeat = isActivitySeat(seat)

            // A user limit of 0 prices every activity seat at the activity price. With a limit of
            // 2 and three activity seats, the first two get activityPrice and a tag and the third
            // falls back to areaPrice. count grows only for discounted seats.
            if (userLimitNum == 0 && isActivitySeat) {
                // 全部按照活动计算
                seat.showPrice = seat.activityPrice
                seat.showTag = true

            } else if (userLimitNum > 0 && isActivitySeat && count < userLimitNum) {
                // 限制张数内的
                count += 1
                seat.showPrice = seat.activityPrice
                seat.showTag = true
            } else {
                seat.showPrice = seat.areaPrice
                seat.showTag = false
            }
        }
    }

    private fun isActivitySeat(seat: Seat): Boolean {
        // A seat qualifies only with a non-empty activity code and a price above zero.
        return !TextUtils.isEmpty(seat.activityCode) && seat.activityPrice > 0
    }

    private fun createItemView(seat: Seat): View {
        val ctx = context
        val view = SeatItemView(ctx)

        val lp = LayoutParams()
        lp.width = mItemWidth
        lp.height = mItemHeight
        mItemMargin?.let {
            lp.setMargins(it.left, it.top, it.right, it.bottom)
        }
        lp.setGravity(Gravity.CENTER)
        view.layoutParams = lp

        // flag bits passed to SeatItemView.setData
        var flag = 0
        if (seat.showDelete) {
            // Flag values: delete with activity gives 1, delete without activity gives 2, and a
            // tag adds 4. So delete, activity and tag give 5; delete and tag without activity give
            // 6.
            flag = if (seat.hasActivity) 1 else flag or 2
        }
        if (seat.showTag) {
            flag = flag or 4
        }

        // mSeatStyle is non-null here because setData sets it before any rebuild can call this
        // method.
        view.setData(seat, mSeatStyle!!, flag)
        view.setListener(object : SeatItemView.OnItemClickListener {
            override fun onItemClick(v: View, d: Seat) {
                mListener?.onItemClick(v, d)
            }
        })

        // The listener is still attached, but in display-only mode the tile is made non-clickable
        // afterwards.
        if (MAX_SELECT_COUNT == -1) {
            view.isClickable = false
        }

        return view
    }

    private fun createItemViewAuto(count: String, position: Int, editable: Boolean): TextView {
        val view = TextView(context)

        val lp = LayoutParams()
        lp.width = mItemWidth
        lp.height = mItemHeightAuto
        mItemMargin?.let {
            lp.setMargins(it.left, it.top, it.right, it.bottom)
        }
        lp.setGravity(Gravity.CENTER)
        view.layoutParams = lp

        view.gravity = Gravity.CENTER
        val padding = ScreenUtils.dip2px(context, 5f)
        view.setPadding(padding, 0, padding, 0)

        // Context.getColorStateList(int) exists from API 23; older releases read the colour list
        // through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextColor(context.getColorStateList(R.color.selector_9fa4b3_ffffff))
        } else {
            view.setTextColor(resources.getColorStateList(R.color.selector_9fa4b3_ffffff))
        }

        view.text = count
        view.setCompoundDrawables(null, null, null, null)

        // Context.getDrawable(int) exists from API 21; older releases use the Resources method and
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.background = context.getDrawable(R.drawable.bg_9fa4b3_round5)
        } else {
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_9fa4b3_round5))
        }
        view.isEnabled = editable
        // Sends the zero-based position and the first character of the button label as the count
        // string.
        view.setOnClickListener { v ->
            mAutoListener?.onAutoItemClick(v, position, count[0].toString())
        }

        return view
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, data: Seat)
    }

    interface OnAutoItemClickListener {
        fun onAutoItemClick(view: View, position: Int, count: String)
    }

    interface OnStateChangeListener {
        fun showAutoView(isShow: Boolean)
    }
}
