/*
 * Wraps one shared MediaPlayer in a lazily created singleton so callers can play a path and get
 * its duration back. Each play call stops and resets the current player before loading the new
 * source, so it replaces whatever was playing. clear releases the player and builds a fresh one.
 * Empty paths are screened out by the private String extensions before the player is touched.
 */
package com.library.seattable.media

import android.media.MediaPlayer
import java.io.File
import java.io.FileInputStream

class MediaSupport private constructor() {

    companion object {
        val instance by lazy { MediaSupport() }
    }

    /**
     * clear replaces this instance because a released MediaPlayer cannot be reused.
     */
    private var player = MediaPlayer()

    fun load(path: String) {

    }

    fun clear() {
        player.stop()
        player.release()
        player = MediaPlayer()
    }

    fun play(path: String) = path.safeDuration {
        try {
            if (player.isPlaying || player.isLooping) {
                player.stop()
            }
            // reset returns the player to the idle state so setDataSource is allowed again after
            // an earlier source.
            player.reset()
            if (path.isFilePath()) {
                val file = File(it)
                // A local path is passed by file descriptor, and use closes the stream once
                // setDataSource returns.
                FileInputStream(file).use { fileInputStream ->
                    player.setDataSource(fileInputStream.fd)
                }
            } else player.setDataSource(it)
            // prepare blocks until the source is ready. play returns the duration in milliseconds,
            // 0 if any step throws, or -1 for an empty path.
            player.prepare()
            player.start()
            player.duration
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun stop(path: String = "test") = path.safePath {
        if (player.isPlaying) {
            player.stop()
        }
    }

    // kotlin 扩展 ， 尽可能去实现非空判断
    private fun String.safeDuration(block: (String) -> Int) = when {
        isEmpty() -> -1
        else -> block(this)
    }

    private fun String.safePath(block: (String) -> Unit) = when {
        isEmpty() -> {}
        else -> block(this)
    }

    private fun String.isFilePath() = when {
        // Only a case-insensitive http prefix marks a URL, which also covers https. Everything
        // else is opened as a local file.
        this.startsWith("http", true) || this.startsWith("https", true) -> false
        else -> true
    }

}
