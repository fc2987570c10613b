/*
 * Shows the coupons handed in through the fragment arguments and returns the user's choice to the
 * hosting activity as a result. The incoming list is deep-copied into a working list. The adapter
 * edits that copy and reports it back through listListener, and reports the seat string through
 * allotSeatListener. On confirm, the fragment either finishes at once when nothing is checked, or
 * asks the use-coupon endpoint and returns its price and cards. Scanning or adding a coupon in the
 * top view reloads the list from the server. initVariable must run before createView, because
 * initView hands the listeners created there to the adapter.
 */
package com.calvotor.person.fragment

import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.resource.ext.showToastResource

class SelectCouponFragment : BaseFragment(), android.view.View.OnClickListener {

    private var rootView: android.view.View? = null
    private var titleOfNormalView: com.mx.obrora.TitleOfNormalView? = null
    private var couponsAdapter: com.calvotor.person.adapter.SelectCouponAdapter? = null
    private var couponNumberView: com.mx.obrora.AddCouponView? = null

    /**
     * Sent as query parameters to both endpoints and passed on to the adapter and the
     * expired-coupons screen; a missing argument leaves it as an empty string.
     */
    private var dId: String = ""
    private var partition: String = ""
    /**
     * Starts from the arguments, is overwritten whenever the adapter calls allotSeatListener, and
     * is sent to useCouponUrl and put into every confirm result.
     */
    private var allotSeat: String = ""
    private var orderId: String = ""
    /**
     * Source list as delivered by the arguments or by the last successful refresh; the UI never
     * edits it directly.
     */
    private var couponsViewBeenList = ArrayList<com.mx.welnedor.CouponsViewBean>()
    /**
     * Working copy the adapter toggles; it is what the title button clears, what decides if
     * confirm needs a server call, and what is returned in the result.
     */
    private var selectCouponsViewBeenList = ArrayList<com.mx.welnedor.CouponsViewBean>()

    private var couponsRecycler: com.library.xrecyclerview.XRecyclerView? = null

    private var ok: android.widget.TextView? = null
    private var emptyView: android.view.View? = null
    private var loadOverTime: android.widget.TextView? = null

