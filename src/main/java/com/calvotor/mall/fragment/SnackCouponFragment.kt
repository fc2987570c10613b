/*
 * Shows a list of snack coupons that arrives through the fragment arguments, lets the user check
 * and uncheck them through SnackCouponAdapter, and hands the result back to the hosting activity.
 * initVariable reads the arguments first, then initView inflates the layout once, and createView
 * binds the title bar and views only on the first start. When AddCouponView reports a newly added
 * coupon, the list is fetched again with cinemaId and goodInfo, and the response either creates
 * the adapter or refreshes it. Every selection change or reload re-evaluates the "cancel all"
 * title button. Back and confirm both finish the activity, carrying the shared list, the price and
 * the allot text.
 */
package com.calvotor.mall.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.dramevik.SnackCouponListResponse
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.norriro.listener.result.MxResultCodes
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.SnackCouponViewBean
import com.mx.obrora.AddCouponView
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.calvotor.mall.MallResources
import com.calvotor.mall.adapter.SnackCouponAdapter
import java.io.Serializable
import okhttp3.Call

class SnackCouponFragment : BaseFragment(), AddCouponView.ScanAndAddListener, SnackCouponAdapter.CouponCheckedChangedListener {

    override fun loadData() {

    }

    override fun unLoadData() {

    }

    private val TAG = javaClass.simpleName
    /**
     * Defaults apply when an argument is missing: empty strings, zero price, and false for the
     * origin flag.
     */
    private var cinemaId: String = ""
    private var goodInfo: String = ""
    private var price: Int = 0
    private var extraText: String = ""
    /**
     * The same list object is given to the adapter and later put into the result intent. It is
     * only replaced when a non-null list comes back from the server.
     */
    private var couponsViewBeenList: ArrayList<SnackCouponViewBean> = ArrayList()
    /**
     * Stays null until a non-empty list exists. setSnackCoupons relies on this to choose between
     * creating an adapter and updating the existing one.
     */
    private var snackCouponAdapter: SnackCouponAdapter? = null
    private var isFromMall: Boolean = false
    /**
     * Assigned in initVariable, which must run before any view binding or click handling uses it.
     */
    private lateinit var context: BaseActivity

    private lateinit var couponsRecycler: XRecyclerView
    private lateinit var loadingNetworkErrorLayout: View
    private lateinit var loadingDataFailLayout: View
    private lateinit var loadingDataEmptyLayout: View

    private lateinit var arlBtn: View

    private lateinit var addCouponView: AddCouponView
    private lateinit var titleOfNormalView: TitleOfNormalView

    override fun initVariable() {
        // The hosting activity must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        context = activity as BaseActivity

        val arg = arguments
        if (arg != null) {
            val couponsList = arg.getSerializable(SNACK_COUPONS_FRAGMENT_TYPE)
            if (couponsList != null) {
                // Unchecked cast: the caller is expected to have stored an ArrayList of
                // SnackCouponViewBean under SNACK_COUPONS_FRAGMENT_TYPE.
                couponsViewBeenList = couponsList as ArrayList<SnackCouponViewBean>
            }

            cinemaId = arg.getString(AppConstants.IntentKeys.cinemaIdParamKey) ?: ""

            goodInfo = arg.getString(AppConstants.IntentKeys.goodInfoKey) ?: ""

            // Bundle.getBoolean and getInt return false and 0 when the key is absent.
            isFromMall = arg.getBoolean(AppConstants.IntentKeys.isFromMallKey)

            price = arg.getInt(AppConstants.IntentKeys.snackCouponPriceKey)

            extraText = arg.getString(AppConstants.IntentKeys.snackCouponAllotKey) ?: ""
        }
    }

