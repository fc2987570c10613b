/*
 * Shared row click handler that logs a focus statistic for the tagged FilmIncomingViewBean's movie
 * id and ignores views without such a tag.
 */
package com.calvotor.film.adapter

import android.view.View
import com.mx.talrabex.utils.CommendStat
import com.calvotor.film.R
import com.calvotor.film.viewbean.FilmIncomingViewBean

object FocusClickListener:View.OnClickListener{
    override fun onClick(it: View) {

        val filmIncomingViewBean = it.getTag(R.string.app_name) as? FilmIncomingViewBean

        filmIncomingViewBean?.let {

            CommendStat.statFocus(filmIncomingViewBean?.movieId.toString(), "Focus")

        }

    }


}
