package com.mx.sellebex

/**
 * Client identity appended to H5 urls.
 */
object NetConstants {
    fun getClientId() = "1"
    /** 2 is Android, as the statistics terminal_agent. */
    fun getClientType() = "2"
}
