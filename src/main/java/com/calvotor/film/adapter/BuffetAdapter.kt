/*
 * Shows a RecyclerView list of snack beans in two row layouts, picked by each bean's goodsType:
 * package rows (ViewHolder) and plain goods rows (GoodsViewHolder). Both row types have add and
 * reduce buttons. These keep a selected count per adapter position in snackNumMap, capped at 99,
 * write it into the bean's snackNum and hand the bean to BuffsetCallback. Package rows also build
 * a nested BuffetGoodsInfoAdapter with this adapter as its listener. When that nested list reports
 * a change, onGoodsDataChanged passes the bean to UpdateScreenCallback and rebinds every row.
 * Whether each package is expanded is kept in openMap by snack id, so the state survives rebinding
 * and scrolling.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.talrabex.LogSendBean
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticSelectGoodsUtils
import com.mx.welnedor.SnackViewBean
import com.library.widgets.NotScrollRecyclerView
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R

/**
 *
 * Description : BuffetAdapter
 */

class BuffetAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BuffetGoodsInfoAdapter.OnGoodsDataChangedListener {
    /**
     * Gets each bean whose count was changed by an add or reduce tap; while it is null, taps still
     * update the row but nothing is reported.
     */
    private var buffsetCallback: BuffsetCallback? = null
    /**
     * Gets beans changed inside a package's nested goods list, through onGoodsDataChanged.
     */
    private var updateScreenCallback: UpdateScreenCallback? = null

    fun setListener(listener: BuffsetCallback) {
        buffsetCallback = listener
    }

