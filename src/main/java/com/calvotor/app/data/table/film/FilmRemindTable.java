/*
 * Declares a two-column table linking a userId to a filmPk. Its create statement expands to
 * "create table tb_filmremind (_id integer primary key, userId varchar not null, filmPk varchar
 * not null); ".
 */
package com.calvotor.app.data.table.film;

import com.calvotor.app.db.DataBaseUtil;

/**
 * Storage cinema film remind table<br/>
 * 
 */
public class FilmRemindTable {
	
	public static final String TABLE_NAME = "tb_filmremind";
	
	public static final String KEY_USERID = "userId";
	public static final String KEY_FILMPK = "filmPk";
	
	public static final String[] TBALE_COLUMNS = new String[] { KEY_USERID, KEY_FILMPK };
	
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_USERID + " varchar not null, " 
			+ KEY_FILMPK + " varchar not null); ";
}
