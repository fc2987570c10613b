package com.calvotor.person.activity

import android.os.Bundle
import com.calvotor.person.R
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.person.fragment.CouponsFragment

/**
 * The user's expired coupons, opened from the wallet's coupon list: CouponsFragment in its
 * expired mode.
 */
class ExpiredCouponsActivity : BaseActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        setTitle(R.string.present_expired_coupons_title)
        var fragment = supportFragmentManager.findFragmentByTag(TAG) as? CouponsFragment
        if (fragment == null) {
            fragment = CouponsFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean(CouponsFragment.COUPONS_IS_OVER_TIME, true)
                    putBoolean(CouponsFragment.COUPONS_IS_FROM_WALLET, true)
                }
            }
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, TAG).commit()
        }
        // The fragment loads once it is built and asked to.
        fragment.notifyRefresh()
    }
}
