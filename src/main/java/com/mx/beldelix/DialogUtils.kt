/*
 * Shows one dialog at a time over an activity, through a lazily created singleton. displayDialog
 * closes the dialog it still tracks, builds a new one around the given view, places it by gravity,
 * widens it to the display and shows it. dismissDialog closes it later. Both calls share the
 * stored activity and dialog, so a dismiss reaches only the dialog from the latest display call.
 */
package com.mx.beldelix

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.dravenix.resource.styles.StyleResources

/**
 *<pre>
 * desc   :展示dialog
 *</pre>
 */
class DialogUtils private constructor(){

    companion object {
        /**
         * instance and getInstance return the same object, which Holder creates on first access.
         */
        val instance by lazy {
            Holder.INSTANCE
        }

        /**
         * Java callers see this as instanceOf.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    private object Holder{
        val INSTANCE = DialogUtils()
    }

    private var activity: Activity ?=null
    private var mDialog: Dialog?=null

    @JvmOverloads
    fun displayDialog(activity: Activity, view: View, gravity:Int= Gravity.BOTTOM,background:Int=0) {
        // A finishing activity gets no dialog, and the dialog from an earlier call stays tracked.
        if (activity.isFinishing) return

        dismissDialog()

        this.activity=activity

        // Any dialog still showing is dismissed first; each call then builds a new dialog and
        // replaces mDialog, so dismissDialog only reaches the latest one.
        mDialog = Dialog(activity, StyleResources.MenuDialog)
        mDialog?.setContentView(view)
        mDialog?.setCanceledOnTouchOutside(true)
        val window = mDialog?.window
        window?.setGravity(gravity)
        window?.setBackgroundDrawable(ColorDrawable(background))
        window?.setWindowAnimations(StyleResources.MenuAnimation)

        var lp: WindowManager.LayoutParams? = null
        lp = mDialog?.window?.attributes

        val w = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = w.defaultDisplay

        if (lp != null) {
            // The dialog spans the full display width in pixels, for example 1080 on a display
            // 1080 pixels wide.
            lp.width = (d.width * 1.0).toInt()
        }
        mDialog?.window?.attributes = lp
        mDialog?.show()
    }

    fun dismissDialog() {
        // Nothing is dismissed unless an activity is stored and is not finishing.
        if(activity!=null&&!(activity?.isFinishing?:true)){
            if (mDialog != null&&mDialog?.isShowing?:false) {
                mDialog?.dismiss()
            }
        }
    }


}
