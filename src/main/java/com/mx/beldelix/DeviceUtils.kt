package com.mx.beldelix

import android.os.Build
import android.util.Log

object DeviceUtils {
    enum class DeviceType { OPPO, vivo, OTHER }

    /** The maker of this device, as far as the tips window needs to tell them apart. */
    fun deviceType(): DeviceType = when {
        Build.MANUFACTURER.equals("oppo", ignoreCase = true) -> DeviceType.OPPO
        Build.MANUFACTURER.equals("vivo", ignoreCase = true) -> DeviceType.vivo
        else -> DeviceType.OTHER
    }

    /** Logs and returns the maker, model and system version of this device. */
    fun collectInfo(): String {
        val info = "manufacturer=${Build.MANUFACTURER}, model=${Build.MODEL}, sdk=${Build.VERSION.SDK_INT}, release=${Build.VERSION.RELEASE}"
        Log.i("DeviceUtils", info)
        return info
    }
}
