package com.mx.brisarex

/**
 * The area of the page a common banner is asked for, sent as areaSymbol.
 */
enum class CommonBannerAreaSymbol(val value: String) {
    MOVIE("movie")
}
