package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.resource.R
import java.net.URL

/**
 * Asks for the text of a picture code before an SMS code is sent. The caller fetches the picture
 * and sets its address (an http(s) address, or the picture itself as Base64); refresh and a tap on
 * the picture ask the caller for a new one. showCancel adds a cancel button beside confirm.
 */
class VerificationImgDialog @JvmOverloads constructor(context: Context, showCancel: Boolean = false) :
        Dialog(context, R.style.common_dialog) {
    // inflated against a parent so the root keeps its layout's size, which setContentView passes on
    private val root: View = LayoutInflater.from(context).inflate(R.layout.view_dialog_verification_img, FrameLayout(context), false)
    private val image = root.findViewById<ImageView>(R.id.iv_verify_img)
    private val code = root.findViewById<EditText>(R.id.et_verify_code)
    private val tips = root.findViewById<TextView>(R.id.tv_verify_tips)
    private val refresh = root.findViewById<TextView>(R.id.tv_verify_refresh)
    private val close = root.findViewById<View>(R.id.btn_close)
    private val cancel = root.findViewById<TextView>(R.id.cancel_btn)
    private val confirm = root.findViewById<TextView>(R.id.ok_btn)
    private val main = Handler(Looper.getMainLooper())
    private var loadId = 0

    init {
        cancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.down_splite_line).visibility = cancel.visibility
        close.setOnClickListener { dismiss() }
        cancel.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root, root.layoutParams)
    }

    val inputCode: String
        @JvmName("readInputCode") get() = code.text.toString().trim()

    fun inputCode() = inputCode
    fun getInputCode() = inputCode

    /** Clears what was typed, so a new code can be entered. */
    fun resetInput() = code.setText("")

    fun onVerifyFailed() = resetInput()

    fun setTips(text: String?) {
        tips.text = text ?: ""
        tips.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows the picture at url; an empty url clears it. */
    fun setImageUrl(url: String?) {
        val id = ++loadId
        image.setImageBitmap(null)
        code.setText("")
        if (url.isNullOrEmpty()) return
        Thread {
            val bytes = try {
                if (url.startsWith("http")) URL(url).openStream().use { it.readBytes() }
                else Base64.decode(url.substringAfter("base64,"), Base64.DEFAULT)
            } catch (e: Exception) {
                null
            }
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            main.post { if (id == loadId) image.setImageBitmap(bitmap) }
        }.start()
    }

    fun setImgUrl(url: String?) = setImageUrl(url)

    fun setConfirmClickListener(listener: View.OnClickListener?) = confirm.setOnClickListener(listener)
    fun setOnConfirmClickListener(listener: View.OnClickListener?) = setConfirmClickListener(listener)
    fun setOnConfirmListener(listener: View.OnClickListener?) = setConfirmClickListener(listener)
    fun setSubmitListener(listener: View.OnClickListener?) = setConfirmClickListener(listener)

    fun setRefreshClickListener(listener: View.OnClickListener?) = refresh.setOnClickListener(listener)
    fun setOnRefreshClickListener(listener: View.OnClickListener?) = setRefreshClickListener(listener)
    fun setRefreshListener(listener: View.OnClickListener?) = setRefreshClickListener(listener)
    fun setOnRefreshListener(listener: View.OnClickListener?) = setRefreshClickListener(listener)

    fun setImageClickListener(listener: View.OnClickListener?) = image.setOnClickListener(listener)
    fun setOnImageClickListener(listener: View.OnClickListener?) = setImageClickListener(listener)

    fun setCloseListener(listener: View.OnClickListener?) = close.setOnClickListener(listener)
    fun setOnCloseListener(listener: View.OnClickListener?) = setCloseListener(listener)
    fun setCancelListener(listener: View.OnClickListener?) = cancel.setOnClickListener(listener)
}
