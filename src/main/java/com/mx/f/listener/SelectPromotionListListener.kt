/*
 * Callback contract handing a caller an ArrayList of selected promotion view beans.
 */
package com.mx.f.listener

import com.mx.welnedor.PromotionViewBean

import java.util.ArrayList

interface SelectPromotionListListener {
    fun setSelectPromotionList(promotionViewBeanArrayList: ArrayList<PromotionViewBean>)
}
