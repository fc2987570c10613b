/*
 * Shows the wallet's member cards in a list and offers buttons for recharging or buying a card.
 * MemberCardHelper does the loading and reports back through the IMemberCard callbacks here:
 * loading dialog, list data, or a failed, empty or network-error view. Loading waits until the
 * view is built and the fragment is visible. The first visible moment triggers one request; later
 * ones reload only if notifyRefresh left a pending flag. The flags isReady, firstVisible and
 * isRefresh coordinate createView, setUserVisibleHint, notifyRefresh and refresh.
 */
package com.calvotor.person.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants
import com.mx.navigation.CityHolder
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.MemberCardViewBean
import com.library.widgets.FullyLinearLayoutManager
import com.calvotor.person.PersonResources
import com.calvotor.person.activity.MyWalletActivity
import com.calvotor.person.adapter.MemberCardAdapter
import com.calvotor.person.presenter.MemberCardHelper
import com.calvotor.person.view.IMemberCard

class MemberCardFragment : BaseFragment(),
    View.OnClickListener, IMemberCard {

    /**
     * Holds the host activity; initView casts it to MyWalletActivity, so any other host throws
     * there.
     */
    private lateinit var context: BaseActivity

    /**
     * Cached so the layout is inflated only once across repeated initView calls.
     */
    private var rootView: View? = null

    private lateinit var memberCardRecycler: XRecyclerView

    private var memberCardAdapter: MemberCardAdapter? = null

    private lateinit var chargeMemberCard: View
    private lateinit var buyMemberCard: View

    /**
     * Stays false until createView has bound every view, so visibility changes before that send no
     * request.
     */
    private var isReady = false
    /**
     * A pending reload set by notifyRefresh and cleared when refresh() consumes it.
     */
    private var isRefresh = false

    private lateinit var failedLayout: View
    private lateinit var emptyLayout: View
    private lateinit var netErrorLayout: View

    /**
     * The helper gets this fragment as its IMemberCard view at construction, before any view
     * exists.
     */
    private val memberCardHelper = MemberCardHelper(this)

    /**
     * True until the first list request is sent; after that, reloads go through refresh() and need
     * isRefresh.
     */
    private var firstVisible = true

    override fun initVariable() {

    }

    override fun initView(
        inflater: LayoutInflater?,
        savedInstanceState: Bundle?
    ): View? {
        context = activity as MyWalletActivity
        if (null == rootView) {
            rootView = inflater?.inflate(PersonResources.Layout.frag_member_card, null)
        }
        // Detach the cached root view from its previous parent before reuse
        val parent = rootView?.parent
        if (rootView != null && parent is ViewGroup) {
            parent.removeView(rootView)
        }
        return rootView
    }

    override fun createView(v: View) {

        // Starts with an empty list; refreshUI later supplies the cards.
        memberCardAdapter = MemberCardAdapter(context, ArrayList<MemberCardViewBean>())
        memberCardRecycler =
            v.findViewById(PersonResources.Id.person_member_card_recycler)
        val fullyLinearLayoutManager = FullyLinearLayoutManager(memberCardRecycler.context)
        fullyLinearLayoutManager.orientation = RecyclerView.VERTICAL
        memberCardRecycler.layoutManager = fullyLinearLayoutManager
        // Pull-to-refresh and load-more are off, so the list changes only through helper
        // callbacks.
        memberCardRecycler.setPullRefreshEnabled(false)
        memberCardRecycler.setLoadingMoreEnabled(false)
        memberCardRecycler.adapter = memberCardAdapter

        chargeMemberCard =
            v.findViewById(PersonResources.Id.person_charge_member_card_view)
        buyMemberCard =
            v.findViewById(PersonResources.Id.person_buy_member_card_view)
        chargeMemberCard.setOnClickListener(this)
        buyMemberCard.setOnClickListener(this)

        failedLayout = v.findViewById(PersonResources.Id.loading_data_fail)
        emptyLayout = v.findViewById(PersonResources.Id.loading_data_empty)
        netErrorLayout = v.findViewById(PersonResources.Id.loading_network_error)

        isReady = true
        // If the fragment is already visible on its first creation, load now and drop any earlier
        // notifyRefresh, since a full load covers it. Otherwise refresh() does nothing unless the
        // fragment is visible with a pending request.
        if (userVisibleHint && firstVisible) {
            firstVisible = false
            isRefresh = false
            memberCardHelper.requestMemberCardList()
        } else {
            refresh()
        }
    }

    /**
     * Starts the page statistic; stop() ends the same page.
     */
    override fun requestData() {

        UmengStatUtils.onPageStart(
            activity,
            StatEvent.StatPage.memberCardPage()
        )
    }

    override fun stop() {

        UmengStatUtils.onPageEnd(
            activity,
            StatEvent.StatPage.memberCardPage()
        )
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoading(context)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoading()
    }

    override fun showLoadingFailedView() {
        // Clears old cards so they don't show together with the failure view.
        memberCardAdapter?.clear()
        LoadingHelper
            .showErrorRetry(failedLayout, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Retry calls the helper directly, skipping the visibility and flag checks in
                    // refresh().
                    memberCardHelper.requestMemberCardList()
                }
            })
    }

    override fun showDataEmptyView() {
        memberCardAdapter?.clear()
        LoadingHelper
            .showEmpty(emptyLayout, true)
    }

    override fun showNetErrorView() {
        memberCardAdapter?.clear()
        LoadingHelper
            .showNetError(netErrorLayout, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    memberCardHelper.requestMemberCardList()
                }
            })
    }

    override fun refreshUI(memberCardViewBeanList: ArrayList<MemberCardViewBean>) {
        memberCardAdapter?.setData(memberCardViewBeanList)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This hint can arrive before createView. isReady is then false, so the request waits for
        // createView, which checks userVisibleHint itself.
        if (isReady && isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false
                memberCardHelper.requestMemberCardList()
            } else {
                refresh()
            }
        }
    }

    /**
     * Example: while hidden, notifyRefresh() sets isRefresh to true, but refresh() skips it. When
     * the fragment becomes visible, setUserVisibleHint calls refresh(), which sends the request
     * and clears the flag.
     */
    fun notifyRefresh(isRefresh: Boolean = true) {
        this.isRefresh = isRefresh
        refresh()
    }

    // Reloads only when the view is ready, visible and a refresh was requested
    private fun refresh() {
        if (isReady && userVisibleHint && isRefresh) {
            isRefresh = false
            // Set here too, so a refresh that runs first still stops the next visibility change
            // from making a second first-load request.
            firstVisible = false
            memberCardHelper.requestMemberCardList()
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            PersonResources.Id.person_charge_member_card_view -> {

                PersonStatistics.reportRechargeCard()
                UmengStatUtils.onEventWithMap(
                    activity,
                    StatEvent.StatPage.rechargeMemberCardClick()
                )
                JumpManager.getInstance().jumpToActivity(
                    context,
                    CityHolder.prAgent.memberCardRechargePage()
                )

            }
            PersonResources.Id.person_buy_member_card_view -> {

                PersonStatistics.reportBuyCards()
                UmengStatUtils.onEventWithMap(
                    activity,
                    StatEvent.StatPage.buyMemberCardClick()
                )
                // The buy page receives the person tab name under the app's flag key.
                val intent = Intent()
                intent.putExtra(
                    AppConstants.getFlagKey(),
                    AppConstants.getPersonTabName()
                )
                JumpManager.getInstance().jumpToActivity(
                    context,
                    CityHolder.prAgent.memberCardBuyPage(), intent
                )
            }
        }
    }

    /**
     * loadData, unLoadData and destroy are empty; loading is driven by the visibility logic above.
     */
    override fun loadData() {
    }

    override fun unLoadData() {
    }

    override fun destroy() {
    }
}
