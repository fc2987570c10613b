package com.mx.obrora

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The row of share channels under a share panel: each added channel is an icon over its name, and
 * a tap on it reports the channel to the listener.
 */
class ShareItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    enum class ShareType { SHARE_QQ, SHARE_WECHAT_FRIEND, SHARE_WECHAT_WORLD, SHARE_SINA }

    /** Told of the chosen channel; a screen overrides either method. */
    interface ShareSelectListener {
        fun onShareSelected(type: ShareType) = shareSelectListener(type)

        fun shareSelectListener(shareType: ShareType) {}
    }

    var shareSelectListener: ShareSelectListener? = null
        @JvmName("writeShareSelectListener") set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setShareSelectListener(listener: ShareSelectListener?) {
        shareSelectListener = listener
    }

    fun addShareType(iconRes: Int, name: String, type: ShareType) {
        val item = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            addView(ImageView(context).apply { setImageResource(iconRes) })
            addView(TextView(context).apply { text = name; gravity = Gravity.CENTER })
            setOnClickListener { shareSelectListener?.onShareSelected(type) }
        }
        addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun addShare(iconRes: Int, name: String, type: ShareType) = addShareType(iconRes, name, type)

    /** Lets the channels rise into place one after another. */
    fun startAnim() {
        visibility = View.VISIBLE
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                translationY = height.toFloat().coerceAtLeast(100f)
                alpha = 0f
                animate().translationY(0f).alpha(1f).setStartDelay(i * 60L).setDuration(250).start()
            }
        }
    }

    fun hide() {
        visibility = View.GONE
    }
}