    fun setRefreshListener(listeners: UpdateScreenCallback) {
        updateScreenCallback = listeners
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val buffetList = ArrayList<SnackViewBean>()

    /**
     * Clears the counts together with the list, so counts stored by position cannot carry over to
     * new rows at the same positions. openMap is kept, so expanded state by snack id persists.
     */
    fun clear() {
        snackNumMap.clear()
        buffetList.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the current list; a null collection does nothing. The loop body is only the
     * assignment, so snackNum is reset to 0 on every bean in the list, including earlier ones, and
     * notifyDataSetChanged runs once afterwards.
     */
    fun addAll(collection: Collection<SnackViewBean>?) {
        collection?.let {
            buffetList.addAll(it)

            for (i in buffetList.indices)
                buffetList[i].snackNum = 0
                notifyDataSetChanged()
        }
    }

    /**
     * Converted from dp to px once and used as both width and height of every image load, so
     * thumbnails are requested square.
     */
    private val itemImgWidth: Int = ScreenUtils.dip2px(context, ITEM_IMG_WIDTH)

    // selected count of each item, keyed by adapter position
    private val snackNumMap = HashMap<Int, Int>()
    // expanded state of each package's goods list, keyed by snack id
    private val openMap = HashMap<Long, Boolean>()
    /**
     * Receives the type from getItemViewType: TYPE_PACKAGE gets the package layout and ViewHolder,
     * and every other type gets the goods layout and GoodsViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PACKAGE -> {
                val view = layoutInflater.inflate(R.layout.item_buffet_type_como_list, parent, false)
                ViewHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_buffet_type_good_list, parent, false)
                GoodsViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {

            val buffetBean = buffetList[position]
            holder.bindData(buffetBean, position)
        } else if (holder is GoodsViewHolder) {

            val buffetBean = buffetList[position]
            holder.bindData(buffetBean, position)
        }
    }

    /**
     * A non-empty payload list is read as a price update, with the first payload cast to Double.
     * Only package rows change their price text; goods rows keep their old content. For example, a
     * payload of 12.5 is formatted by PriceFormatter into the ticket_money_value string.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {

            if (holder is ViewHolder) {
                val newPrice = payloads[0] as Double
                holder.itemSacelPrice.text = String.format(context.getString(R.string.ticket_money_value), PriceFormatter.formatPrice(newPrice))
            }

        }

    }

    override fun getItemCount(): Int {
        return buffetList.size
    }

    /**
     * Only goodsType equal to TYPE_PACKAGE (3) gives a package row; any other value, for example 0
     * or 2, gives TYPE_GOODS.
     */
    override fun getItemViewType(position: Int): Int {
        val buffetBean = buffetList[position]
        return if (buffetBean.goodsType != TYPE_PACKAGE)
            TYPE_GOODS
        else
            TYPE_PACKAGE
    }


    /**
     * ids is the snack id used as the openMap key. A new nested adapter is created on every bind,
     * so the nested list always reflects the current bean and position.
     */
    private fun bindPackage(buffetBean: SnackViewBean, ids: Long, holder: ViewHolder, position: Int) {
        val goosList = buffetBean.goodsList

        // With no goods, both the package summary and the nested list are hidden, and the expand
        // state is not touched.
        if (goosList.isNotEmpty()) {
            holder.packageBrief.visibility = View.VISIBLE
            holder.packageRecyclerview.layoutManager = LinearLayoutManager(context)
            // Passes this adapter so the nested list can call onGoodsDataChanged.
            holder.packageRecyclerview.adapter = BuffetGoodsInfoAdapter(context, buffetBean, position, this@BuffetAdapter)

            holder.goodsCount.text = goosList.size.toString()

            // The first time an id is seen it is stored as collapsed; later binds restore the
            // stored state. The logBeanTagKey tag holds the event the next tap stands for:
            // expandPackageEvent while collapsed, collapsePackageEvent while expanded.
            when {
                openMap[ids] == null -> {
                    openMap[ids] = false

                    holder.packageRecyclerview.visibility = View.GONE
                    holder.iconUnfold.text = context.getString(R.string.ic_dropdown_arrow)
                    holder.tvUnfold.text = context.getString(R.string.detail)
                    holder.goodsInfo.setTag(StatEvent.logBeanTagKey, LogSendBean(StatEvent.expandPackageEvent))
                }
                // Elvis to false makes this branch match only a stored true.
                openMap[ids] ?: false -> {
                    holder.packageRecyclerview.visibility = View.VISIBLE
                    holder.iconUnfold.text = context.getString(R.string.ic_foldup_arrow)
                    holder.tvUnfold.text = context.getString(R.string.pack_up)
                    holder.goodsInfo.setTag(StatEvent.logBeanTagKey, LogSendBean(StatEvent.collapsePackageEvent))
                }
                else -> {
                    holder.packageRecyclerview.visibility = View.GONE
                    holder.iconUnfold.text = context.getString(R.string.ic_dropdown_arrow)
                    holder.tvUnfold.text = context.getString(R.string.detail)
                    holder.goodsInfo.setTag(StatEvent.logBeanTagKey, LogSendBean(StatEvent.expandPackageEvent))
                }
            }

        } else {
            holder.packageBrief.visibility = View.GONE
            holder.packageRecyclerview.visibility = View.GONE

        }

        // R.string.app_name only serves as a view tag key
        holder.goodsInfo.setTag(R.string.app_name, ids)
        // Reads the id back from the view tag, flips the openMap entry and updates the views in
        // place without a rebind. A missing entry counts as collapsed, so the first tap expands.
        holder.goodsInfo.setOnClickListener {
            val id = it.getTag(R.string.app_name) as Long
            if (openMap[id] == true) {
                openMap[id] = false
                holder.packageRecyclerview.visibility = View.GONE
                holder.iconUnfold.text = context.getString(R.string.ic_dropdown_arrow)
                holder.tvUnfold.text = context.getString(R.string.detail)
                holder.goodsInfo.setTag(StatEvent.logBeanTagKey, LogSendBean(StatEvent.expandPackageEvent))

            } else {
                openMap[id] = true
                holder.packageRecyclerview.visibility = View.VISIBLE
                holder.iconUnfold.text = context.getString(R.string.ic_foldup_arrow)
                holder.tvUnfold.text = context.getString(R.string.pack_up)
                holder.goodsInfo.setTag(StatEvent.logBeanTagKey, LogSendBean(StatEvent.collapsePackageEvent))
            }
        }
    }


    /**
     * Binds a goods row; the background block is shown only for beans with isGoods set.
     */
    private fun bindGoods(holder: GoodsViewHolder, buffetBean: SnackViewBean, position: Int) {
        holder.relBg.visibility = if (buffetBean.isGoods) View.VISIBLE else View.GONE
        holder.itemTitle.text = buffetBean.name
        holder.itemSacelPrice.text = String.format(context.getString(R.string.ticket_money_value), PriceFormatter.formatPrice(buffetBean.showPrice.toDouble()))
        holder.desTv.text = buffetBean.desc

        // Unlike package rows, the count here comes from snackNumMap, not from the bean. The first
        // bind of a position hides the counter and stores 0; later binds show the stored count,
        // with the counter and reduce button shown only when it is above 0.
        if (snackNumMap[position] == null) {
            holder.itemNum.visibility = View.GONE
            holder.btnReduce.visibility = View.GONE
            snackNumMap[position] = 0
        } else {
            holder.itemNum.visibility = if (snackNumMap[position] == 0) View.GONE else View.VISIBLE
            holder.itemNum.text = snackNumMap[position].toString()
            holder.btnReduce.visibility = if ((snackNumMap[position] ?: 0) > 0) View.VISIBLE else View.GONE
        }

        GlideImageManager.loadImg(buffetBean.imagePath, holder.itemBuf, R.drawable.pic_snack, itemImgWidth, itemImgWidth)

        // The bean is stored on both buttons, and the click handlers read it back from the tag.
        holder.btnAdd.setTag(R.string.app_name, buffetBean)
        holder.btnReduce.setTag(R.string.app_name, buffetBean)
        // A count above 1 drops by one, for example 3 to 2; at 1 or 0 it becomes 0 and the counter
        // and reduce button are hidden. The statistics call gets a 1-based position.
        holder.btnReduce.setOnClickListener {
            StatisticSelectGoodsUtils.submitRemoveGoods(buffetBean.snackId.toString(), position + 1)
            UmengStatUtils.onEventWithMap(context, StatEvent.reduceGoodsEvent)
            val data = it.getTag(R.string.app_name) as SnackViewBean
            val intValue = snackNumMap[position] ?: 0
            if (intValue > 1) {
                snackNumMap[position] = intValue - 1
                holder.itemNum.visibility = View.VISIBLE
            } else {
                snackNumMap[position] = 0
                holder.btnReduce.visibility = View.GONE
                holder.itemNum.visibility = View.GONE
            }
            data.snackNum = snackNumMap[position] ?: 0
            // After a reduce the count is at most 98, so add is enabled again if it had been
            // disabled at 99.
            if ((snackNumMap[position] ?: 0) < 99) {
                holder.btnAdd.isEnabled = true
            }
            buffsetCallback?.run {
                callBack(data)
            }
            holder.itemNum.text = snackNumMap[position].toString()
        }
        // At 99 the tap only disables add, with no increment and no callback. Otherwise the count
        // goes up by one and the bean is reported: 0 goes through the else branch to 1, and 98
        // becomes 99.
        holder.btnAdd.setOnClickListener {
            StatisticSelectGoodsUtils.submitAddGoods(buffetBean.snackId.toString(), position + 1)
            UmengStatUtils.onEventWithMap(context, StatEvent.addGoodsEvent)
            val data = it.getTag(R.string.app_name) as SnackViewBean
            // True for a missing or non-zero count; a zero count goes to the else branch and is
            // set to 1.
            if (snackNumMap[position] == null || snackNumMap[position] != 0) {
                if (99 == snackNumMap[position]) {
                    holder.btnAdd.isEnabled = false
                } else {
                    snackNumMap[position] = (snackNumMap[position] ?: 0) + 1
                    data.snackNum = snackNumMap[position] ?: 0
                    buffsetCallback?.run {
                        callBack(data)
                    }
                }
            } else {
                snackNumMap[position] = 1
                data.snackNum = snackNumMap[position] ?: 0
                buffsetCallback?.run {
                    callBack(data)
                }
            }

            // For any non-zero count the controls are shown, and add stays enabled only below 99,
            // so the tap that reaches 99 disables it.
            if (snackNumMap[position] != 0) {
                holder.btnReduce.visibility = View.VISIBLE
                holder.itemNum.visibility = View.VISIBLE
                holder.btnAdd.isEnabled = (snackNumMap[position] ?: 0) < 99
            } else {
                holder.btnReduce.visibility = View.GONE
                holder.itemNum.visibility = View.GONE
            }
            holder.itemNum.text = snackNumMap[position].toString()
        }
    }

    /**
     * The nested adapter calls this. The bean goes to UpdateScreenCallback first, and then every
     * row is rebound so package prices and counts are refreshed.
     */
    override fun onGoodsDataChanged(position: Int, snackViewBean: SnackViewBean) {
        updateScreenCallback?.run {
            update(snackViewBean)
        }

        notifyDataSetChanged()
    }


    interface BuffsetCallback {
        fun callBack(buf: SnackViewBean)
    }

    interface UpdateScreenCallback {
        fun update(buf: SnackViewBean)
    }

    /**
     * Package row holder. Fields used by bindPackage and by the payload bind are public; the rest
     * are only used inside bindData.
     */
    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var itemBuf: ImageView = itemView.findViewById(R.id.item_buf)
        private var itemTitle: TextView = itemView.findViewById(R.id.item_title)
        private var itemBufDes: TextView = itemView.findViewById(R.id.item_buf_des)
        private var priceLayout: RelativeLayout = itemView.findViewById(R.id.price_layout)
        var itemSacelPrice: TextView = itemView.findViewById(R.id.item_sacel_price)
        private var btnReduce: ImageView = itemView.findViewById(R.id.btn_reduce)
        private var itemNum: TextView = itemView.findViewById(R.id.item_num)
        private var btnAdd: ImageView = itemView.findViewById(R.id.btn_add)

        var packageBrief: RelativeLayout = itemView.findViewById(R.id.package_brief)
        var goodsCount: TextView = itemView.findViewById(R.id.goods_count)
        var goodsInfo: LinearLayout = itemView.findViewById(R.id.goods_info)
        var iconUnfold: TextViewAwesome = itemView.findViewById(R.id.icon_unfold)
        var tvUnfold: TextView = itemView.findViewById(R.id.tv_unfold)
        var packageRecyclerview: NotScrollRecyclerView = itemView.findViewById(R.id.package_recyclerview)
        private var relBg: RelativeLayout = itemView.findViewById(R.id.rel_bg)
        private var tvAnyCom: TextView = itemView.findViewById(R.id.tv_any_com)


        /**
         * The background block is shown only for the row at position 0.
         */
        fun bindData(buffetBean: SnackViewBean, position: Int) {
            relBg.visibility = if (position == 0) View.VISIBLE else View.GONE
            itemTitle.text = buffetBean.name
            val itemBufDes = itemView.findViewById<TextView>(R.id.item_buf_des)
            itemBufDes.text = buffetBean.desc

            itemSacelPrice.text = String.format(context.getString(R.string.ticket_money_value), PriceFormatter.formatPrice(buffetBean.showPrice))


            // The bean's snackNum is copied into snackNumMap on every bind, so the bean drives
            // package counts. On the first bind of a position the counter stays hidden even when
            // snackNum is above 0.
            if (snackNumMap[position] == null) {
                itemNum.visibility = View.GONE
                btnReduce.visibility = View.GONE
                snackNumMap[position] = buffetBean.snackNum
            } else {
                snackNumMap[position] = buffetBean.snackNum
                itemNum.visibility = if (snackNumMap[position] == 0) View.GONE else View.VISIBLE
                itemNum.text = snackNumMap[position].toString()
                btnReduce.visibility = if ((snackNumMap[position] ?: 0) > 0) View.VISIBLE else View.GONE
            }

            // The exchange label is shown only when isSupportExchange returns true.
            tvAnyCom.visibility = if (buffetBean.isSupportExchange()) View.VISIBLE else View.GONE

            GlideImageManager.loadImg(buffetBean.imagePath, itemBuf, R.drawable.pic_snack, itemImgWidth, itemImgWidth)

            btnAdd.setTag(R.string.app_name, buffetBean)
            btnReduce.setTag(R.string.app_name, buffetBean)
            // Works like the goods-row reduce: above 1 the count drops by one, otherwise it
            // becomes 0 and the controls are hidden. Add is re-enabled both before and after the
            // change.
            btnReduce.setOnClickListener {
                val data = it.getTag(R.string.app_name) as SnackViewBean
                StatisticSelectGoodsUtils.submitRemoveGoods(data.snackId.toString(), position + 1)
                UmengStatUtils.onEventWithMap(context, StatEvent.reduceGoodsEvent)
                val intValue = snackNumMap[position] ?: 0
                if (intValue < 99) {
                    btnAdd.isEnabled = true
                }
                if (intValue > 1) {
                    snackNumMap[position] = intValue - 1
                    itemNum.visibility = View.VISIBLE
                } else {
                    snackNumMap[position] = 0
                    btnReduce.visibility = View.GONE
                    itemNum.visibility = View.GONE
                }
                data.snackNum = snackNumMap[position] ?: 0
                if ((snackNumMap[position] ?: 0) < 99) {
                    btnAdd.isEnabled = true
                }
                buffsetCallback?.run {
                    callBack(data)
                }
                itemNum.text = snackNumMap[position].toString()
            }
            // A missing count starts at 1; at 99 the tap only disables add; otherwise the count
            // goes up by one. Every change is written to the bean and reported through
            // BuffsetCallback.
            btnAdd.setOnClickListener {
                UmengStatUtils.onEventWithMap(context, StatEvent.addGoodsEvent)
                val data = it.getTag(R.string.app_name) as SnackViewBean
                StatisticSelectGoodsUtils.submitAddGoods(data.snackId.toString(), position + 1)
                if (snackNumMap[position] == null) {
                    snackNumMap[position] = 1
                    data.snackNum = snackNumMap[position] ?: 0
                    buffsetCallback?.run {
                        callBack(data)
                    }
                } else if (99 == snackNumMap[position]) {
                    btnAdd.isEnabled = false
                } else {
                    snackNumMap[position] = (snackNumMap[position] ?: 0) + 1
                    data.snackNum = snackNumMap[position] ?: 0
                    buffsetCallback?.run {
                        callBack(data)
                    }
                }
                // Shows the controls for a missing or non-zero count. Add stays enabled only below
                // 99, so going from 98 to 99 disables it.
                if (snackNumMap[position] == null || snackNumMap[position] != 0) {
                    btnReduce.visibility = View.VISIBLE
                    itemNum.visibility = View.VISIBLE
                    btnAdd.isEnabled = (snackNumMap[position] ?: 0) < 99
                } else {
                    btnReduce.visibility = View.GONE
                    itemNum.visibility = View.GONE
                }
                itemNum.text = snackNumMap[position].toString()
            }
            // The package-specific part (nested list and expand toggle) runs last, after the
            // shared price and count setup.
            bindPackage(buffetBean, buffetBean.snackId, this, position)
        }
    }

    /**
     * Goods row holder. All of its fields are public because bindGoods in the outer adapter sets
     * them.
     */
    inner class GoodsViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        var itemBuf: ImageView = itemView.findViewById(R.id.item_buf)
        var itemTitle: TextView = itemView.findViewById(R.id.item_title)
        var itemSacelPrice: TextView = itemView.findViewById(R.id.item_sacel_price)
        var btnReduce: ImageView = itemView.findViewById(R.id.btn_reduce)
        var itemNum: TextView = itemView.findViewById(R.id.item_num)
        var btnAdd: ImageView = itemView.findViewById(R.id.btn_add)
        var relBg: RelativeLayout = itemView.findViewById(R.id.rel_bg)
        var desTv: TextView = itemView.findViewById(R.id.des)


        /**
         * Passes the binding to the outer adapter's bindGoods, which keeps the count logic next to
         * snackNumMap.
         */
        fun bindData(buffetBean: SnackViewBean, position: Int) =
                bindGoods(this, buffetBean, position)
    }

    /**
     * TYPE_GOODS and TYPE_PACKAGE are used both as view types and as values compared with a bean's
     * goodsType. ITEM_IMG_WIDTH is in dp.
     */
    companion object {
        const val TYPE_GOODS = 2
        const val TYPE_PACKAGE = 3
        const val ITEM_IMG_WIDTH = 150
    }

}
