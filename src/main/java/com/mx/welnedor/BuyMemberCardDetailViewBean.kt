/*
 * Holds the member-card purchase data a screen shows, filled by one of two create overloads that
 * each map a different response bean onto its fields. Each overload starts from a fresh instance
 * with the field defaults and overwrites fields only when the bean is non-null, so a null bean
 * gives an all-default object. The overload for the detail response maps more fields, turns null
 * text into empty strings and derives coverDesc, isDark and cardCount. The other overload leaves
 * those fields at their defaults.
 */
package com.mx.welnedor

import android.text.TextUtils
import com.mx.dramevik.BuyMemberCardDetailBean
import com.mx.dramevik.SpecifiedCinemaCardBean
import java.io.Serializable

class BuyMemberCardDetailViewBean : Serializable {
    var cardId: Int = 0 //会员卡id
    var cardName: String = "" //会员卡名称
    var cardData: String = "" //日期
    var cardDesc: String = "" //描述
    var code: String? = "" //会员卡类型
    var cinemaCardId: Int = 0 //会员卡id
    var instructions: MutableList<String>? = mutableListOf() //使用说明
    var cardType: Int = 0
    var cardSalePrice: Int = 0
    var imageUrl: String? = null
    var cost: Int = 0
    var timeSurplus: Long = 0//限时使用：卡剩余的时间（到期时间减去当前时间）
    var numberSurplus: Int = 0//限次使用：卡剩余的次数
    var categoryName: String = ""
    var coverCode: String? = "" //代金券或特惠卡对应类型
    var status: Int = 1 //状态, 0正常, 1已下架
    var coverDesc: String? = "" //1.如果是代金券,desc是面额字段
    var realPay: Int = 0 //实际支付价格，卖价*充值张数

    var copywriting: String? = "" //购买提示文案
    var timeShowType: Int = 2 //限时显示类型 2天 3月 4年
    var rechargeAmount: MutableList<Int>? = null //充值金额（固定值），可能为空
    var numberShowType: Int = 2 //限次显示类型 2次 3月
    var color: String? = "" //字体颜色（会员卡背景主色调）
    var isDark: Boolean? = true // true:黑色字体 false：白色字体
    var cardCount: Int = 0 //充值张数

    companion object {


        /**
         * Sets both cardId and cinemaCardId from tid. Fields it does not map, such as imageUrl,
         * coverDesc and status, keep their initial values, so status stays 1.
         */
        fun create(bean: SpecifiedCinemaCardBean.ResBean?): BuyMemberCardDetailViewBean {
            return BuyMemberCardDetailViewBean().apply {
                bean?.let {
                    this.cardId = bean.tid
                    this.cardData = bean.effect_date
                    this.cardDesc = bean.desc
                    this.cinemaCardId = bean.tid
                    this.cardName = bean.name
                    // toMutableList builds a new list, and a null source gives an empty list
                    // rather than null.
                    this.instructions = bean.instructions?.toMutableList() ?: mutableListOf()
                    this.cardType = bean.category
                    this.cardSalePrice = bean.sale_price
                    this.code = bean.code
                }
            }
        }

        /**
         * Maps the fuller detail response, and nullable text falls back to an empty string so the
         * non-null properties never get null. Further down, isDark becomes true only when the
         * bean's value is 1, and cardCount is taken from rechargeNumber.
         */
        fun create(bean: BuyMemberCardDetailBean.ResBean?): BuyMemberCardDetailViewBean {
            return BuyMemberCardDetailViewBean().apply {
                bean?.let {
                    this.cardId = bean.tid
                    this.cardData = bean.effect_date ?: ""
                    this.cardDesc = bean.desc ?: ""
                    this.cinemaCardId = bean.tid
                    this.cardName = bean.name ?: ""
                    this.instructions = bean.instructions ?: mutableListOf()
                    this.cardType = bean.category
                    this.cardSalePrice = bean.sale_price
                    this.imageUrl = bean.card_face_url
                    this.code = bean.code
                    this.coverCode = bean.coverCode
                    this.status = bean.status
                    this.cost = bean.cost
                    this.rechargeAmount = bean.rechargeAmount

                    //优惠价值与卡介绍都有值时拼接 价值在上 卡介绍在下 否则取有值的一项 都为空取空串
                    this.coverDesc =
                        when {
                            // TextUtils.isEmpty treats null and an empty string alike. For
                            // example, coverDesc "50" with desc "A" gives "50\nA", while a null
                            // coverDesc with desc "A" falls through to the desc branch and gives
                            // "A".
                            !TextUtils.isEmpty(bean.desc) && !TextUtils.isEmpty(bean.coverDesc) -> "${bean.coverDesc ?: ""}\n${bean.desc ?: ""}"
                            !TextUtils.isEmpty(bean.coverDesc) -> bean.coverDesc ?: ""
                            !TextUtils.isEmpty(bean.desc) -> bean.desc ?: ""
                            else -> ""
                        }

                    //购买提示文案
                    this.copywriting = bean.copywriting
                    //限时显示类型 2天 3月 4年
                    this.timeShowType = bean.timeShowType
                    //限时剩余时间
                    this.timeSurplus = bean.timeSurplus
                    //限次类型显示 2次 3月
                    this.numberShowType = bean.numberShowType
                    //限次剩余次数
                    this.numberSurplus = bean.numberSurplus
                    //字体颜色
                    this.color = bean.color
                    //字体颜色是否是暗色
                    this.isDark = bean.isDark == 1
                    //充值张数
                    this.cardCount = bean.rechargeNumber
                    //类型
                    this.categoryName = bean.categoryName ?: ""
                }
            }
        }
    }
}
