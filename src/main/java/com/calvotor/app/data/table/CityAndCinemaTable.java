/*
 * Defines the SQLite table for city and cinema rows: its name, one constant per column, the column
 * list used to pair values on insert, and the create statement that TableFactory hands to the
 * database helper when the database is first built.
 */
package com.calvotor.app.data.table;

import com.calvotor.app.db.DataBaseUtil;

/**
 * Storage city and cinema table<br/>
 * 
 */
public class CityAndCinemaTable {
	
	public static final String TABLE_NAME = "tb_selectcitycinema";
	
	public static final String KEY_CITYCODE = "cityCode";
	public static final String KEY_CITYNAME = "cityName";
	public static final String KEY_CINEMACOUNT = "cinemaCount";
	public static final String KEY_CINEMAID = "cinemaId";
	public static final String KEY_CINEMANAME = "cinemaName";
	public static final String KEY_CINEMASHORTNAME = "cinemaShortName";
	public static final String KEY_CINEMAADDRESS = "cinemaAddRess";
	public static final String KEY_CINEMATELEPHONE = "cinemaTelephone";
	public static final String KEY_CINEMALATITUDE = "cinemaLatitude";
	public static final String KEY_CINEMALONGITUDE = "cinemaLongitude";
	
	/**
	 * Excludes _id, so an insert built from this list leaves the key to SQLite. A values array
	 * passed with it to DataBaseUtil.insert or batchInsert must give its ten strings in this same
	 * order.
	 */
	public static final String[] TBALE_COLUMNS = new String[] { KEY_CITYCODE,KEY_CITYNAME,KEY_CINEMACOUNT,KEY_CINEMAID,KEY_CINEMANAME,
		KEY_CINEMASHORTNAME,KEY_CINEMAADDRESS,KEY_CINEMATELEPHONE,KEY_CINEMALATITUDE,KEY_CINEMALONGITUDE };
	
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_CITYCODE + " varchar not null, " 
			+ KEY_CITYNAME + " varchar not null, " + KEY_CINEMACOUNT + " varchar not null, " + KEY_CINEMAID + " varchar not null, " + KEY_CINEMANAME + " varchar not null, " 
			+ KEY_CINEMASHORTNAME + " varchar not null, " + KEY_CINEMAADDRESS + " varchar not null, "
			+ KEY_CINEMATELEPHONE + " varchar not null, " + KEY_CINEMALATITUDE + " varchar not null, " + KEY_CINEMALONGITUDE + " varchar not null); ";
}
