package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.ConfigManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.resource.R
import com.mx.beldelix.MarketUtils
import com.mx.sellebex.AppConstants

/**
 * Asks the user to rate the app in the app market. Every answer records this version, so the
 * question comes back only after an upgrade; "later" also asks for it again once
 * AppConstants.marketCommentInterval has passed.
 */
class MarketCommentDialog(context: Context) : Dialog(context, R.style.common_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_dialog_market_comment)
        findViewById<TextView>(R.id.btn_market_go).setOnClickListener {
            answer(false)
            MarketUtils.launchAppDetail(findActivity(context), context.packageName, null)
        }
        findViewById<TextView>(R.id.btn_market_later).setOnClickListener { answer(true) }
        findViewById<TextView>(R.id.btn_market_never).setOnClickListener { answer(false) }
    }

    private fun findActivity(c: Context?): BaseActivity? = when (c) {
        is BaseActivity -> c
        is ContextWrapper -> findActivity(c.baseContext)
        else -> null
    }

    private fun answer(later: Boolean) {
        val prefs = PrefsManager.getInstance()
        prefs.putInt(AppConstants.versionCodeKey, ConfigManager.getVersionCode(context))
        prefs.putBoolean(AppConstants.marketCommentDelayKey, later)
        if (later) prefs.putLong(AppConstants.marketCommentDelayTimeKey, System.currentTimeMillis())
        dismiss()
    }
}
