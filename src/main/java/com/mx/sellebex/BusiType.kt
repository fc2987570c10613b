package com.mx.sellebex

/**
 * Business types the order lists send as busiType.
 */
object BusiType {
    fun goods() = "goods"
}
