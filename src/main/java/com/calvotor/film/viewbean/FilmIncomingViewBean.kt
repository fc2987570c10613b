package com.calvotor.film.viewbean

/**
 * One coming film of the cinema view's coming-soon list or of its attention row; header marks the
 * first film of a release date.
 */
class FilmIncomingViewBean {
    var movieId: Long = 0L
    var filmName: String = ""
    var filmReview: String? = ""
    var video: Boolean = false
    var imagePath: String = ""
    var ticket: Boolean = false
    var actors: String = ""
    var releaseTime: String = ""
    var wantToSee: String = ""
    var wantCount: Int = 0
    var rate: Float = 0f
    var buyState: Int = 0
    var longReleaseTime: Long = 0L
    var header: Boolean = false
    var filmTypes: ArrayList<FilmType> = ArrayList()
    var generIds: String = ""

    val isHeader: Boolean get() = header
    val isTicket: Boolean get() = ticket

    class FilmType {
        var id: Int = 0
        var name: String = ""
    }
}
