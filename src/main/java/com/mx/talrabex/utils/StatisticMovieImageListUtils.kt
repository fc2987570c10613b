/*
 * Reports an image download from the movie image list page as a LogSender event carrying the movie
 * and image ids.
 */
package com.mx.talrabex.utils

object StatisticMovieImageListUtils {

    private const val PAGE_NAME = "MovieImageList"

    private fun generateParam(): HashMap<String, String> {
        return HashMap()
    }

    fun submitDownloadImage(movieId: String, imageId: String) {
        val params = generateParam()
        params["movieId"] = movieId
        params["imageId"] = imageId
        LogSender.send(PAGE_NAME, "DownloadImage", params)
    }
}
