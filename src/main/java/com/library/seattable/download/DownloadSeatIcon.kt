/*
 * Downloads a set of seat icons and records, on each downloaded object, whether its files arrived.
 * Stored state under the "sp_seat_icon" key is cleared first. The icons are then given to the
 * shared SeatIconSupport, and the parameters for the download task are read back from that same
 * instance. A BaseDownloadTask callback sets the success flags on the objects inside each result.
 */
package com.library.seattable.download

import com.dravenix.kotlinframe.manager.SPHelper
import com.mx.dramevik.SeatIcons
import com.mx.calreTor.download.BaseDownloadTask
import com.mx.calreTor.download.DownloadStatus

class DownloadSeatIcon {

    companion object {
        val instance: DownloadSeatIcon by lazy { DownloadSeatIcon() }
    }

    /**
     * Lazily resolves the shared SeatIconSupport singleton, so every call to download uses the
     * same instance.
     */
    val support: SeatIconSupport by lazy {
        SeatIconSupport.instance
    }

    fun download(icons: SeatIcons) {
        // Drop the previously stored seat icon state before downloading again
        SPHelper.instance.clear("sp_seat_icon")
        // This runs before getDownloadParams is called at the end of download, on the same support
        // instance.
        support.setSeatIcons(icons)

        val downloadTask = BaseDownloadTask { iconList ->
            iconList?.forEach {
                when(it.downloadStatus){
                    DownloadStatus.SUCCESS -> {
                        // Smart casts let each branch set its type's own flags. An obj of none of
                        // the three types is left unchanged.
                        when(it.obj){
                            is SeatIcons.Items ->{
                                it.obj.isIconSuccess = true
                                it.obj.isMediaSuccess = true

                            }
                            is SeatIcons.Items.SelectedImageLists -> {
                                it.obj.isIconSuccess = true
                                it.obj.isTipsSuccess = true
                                it.obj.isMediaSuccess = true
                            }
                            is SeatIcons.Items.SoldImageLists -> {
                                it.obj.isIconSuccess = true
                            }
                        }
                    }
                    // Mirrors the SUCCESS branch, setting the same flags to false. Any other
                    // status leaves the flags as they are.
                    DownloadStatus.FAILED -> {
                        when (it.obj) {
                            is SeatIcons.Items -> {
                                it.obj.isIconSuccess = false
                                it.obj.isMediaSuccess = false
                            }
                            is SeatIcons.Items.SelectedImageLists -> {
                                it.obj.isIconSuccess = false
                                it.obj.isTipsSuccess = false
                                it.obj.isMediaSuccess = false
                            }
                            is SeatIcons.Items.SoldImageLists -> {
                                it.obj.isIconSuccess = false
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // The spread operator passes the returned array as the task's varargs.
        downloadTask.execute(*support.getDownloadParams())
    }


}
