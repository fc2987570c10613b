/*
 * Declares the mall home's requests: banner, snacks, member cards, coupon packages and a cinema
 * list. Each takes a tag and a typed callback that receives the parsed response.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.BuyMemeberCardListBean
import com.mx.dramevik.CinemaList
import com.mx.dramevik.Coupons
import com.mx.dramevik.PageBannerBean
import com.mx.dramevik.SnacksResponse

interface IMallModel : IModel {

    /**
     * Only the banner request accepts a null cinema id.
     */
    fun requestMallBanner(tag: Any, cinemaId: String?, callback: Callback<PageBannerBean>)

    fun requestSnacks(tag: Any, cinemaId: String, callback: Callback<SnacksResponse>)

    fun requestMallCards(tag: Any, cinemaId: String, callback: Callback<BuyMemeberCardListBean>)

    fun requestMallCoupons(tag: Any, cinemaId: String, callback: Callback<Coupons>)

    /**
     * Takes a location id, not a cinema id, unlike the other requests.
     */
    fun requestCinemaList(tag: Any, locationId: String, callback: Callback<CinemaList>)
}
