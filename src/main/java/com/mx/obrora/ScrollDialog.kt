/*
 * Shows a message in a scrollable text view under an optional title and closes on its single
 * button.
 */
package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Window
import android.widget.TextView
import com.dravenix.resource.R

class ScrollDialog(context: Context) : Dialog(context, R.style.common_dialog) {

    private lateinit var tvTitle: TextView
    private lateinit var tvInfo: TextView
    private lateinit var btnOk: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.view_dialog_scroll)

        tvTitle = findViewById(R.id.tv_dialog_title)

        tvInfo = findViewById(R.id.tv_dialog_info)
        // Lets the message scroll when it is longer than the text view can show.
        tvInfo.movementMethod = ScrollingMovementMethod.getInstance()

        btnOk = findViewById(R.id.btn_dialog_ok)
        btnOk.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 不带标题
     */
    fun showScrollDlg(msg: String) {
        // show() must come first, because onCreate runs on the first show and binds the lateinit
        // views, so setting text before it would throw.
        show()
        tvInfo.text = msg
    }

    /**
     * 带标题
     */
    fun showScrollDlg(title: String, content: String) {
        show()
        tvInfo.text = content
        // The one-argument overload leaves the title untouched, so it keeps the layout's text or
        // whatever title was set last.
        tvTitle.text = title
    }
}
