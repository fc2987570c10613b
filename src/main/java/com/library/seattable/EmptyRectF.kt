/*
 * Supplies a new zero-sized RectF on each call, so no caller shares another's instance.
 */
package com.library.seattable

import android.graphics.RectF

object EmptyRectF : () -> RectF {

    override fun invoke(): RectF {
        return RectF()
    }
}
