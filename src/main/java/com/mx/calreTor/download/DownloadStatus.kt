package com.mx.calreTor.download

/**
 * Outcome of one BaseDownloadTask item: downloaded or not, and for archives, unzipped or not.
 */
enum class DownloadStatus {
    SUCCESS,
    FAILED,
    UNZIP_SUCCESS,
    UNZIP_FAILED
}
