/*
 * Shows the snack goods of one SnackViewBean as rows with a name, a count and an image. Rows with
 * more than one alternative get a change button, which logs statistics according to fromWhere and
 * opens a SnackChangeView listing the alternatives. The adapter registers itself as that view's
 * selection listener. When the user picks an alternative, onGoodsSelected copies it into the
 * clicked row, refreshes the list and reports the change upward. A change button must be clicked
 * before any selection arrives, because that click creates the dialog and records clickPosition.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.library.widgets.SnackChangeView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.rallazo.SnacksGoodsListDialogAdapter.OnGoodsSelectedListener
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.MallStatistics
import com.mx.welnedor.GoodsSwitchViewBean
import com.mx.welnedor.GoodsViewBean
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.R

/**
 * position is never used to index rows: it is passed unchanged to onGoodsDataChangedListener so
 * the owner can tell which SnackViewBean changed.
 */
class SnacksGoodsListAdapter(val context: BaseActivity, val snackViewBean: SnackViewBean, val position: Int, val onGoodsDataChangedListener: OnGoodsDataChangedListener, private val fromWhere: Int) : RecyclerView.Adapter<SnacksGoodsListAdapter.ViewHolder>(), OnGoodsSelectedListener {
    companion object {
        /**
         * fromWhere values other than these two skip statistics, but the change dialog still
         * opens.
         */
        val FROM_GOODS_LIST: Int = 1

        val FROM_SHOPPING_CART: Int = 3
    }

    /**
     * Row index used by onGoodsSelected to pick the item to replace; it stays 0 until a change
     * button is clicked.
     */
    private var clickPosition: Int = 0
    /**
     * Assigned only in showSnackChangeDialog, so onGoodsSelected or a dismiss before any click
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var snackChangeView: SnackChangeView
    private val layoutInflater = LayoutInflater.from(this.context)
    private val list = snackViewBean.goodsList

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(bean: GoodsViewBean) {
            (itemView.findViewById(R.id.goods_name) as TextView).text = bean.productName
            (itemView.findViewById(R.id.goods_count) as TextView).text = String.format(context.getString(R.string.str_snack_count), bean.count)
            val imagePath = bean.imagePath
            GlideImageManager.loadSizedGif(imagePath, itemView.findViewById(R.id.goods_image) as ImageView, R.drawable.pic_snack, ScreenUtils.dip2px(context, 50), ScreenUtils.dip2px(context, 50))
            // Both branches set visibility because holders are recycled, and a row with one
            // alternative could otherwise keep a button shown for an earlier row.
            if (bean.goodsSwitchViewBeanList.size > 1) {
                (itemView.findViewById(R.id.change_btn) as Button).visibility = View.VISIBLE
                (itemView.findViewById(R.id.change_btn) as Button).setOnClickListener {
                    if (fromWhere == FROM_GOODS_LIST) {
                        MallStatistics.logShoppingTrolleySelectOther(bean.productId)
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.snackChangeInGoodsList())
                    } else if (fromWhere == FROM_SHOPPING_CART) {
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.snackChangeInShoppingCart())
                    }
                    showSnackChangeDialog(bean)
                    // the holder's own position, not the adapter's
                    clickPosition = position
                }
            } else {
                (itemView.findViewById(R.id.change_btn) as Button).visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = layoutInflater.inflate(R.layout.item_snack_goods_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(this.list[position])
    }

    /**
     * A new dialog is built on every click, and the field is replaced so onGoodsSelected dismisses
     * the latest one.
     */
    private fun showSnackChangeDialog(bean: GoodsViewBean) {
        this@SnacksGoodsListAdapter.snackChangeView = SnackChangeView(context)
        this@SnacksGoodsListAdapter.snackChangeView.show()
        this@SnacksGoodsListAdapter.snackChangeView.addData(bean.goodsSwitchViewBeanList)
        this@SnacksGoodsListAdapter.snackChangeView.setOnGoodsSelectedListener(this@SnacksGoodsListAdapter)
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    // Applies the chosen alternative to the clicked item and marks only it as recommended.
    override fun onGoodsSelected(goodsSwitchViewBean: GoodsSwitchViewBean) {
        val bean = list[clickPosition]
        // Matching is by extraPriceId: with alternatives A, B and C, choosing B marks only B
        // recommended and copies B's fields into the row. If nothing matches, all three are
        // unmarked and the row keeps its old data.
        for (switchBean in bean.goodsSwitchViewBeanList) {
            if (switchBean.extraPriceId == goodsSwitchViewBean.extraPriceId) {
                switchBean.isRecommend = true
                bean.extraPriceId = goodsSwitchViewBean.extraPriceId
                bean.imagePath = goodsSwitchViewBean.imagePath
                bean.productName = goodsSwitchViewBean.productName
                bean.productId = goodsSwitchViewBean.productId
                bean.count = goodsSwitchViewBean.count
                bean.balancePrice = goodsSwitchViewBean.balancePrice
                bean.inventoryQty = goodsSwitchViewBean.inventoryQty
                bean.showInventory = goodsSwitchViewBean.showInventory
            } else {
                switchBean.isRecommend = false
            }
        }
        snackChangeView.dismiss()
        // Refreshes every row, not just clickPosition, so each changed recommendation flag and
        // field is redrawn.
        notifyDataSetChanged()
        onGoodsDataChangedListener.onGoodsDataChanged(position, snackViewBean)
    }

    interface OnGoodsDataChangedListener {
        fun onGoodsDataChanged(position: Int, snackViewBean: SnackViewBean)
    }
}
