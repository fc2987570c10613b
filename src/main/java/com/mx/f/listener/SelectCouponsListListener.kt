/*
 * Callback contract passing a caller the list of selected coupon view beans.
 */
package com.mx.f.listener

import com.mx.welnedor.CouponsViewBean

interface SelectCouponsListListener {
    fun setSelectCouponsList(couponsViewBeenList: List<CouponsViewBean>)
}
