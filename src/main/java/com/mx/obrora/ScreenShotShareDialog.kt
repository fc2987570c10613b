package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.resource.R

/**
 * Offers a fresh screenshot of a page for sharing: it shows the picture, and its share button
 * hands the picture to the OK listener. page names the page the screenshot was taken on.
 */
class ScreenShotShareDialog(context: Context, val page: String) : Dialog(context, R.style.common_dialog) {
    interface OnOkListener {
        fun onOk(bitmap: Bitmap?)
    }

    private var okListener: OnOkListener? = null
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_dialog_screenshot)
        findViewById<ImageView>(R.id.iv_dialog_img).setImageBitmap(bitmap)
        findViewById<TextView>(R.id.btn_share).setOnClickListener { okListener?.onOk(bitmap) }
        findViewById<TextView>(R.id.btn_close).setOnClickListener { closeDialog() }
    }

    /** Shows the screenshot stored at imagePath; a file that cannot be read shows nothing. */
    fun setImageData(imagePath: String) {
        bitmap = BitmapFactory.decodeFile(imagePath)
        findViewById<ImageView>(R.id.iv_dialog_img)?.setImageBitmap(bitmap)
    }

    fun setOkListener(listener: OnOkListener?) {
        okListener = listener
    }

    fun closeDialog() {
        if (isShowing) dismiss()
    }
}
