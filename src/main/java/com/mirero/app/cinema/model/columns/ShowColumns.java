/*
 * Names the string keys of one show record. It has two groups: VCOLUMN_ values in lowercase and
 * COLUMN_ values in capitalized words. Every constant is a compile-time String, so callers get the
 * text inlined.
 */
package com.mirero.app.cinema.model.columns;

public interface ShowColumns {

    String VCOLUMN_SHOW_DATE = "showdate";
    /**
     * "cinemaid" and "filmid" differ only in case from COLUMN_CINEMA_ID and COLUMN_FILM_ID below,
     * so String.equals treats them as different keys.
     */
    String VCOLUMN_CINEMA_ID = "cinemaid";
    String VCOLUMN_FILM_ID = "filmid";
    String COLUMN_APP_SHORT_NAME = "AppShortName";
    String COLUMN_AVAILABLE_CHANNEL = "AvailableChannel";
    String COLUMN_AVAILABLE_SEAT_COUNT = "AvailableSeatCount";
    String COLUMN_CINEMA_ID = "CinemaId";

    String COLUMN_DISCOUNT_PRICE = "DiscountPrice";

    String COLUMN_END_TIME = "EndTime";
    String COLUMN_FILM_ID = "FilmId";

    String COLUMN_FILM_NAME = "FilmName";
    String COLUMN_HALL_CAPACITY = "HallCapacity";

    String COLUMN_HALL_ID = "HallId";
    String COLUMN_HALL_NAME = "HallName";

    String COLUMN_HALL_TYPE = "HallType";
    String COLUMN_HALL_VOICE_TYPE = "HallVoiceType";
    String COLUMN_MEMBER_PRICE = "MemberPrice";

    String COLUMN_MESSAGE = "Message";
    String COLUMN_SERVICE_PRICE = "ServicePrice";

    /**
     * Show-level values here carry a "Show" prefix, such as "ShowDuration" and "ShowPrice", while
     * OrderDetailColumns uses "Duration" and "Price". A key from one interface does not match the
     * other.
     */
    String COLUMN_SHOW_ID = "ShowId";
    String COLUMN_SHOW_CARRIER = "ShowCarrier";
    String COLUMN_SHOW_DIMEN = "ShowDimen";
    String COLUMN_SHOW_DURATION = "ShowDuration";
    String COLUMN_SHOW_LANGUAGE = "ShowLanguage";

    String COLUMN_SHOW_ONLINE_PRICE = "ShowOnlinePrice";
    String COLUMN_SHOW_PRICE = "ShowPrice";

    String COLUMN_SHOW_SEQ_NOMBER = "ShowSeqNumber";
    String COLUMN_START_TIME = "StartTime";

}
