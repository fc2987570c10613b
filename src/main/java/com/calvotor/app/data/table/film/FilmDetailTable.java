/*
 * Declares the table holding a film's detail fields, keyed by the same filmPk column name the
 * other film tables carry, along with its column list and create statement.
 */
package com.calvotor.app.data.table.film;

import com.calvotor.app.db.DataBaseUtil;

/**
 * Storage cinema film detail info table<br/>
 * 
 */
public class FilmDetailTable {
	
	public static final String TABLE_NAME = "tb_filmdetail";
	
	public static final String KEY_FILMPK = "filmPk";
	public static final String KEY_REGISSEUR = "regisseur";
	public static final String KEY_LEADING = "leading";
	public static final String KEY_FILMTYPENAME = "filmTypeName";
	public static final String KEY_AREA = "area";
	public static final String KEY_DURATION = "duration";
	public static final String KEY_SHOWYEAR = "showYear";
	public static final String KEY_SHOWDATE = "showDate";
	public static final String KEY_FILMDETAILINFO = "filmDetailInfo";
	
	public static final String[] TBALE_COLUMNS = new String[] { KEY_FILMPK, KEY_REGISSEUR, KEY_LEADING, KEY_FILMTYPENAME,
		KEY_AREA, KEY_DURATION, KEY_SHOWYEAR, KEY_SHOWDATE, KEY_FILMDETAILINFO };
	
	/**
	 * Builds "create table tb_filmdetail (_id integer primary key, filmPk varchar not null, ...)".
	 * As an integer primary key, _id aliases the SQLite rowid and is filled automatically, since
	 * TBALE_COLUMNS never supplies it.
	 */
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_FILMPK + " varchar not null, " 
			+ KEY_REGISSEUR + " varchar not null, " + KEY_LEADING + " varchar not null, " + KEY_FILMTYPENAME + " varchar not null, " + KEY_AREA + " varchar not null, " 
			+ KEY_DURATION + " varchar not null, " + KEY_SHOWYEAR + " varchar not null, " + KEY_SHOWDATE + " varchar not null, " + KEY_FILMDETAILINFO + " varchar not null); ";
}
