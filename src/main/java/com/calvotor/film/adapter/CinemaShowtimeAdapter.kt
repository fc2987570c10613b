/*
 * Lists cinema showtimes in a RecyclerView and binds each row's times, hall, price, tags and buy
 * button from a ShowtimeViewBean. The adapter keeps all rows in list and, while a hall-type or
 * screen filter is active, a filtered copy in sortList; getItemCount and onBindViewHolder read
 * whichever one isFilter selects. setData, addAll and clear re-run the last filter before
 * notifying, so the filtered copy follows new data. Each ViewHolder stores its bean in a field and
 * as a view tag. Its click handlers read the tag and pass it to the shared OnItemListener, and for
 * TYPE_SHOWTIME they also log a click and open the seat page.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.library.widgets.FilterItem
import com.mx.dramevik.PopItemBean
import com.mx.dramevik.ShowtimeViewBean
import com.mx.sellebex.Constants
import com.mx.taltatia.Film
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.syvilor.AppCompat
import com.syvilor.Svg
import com.calvotor.film.R

/**
 * type picks how rows behave: TYPE_SEAT shows the showtime-change text on the button and does no
 * navigation on click, while TYPE_SHOWTIME logs the click and opens the seat page.
 */
class CinemaShowtimeAdapter(private val context: BaseActivity, private val type: Type) : RecyclerView.Adapter<CinemaShowtimeAdapter.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Unfiltered source data; every mutator writes here first, and sortList is only ever derived
     * from it.
     */
    private var list: MutableList<ShowtimeViewBean> = mutableListOf()
    private var listener: OnItemListener<in ShowtimeViewBean>? = null  //父类型加in，子类型加out
    /**
     * Rows shown while isFilter is true; only filterShowtimeByType clears and refills it, always
     * from list.
     */
    private val sortList = arrayListOf<ShowtimeViewBean>()
    /**
     * True only when at least one stored filter has a non-empty typeKey; it switches both
     * getItemCount and onBindViewHolder to sortList.
     */
    private var isFilter = false
    /**
     * The last filters passed in, kept so data changes can re-apply them; they are stored even
     * when they turn filtering off.
     */
    private var filterHallType: PopItemBean? = null
    private var filterScreenXType: PopItemBean? = null

    fun setOnItemListener(listener: OnItemListener<in ShowtimeViewBean>) {
        this.listener = listener
    }

    /**
     * When filtering, the re-run walks the now empty list and leaves sortList empty too, so the
     * count drops to zero either way.
     */
    fun clear() {
        list.clear()
        if (isFilter) filterShowtimeByType(filterHallType, filterScreenXType)
        notifyDataSetChanged()
    }

    /**
     * A null collection is ignored and triggers no refresh.
     */
    fun addAll(collection: Collection<ShowtimeViewBean>?) {
        if (collection != null) {
            list.addAll(collection)
            if (isFilter) filterShowtimeByType(filterHallType, filterScreenXType)
            notifyDataSetChanged()
        }
    }

    /**
     * The caller's list object is not kept; its elements are added into list.
     */
    fun setData(data: List<ShowtimeViewBean>) {
        list.clear()
        list.addAll(data)
        if (isFilter) filterShowtimeByType(filterHallType, filterScreenXType)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_showtime, parent, false)
        return ViewHolder(view, context, type)
    }

    /**
     * The listener is handed to the holder on every bind so a recycled holder picks up the current
     * one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setOnItemClickListener(listener)
        // position indexes whichever list getItemCount used, so both must follow the same isFilter
        // flag.
        val bean = if (!isFilter) {
            list[position]
        } else {
            sortList[position]
        }
        holder.bindData(position, bean)
    }

    override fun getItemCount(): Int {
        return if (!isFilter) list.size else sortList.size
    }

    interface OnItemListener<T> {
        fun onClick(position: Int, data: T)
    }

    enum class Type {
        TYPE_SHOWTIME, TYPE_SEAT
    }

    /** The filters the showtime page's popups chose; a choice that is no PopItemBean (its "all" item) filters nothing. */
    fun setSelectedFilters(hallType: FilterItem?, screenXType: FilterItem?) {
        // The as? casts turn any FilterItem that is not a PopItemBean into null; when both become
        // null, filtering is turned off.
        filterShowtimeByType(hallType as? PopItemBean, screenXType as? PopItemBean)
        notifyDataSetChanged()
    }

    /**
     * Matching compares the hall filter's typeKey with bean.hallTypeId and the screen filter's
     * typeKey with bean.screenXName, by exact string equality. A filter whose typeKey is null or
     * empty counts as absent. For example, a hall key "A" with an empty screen key keeps only
     * beans whose hallTypeId is "A", whatever their screenXName.
     */
    fun filterShowtimeByType(hallType: PopItemBean?, screenXType: PopItemBean?) {
        filterHallType = hallType
        filterScreenXType = screenXType
        // With no filters, sortList keeps its old contents, but they are ignored because isFilter
        // is false.
        if (hallType == null && screenXType == null) {
            isFilter = false
            return
        } else {
            val hallTypeId = hallType?.typeKey
            val screenXName = screenXType?.typeKey
            val isHallTypeEmpty = TextUtils.isEmpty(hallTypeId)
            val isScreenXNameEmpty = TextUtils.isEmpty(screenXName)
            if (isHallTypeEmpty && isScreenXNameEmpty) {
                isFilter = false
            } else {
                isFilter = true
                // sortList is a snapshot of list taken here. setData, addAll and clear rebuild it
                // from the last filters while isFilter is true.
                sortList.clear()
                for (bean in list) {
                    val beanHallTypeId = bean.hallTypeId
                    val beanScreenXName = bean.screenXName

                    // Only one key is set here, so only that field of the bean is compared.
                    if (isHallTypeEmpty) {
                        if (!TextUtils.isEmpty(screenXName) && screenXName == beanScreenXName) {
                            sortList.add(bean)
                        }
                    } else if (isScreenXNameEmpty) {
                        if (!TextUtils.isEmpty(hallTypeId) && hallTypeId == beanHallTypeId) {
                            sortList.add(bean)
                        }
                    } else {
                        // Both keys are set, so a bean must match both. A bean with a matching
                        // hall but a different screen name is dropped.
                        if (!TextUtils.isEmpty(hallTypeId) && hallTypeId == beanHallTypeId && !TextUtils.isEmpty(screenXName) && screenXName == beanScreenXName) {
                            sortList.add(bean)
                        }
                    }
                }
            }
        }
        // Refreshes even when filtering was just turned off, so the rows return to the full list.
        notifyDataSetChanged()
    }


    /**
     * Holds one row's views, looked up once in the constructor; context and type come from the
     * adapter.
     */
    class ViewHolder(view: View, private val context: Context, private val type: Type) : RecyclerView.ViewHolder(view) {
        private val layoutItemShowtime = view.findViewById<View>(R.id.layout_item_showtime)
        private val openingTag = view.findViewById<TextView>(R.id.opening_tag)
        private val openingTime = view.findViewById<TextView>(R.id.opening_time)
        private val overTime = view.findViewById<TextView>(R.id.over_time)
        private val versionLanguage = view.findViewById<TextView>(R.id.version_language)
        private val hallName = view.findViewById<TextView>(R.id.hall_name)
        private val hallType = view.findViewById<ImageView>(R.id.hall_type)
        private val hallTypeLabel = view.findViewById<TextView>(R.id.hall_type_label)
        private val rmbTag = view.findViewById<TextView>(R.id.rmb_tag)
        private val salesPrice = view.findViewById<TextView>(R.id.sales_price)
        private val priceQi = view.findViewById<TextView>(R.id.price_qi)
        private val cinemaPriceLayout = view.findViewById<RelativeLayout>(R.id.cinema_price_layout)
        private val cinemaPrice = view.findViewById<TextView>(R.id.cinema_price)
        private val ticketLessTag = view.findViewById<TextView>(R.id.ticket_less_tag)
        private val cinemaFee = view.findViewById<TextView>(R.id.cinema_fee)
        private val ticketMemberPrice = view.findViewById<TextView>(R.id.ticket_member_price)
        private val buyBtn = view.findViewById<Button>(R.id.buy_btn)
        /**
         * The adapter sets this on every bind. It may be null, and then clicks still log and
         * navigate in TYPE_SHOWTIME mode.
         */
        private var listener: CinemaShowtimeAdapter.OnItemListener<in ShowtimeViewBean>? = null
        /**
         * bindData assigns this before any of the handle and show methods run, because they all
         * read it.
         */
        private lateinit var data: ShowtimeViewBean

        /**
         * These three start hidden. priceQi is set again on every bind, while the other two are
         * not touched afterwards.
         */
        init {
            this.priceQi.visibility = View.GONE
            this.cinemaPriceLayout.visibility = View.GONE
            this.cinemaFee.visibility = View.GONE
        }

        /**
         * Each step reads this.data, so it is assigned first. The button state is decided last,
         * from expireTime.
         */
        fun bindData(position: Int, data: ShowtimeViewBean) {
            this.data = data
            handleShowOpenTag()
            // If activityPrice, areaSalesMinPrice and salesPrice are all 0 or less, the normal
            // price view is shown for this bean.
            handleShowPriceRule()
            showAndHideCinemaFee()
            showAndHideMemberPrice()
            // hallTypeLabel shows the sign text when the sign is non-empty and is hidden
            // otherwise; nothing else writes the label during a bind.
            handleSign(data.wandaSign)
            handleShowType(data.showType)

            /****************************** 上半部分 ***************************/
            this.openingTime.setTextContent(data.openingTime)
            this.overTime.setTextContent(ResourcesUtils.getString(R.string.cinema_show_time_over_time_lab, data.overTime))
            this.versionLanguage.setTextContent(data.filmVersionAndLanguage)
            this.hallName.setTextContent(data.hallName)
            this.rmbTag.setTextContent(context.getString(R.string.price_rmb))

            /*******************************下半部分*****************************/
            buyBtn.setTag(R.string.app_name, data)
            layoutItemShowtime.setTag(R.string.app_name, data)
            // The row and the button act the same way: notify the listener with the bound position
            // and bean, and in TYPE_SHOWTIME mode log the seat click and open the seat page.
            // setClickable enables or disables both views together.
            layoutItemShowtime.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bean = v.getTag(R.string.app_name) as ShowtimeViewBean
                    listener?.onClick(position, bean)
                    when (type) {
                        CinemaShowtimeAdapter.Type.TYPE_SHOWTIME -> {
                            UmengStatUtils.clickEvent(context,StatEvent.StatPage.showtimeSeatClick())
                            Film.gotoSeatPage(context, bean)

                        }
                        else -> {}
                    }
                 }
            })
            buyBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bean = v.getTag(R.string.app_name) as ShowtimeViewBean
                    listener?.onClick(position, bean)
                    when (type) {
                        CinemaShowtimeAdapter.Type.TYPE_SHOWTIME -> {
                            UmengStatUtils.clickEvent(context,StatEvent.StatPage.showtimeSeatClick())
                            Film.gotoSeatPage(context, bean)

                        }
                        else -> {}
                    }
                }
            })
            // expireTime and the service time from DateUtils are compared as plain numbers, and a
            // difference of 0 or less counts as expired. Example: expireTime 1000 and service time
            // 1000 give 0, so buying stops.
            if ((data.expireTime - DateUtils.getServiceTime()) > 0) {
                //没有过期，按钮可以正常点击，按规划显示不同文案
                val seatCountStatus = data.seatCountStatus
                //hallSaleState 表示影厅的售卖标记，PREFERENTIAL 为优惠厅
                handleByBtn(seatCountStatus, data.hallSaleState)
            } else {
                //已经过期，按钮不可点击
                handleExpireTime()
            }
        }

        /**
         * leiJiTime is how far the service time is past realTime; zero or more means the showing
         * has started and gets the already-open tag.
         */
        private fun handleShowOpenTag() {
            val realTime = data.realTime
            val currentDay = DateUtils.getLocalDayIndex(data.date)
            val leiJiTime = DateUtils.getServiceTime() - realTime
            //<0时当前放映时间放映未开始
            if (leiJiTime >= 0) {
                this.openingTag.setTextContent(this.getString(R.string.tag_already_open))
                this.openingTag.setBackgroundResource(R.mipmap.tag_already_open)
                this.openingTag.visibility = View.VISIBLE
            } else {
                // For a showing still ahead, the next-day tag appears when realTime is at or past
                // the value getLocalDayIndex returns for data.date; otherwise the tag is hidden.
                if (realTime >= currentDay) {
                    this.openingTag.setTextContent(this.getString(R.string.tag_next_day))
                    this.openingTag.setBackgroundResource(R.mipmap.tag_next_day)
                    this.openingTag.visibility = View.VISIBLE
                } else {
                    this.openingTag.visibility = View.GONE
                }
            }
        }


        /**
         * 1.首先显示活动价
         * 2.其次显示区域一口价，最后显示普通售卖价
         */
        private fun handleShowPriceRule() {
            val activityPrice = data.activityPrice
            val areaSalesMinPrice = data.areaSalesMinPrice
            val salesPrice = data.salesPrice
            // Only values above zero count, so a price of 0 falls through to the next rule.
            // Example: activityPrice 0 and areaSalesMinPrice 35 show the area view.
            if (activityPrice > 0) {
                //展示活动价
                showActivityPriceView()
            } else if (areaSalesMinPrice > 0) {
                //展示区域一口价
                showAreaPriceView()
            } else if (salesPrice > 0) {
                //展示售卖价
                showNormalPriceView()
            } else {
                showNormalPriceView()
            }
        }

        /**
         * Normal price: the plain colour, no priceQi marker, and the sales, cinema and member
         * prices taken from the bean's string fields.
         */
        private fun showNormalPriceView() {
            setSalesPriceHighlightColor(false)

            showPriceQi(false)
            salesPrice.setTextContent(data.salesPriceStr)
            val price = String.format(context.getString(R.string.cinema_show_time_price), data.cinemaPriceStr)
            cinemaPrice.setTextContent(price)
            ticketMemberPrice.setTextContent(data.salePriceByCard)
        }

        /**
         * When all area prices are the same, this looks like the normal view, with no highlight
         * and no priceQi marker. Differing prices get both.
         */
        private fun showAreaPriceView() {
            //分区售卖价不相同时，售卖价高亮显示，并在前面显示"起"
            setSalesPriceHighlightColor(!(data.isSameAreaSalesPrice))

            showPriceQi(!(data.isSameAreaSalesPrice))
            salesPrice.setTextContent(data.areaSalesMinPriceStr)
            val price = String.format(context.getString(R.string.cinema_show_time_price), data.areaCinemaPriceStr)
            cinemaPrice.setTextContent(price)
            ticketMemberPrice.setTextContent(data.salePriceByCard)
        }

        /**
         * The crossed cinema price line still uses cinemaPriceStr, not an area value.
         */
        private fun showActivityPriceView() {
            //本次活动价固定为亮色
            setSalesPriceHighlightColor()
            //本次活动价固定前面有"起"
            showPriceQi()
            salesPrice.setTextContent(data.activityPriceStr)
            val cinemaPriceStr = data.cinemaPriceStr
            val price = String.format(context.getString(R.string.cinema_show_time_price), cinemaPriceStr)
            cinemaPrice.setTextContent(price)
            ticketMemberPrice.setTextContent(data.salePriceByCard)
        }

        /**
         * Colours rmbTag, salesPrice and priceQi together so the marker matches the price. A call
         * with no argument highlights.
         */
        private fun setSalesPriceHighlightColor(isHighlight: Boolean = true) {
            if (isHighlight) {
                rmbTag.setTextColor(ContextCompat.getColor(context, R.color.color_fd9267))
                salesPrice.setTextColor(ContextCompat.getColor(context, R.color.color_fd9267))
                priceQi.setTextColor(ContextCompat.getColor(context, R.color.color_fd9267))
            } else {
                rmbTag.setTextColor(ContextCompat.getColor(context, R.color.color_e3be8a))
                salesPrice.setTextColor(ContextCompat.getColor(context, R.color.color_e3be8a))
                priceQi.setTextColor(ContextCompat.getColor(context, R.color.color_e3be8a))
            }
        }

        /**
         * A call with no argument shows the marker.
         */
        private fun showPriceQi(isShow: Boolean = true) {
            this.priceQi.visibility = if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }


        /**
         * 有会员价时显示会员价标签
         */
        private fun showAndHideMemberPrice() {
            // memberPriceTag is looked up on every bind instead of being cached like the other
            // views.
            if (!TextUtils.isEmpty(data.salePriceByCard)) {
                val memberPriceTag = this.itemView.findViewById<LinearLayout>(R.id.memberPriceTag)
                memberPriceTag.setVisibility(View.VISIBLE)
            } else {
                val memberPriceTag = this.itemView.findViewById<LinearLayout>(R.id.memberPriceTag)
                memberPriceTag.setVisibility(View.GONE)
            }
        }


        /**
         * 影院加收费保持隐藏
         */
        private fun showAndHideCinemaFee() {
        }

        /**
         * 根据isBl和hallTypeId处理hallTypeLabel
         */
        private fun handleHallTypeAndScreenX(isBl: Boolean, hallTypeId: String, screenXName: String) {
            // Hall-type keys come first: when isBl is true and the upper-cased hallTypeId contains
            // one of the three hall constants, checked in the order written, that label is shown
            // and screenXName is ignored. Otherwise the upper-cased screenXName is matched in turn
            // against the screen constants. One of them yields the combined cinema label only when
            // hallTypeId contains it too. No match hides the label.
            if (isBl && !TextUtils.isEmpty(hallTypeId)) {
                val hallTypeIdUpper = hallTypeId.toUpperCase()
                if (hallTypeIdUpper.contains(Constants.VIP) || hallTypeIdUpper.contains(Constants.IMAX) || hallTypeIdUpper.contains(Constants.LED)) {
                    //显示VIP/IMAX/LED
                    hallTypeLabel.visibility = View.VISIBLE
                    if (hallTypeIdUpper.contains(Constants.VIP)) {
                        hallTypeLabel.text = Constants.STR_VIP
                    } else if (hallTypeIdUpper.contains(Constants.IMAX)) {
                        hallTypeLabel.text = Constants.STR_IMAX
                    } else {
                        hallTypeLabel.text = Constants.STR_LED
                    }
                    //找到VIP/IMAX/LED，方法结束
                    return
                }
            }
            //不显示VIP/IMAX/LED，就看看是否可以显示ScreenX
            if (!TextUtils.isEmpty(screenXName)) {
                hallTypeLabel.visibility = View.VISIBLE
                val screenXNameUpper = screenXName.toUpperCase()
                if (screenXNameUpper.contains(Constants.FOUR_DX)) {
                    hallTypeLabel.text = Constants.STR_FOUR_DX
                } else if (screenXNameUpper.contains(Constants.MX4D)) {
                    hallTypeLabel.text = Constants.STR_MX4D
                } else if (hallTypeId.toUpperCase().contains(Constants.DOLBY) && screenXNameUpper.contains(Constants.DOLBY)) {
                    hallTypeLabel.text = Constants.STR_DOLBY_CINEMA
                } else if (screenXNameUpper.contains(Constants.DOLBY)) {
                    hallTypeLabel.text = Constants.STR_DOLBY
                } else if (screenXNameUpper.contains(Constants.SCREENX)) {
                    hallTypeLabel.text = Constants.STR_SCREENX
                } else {
                    hallTypeLabel.visibility = View.GONE
                }
            } else {
                hallTypeLabel.visibility = View.GONE
            }
        }

        /**
         * 有标记时在hallTypeLabel上展示，否则隐藏
         */
        private fun handleSign(sign: String?) {
            // A null or empty sign hides the label.
            if (TextUtils.isEmpty(sign)) {
                hallTypeLabel.visibility = View.GONE
            } else {
                hallTypeLabel.text = sign
                hallTypeLabel.visibility = View.VISIBLE
            }
        }

        /**
         * 处理showType
         */
        private fun handleShowType(showType: String) {
            // Only "5", "6" and "7" show the show_type tag, each with its own text, colour and
            // stroke. Any other value hides it, so a recycled row does not keep an old tag.
            when (showType) {
                "5" -> setShowTypeTag("见面会", R.color.color_dbb177, R.drawable.stroke_dbb177_rectangle_frame)
                "6" -> setShowTypeTag("点映", R.color.color_8ccce7, R.drawable.stroke_8ccce7_rectangle_frame)
                "7" -> setShowTypeTag("首映礼", R.color.color_fb4b4f, R.drawable.stroke_fb4b4f_rectangle_frame)
                else -> itemView.findViewById<TextView>(R.id.show_type).visibility = View.GONE
            }
        }

        /**
         * 展示showType和对应的背景
         */
        private fun setShowTypeTag(showText: String, @ColorRes strokeColorId: Int, @DrawableRes strokeDrawableId: Int) {
            // Svg resolves the colour id for the text, and the same id goes with the drawable to
            // AppCompat.setBackground for the stroke.
            val showType = itemView.findViewById<TextView>(R.id.show_type)
            showType.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.show_type).text = showText
            val sourceColor = Svg.getColor(strokeColorId)
            itemView.findViewById<TextView>(R.id.show_type).setTextColor(sourceColor)
            AppCompat.setBackground(itemView.findViewById<TextView>(R.id.show_type), strokeColorId, strokeDrawableId)
        }

        //根据返回的状态处理btn文案与可点击状态
        private fun handleByBtn(seatCountStatus: Int, saleState: ShowtimeViewBean.HallSaleState) {
            // 1 shows the ticket-less tag, 0 disables the row and button with the no-ticket text,
            // and any other value counts as available. Example: seatCountStatus 5 takes the else
            // branch.
            when (seatCountStatus) {
                1 -> {//少票
                    ticketLessTag.visibility = View.VISIBLE
                    ticketLessTag.setTextContent(context.getString(R.string.ticket_less))
                    when (type) {
                        CinemaShowtimeAdapter.Type.TYPE_SEAT -> setClickable(getString(R.string.seat_showtime_change), true)
                        else -> setClickable(getString(R.string.ticket_buy), true)
                    }
                    // Runs after setClickable, so in the preferential state its text replaces the
                    // buy or change text.
                    isPreferentialAndUpdateText(saleState)
                }
                0 -> {//无票
                    // Hidden explicitly because the holder may be recycled from a row that showed
                    // the tag.
                    ticketLessTag.visibility = View.GONE
                    setClickable(getString(R.string.ticket_noless), false)
                }
                else -> {//有票
                    ticketLessTag.visibility = View.GONE
                    when (type) {
                        CinemaShowtimeAdapter.Type.TYPE_SEAT -> setClickable(getString(R.string.seat_showtime_change), true)
                        else -> setClickable(getString(R.string.ticket_buy), true)
                    }
                    isPreferentialAndUpdateText(saleState)
                }
            }
        }

        /**
         * Expired rows disable both views and show the stop-buy text whatever the seat count.
         */
        private fun handleExpireTime() {
            ticketLessTag.visibility = View.GONE
            setClickable(getString(R.string.ticket_stop_buy), false)
        }

        /**
         * Enabling the row layout together with the button keeps both click paths in the same
         * state.
         */
        private fun setClickable(btnText: String, isEnable: Boolean) {
            buyBtn.isEnabled = isEnable
            layoutItemShowtime.isEnabled = isEnable
            buyBtn.setTextContent(btnText)
        }

        private fun isPreferentialAndUpdateText(state: ShowtimeViewBean.HallSaleState) {
            // === compares references, which for enum constants gives the same result as equality.
            if (state === ShowtimeViewBean.HallSaleState.PREFERENTIAL) {
                buyBtn.setTextContent(getString(R.string.ticket_preferential_buy))
                buyBtn.setBackgroundResource(R.drawable.selector_fd9267_r14)
                val colorStateList = Svg.getColorStateList(R.color.selector_fd9267_ef8358_e3e5ed)
                buyBtn.setTextColor(colorStateList)
            } else {
                buyBtn.setBackgroundResource(R.drawable.selector_dbb177_r14)
                val colorStateList = Svg.getColorStateList(R.color.selector_dbb177_d1a568_e3e5ed)
                buyBtn.setTextColor(colorStateList)
            }
        }

        /**
         * A null view is skipped, and empty content becomes an empty string.
         */
        private fun TextView?.setTextContent(content: String) {
            if (this == null) return
            if (TextUtils.isEmpty(content)) {
                this.text = ""
            } else {
                this.text = content
            }
        }

        /**
         * Resolves against the context passed in by the adapter.
         */
        private fun getString(@StringRes resId: Int): String = context.resources.getString(resId)

        fun setOnItemClickListener(listener: OnItemListener<in ShowtimeViewBean>?) {
            this.listener = listener
        }

    }

}
