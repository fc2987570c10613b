/*
 * Binds a SnackViewBean to a snack header view and sizes the cover image from the width given at
 * construction. initUI must run first: it stores the bean, sizes the cover, limits the name width,
 * fills the texts, loads the rounded cover and sets both icons. updateUI later refreshes only the
 * price and description from that stored bean.
 */
package com.calvotor.mall.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.R

/**
 * 小食头部
 */
class SnacksHeaderViewHelper(view: View, private val width: Int) {

    private val rootView: View = view
    /**
     * Cover height follows the width; a width of 1080 gives 576 after truncation to Int.
     */
    private val height = (width * 0.53333333333333333333333333333333f).toInt()
    /**
     * Caps the name width; a width of 1080 gives 788.
     */
    private val nameMaxWidth = (width * 0.73f).toInt()
    private var mData: SnackViewBean? = null

    fun getHeight() = height

    fun initUI(data: SnackViewBean) {
        mData = data
        rootView.findViewById<ImageView>(R.id.iv_face).layoutParams.width = width
        rootView.findViewById<ImageView>(R.id.iv_face).layoutParams.height = height
        rootView.findViewById<TextView>(R.id.tv_name).maxWidth = nameMaxWidth
        rootView.findViewById<TextView>(R.id.tv_price).text = PriceFormatter.formatPrice(data.showPrice.toDouble())
        rootView.findViewById<TextView>(R.id.tv_name).text = data.name
        rootView.findViewById<TextView>(R.id.tv_desc).text = data.desc

        val imgUrl = data.bigImgUrl
        // The cover is requested at the same width and height just set on its layout params.
        GlideImageManager.loadConerImageSized(imgUrl, rootView.findViewById<ImageView>(R.id.iv_face), R.mipmap.vacancy_bg,
            0,
            0,
            width,
            height,
            GlideRoundedCornersTransformation.CornerType.ALL)
        rootView.findViewById<TextView>(R.id.tv_label).visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the exchange icon takes no space when exchange is not
        // supported.
        rootView.findViewById<ImageView>(R.id.iv_sxp).visibility = if (data.isSupportExchange()) View.VISIBLE else View.GONE

    }

    fun updateUI() {
        // Copied to a local so the nullable var can be smart-cast; before any initUI call nothing
        // is updated.
        val data = mData
        if (data != null) {
            rootView.findViewById<TextView>(R.id.tv_price).text = PriceFormatter.formatPrice(data.showPrice.toDouble())
            rootView.findViewById<TextView>(R.id.tv_desc).text = data.desc
        }
    }

}
