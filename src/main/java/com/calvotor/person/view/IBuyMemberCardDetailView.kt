package com.calvotor.person.view

import com.mx.dramevik.GetCardCinemas
import com.mx.welnedor.BuyMemberCardDetailViewBean

/**
 * The page of a member card on sale, as BuyMemberCardDetailPresenter drives it: the card, the
 * cinemas it serves page by page, and the order made for it.
 */
interface IBuyMemberCardDetailView {

    fun showLoading()

    fun hideLoading()

    fun showCardDetail(viewBean: BuyMemberCardDetailViewBean)

    /** The card is no longer on sale. */
    fun showNoCard()

    fun showErrorMessage(message: String)

    fun showError()

    fun showNetError()

    fun showOrderCreated(orderId: String, isGift: Boolean)

    fun setTotalCount(total: Int)

    /** How many cinemas the page holds now. */
    fun getCurrentCount(): Int

    fun showCinemas(items: List<GetCardCinemas.ResBean.ItemsBean>?, isFirstPage: Boolean, canPullRefresh: Boolean)

    fun showLoadMoreEnd()

    fun showEmpty()
}
