/*
 * Twelve string keys, each value the constant name in camel case, for example COLUMN_END_TIME is
 * "EndTime". Being compile-time constants, they are copied into the classes that use them, so
 * changing a value needs those classes recompiled.
 */
package com.mirero.app.cinema.model.columns;

public interface CinemaActivityColumns {
	static final String COLUMN_TITLE = "Title";
	static final String COLUMN_END_TIME = "EndTime";
	static final String COLUMN_START_TIME = "StartTime";
	static final String COLUMN_CINEMA_ID = "CinemaId";
	static final String COLUMN_CONTENT = "Content";
	static final String COLUMN_TYPE = "Type";
	static final String COLUMN_URL = "Url";
	static final String COLUMN_CITY_ID = "CityId";
	static final String COLUMN_ADVERTISE_ID = "AdvertiseId";
	static final String COLUMN_CNT = "Cnt";
	static final String COLUMN_PICTURE = "Picture";
	static final String COLUMN_URL_TYPE = "UrlType";
}
