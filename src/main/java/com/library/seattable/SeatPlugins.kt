package com.library.seattable

/**
 * Extras a seat chart can carry besides the seats.
 */
class SeatPlugins {

    /**
     * Sound played for the event area, with the subtitles shown while it plays.
     */
    class MediaSource(val audioPath: String?, val subtitles: String?)
}
