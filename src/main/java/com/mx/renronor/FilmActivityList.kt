/*
 * Maps constant names to fully qualified class-name strings of screens in the
 * com.calvotor.film.activity package, so code holding only this object can name those screens as
 * text. Every entry is a plain val rather than const val, so Kotlin callers read it as a property
 * and Java callers go through the INSTANCE getter. No value is checked against a real class here,
 * so a renamed target class only shows up when a lookup by its string fails.
 */
package com.mx.renronor

object FilmActivityList {
    /**
     * The string names BuyTicketFailedActivity, so lookups through this constant reach that class
     * whatever the constant's name suggests.
     */
    val ACT_PAY_DETAIL_RESULT = "com.calvotor.film.activity.BuyTicketFailedActivity"
    val SELECT_CINEMA = "com.calvotor.film.activity.SelectCinemaActivity"
    val CINEMA_DETAIL = "com.calvotor.film.activity.CinemaDetailActivity"
    val CINEMA_SHOWTIME = "com.calvotor.film.activity.CinemaShowtimeActivity"
    val FILM_SHOWTIME = "com.calvotor.film.activity.FilmShowtimeActivity"
    val CITY_LIST = "com.calvotor.film.activity.CityListActivity"
    val ACT_ORDER_DETAIL = "com.calvotor.film.activity.OrderDetailActivity"
    val FILM_DETAIL = "com.calvotor.film.activity.FilmDetailActivity"
    val ACT_SELECT_GOODS = "com.calvotor.film.activity.SelectDiscountActivity"
    val ACT_ORDER_CONFIRM = "com.calvotor.film.activity.OrderConfirmActivity"
    val ACT_ORDER_REFUND = "com.calvotor.film.activity.OrderRefundActivity"
    val ACT_SEAT_SELECT = "com.calvotor.film.activity.SeatActivity"
    val ACT_VIDEO_LIST = "com.calvotor.film.activity.VideoListActivity"
    val ACT_PHOTO_LIST = "com.calvotor.film.activity.PhotoListActivity"
    val ACT_FILM_COMMENT_LIST = "com.calvotor.film.activity.FilmCommentListActivity"
    val ACT_FILM_COMMENT_DETAIL = "com.calvotor.film.activity.FilmCommentDetailActivity"
    val ACT_FILM_ACTORS = "com.calvotor.film.activity.ActorListActivity"
    val ACT_CINEMA_MAP = "com.calvotor.film.activity.CinemaMapActivity"
    val ACT_PHOTODETAIL = "com.calvotor.film.activity.PhotoDetailActivity"
    val ACT_ORDER_CHECK = "com.calvotor.film.activity.OrderCheckActivity"
    val ACT_FILM_SCORE = "com.calvotor.film.activity.FilmScoreActivity"
    val ACT_FILM_SCORE_SHARE = "com.calvotor.film.activity.FilmScoreShareActivity"
    val ACT_PROMOTION = "com.calvotor.film.activity.PromotionActivity"
    val ACT_CHARGE_BACK = "com.calvotor.film.activity.ChargeBackActivity"
    val ACT_DISABLE_PROMOTION = "com.calvotor.film.activity.DisablePromotionActivity"
    val ACT_CHARGE_BACK_DETAIL = "com.calvotor.film.activity.ChargeBackDetailActivity"
}
