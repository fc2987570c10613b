package com.mx.beldelix

/** The loading dialog and state layouts of LoadingHelper, reached through a controller. */
object ViewStateHelper {
    val viewStateController get() = LoadingHelper.ViewStateController
}
