package com.calvotor.film.activity

import android.content.Intent
import android.os.Bundle
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.navigation.FilmActivityIds
import com.mx.sellebex.AppConstants

/**
 * The page a paid ticket order opens: it hands the order on to its detail page, which loads the
 * order and shows its state, marked as coming from this check.
 */
class OrderCheckActivity : BaseActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        val from = getIntent()
        val intent = Intent().apply {
            putExtra(AppConstants.orderIdKey, from.getStringExtra(AppConstants.orderIdKey))
            putExtra(AppConstants.isFromOrderCheckKey, true)
            putExtra(AppConstants.isFromOrderListKey, from.getBooleanExtra(AppConstants.isFromOrderListKey, false))
        }
        JumpManager.getInstance().jumpToActivity(this, FilmActivityIds.orderDetailActivity, intent)
        finish()
    }
}
