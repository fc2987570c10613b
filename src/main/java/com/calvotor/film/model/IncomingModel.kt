/*
 * Sends the requests for the upcoming-film list and the want-to-see list through OKHttpManager,
 * and turns IncomingBean.AttentionBean lists into FilmIncomingViewBean rows for
 * FilmIncomingAdapter. The request methods only build parameters and pass the caller's tag and
 * Callback through, so responses reach the caller, not this class. The two conversion methods map
 * the same fields the same way. getAttentionData also accepts null. In both, each row gets a cast
 * line, a formatted date, a want-count text, a buy state, a header flag and up to three edition
 * labels. The header flag depends on input order, because each row is compared only with the row
 * just before it.
 */
package com.calvotor.film.model

import android.text.TextUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.IncomingBean
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.calvotor.film.R
import com.calvotor.film.adapter.FilmIncomingAdapter
import com.calvotor.film.viewbean.FilmIncomingViewBean
import java.util.ArrayList
import java.util.Date

class IncomingModel : IIncomingModel {

    /**
     * Shared preferences singleton, read only by requestIncomingList for the stored city and
     * cinema ids.
     */
    private val instance = PrefsManager.instance

    // The value must be assigned before it is read.
    override lateinit var incomingBean: IncomingBean

    /**
     * The ids are read from preferences on each call, so a city or cinema change is picked up by
     * the next request without rebuilding this model.
     */
    override fun requestIncomingList(tag: Any, callback: Callback<*>) {
        val paramMap = hashMapOf(
                "cityId" to instance.getString(AppConstants.instance.cityIdKey),
                "cinemaId" to instance.getString(AppConstants.instance.cinemaIdKey)
        )
        OKHttpManager.instance.getWithParams(tag, ServiceUrls.incomingListUrl(), paramMap, callback)
    }


    override fun requestWantSee(tag: Any, callback: Callback<*>) {
        // Asks for page 1 with a page size of Integer.MAX_VALUE, sent as "2147483647", so the
        // whole want-to-see list comes back in a single POST response.
        val paramsMap = hashMapOf(
                "pageIndex" to 1.toString(),
                "pageSize" to Integer.MAX_VALUE.toString()
        )
        OKHttpManager.instance.postWithParams(tag, ServiceUrls.wantSeeListUrl(), paramsMap, callback)
    }


