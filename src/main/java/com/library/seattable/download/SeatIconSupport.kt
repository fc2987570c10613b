package com.library.seattable.download

import android.text.TextUtils
import com.mx.calreTor.download.DownloadParam
import com.mx.dramevik.SeatIcons
import com.mx.sellebex.AppConstants
import java.io.File

/**
 * The icon sets of the event seats: which set an iconId names, what to download for them, and where
 * their pictures lie once downloaded. A set's pictures go to <seat icons dir>/<iconId>/: the free
 * seat as optional.png and the chosen seat as selected.png.
 */
class SeatIconSupport private constructor() {

    companion object {
        @get:JvmName("sharedInstance")
        val instance: SeatIconSupport by lazy { SeatIconSupport() }

        fun getInstance(): SeatIconSupport = instance
    }

    private val iconItems = HashMap<Int, SeatIcons.Items>()

    fun setSeatIcons(icons: SeatIcons?) {
        iconItems.clear()
        icons?.items?.forEach { iconItems[it.iconId] = it }
    }

    fun getIconItems(): Map<Int, SeatIcons.Items> = iconItems

    /**
     * One download for each picture the sets give an address for; each carries the object whose
     * success flags the download sets.
     */
    fun getDownloadParams(): Array<DownloadParam> {
        val params = ArrayList<DownloadParam>()
        for (item in iconItems.values) {
            val dir = dirOf(item.iconId)
            if (!TextUtils.isEmpty(item.iconUrl)) {
                params.add(DownloadParam(item.iconUrl, dir, fileName(IconState.OPTIONAL), false, item))
            }
            val selected = item.selectedImageLists?.firstOrNull()
            if (selected != null && !TextUtils.isEmpty(selected.iconUrl)) {
                params.add(DownloadParam(selected.iconUrl, dir, fileName(IconState.SELECTED), false, selected))
            }
        }
        return params.toTypedArray()
    }

    /**
     * The downloaded pictures of a set, the free seat's first and the chosen seat's second; null
     * while either is missing.
     */
    fun getIconPaths(iconId: Int): Array<String>? {
        val dir = dirOf(iconId)
        val paths = arrayOf(dir + fileName(IconState.OPTIONAL), dir + fileName(IconState.SELECTED))
        return if (paths.all { File(it).exists() }) paths else null
    }

    private fun dirOf(iconId: Int) = AppConstants.seatIconsDirPath + iconId + File.separator

    private fun fileName(state: IconState) = when (state) {
        IconState.OPTIONAL -> "optional.png"
        IconState.SELECTED -> "selected.png"
        IconState.TIPS -> "tips.png"
        IconState.SOLD -> "sold.png"
    }
}
