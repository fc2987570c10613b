/*
 * Shows a dialog without a title bar whose layout holds a message text and an image that starts
 * the tip animation as soon as the dialog is created. The text view is only looked up in onCreate,
 * so setMessage calls made before the dialog is first shown are silently dropped.
 */
package com.calvotor.film.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.FrameApplication
import com.calvotor.film.R

class SeatLockingDlg(context: Context) :
        Dialog(context, R.style.upomp_bypay_MyDialog) {

    private var tips: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_locking_seat)
        tips = findViewById(R.id.textView)
        val loadingImg = findViewById<ImageView>(R.id.loading_img_default)
        val animation = AnimationUtils.loadAnimation(FrameApplication.getInstance().applicationContext, R.anim.tip)
        // 使用ImageView显示动画
        val lin = LinearInterpolator()
        // A LinearInterpolator makes the animation run at a constant rate instead of the default
        // easing.
        animation!!.setInterpolator(lin)
        loadingImg.startAnimation(animation)// 开始动画

    }

    fun setMessage(message: String) {
        tips?.let {
            if (!TextUtils.isEmpty(message)) {
                it.text = message
            } else {
                it.text = ""
            }
        }
    }

}
