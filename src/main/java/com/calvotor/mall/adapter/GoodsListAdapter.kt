/*
 * Shows a list of snack items in two row layouts, picked per item by its goodsType: package rows
 * and single-goods rows. Data comes in through setData, addData and clear, and each one redraws
 * the whole list. A package row holds a nested list of its goods, built by SnacksGoodsListAdapter.
 * That adapter reports changes back through onGoodsDataChanged, which also redraws everything.
 * Whether each package is expanded is kept in expandedStates by snack id, so the state outlives
 * view recycling and list reloads.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.taltatia.MallNavigator
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.R
import kotlinx.android.synthetic.main.item_snack_list_type_good.view.*
import kotlinx.android.synthetic.main.item_snack_list_type_setmenu.view.*

class GoodsListAdapter(val context: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SnacksGoodsListAdapter.OnGoodsDataChangedListener {

    private var snackDataChangedListener: OnSnackDataChangedListener? = null

    fun setOnSnackDataChangedListener(onSnackDataChangedListener: OnSnackDataChangedListener) {
        this.snackDataChangedListener = onSnackDataChangedListener
    }

    // One listener is shared by the cart icon of every row, and it finds the clicked item in the
    // icon's tag. Rows bound before it is set keep a null listener until they are bound again.
    private var onClickListener: View.OnClickListener? = null

    fun setOnclickListener(onclickListener: View.OnClickListener) {
        this.onClickListener = onclickListener
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val snackList = java.util.ArrayList<SnackViewBean>()
    // Maps snack id to expanded. A missing key means the package has not been bound yet and is
    // shown collapsed. The map is never emptied, not even by clear or setData.
    private val expandedStates = HashMap<Long, Boolean>()
    fun clear() {
        snackList.clear()
        notifyDataSetChanged()
    }

    // An empty list is ignored; otherwise the items are appended and the whole list is redrawn.
    fun addData(list: List<SnackViewBean>) {
        if (list.isNotEmpty()) {
            snackList.addAll(list)
            notifyDataSetChanged()
        }
    }

    // An empty list leaves the current items in place, so only clear() can empty the adapter.
    fun setData(list: List<SnackViewBean>) {
        if (list.isNotEmpty()) {
            snackList.clear()
            snackList.addAll(list)
            notifyDataSetChanged()
        }
    }

    // Only TYPE_PACKAGE gets the package layout; every other view type falls back to the
    // single-goods row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SnackViewBean.TYPE_PACKAGE) {
            val view = layoutInflater.inflate(R.layout.item_snack_list_type_setmenu, parent, false)
            ViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.item_snack_list_type_good, parent, false)
            GoodsViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = snackList.get(position)
        when (holder) {
            is ViewHolder -> {
                holder.bindData(bean)
            }
            is GoodsViewHolder -> {
                holder.bindData(bean)
            }
            else -> {
            }
        }
    }

    // The item's goodsType is used directly as the view type, which onCreateViewHolder compares
    // against TYPE_PACKAGE.
    override fun getItemViewType(position: Int): Int {
        val bean = snackList.get(position)
        return bean.goodsType
    }


    override fun getItemCount(): Int {
        return snackList.size
    }

    // The position and bean are ignored; any change inside a nested list redraws every row.
    override fun onGoodsDataChanged(position: Int, snackViewBean: SnackViewBean) {
        notifyDataSetChanged()
    }

    inner class GoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(bean: SnackViewBean) {

            itemView.setOnClickListener {
                MallNavigator.startSnackDetail(context, bean)
            }

            itemView.tv_snack_name.text = bean.name
            itemView.tv_snack_desc.text = bean.desc
            itemView.tv_snack_price.text = String.format(context.getString(R.string.ticket_money_value), PriceFormatter.formatPrice(bean.showPrice))
            GlideImageManager.loadSizedGif(bean.imagePath, itemView.iv_snack, R.drawable.pic_snack, ScreenUtils.dip2px(context, 64), ScreenUtils.dip2px(context, 64))
            // The bean is put in the tag so the shared onClickListener can tell which item's cart
            // icon was tapped.
            itemView.iv_shopping_cart.tag = bean
            itemView.iv_shopping_cart.setOnClickListener(onClickListener)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(bean: SnackViewBean) {
            itemView.setOnClickListener {
                MallNavigator.startSnackDetail(context, bean)
            }

            itemView.tv_snack_name_setmenu.text = bean.name
            itemView.tv_snack_desc_setmenu.text = bean.desc
            itemView.tv_snack_price_setmenu.text = String.format(context.getString(R.string.ticket_money_value), PriceFormatter.formatPrice(bean.showPrice.toLong()))
            GlideImageManager.loadSizedGif(bean.imagePath, itemView.iv_snack_setmenu, R.drawable.pic_snack, ScreenUtils.dip2px(context, 64), ScreenUtils.dip2px(context, 64))
            itemView.iv_shopping_cart_setmenu.tag = bean
            itemView.iv_shopping_cart_setmenu.setOnClickListener(onClickListener)
            // INVISIBLE hides the exchange tag but keeps its space in the layout.
            if (!bean.isSupportExchange()) {
                itemView.tv_tag_change.visibility = View.INVISIBLE
            } else {
                itemView.tv_tag_change.visibility = View.VISIBLE
            }
            val snackId = bean.snackId
            // The holder's position at bind time is passed on so the nested adapter can report
            // which row changed.
            handleGoodsList(bean, snackId, itemView, this.position)
        }



        /**
         * A new layout manager and nested adapter are created on every bind, so a recycled row
         * never shows another package's goods.
         */
        fun handleGoodsList(bean: SnackViewBean, commodityId: Long, itemView: View, position: Int) {
            val goodsViewBeanList = bean.goodsList
            if (goodsViewBeanList.isNotEmpty()) {
                //构造商品列表信息
                val manager = LinearLayoutManager(context)
                manager.orientation = LinearLayoutManager.VERTICAL
                itemView.package_recyclerview.layoutManager = manager
                itemView.package_recyclerview.adapter = SnacksGoodsListAdapter(context, bean, position, this@GoodsListAdapter, SnacksGoodsListAdapter.FROM_GOODS_LIST)
                itemView.tv_total_goods_count.text = context.getString(R.string.str_count, goodsViewBeanList.size)
                // Example: on the first bind of id 7, the lookup returns null, false is stored and
                // the row is drawn collapsed. After a tap stores true, a later bind draws it
                // expanded.
                val expanded = expandedStates[commodityId]
                if (expanded == null) {
                    expandedStates[commodityId] = false
                    itemView.package_recyclerview.visibility = View.GONE
                    itemView.icon_unfold.text = context.getString(R.string.ic_dropdown_arrow)
                    itemView.tv_unfold.text = context.getString(R.string.detail)
                } else if (expanded) {
                    itemView.package_recyclerview.visibility = View.VISIBLE
                    itemView.icon_unfold.text = context.getString(R.string.ic_foldup_arrow)
                    itemView.tv_unfold.text = context.getString(R.string.pack_up)
                } else {
                    itemView.package_recyclerview.visibility = View.GONE
                    itemView.icon_unfold.text = context.getString(R.string.ic_dropdown_arrow)
                    itemView.tv_unfold.text = context.getString(R.string.detail)
                }
            } else {
                // With no goods, the nested list is hidden and its adapter dropped, and the count
                // shows 0.
                itemView.package_recyclerview.visibility = View.GONE
                itemView.package_recyclerview.adapter = null
                itemView.tv_total_goods_count.text = context.getString(R.string.str_count, goodsViewBeanList.size)
            }
            //点击商品信息区域切换套餐的展开和收起，套餐 id 以 R.string.app_name 为 key 存在 tag 中
            itemView.goods_info.setTag(R.string.app_name, commodityId)
            // Every tap sends a stat event and then flips the stored state. Any value other than
            // true, including a missing one, becomes expanded.
            itemView.goods_info.setOnClickListener {
                UmengStatUtils.onEventValue(context, StatEvent.StatPage.snackPackageFoldClick())
                // The id is read back from the tag, which holds the boxed Long stored just above.
                val snackId = it.getTag(R.string.app_name) as Long
                if (expandedStates[snackId] == true) {
                    expandedStates[snackId] = false
                    itemView.package_recyclerview.visibility = View.GONE
                    itemView.icon_unfold.text = context.getString(R.string.ic_dropdown_arrow)
                    itemView.tv_unfold.text = context.getString(R.string.detail)
                } else {
                    expandedStates[snackId] = true
                    itemView.package_recyclerview.visibility = View.VISIBLE
                    itemView.icon_unfold.text = context.getString(R.string.ic_foldup_arrow)
                    itemView.tv_unfold.text = context.getString(R.string.pack_up)
                }
            }
        }
    }
}
