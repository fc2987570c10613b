package com.dravenix.kotlinframe.mvp

/**
 * A view of the MVP layer: what every presenter may show on it.
 */
interface IView {
    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun showMessage(msg: String)

    fun showLoadingFailedView()

    fun showDataEmptyView()

    fun showNetErrorView()
}
