/*
 * Wraps the system DownloadManager behind a lazily created singleton. startDownload enqueues a
 * Wi-Fi-only request and returns its download id, and the other methods take that id to look up
 * the saved path, content Uri or status. Each lookup queries by that one id, reads only the first
 * row and closes the cursor in finally. The first context passed to getInstance is the one kept,
 * and later calls ignore their argument.
 */
package com.library.format

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import com.dravenix.kotlinframe.manager.LogManager

/**
 * 系统提供的下载管理器 本工具类对其进行操作
 */
class FileDownloadManager private constructor(context: Context) {

    /**
     * 处理单例模式
     */
    companion object {
        private var instance: FileDownloadManager? = null

        fun getInstance(context: Context): FileDownloadManager {
            return instance
                    ?: FileDownloadManager(context).also {
                instance = it
            }
        }
    }


    /**
     * 系统提供的下载管理器
     */
    val downloadManager: DownloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val appContext: Context


    /**
     * 开始下载
     */
    fun startDownload(uri: String, title: String, description: String): Long {
        // Any exception while building or enqueueing the request is logged and turned into -1, so
        // callers must check for -1 before using the id.
        return try {
            val request = DownloadManager.Request(Uri.parse(uri)).apply {
                // 允许下载类型
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
                // 下载过程中及下载完成后显示通知栏
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // 设置下载到的地址
                setDestinationInExternalFilesDir(
                        appContext,
                        Environment.DIRECTORY_DOWNLOADS,
                        "update.apk"
                )
                // 设置Title
                setTitle(title)
                // 设置Description
                setDescription(description)
            }
            // The returned id is the one getDownloadPath, getDownloadUri and getDownloadStatus
            // expect.
            downloadManager.enqueue(request)
        } catch (e: Exception) {
            LogManager.e("下载失败，msg=${e.message}")
            -1L
        }
    }

    /**
     * 获取文件保存的路径
     */
    fun getDownloadPath(downloadId: Long): String? {
        // 需要进行判空
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("local_uri"))
                }
            } finally {
                cursor.close()
            }
        }

        // Reached when the query gives no cursor or no row matches the id.
        return null
    }

    /**
     * 获取下载的uri
     */
    fun getDownloadUri(downloadId: Long): Uri {
        // Falls back to Uri.EMPTY, never null, when the system has no finished file for this id,
        // for example while it is still running or after it failed.
        return downloadManager.getUriForDownloadedFile(downloadId) ?: Uri.EMPTY
    }

    /**
     * 获取下载的状态
     */
    fun getDownloadStatus(downloadId: Long): Int {
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                }
            } finally {
                cursor.close()
            }
        }

        // -1 is not one of the DownloadManager status constants, so it marks an id the system does
        // not know.
        return -1
    }

    /**
     * Stores the application context, which startDownload passes as the destination context.
     */
    init {
        // 初始化引用避免内存泄露
        this.appContext = context.applicationContext
    }
}
