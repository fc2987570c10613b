/*
 * Callback for receiving a selected list of promotions, possibly null.
 */
package com.mx.norriro.listener

import com.mx.welnedor.PromotionViewBean

interface SelectPromotionListListener {
    fun setSelectPromotionList(promotionViewBeanArrayList: ArrayList<PromotionViewBean>?)
}
