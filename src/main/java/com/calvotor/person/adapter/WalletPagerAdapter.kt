/*
 * Serves the given fragments to a ViewPager and labels them from two string resources read once at
 * construction.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.calvotor.person.R

/**
 * The wallet's pages, coupons then member cards, with their tab titles.
 */
class WalletPagerAdapter(fm: FragmentManager, context: Context, private val pages: List<Fragment>) : FragmentPagerAdapter(fm) {

    /**
     * There are exactly two titles, coupons at 0 and cards at 1, so a pages list longer than two
     * throws in getPageTitle at position 2.
     */
    private val titles = arrayOf(context.getString(R.string.wallet_tab_coupons), context.getString(R.string.wallet_tab_cards))

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
