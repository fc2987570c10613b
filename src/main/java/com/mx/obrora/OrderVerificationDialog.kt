package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.dravenix.resource.R

/**
 * Asks for the SMS code that confirms a payment with a member card: it shows where the code was
 * sent (the phone number with its middle digits hidden), a field for the code, the send/resend
 * button that the caller drives, and the cancel and confirm buttons.
 */
class OrderVerificationDialog(context: Context) : Dialog(context, R.style.common_dialog) {
    private val root: View = View.inflate(context, R.layout.view_dialog_order_verification, null)
    private val tips = root.findViewById<TextView>(R.id.tv_verify_tips)
    private val phone = root.findViewById<TextView>(R.id.tv_verify_phone)
    private val code = root.findViewById<EditText>(R.id.et_verify_code)
    private val sendCode = root.findViewById<TextView>(R.id.tv_send_code)
    private val cancel = root.findViewById<TextView>(R.id.cancel_btn)
    private val confirm = root.findViewById<TextView>(R.id.ok_btn)

    init {
        cancel.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        setCanceledOnTouchOutside(false)
    }

    fun setTips(text: String?) {
        tips.text = text ?: ""
    }

    fun setTipsText(text: String?) = setTips(text)
    fun setMessage(text: String?) = setTips(text)

    fun setPhone(mobile: String?) {
        phone.text = maskPhone(mobile ?: "")
    }

    fun setMobile(mobile: String?) = setPhone(mobile)

    fun inputCode(): String = code.text.toString().trim()
    fun getInputCode() = inputCode()
    fun getVerifyCode() = inputCode()

    fun getSendCodeView(): TextView = sendCode
    fun sendCodeView(): TextView = sendCode
    fun getResendButton(): TextView = sendCode

    fun setCancelText(text: String?) {
        cancel.text = text ?: ""
    }

    fun setCancelButtonText(text: String?) = setCancelText(text)

    fun setConfirmText(text: String?) {
        confirm.text = text ?: ""
    }

    fun setCheckButtonText(text: String?) = setConfirmText(text)

    fun setConfirmListener(listener: View.OnClickListener?) = confirm.setOnClickListener(listener)
    fun setConfirmClickListener(listener: View.OnClickListener?) = setConfirmListener(listener)
    fun setOnConfirmClickListener(listener: View.OnClickListener?) = setConfirmListener(listener)

    companion object {
        /** "13812345678" shows as "138****5678"; a number of other length shows as it is. */
        fun maskPhone(mobile: String) = if (mobile.length == 11) mobile.substring(0, 3) + "****" + mobile.substring(7) else mobile
    }
}
