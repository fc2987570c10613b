package com.mx.calreTor.download

/**
 * The outcome of one DownloadParam: its status and the object the param carried.
 */
class DownloadResult private constructor(val param: DownloadParam?, val downloadStatus: DownloadStatus) {
    val obj: Any? = param?.obj

    class Builder {
        private var param: DownloadParam? = null
        private var status = DownloadStatus.FAILED

        fun setParam(param: DownloadParam) {
            this.param = param
        }

        fun setStatus(status: DownloadStatus) {
            this.status = status
        }

        fun build() = DownloadResult(param, status)
    }
}
