/*
 * Supplies a new zero-sized Rect on each call, so callers never share one.
 */
package com.library.seattable

import android.graphics.Rect

object EmptyRect : () -> Rect {

    override fun invoke(): Rect {
        return Rect()
    }
}