    /**
     * Assigned in initVariable and initEvent; reading any of these before those run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listListener: com.mx.f.listener.SelectCouponsListListener
    private lateinit var allotSeatListener: com.mx.f.listener.AllotSeatListener
    private lateinit var scanAndAddListener: com.mx.obrora.AddCouponView.ScanAndAddListener


    override fun stop() {

    }

    override fun initVariable() {
        val bundle = arguments
        // The arguments must exist and hold a list under couponsKey, because a null result fails
        // the cast to a non-null ArrayList.
        couponsViewBeenList =
            bundle?.getSerializable(com.mx.sellebex.Constant.couponsKey) as ArrayList<com.mx.welnedor.CouponsViewBean>
        // A deep copy, so checking coupons in the adapter leaves couponsViewBeenList unchanged.
        selectCouponsViewBeenList = com.dravenix.kotlinframe.utils.ArrayUtils.deepCopyList(couponsViewBeenList)
        // The non-null assertion relies on the cast above having already failed when the arguments
        // were absent.
        dId = bundle!!.getString(com.mx.sellebex.Constant.PAY_DID, "")
        partition = bundle.getString(com.mx.sellebex.Constant.PAY_PARTITION, "")
        allotSeat =
            bundle.getString(com.mx.sellebex.Constant.PAY_COUPON_ALLOTSEAT, "")
        //订单号
        orderId = bundle.getString(com.mx.sellebex.Constant.KEY_ORDER_ID, "")

        listListener =
                object : com.mx.f.listener.SelectCouponsListListener {
                    // The adapter pushes its current list here, which replaces the working
                    // reference.
                    override fun setSelectCouponsList(couponsViewBeenList: List<com.mx.welnedor.CouponsViewBean>) {
                        this@SelectCouponFragment.selectCouponsViewBeenList =
                                couponsViewBeenList as ArrayList<com.mx.welnedor.CouponsViewBean>
                        // The cancel-selection button is enabled only while at least one coupon is
                        // checked; isChecked must be non-null on every item or the assertion
                        // throws.
                        titleOfNormalView?.setOtherEnable(selectCouponsViewBeenList.any { it.isChecked!! })
                    }
                }

        allotSeatListener = object : com.mx.f.listener.AllotSeatListener {
            override fun setAllotSeat(allotSeat: String) {
                this@SelectCouponFragment.allotSeat = allotSeat
            }
        }

    }

    override fun initView(
        inflater: android.view.LayoutInflater?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        // The layout is inflated only once, so a recreated view reuses the same root and its
        // children.
        if (null == rootView) {
            rootView = inflater?.inflate(
                com.calvotor.person.R.layout.frag_select_coupons,
                null,
                false
            )
        }
        return rootView
    }

    override fun createView(v: android.view.View) {
        // initEvent has to come before initView, since initView registers scanAndAddListener.
        // couponNumberView is found only inside initView, so start() has to follow it.
        initTitle()
        initEvent()
        initView()
        couponNumberView?.start()
    }

    override fun loadData() {
        // Records one page-view statistic each time data loading is triggered.
        com.mx.talrabex.UmengStatUtils.onEventWithMap(
            activity,
            com.mx.talrabex.StatEvent.selectCouponPageView
        )
    }

    override fun destroy() {
        // Pairs with the start() in createView.
        couponNumberView?.stop()
    }

    override fun requestData() {

    }

    override fun unLoadData() {
    }

    /**
     * 标题栏
     */
    private fun initTitle() {
        titleOfNormalView = com.mx.obrora.TitleOfNormalView(
            activity as com.dravenix.kotlinframe.base.BaseActivity,
            rootView!!.findViewById(com.calvotor.person.R.id.select_coupon_title),
            com.mx.obrora.BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER,
            object : com.mx.obrora.BaseTitleView.ActionListener {
                override fun onActionClick(actionType: com.mx.obrora.BaseTitleView.ActionType) {
                    // The back action logs a statistic and then defers to the activity's own back
                    // handling.
                    if (com.mx.obrora.BaseTitleView.ActionType.TYPE_BACK == actionType) {
                        com.mx.talrabex.UmengStatUtils.onEventWithMap(
                            activity,
                            com.mx.talrabex.StatEvent.selectCouponBack
                        )
                        activity?.onBackPressed()
                    } else if (com.mx.obrora.BaseTitleView.ActionType.TYPE_OTHER == actionType) {
                        // The cancel-selection action unchecks every working coupon and clears its
                        // overtime flag, then redraws the list and disables the button again.
                        for (couponsViewBean in selectCouponsViewBeenList) {
                            couponsViewBean.isOverTime = false
                            couponsViewBean.isChecked = false
                        }
                        couponsAdapter?.notifyDataSetChanged()
                        titleOfNormalView!!.setOtherEnable(false)
                    }
                }
            })
        // Initial button state follows the same any-checked rule as listListener, using the copy
        // taken from the arguments.
        titleOfNormalView?.setOtherEnable(selectCouponsViewBeenList.any { it.isChecked!! })
        titleOfNormalView?.setOtherContent(getString(com.calvotor.person.R.string.cancel_select))
        titleOfNormalView?.setBackText(resources.getString(com.calvotor.person.R.string.ic_titlebar_back))
        titleOfNormalView?.setTitleContent(resources.getString(com.calvotor.person.R.string.coupons))
    }

    private fun initEvent() {
        scanAndAddListener = object : com.mx.obrora.AddCouponView.ScanAndAddListener {
            override fun onScanAndAdd() {
                refreshCouponList()
            }
        }
    }

