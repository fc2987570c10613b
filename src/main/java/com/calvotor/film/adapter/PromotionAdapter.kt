/*
 * A RecyclerView adapter that renders a list of promotion beans as selectable coupon rows. Expired
 * entries become a single header row, and tapping that header opens a screen of disabled
 * promotions. Active entries show their name, card type, end date, note, usage limit, a due-soon
 * tag and, for balance cards, the balance. Tapping an active row toggles a single selection, which
 * is stored in each bean's isChecked and reported to two listeners. A read-only instance, built
 * with the three-argument constructor, sets disable so that neither click path does anything.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.sellebex.AppConstants
import com.mx.sellebex.Constants
import com.mx.sellebex.PromotionTypeConstants
import com.mx.norriro.listener.SelectPromotionListListener
import com.mx.norriro.listener.SelectPromotionListener
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.PromotionViewBean
import com.calvotor.film.R
import java.util.ArrayList

/**
 * Which constructor is used decides the mode. Only the seven-argument one initializes the two
 * lateinit listeners, and changeCheckedState, the only place that uses them, runs only when
 * disable is false.
 */
class PromotionAdapter : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    private var context: Context
    private var inflater: LayoutInflater
    /**
     * Holds the caller's list reference, not a copy, so isChecked changes made here are visible to
     * the caller and to the listeners.
     */
    private var promotionViewBeanArrayList = ArrayList<PromotionViewBean>()
    private lateinit var selectPromotionListener: SelectPromotionListener
    private lateinit var selectPromotionListListener: SelectPromotionListListener
    /**
     * dId, partition and orderId are read only as intent extras when the expired header is tapped.
     */
    private var dId: String? = ""
    private var partition: String? = ""
    private var orderId: String?
    private var disable = false
    private var type: Int=0

    /**
     * Read-only mode: dId and partition stay empty, and no listeners are assigned.
     */
    constructor(context: Context, promotionViewBeanArrayList: ArrayList<PromotionViewBean>, orderId: String) : super() {
        disable = true
        this.context = context
        inflater = LayoutInflater.from(context)
        this.orderId = orderId
        this.promotionViewBeanArrayList = promotionViewBeanArrayList
    }

    /**
     * Interactive mode: a null list leaves the empty list created at field initialization, so
     * getItemCount returns 0.
     */
    constructor(context: Context, promotionViewBeanArrayList: ArrayList<PromotionViewBean>?,
                dId: String?, partition: String?, selectPromotionListener: SelectPromotionListener,
                selectPromotionListListener: SelectPromotionListListener, orderId: String) : super() {
        this.context = context
        inflater = LayoutInflater.from(context)
        if (promotionViewBeanArrayList != null) {
            this.promotionViewBeanArrayList = promotionViewBeanArrayList
        }
        this.dId = dId
        this.partition = partition
        this.orderId = orderId
        this.selectPromotionListener = selectPromotionListener
        this.selectPromotionListListener = selectPromotionListListener

    }


    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        var view = inflater.inflate(R.layout.item_promotion, parent, false)
        return PromotionViewHolder(view)
    }

    /**
     * Each branch sets visibility for every view it touches, because holders are recycled between
     * expired and active rows.
     */
    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        var holder = holder
        if (position < 0 || position >= promotionViewBeanArrayList.size) {
            return
        }
        var viewBean = promotionViewBeanArrayList[position]
        // An expired bean is drawn as a header only: the coupon body is hidden, and the title
        // shows a fixed expired-promotions label with an arrow.
        if (viewBean.isEnd) {
            holder.promotionLayout.visibility = View.GONE
            holder.moreArrow.visibility = View.VISIBLE
            holder.promotionEnd.visibility = View.VISIBLE
            holder.promotionTitle.visibility = View.VISIBLE
            holder.promotionTitle.text = context.getString(R.string.film_view_expired_promotion)
            holder.promotionTitle.setOnClickListener {
                if(disable){
                    return@setOnClickListener
                }
                UmengStatUtils.onEventValue(context, StatEvent.StatPage.PROMOTION_EXPIRED_CLICK)
                val intent = Intent()
                intent.putExtra(AppConstants.DidKey, dId)
                intent.putExtra(AppConstants.PartitionKey, partition)
                intent.putExtra(AppConstants.OrderIdKey, orderId)
                JumpManager.instance.jumpToActivity(context, FilmActivityIds.disablePromotionActivity, intent)
            }
        } else {
            // Clears any header click listener left on a recycled holder, so an active row's title
            // is not clickable.
            holder.moreArrow.visibility = View.GONE
            holder.promotionTitle.setOnClickListener(null)
            if (viewBean.hasTitle) {
                holder.promotionTitle.visibility = View.VISIBLE
                holder.promotionTitle.text = viewBean.promotionTitle
            } else {
                holder.promotionTitle.visibility = View.GONE
            }
            holder.promotionLayout.visibility = View.VISIBLE
            holder.promotionEnd.visibility = View.GONE
            handleDetailType(holder, viewBean)
            // A value of zero or less means no end date, so the time line is hidden.
            val promotionEndDate: Long = viewBean.promotionEnd
            if (promotionEndDate > 0) {
                val dateType = DateType(promotionEndDate)
                val to = context.getString(R.string.promotion_time_to)
                val endTime = dateType.monthDayYear
                holder.promotionTime.visibility = View.VISIBLE
                holder.promotionTime.text = to + " " + endTime
            } else {
                holder.promotionTime.visibility = View.GONE
            }
            val note = viewBean.note
            // Both a null note and an empty note hide the view.
            if (note == null || note.isEmpty()) {
                holder.note.visibility = View.GONE
            } else {
                holder.note.visibility = View.VISIBLE
                holder.note.text = viewBean.note
            }
            val useLimit = viewBean.useLimit
            if (TextUtils.isEmpty(useLimit)) {
                holder.useLimit.visibility = View.GONE
            } else {
                holder.useLimit.visibility = View.VISIBLE
                holder.useLimit.text = useLimit
            }
            // The bean's end time minus the service time from DateUtils, compared against three
            // days. For example, if getSecondsPerDay returns 86400, the limit is 259,200,000, and
            // the tag shows only when the remaining time is positive and at most that.
            val lastExpireTime = promotionEndDate - DateUtils.getServiceTime()
            if (lastExpireTime > 0 && lastExpireTime <= 3 * DateUtils.getSecondsPerDay() * 1000) {
                holder.dueSoonTag.visibility = View.VISIBLE
            } else {
                holder.dueSoonTag.visibility = View.GONE
            }

            when {
                // Unusable coupon: greyed text, a disabled background, no radio image and not
                // clickable.
                !viewBean.isAble -> {//卡券不可用
                    holder.promotionLayout.setBackgroundResource(R.mipmap.bg_event_n)
                    holder.promotionSelected.visibility = View.GONE
                    holder.promotionLayout.isClickable = false
                    holder.promotionName.setTextColor(ContextCompat.getColor(context, R.color.color_cfd1d8))
                    holder.promotionTime.setTextColor(ContextCompat.getColor(context, R.color.color_cfd1d8))
                    holder.payBalance.visibility = View.GONE
                }
                else -> {//卡券可用
                    // Restores the layout's original colours, captured in the holder, because a
                    // recycled view may still carry the grey from an unusable coupon.
                    holder.promotionLayout.isClickable = true
                    holder.promotionName.setTextColor(holder.nameTextColors)
                    holder.promotionTime.setTextColor(holder.timeTextColors)
                    holder.promotionSelected.visibility = View.VISIBLE
                    when {
                        // Only these two promotion types set a background here; any other type
                        // leaves the background unchanged.
                        viewBean.promotionType == PromotionTypeConstants.PROMOTION_TYPE_EVENT_Y -> holder.promotionLayout.setBackgroundResource(R.mipmap.bg_event_y)
                        viewBean.promotionType == PromotionTypeConstants.PROMOTION_TYPE_EVENT_B -> holder.promotionLayout.setBackgroundResource(R.mipmap.bg_event_b)
                    }
                    // The balance line appears only for DETAIL_TYPE_BALANCE, and its text is
                    // filled only in that case.
                    holder.payBalance.visibility = if (viewBean.detailtype == PromotionTypeConstants.DETAIL_TYPE_BALANCE) View.VISIBLE else View.GONE
                    if (viewBean.detailtype == PromotionTypeConstants.DETAIL_TYPE_BALANCE) {
                        val payBalanceFormat = ResourcesUtils.getString(R.string.card_pay_balance)
                        val payBalanceText = String.format(payBalanceFormat, PriceFormatter.format(viewBean.balance))
                        holder.payBalance.text = payBalanceText
                    }
                }
            }

            if (!viewBean.isChecked) {
                holder.promotionSelected.setBackgroundResource(R.mipmap.radio_btn_card_normal)
            } else {
                holder.promotionSelected.setBackgroundResource(R.mipmap.radio_btn_card_selected)
            }
            // position is captured at bind time; changeCheckedState checks it against the current
            // list size again before using it.
            holder.promotionLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (disable) {
                        return
                    }

                    changeCheckedState(holder, position)
                }
            })
        }
    }

    /**
     * 填充卡券的名称和类型名称
     */
    private fun handleDetailType(holder: PromotionViewHolder, viewBean: PromotionViewBean) {
        // When a type name exists, the type name goes in promotionName and the promotion's own
        // name moves to the secondary name view. Otherwise the promotion name takes the main slot
        // and the secondary view is hidden.
        val cardType = getCardTypeName(viewBean.detailtype)
        if (!TextUtils.isEmpty(cardType)) {
            holder.name.visibility = View.VISIBLE
            holder.name.text = viewBean.promotionName
            holder.promotionName!!.text = cardType
        } else {
            holder.promotionName!!.text = viewBean.promotionName
            holder.name.visibility = View.GONE
        }
    }

    /**
     * 获得卡券类型名称
     */
    private fun getCardTypeName(type: Int): String {
        // Any detail type other than the three listed constants returns an empty string, which
        // handleDetailType treats as no type.
        var cardTypeString: String = ""
        when (type) {
            Constants.DEBIT_CARD_INT//储值卡
            -> cardTypeString = Constants.CATEGORY_DEBIT_CARD_STR
            Constants.POINT_INT//折扣卡
            -> cardTypeString = Constants.CATEGORY_DISCOUNT_CARD_STR
            Constants.GLOBEL_PAGE_SIZE_INT//次数卡
            -> cardTypeString = Constants.CATEGORY_FREQUENCY_CARD_STR
        }
        return cardTypeString
    }

    /**
     * Counts expired header beans too, because each bean is one row.
     */
    override fun getItemCount(): Int {
        return promotionViewBeanArrayList.size
    }

    /**
     * Unchecking clears only this bean, reports a null selection and redraws only this holder's
     * radio. Checking clears every bean first, so at most one stays checked, then calls
     * notifyDataSetChanged so the other visible rows redraw their radios. Both listeners receive
     * the same shared list.
     */
    private fun changeCheckedState(holder: PromotionViewHolder, position: Int) {
        if (position < 0 || position >= promotionViewBeanArrayList.size) {
            return
        }
        var viewBean = promotionViewBeanArrayList[position]
        if (viewBean.isChecked) {
            UmengStatUtils.onEventValue(context, StatEvent.StatPage.PROMOTION_UNSELECT)
            holder.promotionSelected.setBackgroundResource(R.mipmap.radio_btn_card_normal)
            viewBean.isChecked = false
            selectPromotionListener.setSelectPromotion(null)
            promotionViewBeanArrayList[position].isChecked = false
            selectPromotionListListener.setSelectPromotionList(promotionViewBeanArrayList)
        } else {
            UmengStatUtils.onEventValue(context, StatEvent.StatPage.PROMOTION_SELECT)
            holder.promotionSelected.setBackgroundResource(R.mipmap.radio_btn_card_selected)
            for (promotionViewBean in promotionViewBeanArrayList) {
                promotionViewBean.isChecked = false
            }
            viewBean.isChecked = true
            selectPromotionListener.setSelectPromotion(viewBean)
            selectPromotionListListener.setSelectPromotionList(promotionViewBeanArrayList)
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up all child views once per holder so that binding does no findViewById calls.
     */
    inner class PromotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var promotionTitle: TextView
        var moreArrow: View
        var promotionLayout: RelativeLayout
        var name: TextView
        var promotionName: TextView
        var promotionTime: TextView
        var promotionSelected: ImageView
        var promotionEnd: View
        var dueSoonTag: View
        var note: TextView
        var useLimit: TextView
        var payBalance: TextView

        init {
            promotionTitle = itemView.findViewById(R.id.promotion_title)
            moreArrow = itemView.findViewById(R.id.more_arrow)
            promotionLayout = itemView.findViewById(R.id.coupon_layout)
            name = itemView.findViewById(R.id.name)
            promotionName = itemView.findViewById(R.id.coupon_name)
            promotionTime = itemView.findViewById(R.id.coupon_time)
            promotionSelected = itemView.findViewById(R.id.coupon_selected)
            promotionEnd = itemView.findViewById(R.id.promotion_end_view)
            dueSoonTag = itemView.findViewById(R.id.due_soon_tag)
            note = itemView.findViewById(R.id.coupon_note)
            useLimit = itemView.findViewById(R.id.coupon_use_limit)
            payBalance = itemView.findViewById(R.id.pay_balance)
        }

        // Text colours from the layout, kept so a recycled row can be restored after greying.
        val nameTextColors = promotionName.textColors
        /**
         * Kotlin runs initializers and init blocks in source order. These properties sit after
         * init, so promotionName and promotionTime are already assigned when their colours are
         * read.
         */
        val timeTextColors = promotionTime.textColors


    }


}
