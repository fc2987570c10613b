package com.calvotor.person.activity

import android.os.Handler
import com.cyning.statusbarcompat.c
import com.dravenix.kotlinframe.base.BaseActivity
import com.google.zxing.Result
import com.zxing.view.ViewfinderView

/**
 * The base of the scanning pages: what their decoding handler asks of the page (the viewfinder,
 * the handler itself, a decoded result), and the status bar type the pages share.
 */
abstract class ScanBaseActivity : BaseActivity() {

    abstract fun drawViewfinder()

    abstract fun getViewfinderView(): ViewfinderView

    abstract fun getHandler(): Handler?

    /** A code was read from the camera. */
    abstract fun handleDecode(result: Result?)

    /** The scan pages lay their dark preview under the status bar, which takes its colour over the content. */
    fun statusBarType(): Int = c.TYPE_CONTENT_VIEW
}
