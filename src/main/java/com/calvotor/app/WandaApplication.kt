package com.calvotor.app

/**
 * Another name for the app's Application class.
 */
typealias WandaApplication = MXApplication
