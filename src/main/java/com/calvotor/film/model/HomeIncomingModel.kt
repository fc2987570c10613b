/*
 * Fetches the home screen's upcoming-film data over HTTP and turns parsed responses into lists
 * ready for display. The request methods only post and hand the result to the caller's Callback.
 * The get methods are plain conversions that the caller runs on those results, and each returns an
 * empty list when the response is null, has a nonzero bizCode, or lacks the relevant section.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.mx.UserManager.ApiEndpointHost
import com.mx.dramevik.BatchBean
import com.mx.dramevik.IncomingFilmNewBean
import com.mx.dramevik.WantSee
import com.mx.dalsalio.ServiceUrls
import com.calvotor.film.viewbean.IncomingFilmNewViewBean

class HomeIncomingModel : IHomeIncomingModel {
    override fun requestWantList(tag: Any?, callback: Callback<WantSee>) {
        // Asking for page 1 with pageSize set to Int.MAX_VALUE, sent as the string "2147483647",
        // requests the whole want list in a single page.
        val params = hashMapOf<String, String>("pageIndex" to "1", "pageSize" to Int.MAX_VALUE.toString())
        OKHttpManager.postWithParams<WantSee>(tag, ServiceUrls.wantListUrl, params, callback)
    }

    override fun getIncomingList(incomingListBean: IncomingFilmNewBean?): ArrayList<IncomingFilmNewViewBean> {
        val result = arrayListOf<IncomingFilmNewViewBean>()
        if (null != incomingListBean && incomingListBean.bizCode == 0) {
            incomingListBean.incomingMovie?.let {
                result.addAll(IncomingFilmNewViewBean.getIncomingViewBeanList(it))
            }
        }
        return result
    }

    override fun getAttentionList(incomingListBean: IncomingFilmNewBean?): ArrayList<IncomingFilmNewViewBean> {
        val result = arrayListOf<IncomingFilmNewViewBean>()
        if (null != incomingListBean && incomingListBean.bizCode == 0) {
            incomingListBean.attention?.let {
                result.addAll(IncomingFilmNewViewBean.getAttentionViewBeanList(it))
            }
        }
        return result
    }

    override fun getWantList(wannaSee: WantSee?): ArrayList<String> {
        val result = arrayListOf<String>()
        if (null != wannaSee && wannaSee.bizCode == 0) {
            wannaSee.movie?.let {
                for (bean in it) {
                    // Each movie id is kept in its toString() form, in response order, with
                    // duplicates kept.
                    result.add(bean.movieId.toString())
                }
            }
        }
        return result
    }

    /**
     * The params are sent as given, and the reply is parsed as a BatchBean rather than an
     * IncomingFilmNewBean, so getIncomingList cannot take it directly.
     */
    override fun requestIncomingList(tag: Any?, params: HashMap<String, String>, callback: Callback<BatchBean>) {
        OKHttpManager.postWithParams<BatchBean>(tag, ApiEndpointHost.batchUrl, params, callback)
    }
}
