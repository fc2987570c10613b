/*
 * Shows the signed-in user's coupons as a list grouped by coupon type, and lets the user pick
 * coupons to present for redemption. A fragment argument chooses between the current list (unused
 * and used) and the expired list. Another argument chooses between wallet mode and the default
 * mode. Loading waits for both view creation (isReady) and user visibility, and isNeed marks a
 * pending reload so repeated refreshes cost one request. Each request resets the present controls,
 * filters and regroups the response into couponsViewBeenList, and notifies the adapter. Presenting
 * validates the selected numbers, asks whether they can be presented, optionally runs a
 * security-code check, then opens the present screen.
 */
package com.calvotor.person.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.xheaderlayoutrecyclerview.DefaultHeaderPolicy
import com.library.xheaderlayoutrecyclerview.HeaderLayout
import com.library.xheaderlayoutrecyclerview.XHeaderLayoutRecyclerView
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.dramevik.CouponIdverifyBean
import com.mx.dramevik.GetCouponList
import com.mx.dramevik.Result
import com.mx.sellebex.AppConstants
import com.mx.sellebex.CouponStatusConstants
import com.mx.sellebex.CouponTypeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.cylalin.AuthenticationHelper
import com.mx.navigation.CityHolder
import com.mx.navigation.PresentActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.CouponsViewBean
import com.mx.obrora.AddCouponView
import com.calvotor.person.PersonResources
import com.calvotor.person.adapter.CouponsAdapter
import kotlinx.android.synthetic.main.frag_coupons.*
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import okhttp3.Call

class CouponsFragment : BaseFragment(), XHeaderLayoutRecyclerView.HeaderScrollListener {

    companion object {
        /**
         * Argument key for a Boolean read in initVariable; true switches the fragment to expired
         * coupons and hides the add, expired-link and present controls.
         */
        const val COUPONS_IS_OVER_TIME = "coupons_is_over_time"
        /**
         * Argument key for a Boolean read in initVariable; true hides the add-coupon view, sets
         * its gift type, skips its refresh and release, and brackets page statistics in
         * requestData and stop.
         */
        const val COUPONS_IS_FROM_WALLET = "coupons_is_from_wallet"
    }

    /**
     * Kept across view recreation so initView can return the same inflated tree instead of
     * inflating again.
     */
    private var rootView: View? = null
    private lateinit var couponsRecycler: XHeaderLayoutRecyclerView
    private lateinit var emptyView: View
    private lateinit var loadOverTime: TextView
    private var headerLayout: HeaderLayout? = null

    private lateinit var couponNumberView: AddCouponView
    private lateinit var loadingNetworkErrorLayout: View
    private lateinit var loadingDataFailLayout: View
    private var couponPresentBtn: LinearLayout? = null
    private var couponPresentCancelBtn: TextView? = null
    private var couponPresentConfirm: TextView? = null
    private var couponPresentLayout: LinearLayout? = null
    /**
     * Read from arguments before any view work, since initLayout and filterCouponList branch on
     * it; it stays false when no arguments are set.
     */
    private var isOverTime = false
    private var fromWallet = false

    private var couponsAdapter: CouponsAdapter? = null
    /**
     * Backing rows for the adapter; it is cleared and refilled in place rather than replaced, and
     * every change is followed by notifyDataSetChanged.
     */
    private val couponsViewBeenList = ArrayList<CouponsViewBean>()

    /**
     * Stays true until the first load, so setUserVisibleHint can tell the first visible moment
     * from later ones.
     */
    private var isFirstVisible = true
    /**
     * Set at the end of createView; visibility changes before that are ignored because the views
     * and adapter don't exist yet.
     */
    private var isReady = false
    /**
     * Marks a pending reload; starts true so the first eligible loadData4 call fetches, and each
     * fetch clears it.
     */
    private var isNeed = true

