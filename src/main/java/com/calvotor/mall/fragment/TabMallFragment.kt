/*
 * Shows the mall tab for one cinema: a pull-to-refresh list of banners, up to six snacks, member
 * cards and coupons, plus a cart badge counting snacks kept in the local DB. initVariable reads
 * the saved city and cinema, creates the presenter and registers with EventBus. onStart rereads
 * those preferences and either asks for a cinema list, when no cinema is saved, or fires the four
 * per-cinema requests. The presenter answers through the IMallView callbacks below, which hand
 * lists to the adapter or show a view that leads to cinema selection. Adding a snack writes it to
 * the DB and plays an animation, and the badge is recounted when the animation ends.
 */
package com.calvotor.mall.fragment

import android.animation.Animator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.dramevik.CinemaList
import com.mx.dramevik.PageBannerBean
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.AppConstants
import com.mx.message.MemberCardListRefreshMessage
import com.mx.taltatia.MallNavigator
import com.mx.navigation.FilmActivityIds
import com.mx.navigation.MallActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.MallStatistics
import com.mx.beldelix.AnimatorUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.setSelectMallCinema
import com.mx.welnedor.CardBean
import com.mx.welnedor.CouponViewBean
import com.mx.welnedor.SnackViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.mall.MallResources
import com.calvotor.mall.adapter.MallHomeListAdapter
import com.calvotor.mall.presenter.MallPresenter
import com.calvotor.mall.util.DBUtil
import com.calvotor.mall.view.IMallView
import org.greenrobot.eventbus.EventBus

class TabMallFragment : BaseFragment(), View.OnClickListener, AnimatorUtils.MyAnimationEndListener, IMallView {

    private var rootView: View? = null
    private lateinit var context: BaseActivity
    private var tv_cinema_name: TextView? = null
    /**
     * Stays true until the first onStart finishes; createView builds the title and list only while
     * it is true, so a reused rootView keeps its existing views and listeners.
     */
    private var isFirstStart = true
    private lateinit var prefManager: PrefsManager

    private lateinit var tv_num: TextView
    private lateinit var recyclerView: XRecyclerView
    private lateinit var arl_shopping_cart: RelativeLayout
    private lateinit var adapter: MallHomeListAdapter
    private var loadingListener: XRecyclerView.LoadingListener? = null
    private lateinit var btnShoppingCart: ImageButton
    private lateinit var mallPresenter: MallPresenter
    private lateinit var exceptionView: View

    private var cinemaName = ""
    private var cinemaId = ""
    /**
     * Unlike the other three fields, cityId is not read in initVariable; it is filled only in
     * onStart.
     */
    private var cityId = ""
    private var cityName = ""

