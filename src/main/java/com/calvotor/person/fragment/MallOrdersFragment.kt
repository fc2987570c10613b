/*
 * Shows goods and coupons order lists as two pager pages, goods at index 0 and coupons at index 1.
 * initVariable creates both child fragments, initView inflates the layout once and reuses it, and
 * onViewCreated builds the tabs and adapter through initTab. currentFragment keeps the selected
 * page, and onRefreshUI refreshes whichever child is showing.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.calvotor.person.PersonResources
import com.calvotor.person.adapter.OrderPagerAdapter as OrdersPagerAdapter
import kotlinx.android.synthetic.main.frg_others_order.*

class MallOrdersFragment : BaseFragment() {


    // Set by onPageSelected; initTab reads it to reopen the coupons page when the view is rebuilt.
    private var currentFragment: Int = 0

    var rootView: View? = null
    private lateinit var context: BaseActivity

    private lateinit var goodsOrderFragment: GoodsOrderFragment
    private lateinit var couponsOrderFragment: CouponsOrderFragment

    override fun initVariable() {
        goodsOrderFragment = GoodsOrderFragment()
        couponsOrderFragment = CouponsOrderFragment()
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        context = activity as BaseActivity
        // The layout is inflated only on the first call and kept in rootView afterwards.
        if (rootView == null)
            rootView = inflater!!.inflate(PersonResources.Layout.frg_others_order, null)
        // A cached view may still belong to the previous container, so it is detached first;
        // Android throws when a view that already has a parent is added again.
        rootView?.parent?.let {
            (it as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    private fun initTab() {

        val fragmentList = ArrayList<BaseFragment>()
        fragmentList.add(goodsOrderFragment)
        fragmentList.add(couponsOrderFragment)

        // Page indexes follow list order, which onPageSelected and onRefreshUI rely on.
        viewpager.adapter = OrdersPagerAdapter(context.supportFragmentManager, context, fragmentList)

        sliding_tabs.setTabTitleTextSize(14)
        sliding_tabs.setTitleTextColor(ContextCompat.getColor(context, PersonResources.Color2.color_30333b),
                ContextCompat.getColor(context, PersonResources.Color2.color_9fa4b3))
        sliding_tabs.setTabStripWidth(168)
        sliding_tabs.setSelectedIndicatorColors(ContextCompat.getColor(context, PersonResources.Color2.color_30333b))
        sliding_tabs.setDistributeEvenly(true)
        sliding_tabs.setViewPager(viewpager)
        sliding_tabs.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            override fun onPageSelected(i: Int) {
                currentFragment = i
                // Only selecting the coupons page logs a stat event.
                if (i == 1) {
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.couponsOrderPage())
                }
                viewpager.currentItem = i
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })

        // Without this the rebuilt pager would open on goods even if coupons was last selected.
        if (currentFragment == 1) {
            viewpager.currentItem = 1
        }
    }

    override fun destroy() {
    }

    override fun stop() {
    }

    override fun createView(v: View) {

    }

    override fun unLoadData() {
    }

    override fun loadData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTab()
    }

    override fun requestData() {
        super.requestData()

    }

    override fun onRefreshUI() {
        // Any index other than 1 refreshes the goods list.
        when (viewpager.currentItem) {
            1 -> couponsOrderFragment.requestData()
            else -> goodsOrderFragment.requestData()
        }
    }
}
