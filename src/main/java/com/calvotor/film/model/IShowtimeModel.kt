/*
 * Declares the model contract for a cinema showtime screen, split into request methods that take a
 * tag and a Callback, handle methods that accept the same response types those callbacks deliver,
 * and getters that read the results. Films, dates and showtimes can be looked up by integer index
 * or by string id and date, and converters map between the two forms. The showtime and date
 * getters return nullable lists, so callers must cope with null as well as an empty list.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ActivityReminders
import com.mx.dramevik.BatchBean
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.dramevik.HallTypeAndScreenX
import com.mx.dramevik.MovieBrief
import com.mx.dramevik.SaleCard
import com.mx.dramevik.ShowTip
import com.mx.dramevik.ShowtimeCinema
import com.mx.dramevik.ShowtimeViewBean
import com.calvotor.film.viewbean.CinemaFilmListBean

interface IShowtimeModel :IModel {
     fun getBetterDateIndex(dateList: List<CinemaShowtimeDateBean>, dateIndex: Int): Int
     fun getFilmIds(): String
     fun getDatesByFilmIndex(filmIndex:Int): List<CinemaShowtimeDateBean>?
     fun getShowtimeByFilmIndexAndDateIndex(filmIndex:Int, dateIndex:Int): List<ShowtimeViewBean>?
     fun getDatesByFilmId(filmId: String): List<CinemaShowtimeDateBean>?
     fun getShowtimeByFilmIdAndDate(filmId:String, date:String): List<ShowtimeViewBean>?
     fun handleActivityReminders(response: ActivityReminders?)
     fun handleBatchCinemaBTS(response: BatchBean, cinemaId: String)
     fun handleFilmBrief(filmBrief: MovieBrief)
     fun handleShowtime(showtime: ShowtimeCinema, cinemaId: String)
     /**
      * The BatchBean this callback delivers is the type that handleBatchCinemaBTS accepts.
      */
     fun requestBatchCinemaBTS(tag: Any, cinemaId: String, callback: Callback<BatchBean>)

     fun requestSaleCard(tag: Any, cinemaId: String,cityId:String, callback: Callback<SaleCard>)
     /**
      * The ShowtimeCinema delivered here matches the parameter type of handleShowtime.
      */
     fun requestShowtimeByFilmIdAndDate(tag: Any, cinemaId: String, filmId: String, date: String, callback: Callback<ShowtimeCinema>)
     fun getBetterFilmIndex(position: Int): Int
     fun getFilmIndexByFilmId(filmId: String): Int
     fun getDateIndexByFilmIdAndDate(filmId: String,currDate:String): Int
     /**
      * Takes the same index pair as getShowtimeByFilmIndexAndDateIndex, but its return type is not
      * nullable.
      */
     fun getHallTypeAndScreenX(filmIndex: Int, dateIndex: Int): HallTypeAndScreenX

     fun getFilmIdList(): List<String>
     fun requestCinemaBrief(tag: Any, cinemaId: String,callback: Callback<CinemaBriefInfo>)
     fun getFilmId(filmIndex: Int): String
     fun getDateByFilmIndexAndDateIndex(filmIndex: Int, dateIndex: Int): String
     fun getFilmList(): List<CinemaFilmListBean>
     fun requestCinemaTips(tag: Any, cinemaId: String, callback: Callback<ShowTip>)
     fun getCinemaBriefInfo(): CinemaBriefInfo
     /**
      * filmIds is a single String, the same type that getFilmIds returns.
      */
     fun requestFilmBrief(tag: Any, filmIds: String, callback: Callback<MovieBrief>)
     fun getShowTip(): ShowTip
     fun requestCinemaShowtime(tag: Any, cinemaId: String, callback: Callback<ShowtimeCinema>)
     /**
      * Returns the nested Res type of the ActivityReminders response that handleActivityReminders
      * accepts.
      */
     fun getActivityReminders(): List<ActivityReminders.Res>
     fun requestActivityReminders(tag: Any, dIds: String,callback: Callback<ActivityReminders>)

}