    private var rootView: View? = null
    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only once, so the same view and its bound state survive when the
        // fragment view is recreated.
        if (rootView == null) {
            rootView = inflater?.inflate(MallResources.LayoutResource.frag_snack_coupons, null)
        }
        // A reused view may still be attached to its old container. Android throws
        // IllegalStateException if a view that already has a parent is added elsewhere, so it is
        // detached first.
        val parent = rootView?.parent
        parent?.let {
            (it as ViewGroup).removeView(rootView)
        }
        return rootView
    }

    override fun createView(view: View) {
        // Because rootView is reused, the title and views are bound only once. isFirstStart is
        // declared below but is initialised when the object is constructed.
        if (isFirstStart) {
            initTitle(view)
            bindViews(view)
        }
        isFirstStart = false
    }

    private var isFirstStart = true
    private fun initTitle(view: View) {

        val mTitleLayout = view.findViewById<View>(MallResources.IdResource.title_layout)
        // Back logs an event and returns with isChanged false. The other action logs an event and
        // clears every selection; it does nothing while the adapter is still null.
        titleOfNormalView = TitleOfNormalView(context, mTitleLayout, BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER, object : BaseTitleView.OnActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    isFromMall.run {
                        if (this) {
                            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallSnackCouponBack())
                        } else {
                            UmengStatUtils.onEventWithMap(activity, StatEvent.StatPage.snackCouponBack())
                        }
                    }
                    onBackPressed()
                } else if (BaseTitleView.ActionType.TYPE_OTHER == actionType) {
                    isFromMall.run {
                        if (this) {
                            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallSnackCouponCancelAll())
                        } else {
                            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.snackCouponCancelAll())
                        }
                    }
                    snackCouponAdapter?.cancelSelectAll()
                }
            }
        })

        var backStr: String = resources.getString(MallResources.StringResource.ic_titlebar_back)
        titleOfNormalView.setBackText(backStr)

        var titleStr: String = resources.getString(MallResources.StringResource.snack_package_coupon)
        titleOfNormalView.setTitleContent(titleStr)

        var otherStr: String = getString(MallResources.StringResource.cancel_select_all)
        titleOfNormalView.setOtherContent(otherStr)

    }

    /**
     * 设置统一按钮的颜色
     */
    private fun setCancelBtnEnable(enable: Boolean) {
        titleOfNormalView.setOtherTextEnable(enable)
        if (enable) {
            titleOfNormalView.setOtherColor(ContextCompat.getColor(context, MallResources.ColorResource.color_ffffff))
        } else {
            titleOfNormalView.setOtherColor(ContextCompat.getColor(context, MallResources.ColorResource.color_99ffffff))
        }
    }

    /**
     * 设置“全部取消”的Enable 或 Disable
     */
    private fun refreshCancelBtn() {
        // Only coupons that are checked, not disabled and not temporarily disabled count. For
        // example, three checked coupons, one of them disabled, give 2, which enables the button.
        val selectNum = couponsViewBeenList.count { !it.isDisable() && it.isChecked() && !it.isTmpDisable() }

        if (selectNum > 0) {
            setCancelBtnEnable(true)
        } else {
            setCancelBtnEnable(false)
        }
    }

    private fun bindViews(view: View) {

        loadingNetworkErrorLayout = view.findViewById(MallResources.IdResource.loading_network_error_layout)
        loadingDataFailLayout = view.findViewById(MallResources.IdResource.loading_data_fail_layout)
        loadingDataEmptyLayout = view.findViewById(MallResources.IdResource.loading_data_empty_layout)

        addCouponView = view.findViewById(MallResources.IdResource.coupon_number_layout)
        if (isFromMall) {
            addCouponView.setType(AddCouponView.couponTypes.mallType())
        } else {
            addCouponView.setType(AddCouponView.couponTypes.snackType())
        }
        addCouponView.setScanAndAddListener(this)
        addCouponView.setupView()

        couponsRecycler = view.findViewById(MallResources.IdResource.coupons_recycler)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        couponsRecycler.layoutManager = linearLayoutManager
        // Pull-to-refresh and load-more are turned off, so the whole list is shown at once and
        // reloads only happen through addCouponSuccess.
        couponsRecycler.setPullRefreshEnabled(false)
        couponsRecycler.setLoadingMoreEnabled(false)

        // With no coupons the empty layout is shown and the adapter stays null, so a later
        // successful fetch builds it.
        if (couponsViewBeenList.isNotEmpty()) {
            snackCouponAdapter = SnackCouponAdapter(context, couponsViewBeenList, cinemaId, goodInfo, price, extraText)
            snackCouponAdapter?.setCouponCheckedChangedListener(this@SnackCouponFragment)
            couponsRecycler.adapter = snackCouponAdapter
            snackCouponAdapter?.setFromMall(isFromMall!!)
        } else {
            showDataEmptyLayout()
        }
        // Sets the button's initial state from the coupons that are already checked in the passed
        // list.
        refreshCancelBtn()

        arlBtn = view.findViewById(MallResources.IdResource.arl_btn)
        arlBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isFromMall.let {
                    if (isFromMall) {
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallSnackCouponConfirm())
                    } else {
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.snackCouponConfirm())
                    }
                }
                // Confirm returns with isChanged true, unlike back.
                returnToPayActivity(true)
            }
        })
    }

    private fun showDataEmptyLayout() {
        loadingDataEmptyLayout.visibility = View.VISIBLE
    }

    override fun destroy() {
        // Depends on bindViews having run, because addCouponView is lateinit.
        addCouponView.release()
    }

    /**
     * Invoked by AddCouponView after a coupon is added. It reloads the goods coupons so the new
     * one appears.
     */
    override fun addCouponSuccess() {
        //参数为空的情况下，不访问服务接口
        if (StringUtils.isEmpty(cinemaId)) {
            return
        }
        if (StringUtils.isEmpty(goodInfo)) {
            return
        }

        val params = HashMap<String, String>()

        params["cinemaId"] = cinemaId

        params["goodInfo"] = goodInfo

        OKHttpManager.getWithParams(this@SnackCouponFragment, ServiceUrls.goodsCouponsUrl(), params, object : Callback<SnackCouponListResponse>() {
            override fun onResponse(response: SnackCouponListResponse, id: Int) {
                // Only bizCode 0 updates the list. Any other code is just logged, and the current
                // list and adapter stay as they are.
                if (response.bizCode == 0) {
                    val coupons = ViewBeanUtil.convert2SnackCouponViewBeanList(response.res)
                    setSnackCoupons(coupons)
                } else {
                    LogManager.log(TAG, "requestGoodsCoupons data error,bizCode=${response.bizCode}")

                    LogManager.log(TAG, "requestGoodsCoupons data error,res=:${response.res}")
                }
            }

            // The loading indicator stays up from onBegin until onEnd, whichever outcome callback
            // runs in between.
            override fun onBegin() {
                LoadingHelper.showLoading(context)
            }

            override fun onNetError(e: Exception?, id: Int) {
                showNetErrorView()
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                showLoadingFailedView()
            }

        })
    }

    /**
     * A null list keeps the old couponsViewBeenList. The first non-empty list creates the adapter
     * and clears the error layouts, while an empty one with no adapter shows the empty layout.
     */
    private fun setSnackCoupons(couponList: ArrayList<SnackCouponViewBean>?) {
        if (couponList != null) {
            couponsViewBeenList = couponList
        }

        if (snackCouponAdapter == null) {
            if (couponList != null && couponList.isNotEmpty()) {
                hideFailLayout()
                snackCouponAdapter = SnackCouponAdapter(context, couponsViewBeenList, cinemaId, goodInfo, price, extraText)
                snackCouponAdapter?.setCouponCheckedChangedListener(this)
                couponsRecycler.adapter = snackCouponAdapter
                snackCouponAdapter?.setFromMall(isFromMall)
            } else {
                showDataEmptyLayout()
            }
        } else {
            // Once an adapter exists, every response is passed to it and the status layouts are
            // hidden, even when the list is empty.
            hideFailLayout()
            snackCouponAdapter?.setData(couponList)
        }

        refreshCancelBtn()
    }

    /**
     * Hides the network-error, load-failure and empty layouts together.
     */
    private fun hideFailLayout() {
        loadingNetworkErrorLayout.visibility = View.GONE
        loadingDataFailLayout.visibility = View.GONE
        loadingDataEmptyLayout.visibility = View.GONE
    }

    private fun showNetErrorView() {
        loadingNetworkErrorLayout.visibility = View.VISIBLE
    }

    private fun showLoadingFailedView() {
        loadingDataFailLayout.visibility = View.VISIBLE
    }

    override fun requestData() {
    }

    override fun stop() {
    }

    /**
     * Called by the adapter whenever a coupon's checked state changes, keeping the "cancel all"
     * button in sync.
     */
    override fun onCheckedChanged() {
        refreshCancelBtn()
    }

    /**
     * Returning true reports the back press as handled, after the activity has been told to
     * finish.
     */
    override fun onBackPressed(): Boolean {
        returnToPayActivity(false)
        return true
    }

    /**
     * The price and allot text come from the adapter when one exists, otherwise from the
     * arguments. For example, with no adapter and a price argument of 500, the result carries 500.
     */
    private fun returnToPayActivity(isChanged: Boolean) {
        val intent = Intent()
        intent.putExtra(AppConstants.IntentKeys.payCouponIsChangedKey, isChanged)
        // ArrayList implements Serializable, so the cast succeeds and the whole list travels in
        // the intent.
        intent.putExtra(AppConstants.IntentKeys.snackCouponsKey, couponsViewBeenList as Serializable)
        intent.putExtra(AppConstants.IntentKeys.snackCouponPriceKey, if (snackCouponAdapter != null) snackCouponAdapter?.price
                ?: 0 else this@SnackCouponFragment.price)
        intent.putExtra(AppConstants.IntentKeys.snackCouponAllotKey, if (snackCouponAdapter != null) snackCouponAdapter?.allot
                else this@SnackCouponFragment.extraText)
        // The result is set before finish so the caller receives it with the snack coupon result
        // code.
        context.setResult(MxResultCodes.snackCouponResultCode(), intent)
        context.finish()
    }

    companion object {
        /**
         * Argument key under which the caller stores the coupon list read in initVariable.
         */
        val SNACK_COUPONS_FRAGMENT_TYPE = "snack_coupons_fragment_type"
    }
}
