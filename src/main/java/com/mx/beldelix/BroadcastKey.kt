package com.mx.beldelix

/**
 * Key constants live in a companion object and are read as BroadcastKey.DATA.
 */
interface BroadcastKey {
    companion object{
        val DATA: String = "data"

        /** The scanned text in the broadcast of a finished scan. */
        fun scanResultKey() = "scan_result"
    }
}
