/*
 * Lays out a horizontal row with a one-line text field and two tappable labels, scan and add. It
 * posts a typed or broadcast code to the coupon bind service together with the current type. The
 * started flag pairs start with stop, so the scan receiver is registered at most once and is
 * unregistered only when it was registered. release does the same as stop.
 */
package com.mx.obrora

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.library.format.Action
import com.mx.beldelix.BroadcastKey
import com.mx.dalsalio.ServiceUrls
import com.mx.dramevik.CommonResult
import com.calvotor.app.util.SendBroadcastUtil
import okhttp3.Call

/**
 * The row above a coupon list where the user adds a coupon by its number: typed in, or scanned
 * (the scan page broadcasts the code while the view is started). A bound coupon clears the field
 * and tells the listener, which reloads its list. type says which kind of coupon is bound.
 */
class AddCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** Told when a coupon was added; a screen overrides the method it uses. */
    interface ScanAndAddListener {
        /**
         * The default does nothing; addCouponSuccess calls it, so a screen may override either
         * one.
         */
        fun onScanAndAdd() {}

        /**
         * Called after a successful bind; unless it is overridden, it forwards to onScanAndAdd.
         */
        fun addCouponSuccess() = onScanAndAdd()

        /**
         * Called from AddCouponView.stop, and only when the receiver was actually unregistered.
         */
        fun stop() {}
    }

    /**
     * Same contract as ScanAndAddListener under another name; it adds no methods.
     */
    interface OnScanAndAddListener : ScanAndAddListener

    /**
     * Getters for the type constants, for callers that read them as functions.
     */
    object couponTypes {
        fun ticketType() = TYPE_TICKET
        fun mallType() = TYPE_MALL
        fun snackType() = TYPE_SNACK
    }

    /**
     * Sent as the type parameter of each bind request and defaults to the ticket type, 1. The
     * setter is renamed on the JVM so that it does not clash with setType.
     */
    var type = TYPE_TICKET
        @JvmName("writeType") set

    private var listener: ScanAndAddListener? = null
    private var started = false
    /**
     * The hint string also serves as the toast text when the code is empty.
     */
    private val input = EditText(context).apply {
        hint = context.getString(com.calvotor.app.R.string.views_coupon_hint)
        inputType = InputType.TYPE_CLASS_TEXT
        setSingleLine()
    }
    /**
     * A broadcast without the scan result extra is ignored; otherwise the code is shown in the
     * field and bound at once.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            val code = intent.getStringExtra(BroadcastKey.scanResultKey()) ?: return
            input.setText(code)
            addCoupon(code)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 lets the field take all the width left after the two labels.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Scan only opens the scan page; the code comes back through the receiver, so a scanned
        // code is bound only while the view is started.
        addView(button(com.calvotor.app.R.string.views_coupon_scan) {
            JumpManager.getInstance().jumpToActivity(context, SCAN_PAGE)
        })
        // The typed text is trimmed, so a field holding only spaces counts as empty.
        addView(button(com.calvotor.app.R.string.views_coupon_add) { addCoupon(input.text.toString().trim()) })
    }

    /**
     * The padding is 24 raw pixels on each side and is not scaled by screen density.
     */
    private fun button(text: Int, click: () -> Unit) = TextView(context).apply {
        setText(text)
        setPadding(24, 0, 24, 0)
        setOnClickListener { click() }
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setScanAndAddListener(listener: ScanAndAddListener?) {
        this.listener = listener
    }

    /** Lays the row out again for the type set before. */
    fun setupView() = refresh()

    /** Empties the number field. */
    fun refresh() {
        // Called after a successful bind; it leaves type and the listener unchanged.
        input.setText("")
    }

    /** Starts listening for scanned codes. */
    fun start() {
        // This guard keeps a second start from registering the same receiver twice.
        if (started) return
        started = true
        // Only senders that hold SendBroadcastUtil.PERMISSION can reach the receiver.
        context.registerReceiver(receiver, IntentFilter(Action.ACTION_SCAN), SendBroadcastUtil.PERMISSION, null)
    }

    fun stop() {
        // Without this guard, unregistering a receiver that is not registered would throw
        // IllegalArgumentException.
        if (!started) return
        started = false
        context.unregisterReceiver(receiver)
        // The listener hears about stop only when a real stop happens, not on a repeated call.
        listener?.stop()
    }

    fun release() = stop()

    private fun addCoupon(code: String) {
        // An empty code shows the hint as a toast, and no request is sent.
        if (code.isEmpty()) {
            Toast.makeText(context, com.calvotor.app.R.string.views_coupon_hint, Toast.LENGTH_SHORT).show()
            return
        }
        // Example: code "AB12" on a snack row sends couponCode=AB12 and type=3.
        val params = hashMapOf("couponCode" to code, "type" to type.toString())
        OKHttpManager.post(this, ServiceUrls.couponBindUrl(), params, object : Callback<CommonResult>() {
            override fun onBegin() {}

            override fun onEnd() {}

            // Failing to reach the server gives the network toast; the other failures below give
            // the generic bind-failed toast.
            override fun onNetError(e: Exception?, id: Int) {
                Toast.makeText(context, com.calvotor.app.R.string.views_network_error, Toast.LENGTH_SHORT).show()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                Toast.makeText(context, com.calvotor.app.R.string.views_coupon_failed, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(response: CommonResult?, id: Int) {
                // Only bizCode 0 counts as bound; a null response makes the comparison false and
                // falls to the else branch.
                if (response?.bizCode == 0) {
                    refresh()
                    listener?.addCouponSuccess()
                } else {
                    // Shows the server's message when it has one, else the generic failure text.
                    Toast.makeText(context, response?.bizMsg ?: context.getString(com.calvotor.app.R.string.views_coupon_failed),
                            Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    companion object {
        private const val SCAN_PAGE = "com.calvotor.person.activity.ScanActivity"
        /**
         * These values are sent as the type parameter; TYPE_SELECT_COUPON reuses the ticket value
         * 1.
         */
        const val TYPE_TICKET = 1
        const val TYPE_MALL = 2
        const val TYPE_SNACK = 3
        const val TYPE_GIFT = 4
        const val TYPE_SELECT_COUPON = TYPE_TICKET

        fun getGiftType() = TYPE_GIFT
    }
}
