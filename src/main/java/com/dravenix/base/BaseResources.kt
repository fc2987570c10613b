package com.dravenix.base

/**
 * The base module's resources by kind.
 */
object BaseResources {
    object Style {
        val common_dialog = R.style.common_dialog
    }
}
