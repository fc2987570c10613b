package com.calvotor.person.activity

import android.os.Bundle
import com.calvotor.person.R
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.person.fragment.CouponsCantUseFragment

/**
 * The coupons the ticket order cannot take, opened from the pay page's coupon picker:
 * CouponsCantUseFragment with the picker's did and partition as its arguments.
 */
class CouponsCantUseActivity : BaseActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        setTitle(R.string.present_cant_use_coupons_title)
        if (null == supportFragmentManager.findFragmentByTag(TAG)) {
            supportFragmentManager.beginTransaction().add(android.R.id.content,
                    CouponsCantUseFragment().also { it.arguments = intent.extras ?: Bundle() }, TAG).commit()
        }
    }
}
