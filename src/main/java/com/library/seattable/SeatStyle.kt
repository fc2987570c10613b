package com.library.seattable

/**
 * NORMAL draws every seat alike; AREA colours seats by the price area they belong to.
 */
enum class SeatStyle {
    NORMAL,
    AREA
}
