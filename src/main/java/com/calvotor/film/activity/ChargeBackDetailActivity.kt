package com.calvotor.film.activity

import com.pridevik.frame.ContainerActivity
import com.calvotor.film.fragment.ChargeBackDetailFragment

/**
 * The refund details of a ticket order or of its snacks: hosts ChargeBackDetailFragment, which
 * reads the order id, refund type and snack sub-order ids from this page's extras.
 */
class ChargeBackDetailActivity : ContainerActivity() {

    override fun initViews() {
        intent.putExtra(ContainerActivity.EXTRA_FRAGMENT_NAME, ChargeBackDetailFragment::class.java.name)
        super.initViews()
    }
}
