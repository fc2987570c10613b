package com.dravenix.resource.styles

import com.dravenix.resource.R

/**
 * The styles of the bottom menu dialog.
 */
object StyleResources {
    val MenuDialog = R.style.CinemaMenuDialog
    val MenuAnimation = R.style.CinemaMenuAnimation
}
