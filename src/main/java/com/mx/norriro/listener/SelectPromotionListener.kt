/*
 * Callback for receiving a single selected promotion, possibly null.
 */
package com.mx.norriro.listener

import com.mx.welnedor.PromotionViewBean

interface SelectPromotionListener {

    fun setSelectPromotion(promotionViewBean: PromotionViewBean?)
}
