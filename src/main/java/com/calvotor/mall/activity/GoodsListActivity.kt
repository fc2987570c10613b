/*
 * The snack list page. createView titles the page with the stored cinema name, reads an optional
 * snack from the intent and sets up the list. loadData asks for the stored cinema's categories.
 * showGoodsTypes then draws the category tabs and asks for the goods of the selected one. onResume
 * and updateCartBadge reload the cart so that refreshCart updates the badge. Failures show only
 * toasts.
 */
package com.calvotor.mall.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.beldelix.LoadingHelper
import com.mx.navigation.MallActivityIds
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.mx.welnedor.GoodsTypeViewBean
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.R
import com.calvotor.mall.adapter.GoodsListAdapter
import com.calvotor.mall.presenter.GoodsListPresenter
import com.calvotor.mall.view.IGoodsListView

/**
 * The snacks of the chosen cinema by sale category, each added to the cart by its cart button; the
 * cart button below opens the cart. A snack handed in (snackDataKey) opens its own category.
 */
class GoodsListActivity : BaseActivity(), IGoodsListView, View.OnClickListener {

    private lateinit var presenter: GoodsListPresenter
    private lateinit var adapter: GoodsListAdapter
    private lateinit var recyclerView: XRecyclerView
    private lateinit var typesLayout: LinearLayout
    private lateinit var tvNum: TextView
    private var snack: SnackViewBean? = null

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_goods_list)
        NormalTitleView(this, findViewById<View>(R.id.title_layout), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
            }
        }).setTitleContent(PrefsManager.getInstance().getString(AppConstants.cinemaNameKey))
        // as? gives null when the extra is missing or is not a SnackViewBean, and then the
        // categories keep their own selection.
        snack = intent.getSerializableExtra(AppConstants.snackDataKey) as? SnackViewBean
        presenter = GoodsListPresenter(this)
        adapter = GoodsListAdapter(this)
        // Clicks from the rows' cart buttons arrive in onClick below, with the row's snack as the
        // view tag.
        adapter.setOnclickListener(this)
        typesLayout = findViewById(R.id.ll_goods_types)
        tvNum = findViewById(R.id.tv_num)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Pull-to-refresh is off. Only reaching the end of the list asks the presenter for the
        // next page, and onRefreshComplete ends that footer.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {}

            override fun onLoadMore() {
        presenter.requestSnacks(true)
    }
        })
        findViewById<View>(R.id.fab_shopping_cart).setOnClickListener {
            JumpManager.getInstance().jumpToActivity(this, MallActivityIds.getShoppingCartActivity())
        }
    }

    override fun loadData() {
        // The cinema id is read from preferences on every load, so it always follows the currently
        // stored cinema.
        presenter.requestSnackCategory(PrefsManager.getInstance().getString(AppConstants.cinemaIdKey))
    }

    override fun onResume() {
        super.onResume()
        // Reloads the cart each time the page returns, so the badge shows changes made on the cart
        // page.
        presenter.onLoadData()
    }

    /** A cart button of a row: its snack, one more of it in the cart. */
    override fun onClick(v: View) {
        (v.tag as? SnackViewBean)?.let { presenter.addSnack2ShoppingCart(it) }
    }

    override fun showGoodsTypes(list: List<GoodsTypeViewBean>) {
        typesLayout.removeAllViews()
        // When a category's tid equals the handed-in snack's category, that category becomes the
        // only selected one. With tids 1, 3, 5 and a snack in category 3, only 3 is selected. With
        // no match, the selection flags from the presenter stay as they were.
        list.firstOrNull { it.tid == snack?.saleCategoryId }?.let { chosen -> list.forEach { it.selected = it === chosen } }
        for (type in list) {
            val tab = layoutInflater.inflate(R.layout.item_goods_type, typesLayout, false) as TextView
            tab.text = type.name
            tab.isSelected = type.selected
            tab.setOnClickListener {
                // A tapped tab becomes the only selection. The handed-in snack is dropped so the
                // redraw does not switch back to its category. Then all tabs are rebuilt.
                list.forEach { it.selected = it === type }
                snack = null
                showGoodsTypes(list)
            }
            typesLayout.addView(tab)
        }
        // The list is emptied before the new category is requested, so goods from the old category
        // do not stay visible. If no category is selected, nothing is requested.
        list.firstOrNull { it.selected }?.let {
            adapter.clear()
            presenter.refreshGoodsList(it.tid)
        }
    }

    override fun onCategoryLoaded() {}

    override fun showCategoryError() {
        showLoadingFailedView()
    }

    override fun showSnacks(list: List<SnackViewBean>, isLoadMore: Boolean) {
        adapter.setData(list)
    }

    override fun onSnacksLoaded() {}

    override fun showSnacksError() {
        showLoadingFailedView()
    }

    override fun showSnacksNetError() {
        showNetErrorView()
    }

    override fun setNoMoreData(noMore: Boolean) {
        recyclerView.setNoMore(noMore)
    }

    override fun onRefreshComplete() {
        recyclerView.loadMoreComplete()
    }

    override fun showHint(resId: Int) {
        ToastUtils.show(resId)
    }

    override fun updateCartBadge() {
        // The badge is refreshed by reloading the cart through the same path as onResume.
        presenter.onLoadData()
    }

    /** The badge counts the pieces in the cart: nothing shown at none, "99+" past 99. */
    override fun refreshCart(list: List<SnackViewBean>) {
        val count = list.sumBy { it.snackNum }
        // INVISIBLE keeps the badge's space in the layout. Counts of 2 and 3 give 5; 60 and 50
        // give 110, which shows the over-99 text.
        tvNum.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
        tvNum.text = if (count > 99) getString(R.string.str_show_when_more_than_99) else count.toString()
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoading(this)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoading()
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun showLoadingFailedView() {
        ToastUtils.show(R.string.hint_request_fail_please_retry)
    }

    override fun showDataEmptyView() {
        ToastUtils.show(R.string.mall_no_snacks)
    }

    override fun showNetErrorView() {
        ToastUtils.show(R.string.hint_no_network_please_retry)
    }
}
