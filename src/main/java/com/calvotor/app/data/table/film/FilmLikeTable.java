/*
 * Declares a table pairing a userId with a filmPk and an isLike value stored as text. With no
 * unique constraint, a second insert for the same user and film adds a row rather than replacing
 * the earlier one.
 */
package com.calvotor.app.data.table.film;

import com.calvotor.app.db.DataBaseUtil;

/**
 * Storage cinema film like detail table<br/>
 * 
 */
public class FilmLikeTable {
	
	public static final String TABLE_NAME = "tb_filmlike";
	
	public static final String KEY_USERID = "userId";
	public static final String KEY_FILMPK = "filmPk";
	public static final String KEY_ISLIKE = "isLike";
	
	public static final String[] TBALE_COLUMNS = new String[] { KEY_USERID, KEY_FILMPK, KEY_ISLIKE };
	
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_USERID + " varchar not null, " 
			+ KEY_FILMPK + " varchar not null, " + KEY_ISLIKE + " varchar not null); ";
}
