/*
 * Declares a table storing three poster values per filmPk, under poster_b, poster_m and poster_s,
 * with its column list and create statement.
 */
package com.calvotor.app.data.table.film;

import com.calvotor.app.db.DataBaseUtil;

/**
 * Storage cinema film poster table<br/>
 * 
 */
public class FilmPosterTable {
	
	public static final String TABLE_NAME = "tb_filmposter";
	
	public static final String KEY_FILMPK = "filmPk";
	public static final String KEY_POSTER_B = "poster_b";
	public static final String KEY_POSTER_M = "poster_m";
	public static final String KEY_POSTER_S = "poster_s";
	
	/**
	 * All three poster columns are not null, so an insert with a null for any of them is rejected.
	 */
	public static final String[] TBALE_COLUMNS = new String[] { KEY_FILMPK, KEY_POSTER_B, KEY_POSTER_M, KEY_POSTER_S };
	
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_FILMPK + " varchar not null, " 
			+ KEY_POSTER_B + " varchar not null, " + KEY_POSTER_M + " varchar not null, " + KEY_POSTER_S + " varchar not null); ";
}
