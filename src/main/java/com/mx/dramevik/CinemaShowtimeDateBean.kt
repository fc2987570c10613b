package com.mx.dramevik

/**
 * One show date of a cinema's schedule, such as 20240101. Built from the date alone, its text is
 * both dateStr and displayDate. tag is the promotion label shown on the date; the date list takes
 * it apart by position.
 */
data class CinemaShowtimeDateBean(
    var date: Long = 0L,
    var dateStr: String = date.toString(),
    var displayDate: String = dateStr,
    var tag: String = "",
    var promo: Boolean = false
)
