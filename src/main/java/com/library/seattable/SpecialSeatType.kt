package com.library.seattable

/**
 * Which special seats a hall's legend explains.
 */
enum class SpecialSeatType {
    // 残疾人座位和维修座位
    DISABILITY_REPAIR
}
