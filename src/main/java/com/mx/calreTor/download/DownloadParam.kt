package com.mx.calreTor.download

/**
 * One file for BaseDownloadTask: where from, which folder (ending in a separator) and name, whether
 * to unzip it there, and the object it belongs to, handed back in the result.
 */
class DownloadParam(
        val downloadPath: String,
        val outPath: String,
        val fileName: String,
        val allowUnZip: Boolean = false,
        val obj: Any? = null
)
