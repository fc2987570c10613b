/*
 * Defines the banner request contract, with page and area symbols defaulting to MOVIE and both ids
 * to null so callers name only what they need.
 */
package com.mx.brisarex

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.PageBannerBean

/**
 * @description Model层
 */
interface ICommonBannerModel : IModel {
    fun requestCommonBanner(tag: Any, pageSymbol: CommonBannerPageSymbol = CommonBannerPageSymbol.MOVIE,
                            areaSymbol: CommonBannerAreaSymbol = CommonBannerAreaSymbol.MOVIE,
                            cinemaId: String? = null, filmId: String? = null, callback: Callback<PageBannerBean>)
}
