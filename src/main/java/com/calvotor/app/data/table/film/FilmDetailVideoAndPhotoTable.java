/*
 * Declares a table of media links for films, each row holding a filmPk, a type and a url. Nothing
 * marks rows unique, so inserting the same three values twice stores two rows.
 */
package com.calvotor.app.data.table.film;

import com.calvotor.app.db.DataBaseUtil;

/**
 * Storage cinema film detail info video and photo table<br/>
 * 
 */
public class FilmDetailVideoAndPhotoTable {
	
	public static final String TABLE_NAME = "tb_filmdetailvideo2photo";
	
	public static final String KEY_FILMPK = "filmPk";
	public static final String KEY_TYPE = "type";
	public static final String KEY_URL = "url";
	
	public static final String[] TBALE_COLUMNS = new String[] { KEY_FILMPK, KEY_TYPE, KEY_URL };
	
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_FILMPK + " varchar not null, " 
			+ KEY_TYPE + " varchar not null, " + KEY_URL + " varchar not null); ";
}
