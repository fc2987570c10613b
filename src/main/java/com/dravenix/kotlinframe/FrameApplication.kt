package com.dravenix.kotlinframe

/**
 * The Kotlin layer's name for the app's one Application class.
 */
typealias FrameApplication = com.pridevik.frame.FrameApplication
