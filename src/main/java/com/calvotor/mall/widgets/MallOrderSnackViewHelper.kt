/*
 * Binds one SnackViewBean to the snack row views resolved from rootView at construction: name,
 * description, formatted price, image and quantity.
 */
package com.calvotor.mall.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.MallResources

class MallOrderSnackViewHelper(val context: BaseActivity, val rootView: View) {
    private val snackImage = rootView.findViewById<ImageView>(MallResources.id.iv_snack)
    private val stampImage = rootView.findViewById<ImageView>(MallResources.id.iv_stamp)
    private val snackNameText = rootView.findViewById<TextView>(MallResources.id.tv_snack_name)
    private val snackDescText = rootView.findViewById<TextView>(MallResources.id.tv_snack_desc)
    private val snackPriceText = rootView.findViewById<TextView>(MallResources.id.tv_snack_price)
    private val snackNumText = rootView.findViewById<TextView>(MallResources.id.tv_snack_num)

    /**
     * Only makes the stamp visible and nothing here hides it, so a reused view keeps the stamp
     * once it has been shown.
     */
    fun showSellingFailStamp() {
        stampImage.visibility = View.VISIBLE
    }

    /**卖品回显*/
    fun onGetSnack(bean: SnackViewBean) {
        val showPrice = bean.showPrice
        snackNameText.text = bean.name
        snackDescText.text = bean.desc
        // The price goes through PriceFormatter first, and the result then fills the
        // ticket_money_value pattern through Kotlin's String.format.
        snackPriceText.text = context.getString(MallResources.string.ticket_money_value).format(PriceFormatter.formatPrice(showPrice))
        // The image is loaded at 64dp by 64dp, converted to pixels for the current screen, with
        // pic_snack passed as the default drawable.
        GlideImageManager.loadImage(bean.imagePath, snackImage, MallResources.drawable.pic_snack
                , ScreenUtils.dip2px(context, 64)
                , ScreenUtils.dip2px(context, 64)
        )
        snackNumText.text = context.getString(MallResources.string.str_snack_count).format(bean.snackNum)

    }
}