    /**
     * A null list returns an empty list. Otherwise it builds, field for field, the same rows that
     * getIncomingData builds for the same input.
     */
    override fun getAttentionData(list: List<IncomingBean.AttentionBean>?): ArrayList<FilmIncomingViewBean> {
        val viewBeanList: ArrayList<FilmIncomingViewBean> = arrayListOf()
        if (list == null) return viewBeanList
        if (list.isNotEmpty()) {
            var filmViewBean: FilmIncomingViewBean
            val size = list.size
            // Holds the formatted release date of the previous row. It starts as an empty string,
            // so the first row gets a header whenever its formatted date is non-empty.
            var ft: String? = ""
            for (j in 0 until size) {
                val attentionBean = list[j]
                filmViewBean = FilmIncomingViewBean()
                filmViewBean.movieId = attentionBean.movieId
                filmViewBean.filmName = attentionBean.nameCN
                filmViewBean.filmReview = attentionBean.shortComment
                filmViewBean.video = attentionBean.video
                filmViewBean.imagePath = attentionBean.coverUrl
                filmViewBean.ticket = attentionBean.ticket
                // The cast line joins director, actor1 and actor2 with "/" and skips any that are
                // empty. For example, director "A", an empty actor1 and actor2 "C" give "A/C", and
                // all three empty give "".
                val stringBuffer = StringBuilder()
                if (!TextUtils.isEmpty(attentionBean.director)) {
                    stringBuffer.append(attentionBean.director)
                    if (!TextUtils.isEmpty(attentionBean.actor1)) {
                        stringBuffer.append("/")
                        stringBuffer.append(attentionBean.actor1)
                        if (!TextUtils.isEmpty(attentionBean.actor2)) {
                            stringBuffer.append("/")
                            stringBuffer.append(attentionBean.actor2)
                        }
                    } else {
                        if (!TextUtils.isEmpty(attentionBean.actor2)) {
                            stringBuffer.append("/")
                            stringBuffer.append(attentionBean.actor2)
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(attentionBean.actor1)) {
                        stringBuffer.append(attentionBean.actor1)
                        if (!TextUtils.isEmpty(attentionBean.actor2)) {
                            stringBuffer.append("/")
                            stringBuffer.append(attentionBean.actor2)
                        } else {
                            stringBuffer.append(attentionBean.actor2 ?: "")
                        }
                    } else {
                        if (!TextUtils.isEmpty(attentionBean.actor2)) {
                            stringBuffer.append(attentionBean.actor2)
                        }
                    }
                }
                filmViewBean.actors = stringBuffer.toString()
                // The same releaseDate long feeds DateType here and Date(long) below, where it is
                // read as milliseconds since the epoch.
                filmViewBean.releaseTime = DateType(attentionBean.releaseDate).dateYearMonthDay
                // A count of 0 leaves the text empty so nothing is shown. Any other count,
                // negative ones included, is put into the film_want_to_see_format string resource.
                filmViewBean.wantToSee = if (attentionBean.wantedCount == 0) "" else String.format(FrameApplication.instance.getContext().resources.getString(R.string.film_want_to_see_format), attentionBean.wantedCount)
                filmViewBean.wantCount = attentionBean.wantedCount
                // Films with ticket true are on presale; all others can only be wanted.
                filmViewBean.buyState = when (attentionBean.ticket) {
                    true -> FilmIncomingAdapter.TYPE_PRESELL
                    else -> FilmIncomingAdapter.TYPE_ATTENTION
                }
                // 判断是否加头部
                var dataType = DateUtils.sdf14.format(Date(attentionBean.releaseDate))
                filmViewBean.longReleaseTime = attentionBean.releaseDate
                // Gives a header only when the formatted date changes from the previous row.
                // Formatted dates X, X, Y, X give headers true, false, true, true, so equal dates
                // that are not next to each other each get their own header.
                if (ft != dataType) {
                    filmViewBean.header = true
                } else {
                    filmViewBean.header = false
                }
                ft = dataType

                // editionIds is split on "/" and only the first three pieces become FilmType
                // entries. For example, "a/b/c/d" yields a, b and c. When editionIds is empty,
                // filmTypes is not assigned at all.
                var viewTypeList: ArrayList<FilmIncomingViewBean.FilmType> = arrayListOf()
                var editionIds: String? = attentionBean.editionIds
                if (!TextUtils.isEmpty(editionIds)) {
                    var list: List<String>? = editionIds?.split("/")
                    if (list?.isNotEmpty() == true) {
                        var minSize = Math.min(list.size, 3)
                        for (i in 0 until minSize) {
                            var filmDimensions = FilmIncomingViewBean.FilmType()
                            // The id is the row index j, not the piece index, so every FilmType of
                            // one row carries the same id.
                            filmDimensions.id = j
                            filmDimensions.name = list.get(i)
                            viewTypeList.add(filmDimensions)
                        }
                        filmViewBean.filmTypes = viewTypeList
                    }
                }
                // Genre ids are copied unchanged from the bean.
                filmViewBean.generIds = attentionBean.genreIds
                viewBeanList.add(filmViewBean)
            }
        }
        return viewBeanList
    }


    /**
     * Takes a non-null list, so callers must handle null themselves. An empty list returns an
     * empty result.
     */
    override fun getIncomingData(list: List<IncomingBean.AttentionBean>): ArrayList<FilmIncomingViewBean> {
        val viewBeanList: ArrayList<FilmIncomingViewBean> = arrayListOf()
        if (list.isNotEmpty()) {
            var filmViewBean: FilmIncomingViewBean
            val size = list.size
            var ft: String? = ""
            for (j in 0 until size) {
                val attentionBean = list[j]
                filmViewBean = FilmIncomingViewBean()
                filmViewBean.movieId = attentionBean.movieId
                filmViewBean.filmName = attentionBean.nameCN
                filmViewBean.filmReview = attentionBean.shortComment
                filmViewBean.video = attentionBean.video
                filmViewBean.imagePath = attentionBean.coverUrl
                filmViewBean.ticket = attentionBean.ticket
                val stringBuffer = StringBuilder()
                if (!TextUtils.isEmpty(attentionBean.director)) {
                    stringBuffer.append(attentionBean.director)
                    if (!TextUtils.isEmpty(attentionBean.actor1)) {
                        stringBuffer.append("/")
                        stringBuffer.append(attentionBean.actor1)
                        if (!TextUtils.isEmpty(attentionBean.actor2)) {
                            stringBuffer.append("/")
                            stringBuffer.append(attentionBean.actor2)
                        }
                    } else if (!TextUtils.isEmpty(attentionBean.actor2)) {
                        stringBuffer.append("/")
                        stringBuffer.append(attentionBean.actor2)
                    }
                } else {
                    if (!TextUtils.isEmpty(attentionBean.actor1)) {
                        stringBuffer.append(attentionBean.actor1)
                        if (!TextUtils.isEmpty(attentionBean.actor2)) {
                            stringBuffer.append("/")
                            stringBuffer.append(attentionBean.actor2)
                        } else {
                            stringBuffer.append(attentionBean.actor2 ?: "")
                        }
                    } else if (!TextUtils.isEmpty(attentionBean.actor2)) {
                        stringBuffer.append(attentionBean.actor2)
                    }
                }
                filmViewBean.actors = stringBuffer.toString()
                // Formats the release timestamp through DateType's dateYearMonthDay for the row's
                // visible date.
                filmViewBean.releaseTime = DateType(attentionBean.releaseDate).dateYearMonthDay
                // Same rule as in getAttentionData: 0 gives an empty string, and any other value
                // is formatted with the resource string.
                filmViewBean.wantToSee = if ((attentionBean.wantedCount == 0)) "" else String.format(FrameApplication.instance.getContext().resources.getString(R.string.film_want_to_see_format), attentionBean.wantedCount)
                filmViewBean.wantCount = attentionBean.wantedCount
                // ticket true maps to TYPE_PRESELL; false and null both fall to TYPE_ATTENTION.
                filmViewBean.buyState = when (attentionBean.ticket) {
                    true -> FilmIncomingAdapter.TYPE_PRESELL
                    else -> FilmIncomingAdapter.TYPE_ATTENTION
                }
                // This formatted value serves only to compare neighbouring rows for the header
                // flag. The raw timestamp is kept separately in longReleaseTime.
                val dataType = DateUtils.sdf14.format(Date(attentionBean.releaseDate))
                filmViewBean.longReleaseTime = attentionBean.releaseDate
                // True when this row's formatted date differs from the previous row's. Because ft
                // starts empty, row 0 gets a header whenever its formatted date is non-empty.
                filmViewBean.header = ft != dataType
                ft = dataType

                var viewTypeList: ArrayList<FilmIncomingViewBean.FilmType> = arrayListOf()
                val editionIds: String? = attentionBean.editionIds
                if (!TextUtils.isEmpty(editionIds)) {
                    val list: List<String>? = editionIds?.split("/")
                    if (list?.isNotEmpty() == true) {
                        // Caps the labels at three. A two-piece string such as "a/b" yields
                        // exactly two entries.
                        val minSize = Math.min(list.size, 3)
                        for (i in 0 until minSize) {
                            val filmDimensions = FilmIncomingViewBean.FilmType()
                            // The row index again, shared by all labels of the same film.
                            filmDimensions.id = j
                            filmDimensions.name = list[i]
                            viewTypeList.add(filmDimensions)
                        }
                        filmViewBean.filmTypes = viewTypeList
                    }
                }
                filmViewBean.generIds = attentionBean.genreIds
                // Rows keep the input order, which the header flags above rely on.
                viewBeanList.add(filmViewBean)
            }
        }
        return viewBeanList
    }
}
