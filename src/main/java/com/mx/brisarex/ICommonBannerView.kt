/*
 * Receives the banner list from the presenter, which may pass null.
 */
package com.mx.brisarex

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.PageBannerBean

/**
 * @description View层
 */
interface ICommonBannerView : IView {
    fun showBannerView(data: List<PageBannerBean.ObjectsBean>?)
}
