/*
 * Declares the table for a film's base listing data per city: its name, the column name constants,
 * the insert column list and the create statement run by the database helper through TableFactory.
 */
package com.calvotor.app.data.table.film;

import com.calvotor.app.db.DataBaseUtil;

/**
 * Storage cinema film base info table<br/>
 * 
 */
public class FilmBaseTable {
	
	public static final String TABLE_NAME = "tb_filmbase";
	
	public static final String KEY_CITYCODE = "cityCode";
	public static final String KEY_FILMSTATE = "filmState";
	public static final String KEY_FILMPK = "filmPk";
	public static final String KEY_FILMNAME = "filmName";
	public static final String KEY_DIMENSIONAL = "dimensional";
	public static final String KEY_VIEWFOCUS = "viewFocus";
	public static final String KEY_FILMYEAR = "filmYear";
	public static final String KEY_SHOWDATE = "showDate";
	public static final String KEY_COMMENTNUM = "commentNum";
	public static final String KEY_SHARENUM = "shareNum";
	public static final String KEY_FAVORNUM = "favorNum";
	public static final String KEY_ALLNUM = "allNum";
	public static final String KEY_LIKE = "like";
	public static final String KEY_CARENUM = "careNum";
	public static final String KEY_VIDEO = "video";
	public static final String KEY_ATTENTION = "attention";
	public static final String KEY_WEEKDATE = "weekDate";
	
	/**
	 * Holds seventeen columns in declaration order. DataBaseUtil pairs columns[j] with values[j],
	 * so reordering this array shifts every value of a row into another column.
	 */
	public static final String[] TBALE_COLUMNS = new String[] { KEY_CITYCODE, KEY_FILMSTATE, KEY_FILMPK, KEY_FILMNAME,
		KEY_DIMENSIONAL, KEY_VIEWFOCUS, KEY_FILMYEAR, KEY_SHOWDATE, KEY_COMMENTNUM, KEY_SHARENUM, KEY_FAVORNUM, KEY_ALLNUM,
		KEY_LIKE, KEY_CARENUM, KEY_VIDEO, KEY_ATTENTION, KEY_WEEKDATE };
	
	/**
	 * Every column is varchar not null, so counts such as commentNum are stored as text. Ordering
	 * by one with DataBaseUtil.querys' "desc" compares strings, putting "9" ahead of "10". A row
	 * with a null in any column is rejected.
	 */
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_CITYCODE + " varchar not null, " 
			+ KEY_FILMSTATE + " varchar not null, " + KEY_FILMPK + " varchar not null, " + KEY_FILMNAME + " varchar not null, " + KEY_DIMENSIONAL + " varchar not null, " 
			+ KEY_VIEWFOCUS + " varchar not null, " + KEY_FILMYEAR + " varchar not null, " + KEY_SHOWDATE + " varchar not null, " + KEY_COMMENTNUM + " varchar not null, " 
			+ KEY_SHARENUM + " varchar not null, " + KEY_FAVORNUM + " varchar not null, " + KEY_ALLNUM + " varchar not null, " + KEY_LIKE + " varchar not null, " 
			+ KEY_CARENUM + " varchar not null, " + KEY_VIDEO + " varchar not null, " + KEY_ATTENTION + " varchar not null, " + KEY_WEEKDATE + " varchar not null); ";
}
