/*
 * Maps a CardCategory constant to a drawable resource for three different screens. Two methods
 * fall back to the black card image for unknown types, while getMemberCardBackgroundByType falls
 * back to the gold image.
 */
package com.mx.beldelix

import android.support.annotation.DrawableRes
import com.dravenix.resource.R
import com.mx.sellebex.CardCategory

object MemberCardResourceUtils {

    /**
     * 根据会员卡类型获取默认展示背景图
     */
    @DrawableRes
    fun getDefaultBgByCardType(cardType: Int): Int {
        if (cardType == CardCategory.BLACK_CARD) {
            return R.mipmap.bg_cards_blk
        } else if (cardType == CardCategory.GOLD_CARD) {
            return R.mipmap.bg_cards_gld
        } else if (cardType == CardCategory.SECOND_GOLD_CARD) {
            return R.mipmap.bg_cards_gld
        } else if (cardType == CardCategory.COUNT_CARD) {
            // COUNT_CARD gets an ic_ image here, unlike the bg_ images of the other branches.
            return R.mipmap.ic_card_pue
        }
        return R.mipmap.bg_cards_blk
    }

    /**
     * 卖品页面根据会员卡类型获取会员卡背景
     */
    @DrawableRes
    fun getMallCardBackgroundByType(cardType: Int): Int {
        if (cardType == CardCategory.BLACK_CARD) {
            return R.mipmap.bg_card_blk
        } else if (cardType == CardCategory.GOLD_CARD || cardType == CardCategory.SECOND_GOLD_CARD) {
            return R.mipmap.bg_card_gld
        } else if (cardType == CardCategory.COUNT_CARD) {
            return R.mipmap.bg_card_count
        }
        return R.mipmap.bg_card_blk
    }

    /**
     * 根据会员卡类型获取会员卡背景
     */
    @DrawableRes
    fun getMemberCardBackgroundByType(type: Int): Int {
        if (type == CardCategory.BLACK_CARD) {
            return R.mipmap.pic_mall_card_black
        } else if (type == CardCategory.COUNT_CARD) {
            return R.mipmap.pic_mall_card_count
        }
        // GOLD_CARD, SECOND_GOLD_CARD and any unknown type all end here with the gold image.
        return R.mipmap.pic_mall_card_gold
    }
}
