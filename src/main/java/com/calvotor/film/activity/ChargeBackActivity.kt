package com.calvotor.film.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.fragment.ChargeBackMainFragment

/**
 * The refund page of a ticket order: hosts ChargeBackMainFragment, which reads the order id from
 * here. The fragment sets the result that tells the order detail to reload.
 */
class ChargeBackActivity : BaseActivity() {

    var orderId = ""

    override fun initVariable() {
        orderId = intent.getStringExtra(AppConstants.orderIdKey) ?: ""
    }

    override fun createView(savedInstanceState: Bundle?) {
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ChargeBackMainFragment()).commit()
        }
    }
}
