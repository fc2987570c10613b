/*
 * Lists the promotions an order cannot take part in. The order id comes from the intent extras.
 * loadData sends it with able=false to the promotion list URL, and on success it puts a
 * PromotionAdapter built from the parsed beans on the recycler. A loading indicator is tied to the
 * request's begin and end. Failures only show a toast and offer no retry.
 */
package com.calvotor.film.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.resource.ext.showToastResource
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.OrderPayViewBeanUtil
import com.mx.dalsalio.ServiceUrls
import com.mx.dramevik.ActivityListBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.adapter.PromotionAdapter
import okhttp3.Call

/**
 * The promotions the order cannot take part in, opened from the last row of the promotion picker;
 * the list only shows them.
 */
class DisablePromotionActivity : BaseActivity() {
    private var orderId: String = ""

    override fun initVariable() {
        // A missing extra gives an empty id, which is still sent in the request.
        orderId = intent.getStringExtra(AppConstants.OrderIdKey) ?: ""
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_promotion)
        TitleOfNormalView(this, findViewById(R.id.promotion_title_view), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ActionListener {
                    override fun onActionClick(actionType: BaseTitleView.ActionType) {
                        if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
                    }
                }).setTitleContent(getString(R.string.film_view_expired_promotion))
        // The recycler has no adapter until onResponse builds one.
        findViewById<RecyclerView>(R.id.promotion_recycler).layoutManager = LinearLayoutManager(this)
    }

    override fun loadData() {
        OKHttpManager.getWithParams(this, ServiceUrls.payPromotionListUrl(), hashMapOf("orderId" to orderId, "able" to "false"),
                object : Callback<ActivityListBean>() {
                    override fun onBegin() {
                        LoadingHelper.showLoading(this@DisablePromotionActivity)
                    }

                    override fun onEnd() {
                        LoadingHelper.dismissLoading()
                    }

                    override fun onResponse(response: ActivityListBean, id: Int) {
                        // Each success sets a new adapter and does not add to the one on screen;
                        // the order id is also handed to the adapter.
                        findViewById<RecyclerView>(R.id.promotion_recycler).adapter = PromotionAdapter(this@DisablePromotionActivity,
                                OrderPayViewBeanUtil.parsePromotionViewBeanList(response.res, false), orderId)
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        // Server failures and network failures get different messages; neither one
                        // starts a new request.
                        showToastResource(R.string.hint_request_fail_please_retry)
                    }

                    override fun onNetError(e: Exception?, id: Int) {
                        showToastResource(R.string.hint_no_network_please_retry)
                    }
                })
    }
}
