/*
 * Both public calls go through one request method that differs only in its URL and a flag. The
 * flag then routes the response, an error or a network failure to the want-see or the seen methods
 * of the view.
 */
package com.calvotor.person.presenter

import com.mx.api.ApiConstants
import com.mx.dramevik.WantSeeBaen
import com.okhttp.HttpClient
import com.okhttp.callback.Callback
import com.calvotor.person.view.IFilmsView
import okhttp3.Call

/**
 * Loads one page of the user's want-to-see or seen films and hands it to the view.
 */
class FilmsPresenter(private val view: IFilmsView) {

    /**
     * Sent as a string, like pageIndex, giving 20 films per page.
     */
    private val pageSize = "20"

    fun requestWantSee(pageIndex: String) = request(ApiConstants.URL_WANT_SEE_MOVIES, pageIndex, true)

    fun requestHadSee(pageIndex: String) = request(ApiConstants.URL_HAD_SEE_MOVIES, pageIndex, false)

    private fun request(api: HttpClient.Api, pageIndex: String, want: Boolean) {
        // Shown before the call on every page request.
        view.showLoadingDialog()
        HttpClient.request(view, api, hashMapOf("pageIndex" to pageIndex, "pageSize" to pageSize), object : Callback<WantSeeBaen>() {
            override fun onResponse(response: WantSeeBaen?, id: Int) {
                // A null body or film list becomes an empty list and a null count becomes 0, so
                // the view always gets values.
                val films = response?.movie ?: ArrayList()
                if (want) view.showWantSeeView(films, response?.count ?: 0) else view.showHadSeeView(films, response?.count ?: 0)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                if (want) view.showWantSeeErrorView() else view.showHadSeeErrorView()
            }

            override fun onNetError(id: Int) {
                if (want) view.showWantSeeNetErrorView() else view.showHadSeeNetErrorView()
            }
        })
    }
}
