/*
 * Drives the member-card detail screen by building string parameter maps, passing them to a model
 * made by ModelFactory, and turning each callback result into calls on the view. There are three
 * flows: loading the card detail, creating a purchase order for the card either for the user or as
 * a gift, and paging through the cinemas that accept the card. Only the cinema list keeps state
 * between calls. That state is a page index that starts at 1 and moves forward after each
 * successful non-empty page, so the first-page behaviour depends on the calls arriving in order.
 */
package com.calvotor.person.presenter

import android.content.Context
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.BuyMemberCardDetailBean
import com.mx.dramevik.BuyMemberCardOrderCreateBean
import com.mx.dramevik.GetCardCinemas
import com.mx.beldelix.getDefaultTicketCinemaId
import com.mx.welnedor.BuyMemberCardDetailViewBean
import com.calvotor.person.PersonResources
import com.calvotor.person.model.BuyMemberCardDetailModel
import com.calvotor.person.model.IBuyMemberCardDetailModel
import com.calvotor.person.view.IBuyMemberCardDetailView
import okhttp3.Call

class BuyMemberCardDetailPresenter(val view: IBuyMemberCardDetailView) {

    /**
     * The model performs every request; each presenter method gives it a parameter map and an
     * anonymous Callback whose hooks update the view.
     */
    private val iModel: IBuyMemberCardDetailModel = ModelFactory.createModel(BuyMemberCardDetailModel::class.java)
    /**
     * Holds the next cinema page to request. It starts at 1, is only incremented in
     * requestCinemaList after a page with a positive total, and is not reset anywhere here.
     */
    private var pageIndex: Int = 1
    private val PAGGE_SIZE: Int = 20

    /**
     * A null cover code is sent as an empty string, so the map only holds non-null values.
     */
    fun requestCardDetailData(context: Context, coverCode: String? = "") {
        val hashMap = hashMapOf(
                "coverCode" to (coverCode ?: "")
        )
        iModel.requestCardDetailData(context, hashMap, object : Callback<BuyMemberCardDetailBean>() {
            override fun onBegin() {
                view.showLoading()
            }

            override fun onResponse(response: BuyMemberCardDetailBean?, id: Int) {
                // bizCode 0 with no res means there is nothing to sell, so the view shows its
                // no-card state and a toast also appears. A null response falls through to
                // showError, because each null-safe comparison is false.
                if (response?.bizCode == 0) {
                    if (response.res == null) {
                        view.showNoCard()
                        ToastUtils.show(PersonResources.StringRes.no_card_to_sell)
                    } else {
                        view.showCardDetail(BuyMemberCardDetailViewBean.create(response.res))
                    }
                } else if (response?.bizCode == BIZCODE_96601005) {
                    view.showErrorMessage(response.bizMsg ?: "")
                } else {
                    view.showError()
                }
            }

            override fun onNetError(exception: Exception?, id: Int) {
                view.showNetError()
            }

            override fun onError(call: Call?, exception: Exception?, id: Int) {
                view.showError()
            }

            override fun onEnd() {
                view.hideLoading()
            }
        })
    }

