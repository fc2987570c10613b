/*
 * Calls SeatIconSupport.getInstance() each time it is invoked, so the lookup waits until first
 * use.
 */
package com.library.seattable

import com.library.seattable.download.SeatIconSupport

object SeatIconSupportProvider : () -> SeatIconSupport {
    override fun invoke(): SeatIconSupport {
        return SeatIconSupport.getInstance()
    }
}
