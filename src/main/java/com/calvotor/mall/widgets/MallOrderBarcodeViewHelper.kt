/*
 * Shows an order's code as formatted text, plus an image decoded from a Base64 string. The two
 * setters are independent and may be called in any order.
 */
package com.calvotor.mall.widgets

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.StringUtils2
import com.calvotor.mall.R

class MallOrderBarcodeViewHelper(val context: BaseActivity, val rootView: View) {

    private val barCodeImage: ImageView = rootView.findViewById(R.id.iv_bar_code)
    private val goodsCodeText: TextView = rootView.findViewById(R.id.tv_goods_code)

    fun onGetBarcode(barcode: String) {
        goodsCodeText.text = StringUtils2.formatCode(barcode)
    }

    fun onGetElectronicQR(electronicQR: String) {
        // An empty string leaves the current image in place. Input that is not a decodable image
        // makes decodeByteArray return null, which clears the image.
        if (electronicQR.isNotEmpty()) {
            val result = Base64.decode(electronicQR, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(result, 0, result.size)
            barCodeImage.setImageBitmap(bitmap)
        }
    }
}
