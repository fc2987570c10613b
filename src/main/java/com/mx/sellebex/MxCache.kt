package com.mx.sellebex

/**
 * Keys of values cached for the app shell.
 */
object MxCache {
    /** Set once the first-run guide was finished. */
    const val GUIDE_KEY = "guide_shown"
    const val IS_FROM_GUIDE = "is_from_guide"
}
