/*
 * The cart page, built on the cart kept by ShoppingCartModel. The adapter starts from the model's
 * cached snacks, and loadData asks the server for the same ids. checkSnacks compares the two, and
 * its result picks a toast before the list and total are redrawn. Every count change or removal
 * reported by the adapter is written back to the model and the total is redrawn. settle sends the
 * model's JSON through OrderHelper, and the outcome arrives in the OrderInterface callbacks.
 */
package com.calvotor.mall.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.beldelix.LoadingHelper
import com.mx.cylalin.OrderHelper
import com.mx.cylalin.OrderInterface
import com.mx.dramevik.CreateOrderResultBean
import com.mx.dramevik.GetOrderStatus
import com.mx.dramevik.SnacksResponse
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.mx.taltatia.Pay
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.R
import com.calvotor.mall.adapter.OnSnackDataChangedListener
import com.calvotor.mall.adapter.SnacksListCartAdapter
import com.calvotor.mall.model.IShoppingCartModel
import com.calvotor.mall.model.ShoppingCartModel
import okhttp3.Call

/**
 * The snack cart of the chosen cinema: its rows checked against the snacks on sale when the page
 * opens (rows off sale go, prices follow), counts changed or rows removed, and the whole cart
 * ordered at once, on to the mall order's pay page.
 */
class ShoppingCartActivity : BaseActivity(), OnSnackDataChangedListener, OrderInterface {

    private val model = ModelFactory.createModel(ShoppingCartModel::class.java) as IShoppingCartModel
    /**
     * OrderHelper gets this activity as its OrderInterface, so the order results come back to the
     * callbacks below.
     */
    private val orderHelper = OrderHelper(this)
    private lateinit var adapter: SnacksListCartAdapter
    private lateinit var tvTotal: TextView
    private lateinit var emptyView: View

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_shopping_cart)
        NormalTitleView(this, findViewById<View>(R.id.title_layout), BaseTitleView.TitleType.TITLE_BACK_TEXT_FILTER, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
                else if (BaseTitleView.ActionType.TYPE_FILTER == actionType) adapter.clear()
            }
        }).setTitleContent(getString(R.string.mall_shopping_cart)).setFilterContent(getString(R.string.mall_clear_cart))
        tvTotal = findViewById(R.id.tv_total_price)
        emptyView = findViewById(R.id.tv_cart_empty)
        // The list starts from the model's cache, so the page shows the cart before the server
        // check in loadData answers.
        adapter = SnacksListCartAdapter(this, model.getSnacksInCache())
        adapter.setOnSnackDataChangedListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.tv_settle).setOnClickListener { settle() }
        showTotal()
    }

    override fun loadData() {
        // The cart's snack ids are joined with commas, so snacks 12 and 7 give "12,7" and an empty
        // cart gives "".
        val ids = adapter.getList().joinToString(",") { it.snackId.toString() }
        model.querySnacksByIds(this, ids, object : Callback<SnacksResponse>() {
            override fun onResponse(response: SnacksResponse?, id: Int) {
                // A null response or a null list leaves the cart as it is, with no toast.
                val snacks = response?.snackList ?: return
                // This when has no else branch. Any other state shows no toast, but the list and
                // total are still redrawn.
                when (model.checkSnacks(snacks)) {
                    IShoppingCartModel.STATE_SNACK_OUT_OF_SHELVES -> ToastUtils.show(R.string.mall_snack_off_sale)
                    IShoppingCartModel.STATE_PRICE_CHANGE -> ToastUtils.show(R.string.hint_price_update)
                }
                adapter.notifyDataSetChanged()
                showTotal()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }
        })
    }

    /** The whole cart in one order, in the user's mobile number. */
    private fun settle() {
        val json = model.convertSnacks2JsonStr()
        val mobile = UserManager.getInstance().userInfo?.mobile
        // An empty cart JSON ends here silently. This check comes before the mobile check, so an
        // empty cart never shows the missing-mobile toast.
        if (json.isEmpty()) return
        if (mobile.isNullOrEmpty()) {
            ToastUtils.show(R.string.hint_create_order_fail_because_mobile_is_empty)
            return
        }
        // One create-order request carries the retailer tag, the user's mobile number and the
        // whole cart as JSON.
        orderHelper.requestCreateOrder(hashMapOf("retailerCode" to AppConstants.appTag, "mobile" to mobile, "snack" to json))
    }

    private fun showTotal() {
        val list = adapter.getList()
        // The total is the sum of price times count over all rows. Two at 1500 and one at 800 give
        // 3800, which PriceFormatter then formats.
        tvTotal.text = getString(R.string.mall_total_price, PriceFormatter.formatPrice(list.sumBy { it.showPrice * it.snackNum }))
        emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onSnackCountChanged(bean: SnackViewBean) {
        // The model is updated first, so the total and any later settle use the new count.
        model.updateSnack(bean)
        showTotal()
    }

    override fun onSnackRemoved(bean: SnackViewBean) {
        model.delSnack(bean)
        showTotal()
    }

    override fun onSnackCleared() {
        model.delAll()
        showTotal()
    }

    override fun onGoodsChanged(bean: SnackViewBean) {
        // Unlike onSnackCountChanged, this goes through the model's checked update.
        model.updateSnackWithCheck(bean)
        showTotal()
    }

    override fun creatingOrder() {
        LoadingHelper.showLoading(this)
    }

    /** An order made empties the cart and opens its pay page; a refusal says why. */
    override fun createOrderSuccess(response: CreateOrderResultBean) {
        LoadingHelper.dismissLoading()
        // Only a positive order id counts as an order made. Otherwise the server's bizMsg is
        // shown, or the generic retry text when bizMsg is null.
        if (response.orderId > 0) {
            adapter.clear()
            Pay.gotoOrderPayByCouponsPage(this, response.orderId.toString())
        } else {
            ToastUtils.show(response.bizMsg ?: getString(R.string.hint_request_fail_please_retry))
        }
    }

    override fun createOrderFail(e: Exception) {
        LoadingHelper.dismissLoading()
        ToastUtils.show(R.string.hint_request_fail_please_retry)
    }

    /**
     * This page does not poll the order's status, so both polling callbacks do nothing.
     */
    override fun pollingOrderSuccess(orderId: Int, response: GetOrderStatus) {}

    override fun pollingOrderFail(orderId: Int) {}
}
