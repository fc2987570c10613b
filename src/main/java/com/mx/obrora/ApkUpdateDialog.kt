package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.dravenix.resource.R

/** Shown while a new version of the app downloads; it cannot be dismissed by the user. */
class ApkUpdateDialog(context: Context) : Dialog(context, R.style.common_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_dialog_tips)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.textView1).setText(R.string.views_apk_downloading)
    }

    /** Shows how far the download is, in percent. */
    fun setProgress(progress: Int) {
        findViewById<TextView>(R.id.textView1)?.text = context.getString(R.string.views_apk_downloading) + " $progress%"
    }
}
