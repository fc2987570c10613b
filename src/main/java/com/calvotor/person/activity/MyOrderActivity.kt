/*
 * Hosts order lists in two views that a title switch toggles: one ticket fragment, and a
 * three-page mall pager holding goods, coupons and cards in that order. getScreenState reads the
 * intent extras on first creation and on every new intent. requestData then picks the view from
 * ordersFlag and asks the visible fragment to load. Each view's fragments are created the first
 * time it is shown and kept in fields, so later switches only change container visibility.
 * Leaving, by back key or the title's back button, opens the main activity on the person tab and
 * finishes this one.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants
import com.mx.taltatia.Person
import com.mx.router.MainRouter
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrdersUtils
import com.mx.obrora.TitleSwitchView
import com.calvotor.person.R
import com.calvotor.person.adapter.OrderPagerAdapter
import com.calvotor.person.fragment.CardsOrderFragment
import com.calvotor.person.fragment.CouponsOrderFragment
import com.calvotor.person.fragment.GoodsOrderFragment
import com.calvotor.person.fragment.MovieTicketsOrderFragment
import kotlinx.android.synthetic.main.act_my_order.*

/**
 * Single Activity to handle both ticket orders and mall orders with in-place tab switching.
 */
class MyOrderActivity : BaseActivity() {

    private var goodsOrderFragment: GoodsOrderFragment? = null
    private var couponsOrderFragment: CouponsOrderFragment? = null
    private var cardsOrderFragment: CardsOrderFragment? = null
    // Compared against Person.MyOrdersFlag values in requestData and initSlidingTabs;
    // showTicketTab resets it to 0, and pager scrolling sets it to page position plus one.
    private var ordersFlag = 0
    // Stays 0 until the pager first scrolls; after that it holds the last mall page position plus
    // one, so showMallTab can restore ordersFlag after the ticket view zeroed it.
    private var tempFlag = 0
    private var isFromOrderConfirm = false

    private var ticketsOrderFragment: MovieTicketsOrderFragment? = null

    enum class Tab { TICKET, MALL }

    // Written only by showTicketTab and showMallTab, and read by requestData to decide which
    // fragment loads.
    private var currentTab: Tab = Tab.TICKET

    private fun getScreenState() {
        val intent = intent
        // A missing extra gives 0.
        ordersFlag = intent.getIntExtra(AppConstants.IntentKeys.tabFragmentKey, 0)
        isFromOrderConfirm = intent.getBooleanExtra(AppConstants.IntentKeys.orderConfirmNote, false)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without replacing the stored intent, getScreenState would read the extras of the intent
        // that first started the activity.
        setIntent(intent)
        getScreenState()
        initStatistic()
    }

    override fun initVariable() {
        getScreenState()
        initStatistic()
    }

