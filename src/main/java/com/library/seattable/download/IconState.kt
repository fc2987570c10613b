package com.library.seattable.download

/**
 * The pictures an event-area icon set holds: the free seat, the chosen seat, the tip shown on
 * choosing, and the sold seat.
 */
enum class IconState {
    OPTIONAL,
    SELECTED,
    TIPS,
    SOLD
}
