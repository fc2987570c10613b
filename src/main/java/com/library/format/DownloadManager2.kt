package com.library.format

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Saves pictures from the net into the phone's album.
 */
object DownloadManager2 {

    /**
     * Downloads url on a background thread into the public Pictures folder, has the media scanner
     * add it to the album, and tells the user on the main thread whether it was saved.
     */
    fun download(context: Context, url: String) {
        val appContext = context.applicationContext
        val handler = Handler(Looper.getMainLooper())
        Thread {
            val saved = try {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { "image" }
                val file = File(dir, System.currentTimeMillis().toString() + "_" + name)
                URL(url).openStream().use { input ->
                    FileOutputStream(file).use { output -> input.copyTo(output) }
                }
                MediaScannerConnection.scanFile(appContext, arrayOf(file.absolutePath), null, null)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            handler.post { ToastUtils.show(if (saved) "已保存到相册" else "保存失败") }
        }.start()
    }
}
