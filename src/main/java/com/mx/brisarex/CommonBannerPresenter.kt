/*
 * Requests film banners from the lazily created model and passes the response's banner list,
 * possibly null, straight to the view.
 */
package com.mx.brisarex

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.PageBannerBean

/**
 * @description presenter层
 */
class CommonBannerPresenter(val iView: ICommonBannerView) {
    private val iModel by lazy { ModelFactory.createModel(CommonBannerModel::class.java) }

    fun requestHomeCommonBanner(cinemaId:String) {
    }

    fun requestFilmCommonBanner(filmId: String) {
        // The view serves as the request tag, and page and area symbols fall back to the MOVIE
        // defaults.
        iModel?.requestCommonBanner(iView, filmId=filmId, callback = object : Callback<PageBannerBean>() {
            override fun onResponse(o: PageBannerBean?, id: Int) = iView.showBannerView(o?.objects)
        })
    }

    fun requestMallCommonBanner(cinemaId:String){
    }
}
