package com.library.format

import android.content.Context
import android.os.Environment
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.resource.R
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a new version of the app.
 */
object DownloadManager {

    /**
     * Saves url to <external storage>/<app name>/update.apk on a background thread. The callback
     * hears, on that thread, each new whole percent through onProgress (when the size is known),
     * then onResponse with the file, or onError when the download fails.
     */
    fun download(context: Context, url: String?, callback: Callback<Any>) {
        val dir = File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name))
        Thread {
            try {
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, "update.apk")
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    val total = connection.contentLength
                    connection.inputStream.use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var lastPercent = -1
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) {
                                    val percent = (done * 100 / total).toInt()
                                    if (percent != lastPercent) {
                                        lastPercent = percent
                                        callback.onProgress(percent)
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    connection.disconnect()
                }
                callback.onResponse(file, 0)
            } catch (e: Exception) {
                callback.onError(null, e, 0)
            }
        }.start()
    }
}
