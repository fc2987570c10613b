package com.calvotor.person.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.calvotor.person.R

/**
 * The mall pages of my orders, in the order goods, coupons, cards, with their tab titles.
 */
class OrderPagerAdapter(fm: FragmentManager, context: Context, private val pages: List<Fragment>) : FragmentPagerAdapter(fm) {

    private val titles: Array<String> = context.resources.getStringArray(R.array.my_order_mall_title)

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
