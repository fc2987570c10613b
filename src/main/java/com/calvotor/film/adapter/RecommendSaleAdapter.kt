/*
 * Shows recommended snacks in a RecyclerView, each row with an image, a name and a total price,
 * and sends any tapped row to the snack page. Rows come from saleList, which updateData appends to
 * and clear empties, and onBindViewHolder hands each SnackList to ViewHolder.bindData. The shown
 * price is salePrice plus the recommended extras that countSaleGroupPrice adds up.
 * setOnClickListener must be called before a row is tapped, because the tap handler reads the
 * lateinit listener.
 */
package com.calvotor.film.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.dramevik.SnacksResponse.SnackList
import com.mx.dramevik.SnacksResponse.SnackList.SaleGroupList
import com.mx.sellebex.AppConstants
import com.mx.navigation.ActivityPaths
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.calvotor.film.R

class RecommendSaleAdapter constructor(context: BaseActivity, saleList: ArrayList<SnackList>) : RecyclerView.Adapter<RecommendSaleAdapter.ViewHolder>() {

    var context: BaseActivity
    var layoutInflater: LayoutInflater
    var saleList: ArrayList<SnackList>

    /**
     * Reading this before setOnClickListener runs throws UninitializedPropertyAccessException.
     */
    internal lateinit var onClickListener: OnClickListener

    interface OnClickListener {
        fun onClick()
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    init {
        this.context = context
        this.saleList = saleList
        // The inflater is built once from the activity and reused for every row.
        this.layoutInflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = this.layoutInflater.inflate(R.layout.item_recommand_sale, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bindData(saleList[position])
    }

    override fun getItemCount(): Int {
        return saleList.size
    }

    // Sums the recommended extra prices of every sale group, multiplied by the group's quantity.
    private fun countSaleGroupPrice(saleGroupList: List<SaleGroupList>): Int {
        var price = 0
        // Example: a group with number 2 has recommended extras priced 300 and 100 and a
        // non-recommended 500, so it adds (300+100)*2 = 800. A null extraPriceList or null entries
        // add nothing.
        saleGroupList.forEach { saleGroup ->
            saleGroup.extraPriceList?.asSequence()?.filterNotNull()?.filter { extra ->
                extra.recommend
            }?.toList()?.forEach { extra ->
                price += (extra.balancePrice * saleGroup.number)
            }
        }
        // An empty group list gives 0.
        return price
    }

    fun updateData(list: List<SnackList>?) {
        // A null or empty list changes nothing and fires no refresh. Other lists are appended, not
        // swapped in, so call clear first to replace the rows.
        if (list != null && list.isNotEmpty()) {
            // saleList is the list passed to the constructor, so the caller's list grows as well.
            this.saleList.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        saleList.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

        var view: View

        init {
            this.view = view
        }

        fun bindData(snack: SnackList) {
            // Only the first image is used, and the pic_snack placeholder is shown when there is
            // no image or its URL is empty.
            if (snack.snackImageList.isNotEmpty() && !TextUtils.isEmpty(snack.snackImageList[0].imageUrl)) {
                val imageUrl = snack.snackImageList[0].imageUrl
                GlideImageManager.loadSizedGif(imageUrl, view.findViewById<ImageView>(R.id.iv_img_photo), R.drawable.pic_snack, ScreenUtils.dip2px(context, SALE_IMAGE_WIDTH), ScreenUtils.dip2px(context, SALE_IMAGE_HEIGHT))
            } else {
                view.findViewById<ImageView>(R.id.iv_img_photo).setImageResource(R.drawable.pic_snack)
            }
            view.findViewById<TextView>(R.id.tv_sale_name).text = snack.snackName

            // The prices share the same integer units, which PriceFormatter turns into the text
            // placed in the cinema_show_time_price string.
            val price = snack.salePrice + countSaleGroupPrice(snack.saleGroupList)
            view.findViewById<TextView>(R.id.tv_sale_price).text = String.format(context.getString(R.string.cinema_show_time_price), PriceFormatter.formatPrice(price))

            // Each bind sets a new listener on the row, so a recycled view does not keep the old
            // one. The tap opens the same snack page whatever snack the row shows.
            view.findViewById<RelativeLayout>(R.id.rel_root).setOnClickListener {
                onClickListener.onClick()
                UmengStatUtils.onEventWithMap(context, StatEvent.clickRecommendSale())
                val intent = Intent()
                intent.putExtra(AppConstants.extraKey(), AppConstants.extraValue())
                JumpManager.getInstance().jumpToActivity(context, ActivityPaths.snackPage(), intent)
            }
        }
    }

    companion object {
        /**
         * These sizes are in dp, and dip2px turns them into pixels for the current screen.
         */
        private val SALE_IMAGE_WIDTH = 105
        private val SALE_IMAGE_HEIGHT = 105
    }

}
