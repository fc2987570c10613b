package com.mx.taltatia

/**
 * Which film list a showtime page was opened from; the page receives value.
 */
enum class ShowtimeOrigin(val value: Int) {
    IN_THEATERS(1),
    COMING_SOON(2)
}