    override fun initVariable() {
        // Missing arguments leave both flags false, which is the default mode showing current
        // coupons.
        val arguments = this.arguments
        if (arguments != null) {
            isOverTime = arguments.getBoolean(COUPONS_IS_OVER_TIME)
            fromWallet = arguments.getBoolean(COUPONS_IS_FROM_WALLET)
        }
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // Inflates once with no parent, so the layout is not attached here; later calls reuse the
        // cached tree.
        if (rootView == null) {
            rootView = inflater?.inflate(PersonResources.Layout.frag_coupons, null)
        }

        val parent = rootView?.parent
        (parent as? ViewGroup)?.removeView(rootView)

        return rootView
    }

    override fun createView(v: View) {
        // Must run before the adapter is built, because the lateinit couponsRecycler and
        // couponNumberView are assigned there.
        initLayout(v)

        val context: Context? = this.context
        if (context != null) {
            couponsAdapter = CouponsAdapter(context, couponsViewBeenList, fromWallet)
            // Enables the confirm button only while at least one coupon is selected, as the
            // adapter's selection changes.
            couponsAdapter?.setSelecteListener(object : CouponsAdapter.ISelectCouponListener {
                override fun onSelected() {
                    couponPresentConfirm?.apply {
                        var cps = couponsAdapter?.selectCouponList
                        // Elvis binds tighter than !=, so this reads as (size or 0) != 0; a null
                        // list counts as zero and disables the button.
                        isEnabled = cps?.size ?: 0 != 0

                    }
                }
            })
            couponsRecycler.adapter = couponsAdapter
            if (!fromWallet) {
                couponNumberView.refresh()
            }
        }

        // From here on, setUserVisibleHint and notifyRefresh may trigger requests; loadData4 then
        // fetches only if the fragment is already visible and a load is pending.
        isReady = true
        loadData4()
    }

