package com.calvotor.person.model

import android.content.Context
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.BuyMemberCardDetailBean
import com.mx.dramevik.BuyMemberCardOrderCreateBean
import com.mx.dramevik.GetCardCinemas
import java.util.HashMap

/**
 * Requests of the page of a member card on sale: its detail, the cinemas it serves, the order.
 */
interface IBuyMemberCardDetailModel {

    fun buyMemberCard(context: Context, params: HashMap<String, String>, callback: Callback<BuyMemberCardOrderCreateBean>)

    fun requestCardDetailData(context: Context, params: HashMap<String, String>, callback: Callback<BuyMemberCardDetailBean>)

    fun requestCinemaList(context: Context, params: HashMap<String, String>, callback: Callback<GetCardCinemas>)
}
