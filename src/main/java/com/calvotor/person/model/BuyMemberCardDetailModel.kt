/*
 * A thin network layer for the card purchase detail screen. Each method sends the caller-built
 * params unchanged with GET to its own ServiceUrls endpoint, uses the Context as the request tag,
 * and returns the parsed bean through the callback.
 */
package com.calvotor.person.model

import android.content.Context
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.BuyMemberCardDetailBean
import com.mx.dramevik.BuyMemberCardOrderCreateBean
import com.mx.dramevik.GetCardCinemas
import com.mx.dalsalio.ServiceUrls
import java.util.HashMap

/**
 * 描述Model 购卡 详情页面处理网络请求
 */
class BuyMemberCardDetailModel : IBuyMemberCardDetailModel {   //购卡

    /**
     * The caller supplies every order field in params. The created-order result arrives only in
     * the callback.
     */
    override fun buyMemberCard(context: Context, params: HashMap<String, String>, callback: Callback<BuyMemberCardOrderCreateBean>) {
        OKHttpManager.getWithParams(context, ServiceUrls.buyMemberCardUrl(), params, callback)

    }

    override fun requestCardDetailData(context: Context, params: HashMap<String, String>, callback: Callback<BuyMemberCardDetailBean>) {//详情页加载数据
        OKHttpManager.getWithParams(context, ServiceUrls.memberCardDetailUrl(), params, callback)

    }

    override fun requestCinemaList(context: Context, params: HashMap<String, String>, callback: Callback<GetCardCinemas>) {//影院列表加载
        OKHttpManager.getWithParams(context, ServiceUrls.cardCinemaListUrl(), params, callback)
    }
}
