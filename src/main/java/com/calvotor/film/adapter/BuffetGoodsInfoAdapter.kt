/*
 * Shows the goods in one self-service snack package (snackViewBean) as a RecyclerView, one row per
 * GoodsViewBean with its name, count and image, plus a change button when the row has more than
 * one alternative. Tapping that button stores the row index in clickPosition, sends statistics and
 * opens a SnackChangeView of the alternatives with this adapter as its selection listener. When an
 * alternative is picked, onGoodsSelected writes it into that row's bean in place, redraws the list
 * and reports the package to OnGoodsDataChangedListener. The button click must therefore happen
 * before the callback, since both share clickPosition and snackChangeView.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.library.widgets.SnackChangeView
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.rallazo.SnacksGoodsListDialogAdapter
import com.mx.sellebex.AppConstants
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticSelectGoodsUtils
import com.mx.welnedor.GoodsSwitchViewBean
import com.mx.welnedor.GoodsViewBean
import com.mx.welnedor.SnackViewBean
import com.calvotor.film.R

/**
 * Description : 自助套餐商品列表适配器
 */
class BuffetGoodsInfoAdapter(
        var context: Context,
        var snackViewBean: SnackViewBean,
        var position: Int,
        var onGoodsDataChangedListener: OnGoodsDataChangedListener
) : RecyclerView.Adapter<BuffetGoodsInfoAdapter.ViewHolder>(), SnacksGoodsListDialogAdapter.OnGoodsSelectedListener {

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the package's own goods list, so the edits made in onGoodsSelected appear in
     * snackViewBean, which is then handed to the listener.
     */
    private val list: List<GoodsViewBean> = snackViewBean.goodsList
    private var snackChangeView: SnackChangeView? = null
    /**
     * Row whose change button was tapped last; onGoodsSelected reads it, so it stays 0 until a tap
     * happens.
     */
    private var clickPosition: Int = 0

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_buffet_goods_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
    ) {
        val goodsPackageInfo = list[position]
        holder.bindData(goodsPackageInfo, position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the tapped row's goods with the chosen alternative and marks which alternative is
     * now current.
     */
    override fun onGoodsSelected(goodsSwitchViewBean: GoodsSwitchViewBean) {
        val goodsPackageInfo = list[clickPosition]
        val alternatives = goodsPackageInfo.goodsSwitchViewBeanList
        val len = alternatives.size
        // Only matching extraPriceIds get isRecommend set: with alternatives A, B and C and B
        // picked, B becomes true and A and C become false.
        for (i in 0 until len) {
            alternatives[i].isRecommend = alternatives[i].extraPriceId == goodsSwitchViewBean.extraPriceId
        }
        goodsPackageInfo.extraPriceId = goodsSwitchViewBean.extraPriceId
        goodsPackageInfo.imagePath = goodsSwitchViewBean.imagePath
        goodsPackageInfo.productName = goodsSwitchViewBean.productName
        goodsPackageInfo.productId = goodsSwitchViewBean.productId
        goodsPackageInfo.count = goodsSwitchViewBean.count
        goodsPackageInfo.balancePrice = goodsSwitchViewBean.balancePrice
        goodsPackageInfo.inventoryQty = goodsSwitchViewBean.inventoryQty
        goodsPackageInfo.showInventory = goodsSwitchViewBean.showInventory
        // Closes the dialog opened by showChangeDialog; the safe call does nothing if no dialog
        // was ever created.
        snackChangeView?.dismiss()
        notifyDataSetChanged()
        // Passes the adapter's constructor position, which identifies the package, not the tapped
        // row index.
        onGoodsDataChangedListener.onGoodsDataChanged(position, snackViewBean)
    }

    /**
     * Description :显示换一换对话框
     */
    private fun showChangeDialog(goodsPackageInfo: GoodsViewBean) {
        // Builds a new dialog on each tap and keeps it in the field so onGoodsSelected can dismiss
        // it.
        snackChangeView = SnackChangeView(context)
        snackChangeView?.show()
        snackChangeView?.addData(goodsPackageInfo.goodsSwitchViewBeanList)
        snackChangeView?.setOnGoodsSelectedListener(this)
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(goodsPackageInfo: GoodsViewBean, position: Int) {
            view.findViewById<TextView>(R.id.goods_name).text = goodsPackageInfo.productName
            // Shows the quantity with an "x" prefix, so a count of 2 appears as "x2".
            view.findViewById<TextView>(R.id.goods_count).text = "x" + goodsPackageInfo.count
            val imagePath = goodsPackageInfo.imagePath
            // The image is requested at 50 dp square, converted to pixels for the current screen.
            GlideImageManager.loadSizedGif(imagePath, view.findViewById<ImageView>(R.id.goods_image), R.drawable.pic_snack, ScreenUtils.dip2px(context, 50), ScreenUtils.dip2px(context, 50))
            // The button appears only when there is something to switch to; with one alternative
            // or none it is removed from the layout.
            if (goodsPackageInfo.goodsSwitchViewBeanList.size > 1) {
                view.findViewById<Button>(R.id.change_btn).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.change_btn).setOnClickListener {
                    StatisticSelectGoodsUtils.submitSelectOther(goodsPackageInfo.productId)
                    // Must be set before the dialog opens because the selection callback uses it
                    // to find the row to update.
                    clickPosition = position
                    showChangeDialog(goodsPackageInfo)
                    val map = HashMap<String, String>()
                    map.put(AppConstants.IntentKeys.getSnackIdTag(), goodsPackageInfo.productId)
                    UmengStatUtils.clickEvent(context, StatEvent.StatPage.getChangeGoodsEventId(), map)
                }
            } else {
                view.findViewById<Button>(R.id.change_btn).visibility = View.GONE
            }
        }

    }

    /**
     * Implemented by the owner of this adapter to react when a package's goods have been swapped.
     */
    interface OnGoodsDataChangedListener {
        fun onGoodsDataChanged(position: Int, snackViewBean: SnackViewBean)
    }
}
