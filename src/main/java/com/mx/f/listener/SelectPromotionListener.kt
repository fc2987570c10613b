/*
 * Callback contract passing a caller a single selected promotion view bean.
 */
package com.mx.f.listener

import com.mx.welnedor.PromotionViewBean

interface SelectPromotionListener {
    fun setSelectPromotion(promotionViewBean: PromotionViewBean)
}
