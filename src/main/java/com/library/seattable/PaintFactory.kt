/*
 * Creates a new Paint on every call, with anti-aliasing on and other settings left default.
 */
package com.library.seattable

import android.graphics.Paint

object PaintFactory : () -> Paint {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG)
    }
}
