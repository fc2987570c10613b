/*
 * Shows toasts with a custom layout. Each call inflates view_toast, puts the text or string
 * resource into its toast_tv TextView, and shows a new Toast built on FrameApplication's
 * application context. JvmStatic and JvmOverloads let Java callers use these as static methods,
 * with duration defaulting to LENGTH_SHORT.
 */
package com.library.format

import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.dravenix.resource.R
import com.dravenix.kotlinframe.FrameApplication

object ToastUtils {

    @JvmStatic
    @JvmOverloads
    fun show(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast(FrameApplication.getInstance().applicationContext).run {
            val inflater = LayoutInflater.from(FrameApplication.getInstance())
            val view = inflater.inflate(R.layout.view_toast, null)
            val textView = view.findViewById<TextView>(R.id.toast_tv)
            textView.text = msg
            this.view = view
            this.duration = duration
            this.show()
        }
    }

    /**
     * Delegates to show(msg) with the short duration.
     */
    @JvmStatic
    fun showToast(msg: String) = show(msg)

    @JvmStatic
    @JvmOverloads
    fun show(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast(FrameApplication.getInstance().applicationContext).run {
            val inflater = LayoutInflater.from(FrameApplication.getInstance())
            val view = inflater.inflate(R.layout.view_toast, null)
            val textView = view.findViewById<TextView>(R.id.toast_tv)
            // setText(resId) resolves the string resource, and an unknown id throws
            // Resources.NotFoundException.
            textView.setText(resId)
            this.view = view
            this.duration = duration
            this.show()
        }
    }

}
