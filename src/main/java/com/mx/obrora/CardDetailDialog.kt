/*
 * Shows a modal dialog with a text line and an optional image. showCardDialog shows the dialog
 * first so that onCreate binds the views, then fills in the text and hides the image when no
 * bitmap is given.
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

class CardDetailDialog constructor(context: Context) : Dialog(context, R.style.common_dialog) {

    private lateinit var tvNumber: TextView
    private lateinit var ivImg: ImageView
    private lateinit var btnClose: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_dialog_card)
        // The back key and outside taps are ignored, so btnClose is the only way to dismiss the
        // dialog.
        setCancelable(false)
        tvNumber = findViewById(R.id.tv_dialog_number)
        ivImg = findViewById(R.id.iv_dialog_img)
        btnClose = findViewById(R.id.btn_close)
        btnClose.setOnClickListener {
            dismiss()
        }
    }

    fun showCardDialog(msg: String, bitmap: Bitmap?) {
        // This must come first: onCreate runs on the first show and assigns the lateinit views,
        // and touching them earlier would throw.
        show()
        tvNumber.text = msg
        if (bitmap == null) {
            ivImg.visibility = View.GONE
        } else {
            ivImg.setImageBitmap(bitmap)
            ivImg.visibility = View.VISIBLE
        }
    }

}
