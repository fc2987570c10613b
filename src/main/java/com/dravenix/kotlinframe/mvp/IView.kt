package com.dravenix.kotlinframe.mvp

/**
 * A view of the MVP layer: what every presenter may show on it. Presenters also call the shorter
 * names below, which show the same states.
 */
interface IView {
    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun showMessage(msg: String)

    fun showLoadingFailedView()

    fun showDataEmptyView()

    fun showNetErrorView()

    fun showLoading() = showLoadingDialog()

    fun hideLoading() = dismissLoadingDialog()

    fun showError() = showLoadingFailedView()

    fun showNetError() = showNetErrorView()

    fun showEmpty() = showDataEmptyView()

    fun showEmptyView() = showDataEmptyView()
}
