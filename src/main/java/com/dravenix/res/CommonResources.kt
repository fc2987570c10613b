package com.dravenix.res

import com.dravenix.resource.R

/**
 * Shared resources by kind.
 */
object CommonResources {
    object StyleResources {
        val common_dialog = R.style.common_dialog
    }
}
