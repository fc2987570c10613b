package com.mx.sellebex

/**
 * Show-type codes are strings, so they match only as text; each code has a _NAME label below, with
 * TYPE_VIP shown as 点映.
 */
object FilmShowType {
    // 普通
    const val TYPE_NORMAL = "1"

    // 首映
    const val TYPE_PREMIERE = "2"

    // 首映礼
    const val TYPE_PREMIERE_SHOW = "3"

    // vip
    const val TYPE_VIP = "4"

    // 见面会
    const val TYPE_MEET_AND_GREET = "5"

    // 连夜场
    const val TYPE_ALL_NEIGHT = "6"

    // 包场
    const val TYPE_LAND_RESOURCES = "7"


    // 普通
    const val TYPE_NORMAL_NAME = "普通"

    // 包场
    const val TYPE_LAND_RESOURCES_NAME = "包场"

    // 首映场
    const val TYPE_PREMIERE_NAME = "首映场"

    // 连夜场
    const val TYPE_ALL_NEIGHT_NAME = "连夜场"

    // 见面会
    const val TYPE_MEET_AND_GREET_NAME = "见面会"

    // 点映
    const val TYPE_VIP_NAME = "点映"

    // 首映礼
    const val TYPE_PREMIERE_SHOW_NAME = "首映礼"
}
