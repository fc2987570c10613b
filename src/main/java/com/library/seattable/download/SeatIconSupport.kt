package com.library.seattable.download

import com.dravenix.kotlinframe.FrameApplication
import com.mx.calreTor.download.DownloadParam
import com.mx.dramevik.SeatIcons
import java.io.File

/**
 * The event-area icon sets the batch request lists, and where their pictures are kept once
 * downloaded: one folder per icon id, the free seat first and the chosen seat second.
 */
class SeatIconSupport private constructor() {

    companion object {
        @get:JvmName("instanceValue")
        val instance: SeatIconSupport by lazy { SeatIconSupport() }

        fun getInstance() = instance
    }

    private var seatIcons: SeatIcons? = null

    fun setSeatIcons(icons: SeatIcons) {
        seatIcons = icons
    }

    /**
     * The icon sets by their icon id.
     */
    fun getIconItems(): Map<Int, SeatIcons.Items> {
        return seatIcons?.items.orEmpty().associateBy { it.iconId }
    }

    /**
     * The local pictures of an icon set, or null until both were downloaded.
     */
    fun getIconPaths(iconId: Int): Array<String>? {
        val item = getIconItems()[iconId] ?: return null
        if (!item.isIconSuccess) return null
        return IconFile.values().map { File(iconDir(iconId), it.fileName).path }.toTypedArray()
    }

    /**
     * One download for each picture of each icon set that names both.
     */
    fun getDownloadParams(): Array<DownloadParam> {
        val params = ArrayList<DownloadParam>()
        for (item in seatIcons?.items.orEmpty()) {
            val urls = listOf(item.iconUrl, item.selectedIconUrl)
            if (urls.any { it.isNullOrEmpty() }) continue
            val dir = iconDir(item.iconId).path + File.separator
            IconFile.values().forEachIndexed { i, file -> params.add(DownloadParam(urls[i]!!, dir, file.fileName, false, item)) }
        }
        return params.toTypedArray()
    }

    private fun iconDir(iconId: Int) = File(FrameApplication.getInstance().filesDir, "seat_icons/$iconId")

    private enum class IconFile(val fileName: String) {
        OPTIONAL("optional.png"),
        SELECTED("selected.png")
    }
}
