package com.calvotor.person.activity

import android.os.Bundle
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.frame.BackHandlerHelper
import com.calvotor.person.fragment.SelectCouponFragment

/**
 * The ticket pay page's coupon picker: SelectCouponFragment with the pay page's extras (coupons, did,
 * partition, allotted seats, order id) as its arguments. The fragment answers the pay page and closes
 * this screen.
 */
class SelectCouponActivity : BaseActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment under TAG.
        if (null == supportFragmentManager.findFragmentByTag(TAG)) {
            supportFragmentManager.beginTransaction().add(android.R.id.content,
                    SelectCouponFragment().also { it.arguments = intent.extras ?: Bundle() }, TAG).commit()
        }
    }

    override fun onBackPressed() {
        // The fragment answers "nothing changed" and closes the screen.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }
}
