/*
 * Shows a dialog with a text message and an optional image, closed by its close button.
 * showCouponDialog shows the dialog first so that onCreate binds the views, then sets the text and
 * hides the image when no bitmap is given.
 */
package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.resource.R

class CouponDetailDialog constructor(context: Context) : Dialog(context, R.style.common_dialog) {
    private lateinit var tvInfo: TextView
    private lateinit var ivImg: ImageView
    private lateinit var btnClose: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_dialog_coupon_detail)

        tvInfo = findViewById(R.id.tv_dialog_content)
        ivImg = findViewById<View>(R.id.iv_dialog_img) as ImageView
        btnClose = findViewById(R.id.btn_close)
        // There is no setCancelable call, so the dialog stays cancelable and the back key also
        // closes it.
        btnClose.setOnClickListener { dismiss() }
    }

    fun showCouponDialog(msg: String, bitmap: Bitmap?) {
        // The views are lateinit and are set only in onCreate, which the first show triggers, so
        // updating them before this would throw.
        show()
        tvInfo.text = msg
        if (bitmap == null) {
            ivImg.visibility = View.GONE
        } else {
            ivImg.setImageBitmap(bitmap)
            ivImg.visibility = View.VISIBLE
        }
    }

}