    private fun initLayout(v: View) {
        // Finds the present controls first, so the isOverTime branch below can hide them.
        initPresentView(v)

        loadingNetworkErrorLayout = v.findViewById(PersonResources.Id.loading_network_error_layout)

        loadingDataFailLayout = v.findViewById(PersonResources.Id.loading_data_fail_layout)
        loadOverTime = v.findViewById(PersonResources.Id.person_view_expired_coupons)
        // The expired-coupons link logs two statistics events and opens the activity supplied by
        // CityHolder; nothing happens without a context.
        loadOverTime.setOnClickListener {
            UmengStatUtils.onEventWithMap(activity, StatEvent.getExpiredCouponPage())
            PersonStatistics.reportOverdueVoucher()
            context?.let {
                JumpManager.instance.jumpToActivity(it, CityHolder.getCityActivity())
            }
        }

        couponNumberView = v.findViewById(PersonResources.Id.coupon_number_layout)
        // Expired mode hides adding, the link to expired coupons and both present controls; the
        // default mode shows the first two and leaves present controls to the list results.
        if (isOverTime) {
            couponNumberView.visibility = View.GONE
            loadOverTime.visibility = View.GONE
            couponPresentLayout?.visibility = View.GONE
            couponPresentBtn?.visibility = View.GONE
        } else {
            couponNumberView.visibility = View.VISIBLE
            loadOverTime.visibility = View.VISIBLE
        }

        couponsRecycler = v.findViewById(PersonResources.Id.coupons_recycler)
        headerLayout = v.findViewById(PersonResources.Id.headerLayout)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        couponsRecycler.layoutManager = linearLayoutManager
        // Enables a floating header whose title follows the scroll position through the header
        // callbacks at the end of this class; pull refresh and load-more stay off, because the
        // whole list arrives in one request.
        couponsRecycler.setHeaderLayoutManager(DefaultHeaderPolicy())
        couponsRecycler.setHeaderLayoutEnable(true)
        couponsRecycler.setPullRefreshEnabled(false)
        couponsRecycler.setLoadingMoreEnabled(false)
        couponsRecycler.setOnScrollHeaderLayoutListener(this)
        couponsRecycler.itemAnimator = DefaultItemAnimator()
        couponsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // In expired mode the present button is forced hidden on every scroll state
                // change.
                if (isOverTime) {
                    couponPresentBtn?.visibility = View.GONE
                    return
                }
                val visibility = couponPresentBtn
                if (null != visibility) {
                    // The button reappears only when scrolling stops and the confirm bar is not
                    // open; it hides during any drag or fling.
                    val show = newState == RecyclerView.SCROLL_STATE_IDLE
                            && couponPresentLayout?.getVisibility() == View.GONE
                    visibility.setVisibility(if (show) View.VISIBLE else View.GONE)
                }
            }
        })

        // Wallet mode hides the add view and gives it the gift type. Otherwise, adding a coupon by
        // scan triggers a full list reload.
        if (fromWallet) {
            couponNumberView.visibility = View.GONE
            couponNumberView.setType(AddCouponView.getGiftType())
        } else {
            couponNumberView.setScanAndAddListener(object : AddCouponView.OnScanAndAddListener {
                override fun onScanAndAdd() {
                    requestCouponList()
                }
            })
        }

        emptyView = v.findViewById(PersonResources.Id.coupon_empty_layout)
    }

    /**
     * Makes the view visible, then slides it back to translationY 0 over 200 ms; the pair with
     * hideView forms the slide in and out of the bottom controls.
     */
    private fun showView(view: View?) {
        view?.visibility = View.VISIBLE
        val propertyValuesHolder = PropertyValuesHolder.ofFloat("translationY", 0f)
        ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder).setDuration(200).start()
    }

    private fun hideView(view: View?) {
        // The confirm bar slides down by one dimension resource and any other view by another, so
        // each leaves by its own distance.
        val offsetY =
                if (view === couponPresentLayout) PersonResources.Dimen.offset_100px
                else PersonResources.Dimen.offset_168px

        val propertyValuesHolder = PropertyValuesHolder.ofFloat(
                "translationY",
                ResourcesUtils.getDimension(offsetY)
        )
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder).setDuration(200)
        animator.addListener(object : AnimatorListenerAdapter() {
            // Hide the view once it has slid out
            override fun onAnimationEnd(animation: Animator?) {
                // Visibility becomes GONE only after the slide ends, so the view stays drawn while
                // it moves out.
                view?.visibility = View.GONE
            }
        })
        animator.start()
    }

    private fun initPresentView(v: View) {
        couponPresentBtn = v.findViewById(
                PersonResources.Id.couponListPresentBtn
        )
        couponPresentCancelBtn = v.findViewById(
                PersonResources.Id.couponPresentCancelTv
        )
        couponPresentConfirm = v.findViewById(
                PersonResources.Id.couponPresentConfirmTv
        )
        couponPresentLayout = v.findViewById(
                PersonResources.Id.presentConfirmLayout
        )
        // Starts disabled because no coupon is selected yet; the adapter's selection listener and
        // clearSelectCoupon keep it in step afterwards.
        couponPresentConfirm?.isEnabled = false
        couponPresentBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PersonStatistics.reportVoucherListPresenting()
                // Switches to present mode: the button slides out, the confirm bar slides in, the
                // adapter enters selection mode, and any earlier selection is cleared.
                showPresent()
                clearSelectCoupon()
            }
        })
        couponPresentConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Numbers are joined before the statistics call, so the event gets both the
                // selected count and the joined string.
                val number = getSelectCouponNumber()
                val selectCouponList = couponsAdapter?.selectCouponList
                val selectCoupons = selectCouponList?.size ?: 0
                PersonStatistics.reportVoucherListConfirm(selectCoupons, number)
                // An empty string means nothing was selected, and no request is sent.
                if (!TextUtils.isEmpty(number)) {
                    checkCoupon(number)
                }
            }
        })
        couponPresentCancelBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PersonStatistics.reportVoucherListCancel()
                // Leaves present mode: reverses showPresent and drops the selection, so the
                // confirm button is disabled again.
                hidePresent()
                clearSelectCoupon()
            }
        })
    }

    private fun clearSelectCoupon() {
        couponsAdapter?.clearSelectCoupon()
        couponPresentConfirm?.isEnabled = false
    }

    /**
     * Joins the selected coupon numbers with commas in selection-list order; for example, A1 and
     * B2 give "A1,B2". A blank number still adds its comma, so A1, blank, C3 gives "A1,,C3". An
     * empty or missing selection gives "".
     */
    private fun getSelectCouponNumber(): String {
        val list = couponsAdapter?.selectCouponList
        if (list == null || list.isEmpty()) {
            return ""
        } else {
            val sb = StringBuilder()
            for ((i, item) in list.withIndex()) {
                sb.append(if (TextUtils.isEmpty(item.couponNumber)) "" else item.couponNumber)
                if (i != list.size - 1) {
                    sb.append(",")
                }
            }
            return sb.toString()
        }
    }

    // 验证礼包兑换券码是否有效
    private fun checkCoupon(s: String) {
        // First of two requests; only a zero bizCode goes on to checkCouponCanPresent with the
        // same joined numbers.
        var params = HashMap<String, String>()
        params["voucherNos"] = s

        OKHttpManager.getWithParams(context, ServiceUrls.getCheckCouponUrl(), params
                , object : Callback<Result>() {

            // This callback has no onEnd, so each failure branch hides the loading indicator
            // itself. On success, it stays up until the second request's onEnd.
            override fun onNetError(e: Exception?, requestId: Int) {
                ToastUtils.show(PersonResources.StringRes.hint_request_fail_please_retry)
                LoadingHelper.hideLoading()
            }

            override fun onError(call: Call?, e: Exception?, requestId: Int) {
                ToastUtils.show(PersonResources.StringRes.hint_request_fail_please_retry)
                LoadingHelper.hideLoading()
            }

            override fun onBegin() {
                context?.let {
                    LoadingHelper.showLoading(it)
                }
            }

            override fun onResponse(response: Result?, requestId: Int) {
                var result = response
                if (result != null && result.bizCode == 0) {
                    // 已获取礼包兑换券码，请求提货吗
                    checkCouponCanPresent(s)
                } else {
                    // A rejected validation reloads the list, which also leaves present mode
                    // through resetState, then shows the server message.
                    notifyRefresh(true)
                    val error = result?.bizMsg ?: ""
                    ToastUtils.show(error)
                    LoadingHelper.hideLoading()
                }
            }

        })
    }

    // 获取提货吗，可以进入提货了。
    private fun checkCouponCanPresent(s: String) {
        var params = HashMap<String, String>()
        params["voucherNos"] = s

        // Loading is still showing from checkCoupon, and onEnd here hides it whatever the outcome.
        OKHttpManager.getWithParams(context, ServiceUrls.getCheckCouponCanPresentUrl(), params
                , object : Callback<CouponIdverifyBean>() {
            override fun onNetError(e: Exception?, requestId: Int) {
                ToastUtils.show(PersonResources.StringRes.hint_request_fail_please_retry)
            }

            override fun onError(call: Call?, e: Exception?, requestId: Int) {
                ToastUtils.show(PersonResources.StringRes.hint_request_fail_please_retry)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onResponse(response: CouponIdverifyBean?, requestId: Int) {
                var checkBean = response
                if (checkBean != null && checkBean.bizCode == 0) {
                    // When needCheck is set, the jump waits for the security-code dialog to report
                    // success. Otherwise it jumps at once with no request id or security code.
                    if (checkBean.needCheck) {
                        // The host activity must be a BaseActivity, or this cast throws
                        // ClassCastException.
                        val authenticationHelper = AuthenticationHelper(activity as BaseActivity)
                        LogManager.log("优惠券", authenticationHelper.toString())
                        // Dismissed before showing, then the listener is set; the listener is
                        // attached after the dialog is already shown.
                        authenticationHelper.dismiss()
                        authenticationHelper.showAuthenticationDialog()
                        // 设置监听
                        authenticationHelper.setListener(object : AuthenticationHelper.ICheckSuccessListener {
                            override fun onSuccess(requestId: String?, securityCode: String?) {
                                ToastUtils.show(PersonResources.StringRes.check_success)
                                // The request id and security code from the dialog travel to the
                                // present screen as intent extras.
                                jumpToCouponPresent(requestId, securityCode)
                            }

                            override fun onTimeing(isStartCount: Boolean, time: String) {

                            }
                        })
                    } else {
                        jumpToCouponPresent(null, null)
                    }
                } else {
                    // A missing body or non-zero bizCode only shows the server message; the
                    // selection and present mode stay as they were.
                    val error = checkBean?.bizMsg ?: ""
                    ToastUtils.show(error)
                }
            }
        })
    }

    /**
     * 跳转到优惠券提货
     */
    private fun jumpToCouponPresent(requestId: String?, securityCode: String?) {
        // Sends the adapter's current selection, not the joined string checked earlier, so the
        // selection must not change between the requests and this jump.
        val list = couponsAdapter?.selectCouponList

        if (list != null) {
            val intent = Intent()
            // The selection list must also be Serializable for this cast; the requestId and
            // securityCode extras may be null on the no-check path.
            intent.putExtra(AppConstants.voucherNosKey, list as Serializable)
            intent.putExtra(AppConstants.requestIdKey, requestId)
            intent.putExtra("securityCode", securityCode)
            JumpManager.instance.jumpToActivity(activity as BaseActivity
                    , PresentActivityIds.couponPresentActivity
                    , intent)
        }
    }

    /**
     * Used when the user cancels present mode: slides the confirm bar out and the present button
     * back in.
     */
    private fun hidePresent() {
        hideView(couponPresentLayout)
        showView(couponPresentBtn)
        couponsAdapter?.setPresentModle(false)
    }

    private fun showPresent() {
        hideView(couponPresentBtn)
        showView(couponPresentLayout)
        couponsAdapter?.setPresentModle(true)
    }

    /**
     * 获取全部优惠券列表信息
     */
    private fun requestCouponList() {
        // Hides present controls and drops any selection before every fetch, so stale selections
        // never outlive a reload.
        resetState()

        val params = HashMap<String, String>()
        params["couponStatus"] = ""
        OKHttpManager.getWithParams(this, ServiceUrls.getCouponListUrl(), params
                , object : Callback<GetCouponList>() {
            override fun onNetError(e: Exception?, requestId: Int) {
                // Network failures and data failures each show their own layout with a retry that
                // repeats this whole request.
                LoadingHelper.showNetworkError(loadingNetworkErrorLayout, View.OnClickListener { requestCouponList() })
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
                LoadingHelper.showDataFailed(loadingDataFailLayout, View.OnClickListener { requestCouponList() })
            }

            override fun onBegin() {
                context?.let {
                    LoadingHelper.showLoading(it)
                }
            }

            override fun onResponse(response: GetCouponList, requestId: Int) {
                LoadingHelper.hideLoading()
                // The empty view is hidden first; showLoadingDataEmpty turns it back on only when
                // filtering leaves nothing.
                emptyView.visibility = View.GONE
                if (response.bizCode == 0) {
                    // Whether the user holds unused coupons decides if the main screen asks for the expiring ones.
                    PrefsManager.getInstance().putBoolean(AppConstants.expireSoonHasCouponKey,
                            response.couponInfoList?.any { it.couponStatus == CouponStatusConstants.getUnusedStatus() } == true)
                    val coupons = filterCouponList(response)
                    // A shareMaxCount of -1 becomes Int.MAX_VALUE, so the adapter's limit never
                    // binds; 5 stays 5.
                    couponsAdapter?.setPresentMaxCount(
                            if (response.shareMaxCount == -1) Int.MAX_VALUE
                            else response.shareMaxCount
                    )
                    // Both a missing coupon list (null) and a filter that leaves nothing count as
                    // zero, and both clear the rows and show the empty state.
                    if ((coupons?.size ?: 0) == 0) {
                        couponsViewBeenList.clear()
                        couponsAdapter?.notifyDataSetChanged()
                        showLoadingDataEmpty()
                    } else {
                        parseCouponListResponse(coupons)
                    }
                } else {
                    LoadingHelper.showDataFailed(loadingDataFailLayout, View.OnClickListener { requestCouponList() })
                }
            }
        })
    }

    /**
     * Returns null when the response has no coupon list. The default mode keeps unused and used
     * coupons; expired mode keeps only expired ones. Any other status is dropped in both modes.
     */
    private fun filterCouponList(response: GetCouponList): MutableList<GetCouponList.CouponInfo>? {
        val infos = response.couponInfoList ?: return null

        val filters = ArrayList<GetCouponList.CouponInfo>()
        for (info in infos) {
            if (!isOverTime && (info.couponStatus == CouponStatusConstants.getUnusedStatus()
                            || info.couponStatus == CouponStatusConstants.getUsedStatus())) {
                filters.add(info)
            } else if (isOverTime && info.couponStatus == CouponStatusConstants.getExpiredStatus()) {
                filters.add(info)
            }
        }
        return filters
    }

    private fun parseCouponListResponse(infos: MutableList<GetCouponList.CouponInfo>?) {
        // Cleared before the empty check, so an empty input also leaves the list empty.
        couponsViewBeenList.clear()
        val type1Bean = ArrayList<CouponsViewBean>()
        val type2Bean = ArrayList<CouponsViewBean>()
        val type3Bean = ArrayList<CouponsViewBean>()
        val type4Bean = ArrayList<CouponsViewBean>()
        val type5Bean = ArrayList<CouponsViewBean>()

        if (infos == null || infos.isEmpty()) {
            showLoadingDataEmpty()
            return
        }

        // Moves type-5 coupons after all others and treats every other pair as equal;
        // Collections.sort is stable, so for example types 5,1,5,2 become 1,2,5,5.
        Collections.sort(infos, Comparator<GetCouponList.CouponInfo> { info1, info2 ->
            if (CouponTypeConstants.getType5() == info1.couponType && CouponTypeConstants.getType5() != info2.couponType) {
                1
            } else if (CouponTypeConstants.getType5() != info1.couponType && CouponTypeConstants.getType5() == info2.couponType) {
                -1
            } else {
                0
            }
        })

        for (item in infos) {
            // Destructuring takes values by component position, so the fourteen slots must match
            // the constructor order of CouponInfo; skipped slots are underscores.
            val (number, _, name, start, end, type, _, _, _, status, _, _, introductions, giftStatus) = item

            val bean = CouponsViewBean()
            if (isOverTime) {
                bean.setOverTime(true)
            }
            bean.couponsType = type
            bean.couponName = name
            bean.couponNumber = number
            bean.couponStart = start
            bean.couponEnd = end
            bean.introductions = introductions
            bean.couponStatus = status
            bean.giftStatus = giftStatus
            // Each known type gets its title string and its own bucket; a type matching none of
            // the five is dropped from the list.
            if (type == CouponTypeConstants.getType1()) {
                bean.couponTitle = FrameApplication.instance.resources
                        .getString(PersonResources.StringRes.coupon_name_1)
                type1Bean.add(bean)
            } else if (type == CouponTypeConstants.getType2()) {
                bean.couponTitle = FrameApplication.instance.resources
                        .getString(PersonResources.StringRes.coupon_name_2)
                type2Bean.add(bean)
            } else if (type == CouponTypeConstants.getType3()) {
                bean.couponTitle = FrameApplication.instance.resources
                        .getString(PersonResources.StringRes.coupon_name_3)
                type3Bean.add(bean)
            } else if (type == CouponTypeConstants.getType4()) {
                bean.couponTitle = FrameApplication.instance.resources
                        .getString(PersonResources.StringRes.coupon_name_4)
                type4Bean.add(bean)
            } else if (type == CouponTypeConstants.getType5()) {
                bean.couponTitle = FrameApplication.instance.resources
                        .getString(PersonResources.StringRes.coupon_name_5)
                type5Bean.add(bean)
            }
        }

        // Groups go out in order 1, 2, 3, 5, 4, and only the first bean of each group gets
        // hasTitle, so the adapter shows one section title per type.
        if (!type1Bean.isEmpty()) {
            type1Bean[0].hasTitle = true
            couponsViewBeenList.addAll(type1Bean)
        }

        if (!type2Bean.isEmpty()) {
            type2Bean[0].hasTitle = true
            couponsViewBeenList.addAll(type2Bean)
        }

        if (!type3Bean.isEmpty()) {
            type3Bean[0].hasTitle = true
            couponsViewBeenList.addAll(type3Bean)
        }

        if (!type5Bean.isEmpty()) {
            type5Bean[0].hasTitle = true
            couponsViewBeenList.addAll(type5Bean)
        }

        if (!type4Bean.isEmpty()) {
            type4Bean[0].hasTitle = true
            couponsViewBeenList.addAll(type4Bean)
        }

        // The default mode shows the present button and appends a blank bean flagged end after the
        // real rows; expired mode slides the button away and adds no end bean.
        if (!isOverTime) {
            showView(couponPresentBtn)
            if (!couponsViewBeenList.isEmpty()) {
                val bean = CouponsViewBean()
                bean.end = true
                couponsViewBeenList.add(bean)
            }
        } else {
            hideView(couponPresentBtn)
        }
        couponsAdapter?.notifyDataSetChanged()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isReady) {
            if (isVisibleToUser) {
                // The first visible moment fetches directly and clears isNeed; later ones go
                // through loadData4, which fetches only if a refresh was requested meanwhile.
                if (isFirstVisible) {
                    isFirstVisible = false
                    isNeed = false
                    requestCouponList()
                } else {
                    loadData4()
                }
            }
        }

    }

    /**
     * Marks a reload as needed and tries it now; if the fragment is hidden or not created, the
     * flag stays set and the next visible moment loads. Passing false clears a pending reload.
     */
    fun notifyRefresh(isRefresh: Boolean = true) {
        this.isNeed = isRefresh
        loadData4()
    }

    fun refresh() = notifyRefresh()

    private fun loadData4() {
        // All three must hold; clearing isNeed first means a second call before the next
        // notifyRefresh does nothing.
        if (isReady && userVisibleHint && isNeed) {
            isNeed = false
            isFirstVisible = false
            resetState()
            requestCouponList()
        }
    }

    private fun resetState() {
        // Leaves the list out of present mode with nothing selected; parseCouponListResponse later
        // shows the button again for the default mode.
        couponPresentBtn?.visibility = View.GONE
        couponPresentLayout?.visibility = View.GONE
        couponsAdapter?.clearSelectCoupon()
        couponsAdapter?.setPresentModle(false)
    }

    override fun loadData() {
    }

    override fun requestData() {
        // Rebinds rows from the current list without a request; in wallet mode it also starts the
        // page statistic that stop ends.
        couponsAdapter?.notifyDataSetChanged()
        if (fromWallet) {
            UmengStatUtils.onPageStart(activity, StatEvent.getCouponListPage())
        }
    }

    override fun unLoadData() {
    }

    override fun stop() {
        if (fromWallet) {
            UmengStatUtils.onPageEnd(activity, StatEvent.getCouponListPage())
        }
    }

    /**
     * Hides both present controls, since there is nothing to select.
     */
    private fun showLoadingDataEmpty() {
        emptyView.setVisibility(View.VISIBLE)
        couponPresentLayout?.visibility = View.GONE
        couponPresentBtn?.visibility = View.GONE
    }

    override fun destroy() {
        // Release mirrors createView, where only the non-wallet mode refreshes couponNumberView.
        if (!fromWallet) {
            couponNumberView.release()
        }
    }

    override fun onHeaderLayoutChanged(l: Int, t: Int, r: Int, b: Int, position: Int) {
        // Pins the floating header at the top-left at its own size, then retitles it for the given
        // position.
        headerLayout?.layout(0, 0, headerLayout?.width?: 0, headerLayout?.height?: 0)
        updateHeader(position)
    }

    override fun onHeaderScrolled(l: Int, t: Int, r: Int, b: Int, prePosition: Int) {
        // Moves the header to the bounds the recycler reports while the next section pushes it,
        // titled for the previous position.
        headerLayout?.layout(l, t, r, b)
        updateHeader(prePosition)
    }

    override fun onHeaderVisibilityChanged(isShow: Boolean) {
        headerLayout?.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    /**
     * Out-of-range or negative positions and a missing adapter leave the title unchanged; a null
     * title shows as empty text.
     */
    private fun updateHeader(position: Int) {
        var nullableList = couponsAdapter?.getData()
        if(position >= 0 && nullableList != null && position < nullableList.size) {
            val bean = nullableList[position]
            titleLab.text = bean.couponTitle?: ""
        }
    }

}
