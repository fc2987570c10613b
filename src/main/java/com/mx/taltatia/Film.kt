/*
 * Opens film and cinema screens. Each function puts its arguments into a new Intent under keys
 * from AppConstants.instance. It then passes that Intent and a target id from
 * FilmActivityIds.instance to JumpManager's navigator. Nothing is kept between calls.
 */
package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.dramevik.ShowtimeViewBean
import com.mx.sellebex.AppConstants
import com.mx.navigation.FilmActivityIds

object Film {

    /**
     * A null cinemaId is still written under the cinema id key.
     */
    fun gotoCinemaDetailPage(
        context: Context,
        cinemaId: String?
    ) {
        val bundle = Intent()
        bundle.putExtra(AppConstants.instance.cinemaIdKey, cinemaId)
        JumpManager.getNavigator()
            .jumpToActivity(context, FilmActivityIds.instance.cinemaDetailActivity, bundle)
    }

    /**
     * All four extras are always written, even when their values are null, so the target screen
     * sees every key. The origin is sent as its value field and defaults to IN_THEATERS.
     */
    fun gotoShowtimePage(
        context: Context,
        origin: ShowtimeOrigin = ShowtimeOrigin.IN_THEATERS,
        cinemaId: String? = null,
        filmId: String? = null,
        date: String? = null
    ) {
        val bundle = Intent()
        bundle.putExtra(AppConstants.instance.originKey, origin.value)
        bundle.putExtra(AppConstants.instance.cinemaIdKey, cinemaId)
        bundle.putExtra(AppConstants.instance.filmIdKey, filmId)
        bundle.putExtra(AppConstants.instance.filmDateKey, date)
        JumpManager.getNavigator()
            .jumpToActivity(context, FilmActivityIds.instance.cinemaShowtimeActivity, bundle)
    }

    /**
     * With the default null bean, the seat screen still gets the key but no bean.
     */
    fun gotoSeatPage(
        context: Context,
        data: ShowtimeViewBean? = null
    ) {
        val bundle = Intent()
        bundle.putExtra(AppConstants.instance.showtimeBeanKey, data)
        JumpManager.getNavigator()
            .jumpToActivity(context, FilmActivityIds.instance.seatActivity, bundle)
    }

    /**
     * This is the only helper that cleans an id before sending it. For example, "  12 " is sent as
     * "12", and an id of "   " is sent as "0".
     */
    fun gotoFilmShowtimePage(
        context: Context,
        filmName: String,
        filmId: String? = "0"
    ) {
        // A missing or blank film id falls back to "0"; otherwise the trimmed id is used
        val filmIdVal = if (filmId != null && filmId.trim().isNotEmpty()) filmId.trim() else "0"
        val bundle = Intent()
        bundle.putExtra(AppConstants.instance.filmNameKey, filmName)
        bundle.putExtra(AppConstants.instance.filmIdKey, filmIdVal)
        JumpManager.getNavigator()
            .jumpToActivity(context, FilmActivityIds.instance.filmShowtimeActivity, bundle)
    }
}
