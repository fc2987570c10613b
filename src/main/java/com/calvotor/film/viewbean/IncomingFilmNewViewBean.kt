/*
 * Turns the coming-soon and attention movies of an IncomingFilmNewBean into view beans. Both
 * builders pass each movie's fields through build, which turns every null text into an empty
 * string, splits the edition ids into a list and looks up the show type's display name. Only
 * getIncomingViewBeanList sets isHeader, so attention rows keep it false.
 */
package com.calvotor.film.viewbean

import android.text.TextUtils
import com.mx.dramevik.IncomingFilmNewBean
import com.calvotor.film.helper.FilmShowTypeResource

/**
 * One film of the coming-soon list or of its attention row; isHeader marks the first film of each
 * release date, whose date label is shown.
 */
class IncomingFilmNewViewBean {
    var movieId: Int = 0
    var nameCN: String = ""
    var coverUrl: String = ""
    var shortComment: String? = ""
    var ticket: Boolean = false
    var video: Boolean = false
    var wantedCount: Int = 0
    var actors: String = ""
    var editionIds: List<String> = ArrayList()
    var showType: String = ""
    var showTypeName: String? = ""
    var genreIds: String = ""
    var releaseDate: String = ""
    var isHeader: Boolean = false

    companion object {
        fun getIncomingViewBeanList(movies: List<IncomingFilmNewBean.IncomingMovie>): ArrayList<IncomingFilmNewViewBean> {
            val result = ArrayList<IncomingFilmNewViewBean>()
            movies.forEach {
                val bean = build(it.movieId, it.nameCN, it.coverUrl, it.shortComment, it.isTicket, it.isVideo,
                        it.wantedCount, it.actors, it.editionIds, it.showType, it.genreIds, it.releaseDateStr)
                // The flag compares only with the bean just before it, so it marks a date's first
                // film only when the input is grouped by date. Dates A, A, B give true, false,
                // true, while A, B, A gives a header on all three.
                bean.isHeader = result.isEmpty() || result.last().releaseDate != bean.releaseDate
                result.add(bean)
            }
            return result
        }

        fun getAttentionViewBeanList(movies: List<IncomingFilmNewBean.Attention>): ArrayList<IncomingFilmNewViewBean> {
            val result = ArrayList<IncomingFilmNewViewBean>()
            movies.forEach {
                // No header pass here: every attention row leaves isHeader false.
                result.add(build(it.movieId, it.nameCN, it.coverUrl, it.shortComment, it.isTicket, it.isVideo,
                        it.wantedCount, it.actors, it.editionIds, it.showType, it.genreIds, it.releaseDateStr))
            }
            return result
        }

        private fun build(movieId: Int, nameCN: String?, coverUrl: String?, shortComment: String?, ticket: Boolean,
                          video: Boolean, wantedCount: Int, actors: String?, editionIds: String?, showType: String?,
                          genreIds: String?, releaseDate: String?) = IncomingFilmNewViewBean().apply {
            this.movieId = movieId
            this.nameCN = nameCN ?: ""
            this.coverUrl = coverUrl ?: ""
            this.shortComment = shortComment ?: ""
            this.ticket = ticket
            this.video = video
            this.wantedCount = wantedCount
            this.actors = actors ?: ""
            // isEmpty is true for both null and "", so the !! is reached only with a non-empty
            // string. For example, "3/7" becomes ["3", "7"], and null or "" becomes an empty list.
            this.editionIds = if (TextUtils.isEmpty(editionIds)) ArrayList() else editionIds!!.split("/")
            this.showType = showType ?: ""
            // The lookup runs after the null check above, so it always gets a string, never null.
            this.showTypeName = FilmShowTypeResource.getShowTypeName(this.showType)
            this.genreIds = genreIds ?: ""
            // Left as the source's text. The coming-soon builder compares these strings directly
            // to place headers.
            this.releaseDate = releaseDate ?: ""
        }
    }
}
