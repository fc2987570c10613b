package com.mx.brisarex.jump.code

/**
 * Request code of the pickers the pay page opens for a result (coupons, promotions, snack
 * coupons).
 */
object RequestCodes {
    const val requestCode = 100
}