    fun initStatistic() {
        mPageLabel = "OrderList"
        StatisticOrdersUtils.initPage( openParam, closeParam, timingParam)
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_my_order)
        initTitleSwitch()
    }

    override fun requestData() {
        // A flag matching none of the four values leaves both views untouched; on the first run
        // that means no fragment exists yet, so nothing below loads.
        when (ordersFlag) {
            Person.MyOrdersFlag.TICKETS.value -> showTicketTab()
            Person.MyOrdersFlag.GOODS.value -> showMallTab()
            Person.MyOrdersFlag.COUPONS.value -> showMallTab()
            Person.MyOrdersFlag.CARDS.value -> showMallTab()
            else -> {}
        }
        if (Tab.MALL == currentTab) {
            // Indexes follow the page order built in initMallFragments; a null pager or page 0
            // falls through to goods.
            when (viewpager?.currentItem) {
                1 -> couponsOrderFragment?.requestData()
                2 -> cardsOrderFragment?.requestData()
                else -> goodsOrderFragment?.requestData()
            }
        } else if (Tab.TICKET == currentTab) {
            ticketsOrderFragment?.requestData()
        }
    }

    override fun loadData() {}

    override fun stop() {}

    override fun destroy() {}

    override fun unLoadData() {}

    private fun initTitleSwitch() {
        titleSwitchView?.setOnClickTitleSwitchListener(object : TitleSwitchView.OnClickTitleSwitchListener {
            override fun onClickBack() {
                finishWithResult()
            }

            override fun onClickFirstTitle() {
                applyTabSelection(true)
            }

            override fun onClickSecondTitle() {
                applyTabSelection(false)
            }
        })
    }

    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra(AppConstants.IntentKeys.isToViewKey, AppConstants.IntentKeys.personTabName)
        // Sends the person tab name under isToViewKey so the main activity can open that tab.
        JumpManager.ActivityNavigator.instance.jumpToActivity(this, MainRouter.mainActivity, intent)
        finish()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key here instead of passing it to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun addTicketsFragment() {
        // The null check creates and commits the ticket fragment once; repeated switches back to
        // the ticket view reuse it.
        if (null == ticketsOrderFragment) {
            ticketsOrderFragment = MovieTicketsOrderFragment()
            supportFragmentManager.beginTransaction().also { tt ->
                tt.replace(R.id.tickets, ticketsOrderFragment!!)
                tt.addToBackStack(null)
                tt.commit()
            }
        }
    }

    private fun initMallFragments() {
        // Only goodsOrderFragment is checked because all three mall fragments are created together
        // inside this block.
        if (null == goodsOrderFragment) {
            goodsOrderFragment = GoodsOrderFragment()
            couponsOrderFragment = CouponsOrderFragment()
            cardsOrderFragment = CardsOrderFragment()

            val pageList = arrayListOf<Fragment>()
            goodsOrderFragment?.let { pageList.add(it) }
            couponsOrderFragment?.let { pageList.add(it) }
            cardsOrderFragment?.let { pageList.add(it) }

            // The list order here fixes the page indexes used by requestData, onPageSelected and
            // the coupons jump below.
            viewpager?.adapter = OrderPagerAdapter(supportFragmentManager, this, pageList)
            initSlidingTabs()
        }
    }

    private fun initSlidingTabs() {
        sliding_tabs?.setTabTitleTextSize(14)
        sliding_tabs?.setTitleTextColor(
            ContextCompat.getColor(this, R.color.color_30333b),
            ContextCompat.getColor(this, R.color.color_9fa4b3)
        )
        sliding_tabs?.setTabStripWidth(168)
        sliding_tabs?.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.color_30333b))
        sliding_tabs?.setDistributeEvenly(true)
        sliding_tabs?.setViewPager(viewpager)

        sliding_tabs?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // This runs on every scroll callback, so the flag follows the page being scrolled.
                // For example, position 2 (cards) stores 3 in both fields.
                ordersFlag = position + 1
                tempFlag = ordersFlag
            }

            // Each page selection submits that page's statistics; the goods page also logs a Umeng
            // event.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        StatisticOrdersUtils.submitGoodsOrdersPage()
                        UmengStatUtils.onEventWithMap(this@MyOrderActivity, StatEvent.StatPage.goodsOrderTab())
                    }
                    1 -> StatisticOrdersUtils.submitCouponsOrdersPage()
                    2 -> StatisticOrdersUtils.submitCardsOrdersPage()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Only the coupons flag starts on page 1; a cards flag still opens on page 0. The else
        // branch submits goods statistics for the page shown by default.
        if (ordersFlag == Person.MyOrdersFlag.COUPONS.value) {
            viewpager?.currentItem = 1
        } else {
            StatisticOrdersUtils.submitGoodsOrdersPage()
        }
    }

    private fun applyTabSelection(isTicket: Boolean) {
        if (isTicket) showTicketTab() else showMallTab()
    }

    private fun showTicketTab() {
        // tempFlag is left untouched, so a later switch back to the mall view restores the last
        // mall page flag.
        ordersFlag = 0
        currentTab = Tab.TICKET
        titleSwitchView?.selectFirstTitle()
        addTicketsFragment()
        setTabLayoutsVisibility(true)
    }

    private fun showMallTab() {
        if (tempFlag != 0) ordersFlag = tempFlag
        currentTab = Tab.MALL
        titleSwitchView?.selectFirstTitle(false)
        initMallFragments()
        setTabLayoutsVisibility(false)
    }

    // The two containers are always set opposite each other, so exactly one of them is visible.
    private fun setTabLayoutsVisibility(showTicket: Boolean) {
        if (showTicket) {
            tickets?.visibility = View.VISIBLE
            mall?.visibility = View.GONE
        } else {
            tickets?.visibility = View.GONE
            mall?.visibility = View.VISIBLE
        }
    }


}
