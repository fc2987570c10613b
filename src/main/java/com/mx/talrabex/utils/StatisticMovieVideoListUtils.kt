/*
 * Reports a MovieVideoList event to LogSender on the MovieVideoList page, passing the movie id,
 * video id, video location and click-play flag as text.
 */
package com.mx.talrabex.utils

object StatisticMovieVideoListUtils {

    private const val PAGE_NAME = "MovieVideoList"

    private fun generateParam(): HashMap<String, String> {
        return HashMap()
    }

    fun submitMovieVideoList(movieId: String, videoLocation: String, videoId: String, isClickPlay: String) {
        val params = generateParam()
        params["movieId"] = movieId
        params["videoLocation"] = videoLocation
        params["videoId"] = videoId
        params["isClickPlay"] = isClickPlay
        LogSender.send(PAGE_NAME, "MovieVideoList",params)
    }
}