    /**
     * Creates an order for the card. isGift is sent as "1" for a gift and "2" otherwise, and the
     * cinema comes from the default ticket cinema id rather than from a parameter.
     */
    fun buyMemberCard(context: Context, isGift: Boolean, coverCode: String? = "", salePrice: Int = 0) {
        val hashMap = hashMapOf(
                "cinemaId" to getDefaultTicketCinemaId(),
                "coverCode" to (coverCode ?: ""),
                "salePrice" to salePrice.toString(),
                "isGift" to (if (isGift) 1 else 2).toString()
        )
        iModel.buyMemberCard(context, hashMap, object : Callback<BuyMemberCardOrderCreateBean>() {
            override fun onBegin() {
                view.showLoading()
            }

            override fun onResponse(response: BuyMemberCardOrderCreateBean?, id: Int) {
                val result = response
                when (result?.bizCode) {
                    // A missing order id is passed on as "0", so the view always receives a
                    // string. isGift is passed through unchanged.
                    0 -> view.showOrderCreated((result.res?.orderId ?: 0L).toString(), isGift)
                    // These four codes show bizMsg through the view. Any other code, including a
                    // null response, only toasts bizMsg, which may be an empty string.
                    BIZCODE_96601005, BIZCODE_96601706, BIZCODE_96601701, BIZCODE_96601708 -> view.showErrorMessage(result.bizMsg ?: "")
                    else -> ToastUtils.show(result?.bizMsg ?: "")
                }
            }

            override fun onNetError(exception: Exception?, id: Int) {
                // Network errors and other errors toast the same message here, while
                // requestCardDetailData gives them separate view states.
                ToastUtils.show(PersonResources.StringRes.network_exception)
            }

            override fun onError(call: Call?, exception: Exception?, id: Int) {
                ToastUtils.show(PersonResources.StringRes.network_exception)
            }

            override fun onEnd() {
                view.hideLoading()
            }
        })
    }

    /**
     * Requests the current page of cinemas for the given id, sending the user's location and the
     * default ticket cinema id with it.
     */
    fun requestCinemaList(context: Context, id: String) {
        val selectedCinemaId = getDefaultTicketCinemaId()
        val hashMap = hashMapOf(
                "id" to id,
                "lat" to UserManager.getLocationInfo().latitude.toString(),
                "lng" to UserManager.getLocationInfo().longitude.toString(),
                "pageIndex" to pageIndex.toString(),
                "pageSize" to PAGGE_SIZE.toString(),
                "cinema_id" to selectedCinemaId
        )
        iModel.requestCinemaList(context, hashMap, object : Callback<GetCardCinemas>() {
            override fun onResponse(data: GetCardCinemas?, id: Int) {
                if (data?.bizCode == 0) {
                    // A missing count counts as 0 and leads to the empty state.
                    val total = data.res?.total_count ?: 0
                    if (total > 0) {
                        val isFirstPage = pageIndex == 1
                        view.setTotalCount(total)
                        // Compares what the view will hold after this page with the total. For
                        // example, 15 already shown plus 5 new items against a total of 20 gives
                        // true.
                        val canPullRefresh = view.getCurrentCount() + (data.res?.items?.size ?: 0) >= total
                        view.showCinemas(data.res?.items, isFirstPage, canPullRefresh)

                        // The count is read again after showCinemas, so it includes the new items.
                        // Once everything is loaded, later pages always show the end marker. The
                        // first page shows it only if it holds 3 or fewer items: a total of 2 on
                        // page 1 shows it, while a total of 10 all on page 1 does not.
                        val currentCount = view.getCurrentCount()
                        if (currentCount >= total) {
                            if (isFirstPage) {
                                if (currentCount <= 3) {
                                    view.showLoadMoreEnd()
                                }
                            } else {
                                view.showLoadMoreEnd()
                            }
                        }
                        // The index only moves forward after a successful non-empty page, so a
                        // failed request asks for the same page again.
                        pageIndex++
                    } else {
                        view.showEmpty()
                    }
                } else {
                    handleError()
                }
            }

            override fun onError(call: Call?, exception: Exception?, id: Int) {
                handleError()
            }

            override fun onNetError(exception: Exception?, id: Int) {
                handleError()
            }

            // Errors only change the view while on the first page; on later pages the cinemas
            // already shown stay as they are.
            private fun handleError() {
                if (pageIndex == 1) {
                    view.showEmpty()
                }
            }
        })
    }

    companion object {
        private const val BIZCODE_96601005: Int = 96601005
        private const val BIZCODE_96601706: Int = 96601706
        private const val BIZCODE_96601707: Int = 96601707
        private const val BIZCODE_96601701: Int = 96601701
        private const val BIZCODE_96601708:Int = 96601708
    }

}
