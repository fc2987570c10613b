package com.calvotor.film.viewbean

import com.mx.dramevik.MovieBrief

/**
 * One film of a cinema's cover strip on the showtime page: its cover, name and a line of length
 * and categories.
 */
class CinemaFilmListBean {
    var movieId: Int = 0
    var movieName: String? = ""
    var movieTime: String? = ""
    var imagePath: String? = ""
    var typeList: List<MovieBrief.MovieBriefBean.CategariesBean>? = null
    var briefDescription: String = ""
}
