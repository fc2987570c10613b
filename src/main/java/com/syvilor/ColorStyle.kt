package com.syvilor

/**
 * How Svg tints a vector icon: one colour for every state, or a colour state list.
 */
enum class ColorStyle {
    COLOR,
    COLOR_STATE_LIST
}
