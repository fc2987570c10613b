package com.mx.brisarex

/**
 * The page a common banner is asked for, sent as pageSymbol.
 */
enum class CommonBannerPageSymbol(val value: String) {
    MOVIE("movie")
}
