/*
 * Dialog without a title bar that shows coupon text, an optional bar code image and a confirm
 * button whose text and click handler the caller sets. The setters look up views in the content
 * that onCreate sets, which happens when the dialog is first created or shown. Before that the
 * lookups return null and the setters do nothing.
 */
package com.calvotor.person.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.base.BaseResources
import com.calvotor.person.PersonResources

class CouponDetailDlg(context: Context) : Dialog(context, BaseResources.Style.common_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(PersonResources.Layout.dlg_coupon_detail)
    }

    fun setCouponDetailInfo(couponDetailInfo: String) {
        findViewById<TextView>(PersonResources.Id.dlgCouponDetailTv)?.text = couponDetailInfo
    }

    fun setBarCode(bitmap: Bitmap?) {
        // A null bitmap hides the image with GONE, so it takes no space.
        findViewById<ImageView>(PersonResources.Id.dlgCouponQrCodeIV)?.visibility = if (bitmap != null) View.VISIBLE else View.GONE
        findViewById<ImageView>(PersonResources.Id.dlgCouponQrCodeIV)?.setImageBitmap(bitmap)
    }

    fun setOkClickListener(okClickListener: View.OnClickListener) {
        findViewById<TextView>(PersonResources.Id.dlgCouponConfirmTv)?.setOnClickListener(okClickListener)
    }

    fun setOkBtnText(okContent: String?) {
        findViewById<TextView>(PersonResources.Id.dlgCouponConfirmTv)?.text = okContent
    }
}
