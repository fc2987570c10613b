/*
 * Shows a two-page wallet, with coupons at page 0 and member cards at page 1, and opens the page
 * named by the launching intent's goto-view extra. initVariable reads the intent and creates both
 * fragments; createView then builds the title, tabs and pager, selects and refreshes the target
 * page, and registers for EventBus refresh messages. A guide popup is posted 500 ms later under
 * the title's image button unless a preference says it was already shown. Both back paths go
 * through goBack, and destroy undoes the registration, the pending post and the popup.
 */
package com.calvotor.person.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.sellebex.AppConstants
import com.mx.message.PresentCouponRefreshMessage
import com.mx.message.PresentMemberCardRefreshMessage
import com.mx.navigation.CityHolder
import com.mx.navigation.RouteHolder
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.calvotor.person.R
import com.calvotor.person.adapter.WalletPagerAdapter
import com.calvotor.person.fragment.CouponsFragment
import com.calvotor.person.fragment.MemberCardFragment
import kotlinx.android.synthetic.main.act_my_wallet.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyWalletActivity : BaseActivity() {
    /**
     * Set only by getData; when non-null, goBack forwards it to the return page before finishing.
     */
    private var returnExtra: String? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Kept as one instance so destroy can cancel exactly this pending post.
     */
    private val guideTask = Runnable { getScreenState() }
    /**
     * Built on first access, which happens in initTitle after setContentView has inflated
     * mywallet_title.
     */
    private val titleDelegate by lazy {
        TitleOfNormalView(this, mywallet_title, BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER_IV, object : BaseTitleView.OnActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                when (actionType) {
                    BaseTitleView.ActionType.TYPE_BACK -> goBack()
                    BaseTitleView.ActionType.TYPE_OTHER -> jumpToScanGiftActivity()
                    else -> {}
                }
            }
        })
    }
    /**
     * An empty value means no explicit target, so selectedFragment and refreshFragment treat it as
     * the coupons page.
     */
    private var gotoView: String = ""
    /**
     * Created in initVariable, which must run before createView, the tab setup or any refresh
     * event touches these fragments.
     */
    private lateinit var couponsFragment: CouponsFragment
    private lateinit var memberCardFragment: MemberCardFragment

    companion object {
        /**
         * Once this is stored as true, createView no longer schedules the guide.
         */
        const val KEY_IS_SHOW_GUIDE_BIND = "is_show_bind"
    }

    override fun stop() {
    }

    override fun requestData() {
    }

    override fun loadData() {
    }

    override fun unLoadData() {
    }

    override fun initVariable() {
        couponsFragment = CouponsFragment()
        memberCardFragment = MemberCardFragment()
        // Read here so selectedFragment and refreshFragment in createView already see the
        // requested page.
        getData(intent)
        mPageLabel = PersonStatistics.getWalletPage()
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_my_wallet)
        initTitle()
        initTab()
        selectedFragment()
        refreshFragment()
        EventBus.getDefault().register(this)
        // 绑定引导只显示一次
        if (!PrefsManager.getInstance().getBoolean(KEY_IS_SHOW_GUIDE_BIND)) {
            // The flag is written only when the task runs, so if the activity is destroyed within
            // 500 ms the post is removed and the guide appears on a later visit.
            sliding_tabs_wallet?.postDelayed(guideTask, 500)
        }
    }

    private fun getScreenState() {
        // The flag is written before the popup is shown, so the guide counts as shown even if it
        // never becomes visible.
        PrefsManager.getInstance().putBoolean(KEY_IS_SHOW_GUIDE_BIND, true)
        val view = createTextView()
        popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.apply {
            isOutsideTouchable = false
            isTouchable = true
            // With a focusable popup, setting a background drawable lets the back key dismiss it;
            // outside touches do not dismiss it.
            setBackgroundDrawable(BitmapDrawable())
        }
        // Anchored below the title's image button, which opens the scan-gift page.
        popupWindow?.showAsDropDown(ensureDeviceInfo().getOtherImageView())
    }

    private fun createTextView(): TextView {
        return TextView(this).apply {
            text = ResourcesUtils.getString(R.string.click_bind_guide_tips)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.ic_bg_costom_bind)
            // Padding is given in left, top, right, bottom order, using dimension resources
            // converted to whole pixels.
            setPadding(ResourcesUtils.getDimension(R.dimen.offset_74px).toInt(), ResourcesUtils.getDimension(R.dimen.offset_58px).toInt(), ResourcesUtils.getDimension(R.dimen.offset_74px).toInt(), ResourcesUtils.getDimension(R.dimen.offset_30px).toInt())
            setTextColor(ContextCompat.getColor(this@MyWalletActivity, R.color.color_ffffff))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Tapping the tip is one way to close the guide.
            setOnClickListener {
                popupWindow?.dismiss()
            }
        }
    }


    private fun getData(intent: Intent?) {
        // A missing extra or a null intent both yield "", which selects coupons.
        gotoView = intent?.getStringExtra(AppConstants.instance.getGotoViewKey()) ?: ""
        returnExtra = intent?.getStringExtra(AppConstants.instance.getReturnExtraKey())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later reads of intent match it; only the page selection is
        // redone here, and no fragment is refreshed.
        setIntent(intent)
        getData(intent)
        selectedFragment()
    }

    /**
     * For example, a gotoView equal to the member-card value selects page 1, while "" or any other
     * value selects page 0. The guard skips setting a page that is already current.
     */
    private fun selectedFragment() {
        if (AppConstants.instance.getMemberCardView() == gotoView) {
            if (viewpager_wallet.currentItem != 1)
                viewpager_wallet.currentItem = 1
        } else {
            if (viewpager_wallet.currentItem != 0)
                viewpager_wallet.currentItem = 0
        }
    }

    /**
     * 每次进页面，刷新对应的子页面
     */
    private fun refreshFragment() {
        // Only the requested page is refreshed when the activity is created.
        if (AppConstants.instance.getMemberCardView() == gotoView) {
            memberCardFragment.notifyRefresh()
        } else {
            couponsFragment.refresh()
        }
    }


    private fun initTitle() {
        ensureDeviceInfo().setBackText(resources.getString(R.string.ic_titlebar_back))
        ensureDeviceInfo().setTitleContent(resources.getString(R.string.person_my_wallet))
        ensureDeviceInfo().setOtherIv(R.mipmap.ic_wallet_add)
    }


    private fun jumpToScanGiftActivity() {
        JumpManager.getInstance().jumpToActivity(this, CityHolder.getScanGiftPage())
    }


    private fun goBack() {
        // If there is no return extra, the activity just finishes; otherwise it first opens the
        // return page with the extra under the same key.
        returnExtra?.let { returnExtra ->
            val intent = Intent()
            intent.putExtra(AppConstants.instance.getReturnExtraKey(), returnExtra)
            JumpManager.getInstance().jumpToActivity(this, RouteHolder.getReturnPage(), intent)
        }
        finish()
    }

    private fun ensureDeviceInfo(): TitleOfNormalView {
        return titleDelegate
    }


    private fun initTab() {
        val listTitle = ArrayList<Fragment>()
        //标识优惠卷列表，是否包含过期优惠券
        val bundle = Bundle()
        // These arguments are attached before the adapter receives the fragment, so the coupon
        // list can read them when it starts.
        bundle.putBoolean("coupons_is_over_time", false)
        bundle.putBoolean("coupons_is_from_wallet", true)
        couponsFragment.arguments = bundle
        listTitle.add(couponsFragment)
        // List order fixes the page indexes, 0 for coupons and 1 for member cards, which
        // selectedFragment and onPageSelected rely on.
        listTitle.add(memberCardFragment)

        viewpager_wallet.adapter = WalletPagerAdapter(supportFragmentManager, this@MyWalletActivity, listTitle)
        sliding_tabs_wallet.setTabTitleTextSize(14)
        sliding_tabs_wallet.setTitleTextColor(ContextCompat.getColor(this@MyWalletActivity, R.color.color_30333b), ContextCompat.getColor(this@MyWalletActivity, R.color.color_9fa4b3))
        sliding_tabs_wallet.setTabStripWidth(168)
        sliding_tabs_wallet.setSelectedIndicatorColors(ContextCompat.getColor(this@MyWalletActivity, R.color.color_30333b))
        sliding_tabs_wallet.setDistributeEvenly(true)
        sliding_tabs_wallet.setViewPager(viewpager_wallet)
        sliding_tabs_wallet.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Page 1 sends an Umeng event and a member-card report; any other position is reported
            // as the voucher tab.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    UmengStatUtils.onEventWithMap(this@MyWalletActivity, StatEvent.StatPage.getMemberCardTab())
                    PersonStatistics.reportNavCard()
                } else {
                    PersonStatistics.reportNavVoucher()
                }

            }

        })

    }

    /**
     * Delivered on the main thread; a null message or a false flag does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onRefreshCoupnList(message: PresentCouponRefreshMessage?) {
        if (message?.isNeedRefresh() == true) {
            couponsFragment.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onRefreshMemeberCardList(message: PresentMemberCardRefreshMessage?) {
        if (message?.isNeedRefresh() == true) {
            memberCardFragment.notifyRefresh()
        }
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        // Removes the guide task if it is still pending, so it cannot run after destroy.
        sliding_tabs_wallet?.removeCallbacks(guideTask)
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only request code 1002 with RESULT_OK and isRefresh set to true refreshes the
                // member cards; every result still reaches super.
                1002 -> if (data?.getBooleanExtra("isRefresh", false) == true) {
                    memberCardFragment.notifyRefresh()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * System back takes the same path as the title's back button, and finish happens in goBack
     * instead of in super.
     */
    override fun onBackPressed() {
        goBack()
    }
}
