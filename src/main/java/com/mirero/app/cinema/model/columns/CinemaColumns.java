/*
 * Names the columns of the cinema table as string constants, so queries and projections can use
 * these names instead of repeating the literals.
 */
package com.mirero.app.cinema.model.columns;

/**
 * Column names of the Cinema table.
 */
public interface CinemaColumns {
	/**
	 * Interface fields are implicitly public, static and final, so a class that implements this
	 * interface can use these names unqualified.
	 */
	static final String COLUMN_CINEMA_ID = "CinemaId";
	static final String COLUMN_NAME = "Name";
	static final String COLUMN_SHORT_NAME = "ShortName";
	static final String COLUMN_LOGO = "Logo";
	static final String COLUMN_SALE_STATUS = "SaleStatus";
	static final String COLUMN_TELEPHONE = "Telephone";
	static final String COLUMN_LON = "Lon";
	static final String COLUMN_LAT = "Lat";
	static final String COLUMN_CITY_ID = "CityId";
	static final String COLUMN_CITY_NAME = "CityName";
	static final String COLUMN_CITY_FIRST_LETTER = "CityFirstLetter";
	static final String COLUMN_ADDRESS = "Address";
	static final String COLUMN_APP_SHORT_NAME = "AppShortName";
	static final String COLUMN_CREATE_TIME = "CreateTime";
}
