package com.mx.zenberix

class PermissionManager {

    companion object {
        val instance by lazy { PermissionManager() }

        /**
         * Request codes are consecutive and must stay distinct when matching results.
         */
        const val CAMERA_PERMISSION_REQUEST = 0x7f
        const val SDK_PERMISSION_REQUEST = 0x80
        const val SD_CARD_PERMISSION_REQUEST = 0x81
    }
}
