/*
 * Returns whatever MediaSupport.instance holds at the moment of each call.
 */
package com.library.seattable

import com.library.seattable.media.MediaSupport

object MediaSupportProvider : () -> MediaSupport {
    override fun invoke(): MediaSupport {
        return MediaSupport.instance
    }
}
