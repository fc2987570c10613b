/*
 * Turns a nullable HotMovie into a display bean whose strings are never null, with slash-separated
 * edition ids split into a list and a show type name looked up from the show type. The companion's
 * build does all the copying, and callers must handle its null result.
 */
package com.calvotor.film.viewbean

import android.text.TextUtils
import com.mx.dramevik.HotFilmNewBean
import com.calvotor.film.helper.FilmShowTypeResource

class HotPlayFilmNewViewBean {
    var movieId: Int = 0
    var nameCN: String = ""
    var coverUrl: String = ""
    var shortComment: String = ""
    var ticket: Int = 0
    var video: Boolean = false
    var wantedCount: Int = 0
    var actors: String = ""
    var rating: Float = 0F
    var editionIdList: List<String> = ArrayList()
    var showType: String = ""
    var showTypeName: String? = ""
    var genreIds: String = ""
    var releaseTime: String = ""

    companion object {
        /**
         * Returns null only when movie is null; otherwise each nullable string falls back to "".
         */
        fun build(movie: HotFilmNewBean.HotMovie?): HotPlayFilmNewViewBean? {
            movie?.let {
                return HotPlayFilmNewViewBean().apply {
                    movieId = movie.movieId
                    nameCN = movie.nameCN ?: ""
                    coverUrl = movie.coverUrl ?: ""
                    shortComment = movie.shortComment ?: ""
                    ticket = movie.ticket
                    video = movie.video
                    wantedCount = movie.wantedCount
                    actors = movie.actors ?: ""
                    rating = movie.rating
                    editionIdList = getEditionList(movie.editionIds)
                    showType = movie.showType ?: ""
                    // Runs after showType is set, so the lookup gets the defaulted value, never
                    // null.
                    showTypeName = FilmShowTypeResource.getShowTypeName(showType)
                    genreIds = movie.genreIds ?: ""
                    this.releaseTime = movie.releaseDateStr ?: ""
                }
            }
            return null
        }

        private fun getEditionList(editionIds: String?): List<String> {
            // "a/b" gives ["a","b"]; null or "" gives an empty list; "a//b" keeps an empty middle
            // entry.
            return if (TextUtils.isEmpty(editionIds)) ArrayList() else editionIds?.split("/")?.map { it }
                    ?: ArrayList()
        }
    }
}
