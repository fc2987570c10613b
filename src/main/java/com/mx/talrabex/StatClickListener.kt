package com.mx.talrabex

import android.content.Context
import android.view.View

/**
 * The Java screens' click listener that reports the LogSendBean tagged on the view; it is
 * MxClickListener with the click handed on as onViewClick.
 */
abstract class StatClickListener(context: Context) : MxClickListener(context) {
    override fun onMxClick(view: View) {
        onViewClick(view)
    }

    abstract fun onViewClick(v: View)
}
