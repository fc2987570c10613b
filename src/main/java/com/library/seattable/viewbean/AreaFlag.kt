/*
 * Builds the display model for one seating area of a seat table from realtime seat data. It copies
 * the area's identity, grid bounds, price fields and any activity into the model. The companion
 * create factory starts from the field defaults (empty strings, zero prices, level 1) and fills
 * fields only when the source area is non-null, so a null area yields an all-default flag with an
 * empty price label.
 */
package com.library.seattable.viewbean

import android.text.TextUtils
import com.library.format.PriceFormatter
import com.library.seattable.SeatTable

/**
 * 区域标签
 *
 */
class AreaFlag {
    var areaId: String = ""
    var areaCode: String = ""
    var areaName: String = ""

    /**
     * Price label for the area: "¥ " plus the formatted sales price, replaced by the activity
     * price when that is lower.
     */
    var areaPriceFlag: String = ""
    var cinemaFee: Int = 0
    // 分账价
    var cinemaPrice: Int = 0
    // 外部平台服务费
    var extPlatformFee: Int = 0
    var channelFee: Int = 0
    // 结算价
    var settlePrice: Int = 0
    // 原价
    var salesPrice: Int = 0

    // 最大列索引
    var maxColIndex: Int = 0

    // 最大行索引
    var maxRowIndex: Int = 0

    //活动编号
    var activityCode: String = ""
    //活动名称
    var activityName: String = ""
    //活动售价
    var activityPrice: Int = 0
    //用户限购数量
    var userLimitNum: Int = 0

    //区域等级
    var areaLevel = SeatTable.AreaLevel.AREA_LEVEL_1

    companion object {
        fun create(area: SeatInfo.RealtimeSeats.Area?): AreaFlag {
            val areaFlag = AreaFlag()
            area?.apply {
                areaFlag.apply {
                    areaId = area.areaId
                    // Grid bounds take the area's column and row counts as given, with no
                    // adjustment.
                    maxColIndex = area.maxcolcnt
                    maxRowIndex = area.maxrowcnt
                }
                val areaPrice = area.areaPrice
                val activity = area.activity

                areaFlag.apply {
                    // Missing price data leaves the names empty and every price at 0, so the label
                    // becomes "¥ " plus the formatted 0.
                    areaCode = areaPrice?.areaCode ?: ""
                    areaName = areaPrice?.areaName ?: ""
                    salesPrice = areaPrice?.salesPrice ?: 0
                    cinemaPrice = areaPrice?.cinemaPrice ?: 0
                    cinemaFee = areaPrice?.cinemaFee ?: 0
                    channelFee = areaPrice?.channelFee ?: 0
                    settlePrice = areaPrice?.settlePrice ?: 0
                    extPlatformFee = areaPrice?.extPlatformFee ?: 0

                    areaPriceFlag = "¥ " + PriceFormatter.format(salesPrice)
                }

                // 有活动时使用活动信息，活动价低于原价时显示活动价
                if (!TextUtils.isEmpty(activity?.code)) {
                    areaFlag.activityCode = activity?.code ?: ""
                    areaFlag.activityName = activity?.name ?: ""
                    areaFlag.activityPrice = activity?.price ?: 0
                    areaFlag.userLimitNum = activity?.userLimitNum ?: 0
                    if (areaFlag.activityPrice < areaFlag.salesPrice) {
                        areaFlag.areaPriceFlag = "¥ " + PriceFormatter.format(areaFlag.activityPrice)
                    }
                }
            }
            return areaFlag
        }
    }
}
