package com.mx.dramevik

/**
 * The coming films: the films the user follows, and the coming films grouped by month. A month
 * group is a data class because the list takes it apart by position.
 */
class IncomingBean {
    var attention: MutableList<AttentionBean> = ArrayList()
    var incomingMovie: List<IncomingMovieBean> = ArrayList()

    class AttentionBean {
        var movieId: Long = 0L
        var nameCN: String = ""
        var shortComment: String = ""
        var video: Boolean = false
        var coverUrl: String = ""
        var ticket: Boolean = false
        var director: String = ""
        var actor1: String = ""
        var actor2: String = ""
        var releaseDate: Long = 0L
        var wantedCount: Int = 0
        var editionIds: String = ""
        var genreIds: String = ""
    }

    data class IncomingMovieBean(
        var month: String = "",
        var movies: MutableList<AttentionBean>? = null
    )
}
