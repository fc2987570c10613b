/*
 * Shows the presenter's pages of ticket orders in an XRecyclerView with pull-to-refresh and
 * load-more, and implements the calls the presenter makes back. Pull-down reloads through
 * loadData(false), pull-up asks for the next page, and the first load comes from requestData. The
 * empty, failed and network-error layouts share the list's screen, and the failed and
 * network-error layouts offer a retry that reloads from the start. Callbacks that touch these
 * layouts return at once when the fragment is no longer added.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseFragment
import com.mx.beldelix.LoadingHelper
import com.mx.sellebex.OrderStatusConstants
import com.mx.taltatia.Person
import com.calvotor.person.R
import com.calvotor.person.presenter.TicketsOrderPresenter
import com.calvotor.person.view.ITicketsOrderView
import com.calvotor.person.viewbean.MovieTicketsOrderViewBean

/**
 * The ticket orders of the user, page by page; a tap opens the order's detail.
 */
class MovieTicketsOrderFragment : BaseFragment(), ITicketsOrderView {

    /**
     * Built along with the fragment, with this fragment as its view.
     */
    private val presenter = TicketsOrderPresenter(this)
    /**
     * Held in a field, so it exists before createView attaches it to the list.
     */
    private val adapter = TicketsAdapter()
    private lateinit var recyclerView: XRecyclerView
    private lateinit var emptyLayout: View
    private lateinit var failedLayout: View
    private lateinit var netErrorLayout: View

    override fun initVariable() {}

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(R.layout.frag_goods_order, null, false)

    override fun createView(view: View) {
        emptyLayout = view.findViewById(R.id.loading_data_empty_layout)
        failedLayout = view.findViewById(R.id.loading_data_fail_layout)
        netErrorLayout = view.findViewById(R.id.loading_network_error_layout)
        recyclerView = view.findViewById(R.id.goods_order_recycler)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(true)
        recyclerView.adapter = adapter
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Refresh passes false to loadData, while requestData and the retry actions call it
            // with no argument.
            override fun onRefresh() = presenter.loadData(false)

            override fun onLoadMore() = presenter.loadMore()
        })
    }

    override fun loadData() {}

    override fun requestData() {
        presenter.loadData()
    }

    override fun unLoadData() {}

    override fun destroy() {}

    override fun refreshUI(data: List<MovieTicketsOrderViewBean>) {
        // Only the empty layout is hidden here; the failed and network-error layouts keep whatever
        // state LoadingHelper gave them.
        if (!isAdded) return
        LoadingHelper.setVisible(emptyLayout, false)
        adapter.setData(data)
    }

    override fun loadingComplete() {
        // Marks the list as having no further page.
        recyclerView.setNoMore(true)
    }

    override fun setNoMore() {
        // Ends both the pull-down and the pull-up loading indicators.
        recyclerView.refreshComplete()
        recyclerView.loadMoreComplete()
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoading(activity)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.hideLoading()
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun showLoadingFailedView() {
        if (!isAdded) return
        // The retry makes the same no-argument loadData call as the first load.
        LoadingHelper.showFailed(failedLayout, View.OnClickListener { presenter.loadData() })
    }

    override fun showDataEmptyView() {
        if (!isAdded) return
        // The rows are cleared before the empty layout shows, so no stale orders remain behind it.
        adapter.setData(emptyList())
        LoadingHelper.setVisible(emptyLayout, true)
    }

    override fun showNetErrorView() {
        if (!isAdded) return
        LoadingHelper.showNetError(netErrorLayout, View.OnClickListener { presenter.loadData() })
    }

    /**
     * Declared inner so that onBindViewHolder can use the fragment's getString. It holds its own
     * copy of the orders, which setData replaces as a whole.
     */
    private inner class TicketsAdapter : RecyclerView.Adapter<TicketsAdapter.Holder>() {
        private val orders = ArrayList<MovieTicketsOrderViewBean>()

        fun setData(data: List<MovieTicketsOrderViewBean>) {
            orders.clear()
            orders.addAll(data)
            notifyDataSetChanged()
        }

        override fun getItemCount() = orders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tickets_order, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val order = orders[position]
            holder.movie.text = order.movieName
            holder.cinema.text = order.cinemaName
            holder.time.text = order.movieTime
            // Each known status maps to its label, and any other value leaves the status text
            // blank.
            holder.status.text = when (order.showOrderStatus) {
                OrderStatusConstants.ORDER_STATUS_PAY -> getString(R.string.order_status_pay)
                OrderStatusConstants.ORDER_STATUS_SUCCESS -> getString(R.string.order_status_in_the_ticket)
                OrderStatusConstants.ORDER_STATE_TICKETED -> getString(R.string.order_status_ticketed)
                OrderStatusConstants.ORDER_STATUS_COMPLETE -> getString(R.string.order_status_used)
                OrderStatusConstants.ORDER_STATE_CANCEL -> getString(R.string.canceled_coupon_order_detail)
                OrderStatusConstants.ORDER_STATUS_FAIL -> getString(R.string.order_status_failure)
                OrderStatusConstants.ORDER_STATUS_REFUNDING -> getString(R.string.order_status_refunding)
                OrderStatusConstants.ORDER_STATUS_REFUND -> getString(R.string.order_status_refunded)
                OrderStatusConstants.ORDER_STATUS_REFUNDFAIL -> getString(R.string.order_status_refund_fail)
                OrderStatusConstants.ORDER_STATUS_OVER_TIME -> getString(R.string.order_status_over_time)
                else -> ""
            }
            // The listener captures the order at this position, so a recycled row opens the order
            // it currently shows.
            holder.itemView.setOnClickListener { Person.gotoOrderDetail(holder.itemView.context, order.orderId) }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val movie: TextView = view.findViewById(R.id.order_movie_name)
            val cinema: TextView = view.findViewById(R.id.order_cinema_name)
            val time: TextView = view.findViewById(R.id.order_movie_time)
            val status: TextView = view.findViewById(R.id.order_status)
        }
    }
}