    override fun initVariable() {
        context = activity as BaseActivity
        prefManager = PrefsManager.getInstance()
        cityName = prefManager.getString(AppConstants.cityNameKey)
        cinemaName = prefManager.getString(AppConstants.cinemaNameKey)
        cinemaId = prefManager.getString(AppConstants.cinemaIdKey)
        mFragmentPageLabel = "Mall"
        MallStatistics.putCinemaIdToPageParams(openParam, closeParam, timingParam, cinemaId)
        mallPresenter = MallPresenter(this)
        EventBus.getDefault().register(this)
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and kept across view recreation. It is detached from any
        // old parent first, because adding a View that already has a parent throws
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater?.inflate(MallResources.LayoutResource.frag_mall, null)
        }
        val parent = rootView?.parent
        val p = parent as? ViewGroup
        p?.removeView(rootView)
        return rootView
    }

    override fun createView(v: View) {
        if (isFirstStart) {
            initTitle(v)
            initRecyclerView(v)
        }
        setStatusBarHeight()
    }

    private fun setStatusBarHeight() {
        if (context != null && rootView != null) {
            // The top margin is set to the status bar height so the content sits below the status
            // bar.
            val layoutParams = rootView?.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                layoutParams.topMargin = context.getStatusBarHeight()
            }
            rootView?.layoutParams = layoutParams
            context.setStatusBarColor(true, BaseActivity.getDefaultStatusBarColor(), MallResources.ColorResource.status_bar_color, 0)
            com.cyning.statusbarcompat.d.a(context)
        }
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    private fun initTitle(view: View) {
        val titleLayout = view.findViewById<View>(MallResources.IdResource.title_layout)
        // Only the centre text view is kept. Tapping the centre opens cinema selection with
        // request code 100; the back action only logs an event.
        tv_cinema_name = NormalTitleView(context, titleLayout, BaseTitleView.TitleType.TITLE_CENTER_TEXT, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_CENTER == actionType) {
                    MallStatistics.logMallSelectCinema()
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallSelectCinema())
                    JumpManager.getInstance().jumpToActivityForResult(context, FilmActivityIds.getSelectCinemaActivity(), 100)
                } else if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallBack())
                }
            }
        }).centerTextView
        // With no saved cinema name the title shows a prompt. Otherwise it shows the name and
        // carries cityId as its tag.
        if (cinemaName.isEmpty()) {
            tv_cinema_name?.text = context.resources.getString(MallResources.StringResource.please_select_cinema)
        } else {
            tv_cinema_name?.text = cinemaName
            tv_cinema_name?.tag = cityId
        }
    }

    private fun initRecyclerView(view: View) {
        tv_num = view.findViewById(MallResources.IdResource.tv_num)

        recyclerView = view.findViewById(MallResources.IdResource.recyclerView)
        arl_shopping_cart = view.findViewById(MallResources.IdResource.arl_shopping_cart)
        // Pull-to-refresh reruns requestData. onLoadMore stays empty because load-more is disabled
        // below.
        loadingListener = object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                MallStatistics.logMallRefresh()
                requestData()
            }

            override fun onLoadMore() {

            }
        }
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = lm
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(true)
        // The fragment is handed to the adapter. onClick below also handles item ids
        // (iv_shopping_cart, iv_snack, ll_item) whose views carry SnackViewBean tags.
        adapter = MallHomeListAdapter(activity as BaseActivity, this@TabMallFragment)
        recyclerView.adapter = adapter
        recyclerView.setLoadingListener(loadingListener)

        btnShoppingCart = view.findViewById(MallResources.IdResource.fab_shopping_cart)
        btnShoppingCart.setOnClickListener(this@TabMallFragment)

        exceptionView = view.findViewById(MallResources.IdResource.view_unselect_cinema)
    }

    override fun onStart() {
        super.onStart()
        if (!isHidden) {
            context.setStatusBarColor(true, BaseActivity.getDefaultStatusBarColor(), MallResources.ColorResource.status_bar_color, 0)
            com.cyning.statusbarcompat.d.a(context)
        }

        // Preferences are reread on every start so a cinema saved while this tab was away is
        // picked up.
        cityId = prefManager.getString(AppConstants.cityIdKey)
        cinemaId = prefManager.getString(AppConstants.cinemaIdKey)
        cinemaName = prefManager.getString(AppConstants.cinemaNameKey)

        val name = tv_cinema_name?.text.toString().trim()

        // Without a cinema id, requestData asks for the cinema list. With one, requests fire only
        // when the saved name differs from the title text: saved "B" while the title shows "A"
        // updates the title and reloads, but "A" against "A" sends nothing.
        if (cinemaId.isEmpty()) {
            requestData()
        } else {
            if (cinemaName != name) {
                tv_cinema_name?.text = cinemaName
                requestAPI()
            }
        }

        isFirstStart = false

        // Hidden on every start; only showExceptionView makes it visible again.
        exceptionView.visibility = View.GONE

    }

    /**
     * Sums snackNum over every stored snack. Counts of 40, 50 and 20 give 110, which shows the 99+
     * string; 0 hides the badge.
     */
    private fun refreshGoodsNumInShopcart() {
        val snacks = DBUtil.getAllSnacks()
        var count = 0
        for (snack in snacks) {
            count += snack.snackNum
        }
        // Made visible first so that a badge hidden by an earlier zero count reappears once the
        // count is positive.
        tv_num.visibility = View.VISIBLE
        when {
            //不显示
            count <= 0 -> tv_num.visibility = View.INVISIBLE
            //显示数字
            count in 1..99 -> tv_num.text = count.toString()
            //大于99，展示99+
            count > 99 -> tv_num.setText(MallResources.StringResource.str_show_when_more_than_99)
        }
    }

    /**
     * With no cinema, the list for the saved cityId is requested; getDefaultCinemaInfo is the view
     * callback that takes a cinema and continues with requestAPI.
     */
    override fun requestData() {
        if (cinemaId.isEmpty()) {
            mallPresenter.requestCinemaList(cityId)
        } else {
            requestAPI()
        }
    }

    /**
     * Four independent requests for the same cinema, each answered by its own success or error
     * callback.
     */
    private fun requestAPI() {
        mallPresenter.requestBannerData(cinemaId)
        mallPresenter.requestSnacks(cinemaId)
        mallPresenter.requestCardList(cinemaId)
        mallPresenter.requestCoupons(cinemaId)

    }

    /**
     * Used only by the EventBus handler, so a MemberCardListRefreshMessage reloads just the cards
     * section.
     */
    private fun requestCardList() {
        mallPresenter.requestCardList(cinemaId)
    }

    /**
     * Delivery depends on the registration in initVariable and isStartEventBus returning true;
     * destroy unregisters.
     */
    override fun onEventBus(`object`: Any) {
        super.onEventBus(`object`)
        if (`object` is MemberCardListRefreshMessage) {
            requestCardList()
        }
    }


    /**
     * Recounting here lets cart changes made on other screens show in the badge. The open event is
     * sent only when the tab is visible, since hide and show are covered by onHiddenChanged.
     */
    override fun loadData() {
        refreshGoodsNumInShopcart()
        if (!isHidden) {
            submitOpen()
        }
        UmengStatUtils.onPageStart(activity, StatEvent.StatPage.mallPage())
    }

    /**
     * Mirrors loadData: timing and close are sent only if the tab is visible, so a hidden tab does
     * not report twice.
     */
    override fun stop() {
        if (!isHidden) {
            submitTiming()
            submitClose()
        }
        UmengStatUtils.onPageEnd(activity, StatEvent.StatPage.mallPage())
    }

    override fun onClick(v: View) {
        when (v.id) {
        //显示购物车
            MallResources.IdResource.fab_shopping_cart -> {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallShoppingCart())
                MallStatistics.logToShoppingTrolley()
                JumpManager.getInstance().jumpToActivity(context, MallActivityIds.getShoppingCartActivity())
            }
        //增加商品数量到购物车
            MallResources.IdResource.iv_shopping_cart -> {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallAddShoppingCart())
                // Tags that are not a SnackViewBean are ignored.
                when (val tag = v.getTag(MallResources.IdResource.itemTag)) {
                    is SnackViewBean -> {
                        val recodeId = DBUtil.insertSnack2DB(tag)
                        // A result of -1 means the snack was not inserted. Returning skips the
                        // statistics and the animation, so the badge stays as it was.
                        if (recodeId == -1L) {
                            //最多买99个
                            ToastUtils.show(MallResources.StringResource.hint_limit_buy_99)
                            return
                        }
                        MallStatistics.logGoodsAddToShoppingTrolley(tag.name + "_" + tag.showPrice + "_" + tag.snackNum + "_" + tag.showPrice)
                        // The badge is not updated here; onAnimationEnd recounts it once the
                        // add-to-cart animation finishes.
                        AnimatorUtils.startAddCartAnimation(context, v, tv_num, arl_shopping_cart, this)
                    }
                }
            }
        //点击商品，显示商品详情
            MallResources.IdResource.iv_snack, MallResources.IdResource.ll_item -> {
                // Both the snack image and the whole row open the detail screen for the bean
                // stored under itemTag.
                val tag = v.getTag(MallResources.IdResource.itemTag) as SnackViewBean
                MallStatistics.logGoodsImage(tag.snackId.toString())
                MallNavigator.toSnackDetail(context, tag)
            }
        }
    }

    private fun loadSnacks(snackList: List<SnacksResponse.SnackList>) {

        //最多展示6个商品
        val maxSnacks = if (snackList.size > 6) {
            snackList.take(6)
        } else {
            snackList
        }
        val convert = ViewBeanUtil.convert2SnackViewBean(maxSnacks)
        adapter.setDataSnacks(convert)
    }

    override fun onAnimationEnd(animation: Animator) {
        refreshGoodsNumInShopcart()
    }

    /**
     * Covers tab switches made by hiding and showing the fragment. Becoming visible sends the open
     * event and restores the status bar colour; hiding sends timing and close.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            submitOpen()
            context.setStatusBarColor(true, BaseActivity.getDefaultStatusBarColor(), MallResources.ColorResource.status_bar_color, 0)
            com.cyning.statusbarcompat.d.a(context)
        } else {
            submitTiming()
            submitClose()
        }
    }

    /**
     * The cinema's storeId becomes cinemaId and is passed with the name to setSelectMallCinema.
     * The title is updated so the name check in onStart matches it later.
     */
    override fun getDefaultCinemaInfo(cinemaInfo: CinemaList.CinemaInfoListBean) {
        exceptionView.visibility = View.GONE
        cinemaId = cinemaInfo.storeId.toString()
        cinemaName = cinemaInfo.cinemaName
        setSelectMallCinema(cinemaId, cinemaName)
        tv_cinema_name?.text = cinemaName
        requestAPI()
    }

    override fun showMallBannerView(objects: List<PageBannerBean.ObjectsBean>) {
        // Only the banner callbacks and showExceptionView call refreshComplete, so the
        // pull-to-refresh indicator ends when the banner reply arrives or a request fails.
        recyclerView.refreshComplete()
        adapter.setPageBannerData(objects)
    }

    /**
     * Passing null in place of a list also ends the refresh indicator, so a failed banner request
     * does not leave it spinning.
     */
    override fun showMallBannerError() {
        recyclerView.refreshComplete()
        adapter.setPageBannerData(null)
    }

    override fun showMallSnackView(snackList: List<SnacksResponse.SnackList>) {
        loadSnacks(snackList)
    }

    override fun showMallSnackError() {
        // Passes null in place of a list, as the card and coupon errors below also do.
        adapter.setDataSnacks(null)
    }

    override fun showMallCardView(cards: List<CardBean>) {
        adapter.setCards(cards)
    }

    override fun showMallCardError() {
        adapter.setCards(null)
    }

    override fun showMallCouponView(coupons: List<CouponViewBean>) {
        // Coupons are set together with the current cinemaId; the error path calls setCoupons
        // without it.
        adapter.setCoupons(coupons, cinemaId)
    }

    override fun showMallCouponError() {
        adapter.setCoupons(null)
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoading(context)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoading()
    }

    /**
     * Loading failure, network error and empty data all share one exception view.
     */
    override fun showLoadingFailedView() {
        showExceptionView()
    }

    override fun showNetErrorView() {
        showExceptionView()
    }

    override fun showDataEmptyView() {
        showExceptionView()
    }

    /**
     * Resets the title to the prompt and makes the exception view open cinema selection with the
     * same request code 100 used by the title.
     */
    private fun showExceptionView() {
        recyclerView.refreshComplete()
        exceptionView.visibility = View.VISIBLE
        tv_cinema_name?.text = context.resources.getString(MallResources.StringResource.please_select_cinema)
        LoadingHelper.setExceptionClickListener(exceptionView, View.OnClickListener {
            JumpManager.getInstance().jumpToActivityForResult(context, FilmActivityIds.getSelectCinemaActivity(), 100)
        })
    }

    override fun showMessage(msg: String) {
    }

    override fun unLoadData() {
    }

    override fun isStartEventBus(): Boolean {
        return true
    }

}