    /**
     * Reloads only usable coupons ("able" set to true) for the current dId and partition. A
     * successful reply replaces both lists, so any checks made before the refresh are dropped.
     */
    fun refreshCouponList() {
        com.dravenix.kotlinframe.net.okhttp.OKHttpManager.getWithParams(
            context,
            com.mx.dalsalio.ServiceUrls.payCouponListUrl,
            hashMapOf("able" to "true", "did" to dId, "partition" to partition),
            object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<com.mx.dramevik.CouponListPayBean>() {
                override fun onBegin() {
                    com.mx.beldelix.LoadingHelper.showLoading(context)
                }

                override fun onEnd() {
                    com.mx.beldelix.LoadingHelper.dismissLoading()
                }

                override fun onNetError(e: java.lang.Exception?, id: Int) {
                    context?.let {
                        it.showToastResource(
                            com.calvotor.person.R.string.hint_no_network_please_retry
                        )
                    }
                }

                override fun onError(call: okhttp3.Call, e: java.lang.Exception, id: Int) {
                    context?.let {
                        it.showToastResource(
                            com.calvotor.person.R.string.hint_request_fail_please_retry
                        )
                    }
                }

                override fun onResponse(response: com.mx.dramevik.CouponListPayBean, id: Int) {
                    // Success requires bizCode 0 and a non-null res; any other reply only shows a
                    // failure toast and leaves the current list in place.
                    if (response.bizCode == 0 && null != response.res) {
                        couponsViewBeenList.clear()
                        couponsViewBeenList.addAll(
                                com.mx.beldelix.OrderPayViewBeanUtil.parseCouponsViewBeanList(
                                        response.res,
                                        true
                                )
                        )
                        // A fresh deep copy keeps the source/working split after a reload.
                        selectCouponsViewBeenList = com.dravenix.kotlinframe.utils.ArrayUtils.deepCopyList(couponsViewBeenList)
                        couponsAdapter?.clear()
                        couponsAdapter?.addAll(selectCouponsViewBeenList)
                        // The empty layout tracks the adapter count, for example 0 items makes it
                        // VISIBLE and 3 makes it GONE. The adapter must exist here or the
                        // assertion throws.
                        emptyView?.visibility = if (couponsAdapter?.itemCount!! > 0) android.view.View.GONE else android.view.View.VISIBLE
                    } else {
                        context?.let {
                            it.showToastResource(
                                    com.calvotor.person.R.string.hint_request_fail_please_retry
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Wires up the views and the adapter; it relies on rootView from initView(inflater, …) and on
     * the listeners from initVariable and initEvent.
     */
    private fun initView() {
        ok = rootView!!.findViewById<android.view.View>(com.calvotor.person.R.id.ok_btn) as android.widget.TextView
        ok!!.setOnClickListener(this)
        couponsRecycler = rootView?.findViewById<android.view.View>(com.calvotor.person.R.id.coupons_recycler) as com.library.xrecyclerview.XRecyclerView
        couponNumberView = rootView?.findViewById<android.view.View>(com.calvotor.person.R.id.coupon_number_layout) as com.mx.obrora.AddCouponView
        // Tells the add-coupon view it is in select mode before its scan-and-add callback is
        // attached.
        couponNumberView!!.type = com.mx.obrora.AddCouponView.TYPE_SELECT_COUPON
        couponNumberView!!.setScanAndAddListener(scanAndAddListener)
        val layoutManager = android.support.v7.widget.LinearLayoutManager(context)
        layoutManager.orientation = android.support.v7.widget.LinearLayoutManager.VERTICAL
        couponsRecycler!!.layoutManager = layoutManager
        // Pull-to-refresh and load-more are both off, so the list changes only through the adapter
        // or refreshCouponList.
        couponsRecycler!!.setPullRefreshEnabled(false)
        couponsRecycler!!.setLoadingMoreEnabled(false)
        emptyView = rootView!!.findViewById(com.calvotor.person.R.id.coupon_empty_layout)
        loadOverTime = rootView!!.findViewById<android.view.View>(com.calvotor.person.R.id.person_view_expired_coupons) as android.widget.TextView
        loadOverTime!!.setOnClickListener(this)

        // When the arguments carry no coupons, the empty layout is shown at once; only a later
        // refresh with results hides it.
        if (selectCouponsViewBeenList.isEmpty()) {
            showLoadingDataEmpty()
        }
        // The adapter gets the working list plus both listeners, which is how checks and seat
        // changes flow back into this fragment. If there is no context, the adapter stays null.
        couponsAdapter = context?.let {
            com.calvotor.person.adapter.SelectCouponAdapter(it,
                    selectCouponsViewBeenList,
                    dId,
                    partition,
                    listListener,
                    allotSeatListener)
        }
        couponsRecycler?.adapter = couponsAdapter
    }

    override fun onClick(v: android.view.View) {
        when (v.id) {
            //确定选择的卡券并使用
            com.calvotor.person.R.id.ok_btn -> {
                com.mx.talrabex.UmengStatUtils.onEventWithMap(
                    activity,
                    com.mx.talrabex.StatEvent.selectCouponConfirm
                )
                requestUseCoupon()
            }
            //查看过期卡券
            com.calvotor.person.R.id.person_view_expired_coupons -> {
                com.mx.talrabex.UmengStatUtils.onEventWithMap(
                    activity,
                    com.mx.talrabex.StatEvent.selectCouponViewExpired
                )
                // The expired-coupons screen receives the same dId and partition used for the
                // lists here.
                val intent = android.content.Intent()
                intent.putExtra(com.mx.sellebex.Constant.PAY_DID, dId)
                intent.putExtra(
                    com.mx.sellebex.Constant.PAY_PARTITION,
                    partition
                )
                context?.let {
                    com.dravenix.kotlinframe.manager.JumpManager
                            .getInstance()
                            .jumpToActivity(it, com.mx.navigation.CityHolder.expiredCoupons, intent)
                }
            }
        }
    }

    private fun requestUseCoupon() {
        // Decides if the server must validate the choice: if no coupon is checked, the fragment
        // returns the working list and the seat string without a network call.
        val isChanged =
            selectCouponsViewBeenList.any { it.isChecked!! }
        if (!isChanged) {
            val mIntent = android.content.Intent()
            // The changed flag is set to true even on this no-selection path.
            mIntent.putExtra(
                com.mx.sellebex.Constant.payCouponIsChangedKey,
                true
            )
            mIntent.putExtra(
                com.mx.sellebex.Constant.couponsKey,
                selectCouponsViewBeenList
            )
            mIntent.putExtra(
                com.mx.sellebex.Constant.PAY_COUPON_ALLOTSEAT,
                allotSeat
            )
            activity?.setResult(
                com.mx.pay.ui.result.MxResultCodes.SELECT_COUPON,
                mIntent
            )
            activity?.finish()
            return
        }

        // The server checks the seat assignment against the order. Only its answer supplies the
        // price, cards and channel price the caller receives.
        com.dravenix.kotlinframe.net.okhttp.OKHttpManager.getWithParams(
                context,
                com.mx.dalsalio.ServiceUrls.useCouponUrl,
                hashMapOf("did" to dId,
                        "partition" to partition,
                        "allotseat" to allotSeat,
                        "orderId" to orderId),
                object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<com.mx.dramevik.CouponUseBean>() {
                    override fun onBegin() {
                        com.mx.beldelix.LoadingHelper.showLoading(context)
                    }

                    override fun onEnd() {
                        com.mx.beldelix.LoadingHelper.dismissLoading()
                    }

                    override fun onNetError(e: java.lang.Exception?, id: Int) {
                        // Hides the loading indicator here as well as in onEnd.
                        com.mx.beldelix.LoadingHelper.dismissLoading()
                        context?.let {
                            it.showToastResource(
                                    com.calvotor.person.R.string.hint_no_network_please_retry
                            )
                        }
                    }

                    override fun onError(call: okhttp3.Call, e: java.lang.Exception, id: Int) {
                        context?.let {
                            it.showToastResource(
                                    com.calvotor.person.R.string.hint_request_fail_please_retry
                            )
                        }
                    }

                    override fun onResponse(response: com.mx.dramevik.CouponUseBean, id: Int) {
                        if (response.bizCode == 0 && null != response.res) {
                            // A usable result finishes the activity with the working list, the
                            // server price, the cards, the seat string and the channel price.
                            if (response.res?.able == true) {
                                val mIntent = android.content.Intent()
                                mIntent.putExtra(com.mx.sellebex.Constant.payCouponIsChangedKey, true)
                                mIntent.putExtra(com.mx.sellebex.Constant.couponsKey, selectCouponsViewBeenList)
                                mIntent.putExtra(com.mx.sellebex.Constant.couponPriceKey, response.res!!.price)
                                mIntent.putExtra(com.mx.sellebex.Constant.couponCanUseCardsKey, response.res!!.cards)
                                mIntent.putExtra(com.mx.sellebex.Constant.PAY_COUPON_ALLOTSEAT, allotSeat)
                                mIntent.putExtra(com.mx.sellebex.Constant.couponChannelPriceKey, response.res!!.channelPrice)
                                activity?.setResult(
                                        com.mx.pay.ui.result.MxResultCodes.SELECT_COUPON,
                                        mIntent)
                                activity?.finish()
                            } else {
                                // An unusable result keeps the user on this screen and shows the
                                // server message, if there is one, in a dialog.
                                if (null != response.res!!.msg) {
                                    showCantUseDlg(response.res!!.msg!!)
                                }
                            }
                        } else {
                            // Failed business codes or an empty res only produce a toast; nothing
                            // is returned to the caller.
                            context?.let {
                                it.showToastResource(
                                        com.calvotor.person.R.string.hint_request_fail_please_retry
                                )
                            }
                        }
                    }
                }
        )
    }

    private fun showCantUseDlg(msg: String) {
        // Empty messages are ignored, so no blank dialog appears.
        if (com.dravenix.kotlinframe.utils.StringUtils.isEmpty(msg)) return
        context?.let {
            // Single-button dialog: the OK button only dismisses it, and the selection stays as it
            // was.
            com.mx.obrora.CustomAlertDlg(
                    it,
                    com.mx.obrora.CustomAlertDlg.TYPE_OK).apply {
                show()
                setDlgContent(msg)
                setOkText(com.calvotor.person.R.string.btn_know)
                setOkListener(android.view.View.OnClickListener { dismiss() })
            }
        }
    }

    private fun showLoadingDataEmpty() {
        // Only ever makes the empty layout visible; hiding it is left to refreshCouponList.
        emptyView!!.visibility = android.view.View.VISIBLE
    }

    /**
     * 后退
     */
    override fun onBackPressed(): Boolean {
        // Leaving this way returns the changed flag as false with no coupon list or seat string,
        // then finishes the activity and reports the back press as handled.
        val mIntent = android.content.Intent()
        mIntent.putExtra(
            com.mx.sellebex.Constant.payCouponIsChangedKey,
            false
        )
        activity?.setResult(com.mx.pay.ui.result.MxResultCodes.SELECT_COUPON, mIntent)
        activity?.finish()
        return true
    }
}
