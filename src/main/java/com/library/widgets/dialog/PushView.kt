/*
 * Builds a small dialog in code, with a title, a body and a row of two equal buttons, all sized in
 * dp through the screen density. Callers get an instance from create, then call setStyle and
 * setData before show. show copies the data's title and text into the views and decides there
 * whether the jump button is visible. Close only dismisses. Jump dismisses and then hands the data
 * to BannerJumpUtils.
 */
package com.library.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mx.beldelix.BannerJumpUtils
import com.mx.welnedor.JGPushViewBean

/**
 * The push message shown over the app while it is in front: its title and text, and with the JUMP
 * style a button that opens what the message points to.
 */
class PushView private constructor(context: Context) : Dialog(context) {

    enum class Style {
        /** Only a button that closes the message. */
        NONE,
        /** A button that opens the message's target as well. */
        JUMP
    }

    /**
     * Defaults to NONE, so without setStyle only the close button is shown.
     */
    private var style = Style.NONE
    /**
     * Read only in show and by the jump button, so setting it after show does not change the
     * visible text.
     */
    private var data: JGPushViewBean? = null
    private val density = context.resources.displayMetrics.density
    private val titleView = TextView(context)
    private val contentView = TextView(context)
    private val closeButton = TextView(context)
    private val jumpButton = TextView(context)

    init {
        // 16dp in pixels: at density 3 this is 48 px around the box, and the body gets half of it,
        // 24 px, above.
        val padding = (16 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 8 * density
            }
        }
        titleView.setTextColor(Color.parseColor("#333333"))
        titleView.textSize = 17f
        titleView.gravity = Gravity.CENTER
        contentView.setTextColor(Color.parseColor("#666666"))
        contentView.textSize = 15f
        contentView.setPadding(0, padding / 2, 0, padding)
        root.addView(titleView)
        root.addView(contentView)
        val buttons = LinearLayout(context)
        closeButton.text = "知道了"
        closeButton.setTextColor(Color.parseColor("#666666"))
        jumpButton.text = "查看"
        jumpButton.setTextColor(Color.parseColor("#ff6a00"))
        for (button in arrayOf(closeButton, jumpButton)) {
            button.textSize = 16f
            button.gravity = Gravity.CENTER
            // Width 0 with weight 1 splits the row evenly. When show hides the jump button, the
            // close button takes the whole row.
            buttons.addView(button, LinearLayout.LayoutParams(0, (40 * density).toInt(), 1f))
        }
        root.addView(buttons)
        closeButton.setOnClickListener { dismiss() }
        jumpButton.setOnClickListener {
            dismiss()
            // With no data set, the tap only closes the dialog.
            data?.let { BannerJumpUtils.jumpToApp(getContext(), it) }
        }
        // The dialog is 280dp wide, for example 840 px at density 3, and its height follows the
        // content.
        setContentView(root, ViewGroup.LayoutParams((280 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setStyle(style: Style) {
        this.style = style
    }

    fun setData(data: JGPushViewBean) {
        this.data = data
    }

    override fun show() {
        // Missing data or a missing field shows as empty text.
        titleView.text = data?.pushTitle ?: ""
        contentView.text = data?.pushContent ?: ""
        jumpButton.visibility = if (style == Style.JUMP) TextView.VISIBLE else TextView.GONE
        super.show()
    }

    companion object {
        fun create(context: Context): PushView = PushView(context)
    }
}
