/*
 * Declares the table that stores ticket records per user: film, cinema, show date and time, hall,
 * seat information and related fields. It also holds the eleven-name column list and the create
 * statement executed through TableFactory.
 */
package com.calvotor.app.data.table.taketicket;

import com.calvotor.app.db.DataBaseUtil;

/**
 * take ticket info table
 * 
 */
public class TakeTicketTable {

	public static final String TABLE_NAME = "tb_taketicked";

	public static final String KEY_USERID = "userId";
	public static final String KEY_FILMNAME = "filmName";
	public static final String KEY_CINEMASHORTNAME = "cinemaShortName";
	public static final String KEY_SHOWDATE = "showDate";
	public static final String KEY_SHOWTIME = "showTime";
	public static final String KEY_HALLNAME = "hallName";
	public static final String KEY_SEATFULLINFO = "seatFullInfo";
	public static final String KEY_CHANGEPASSWORD = "changePassWord";
	public static final String KEY_HAVETICKET = "haveTicket";
	public static final String KEY_SHOWDATETIME = "showDateTime";
	public static final String KEY_ORDERTIME = "orderTime";

	/**
	 * showDate, showTime and the combined showDateTime are separate varchar columns. A sort on any
	 * of them compares text, so the result matches time order only when the stored strings share
	 * one fixed-width format.
	 */
	public static final String[] TBALE_COLUMNS = new String[] { KEY_USERID, KEY_FILMNAME, KEY_CINEMASHORTNAME, KEY_SHOWDATE,
		KEY_SHOWTIME, KEY_HALLNAME, KEY_SEATFULLINFO, KEY_CHANGEPASSWORD, KEY_HAVETICKET, KEY_SHOWDATETIME, KEY_ORDERTIME };

	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_USERID
			+ " varchar not null, " + KEY_FILMNAME + " varchar not null, " + KEY_CINEMASHORTNAME + " varchar not null, " + KEY_SHOWDATE + " varchar not null, "
			+ KEY_SHOWTIME + " varchar not null, " + KEY_HALLNAME + " varchar not null, " + KEY_SEATFULLINFO + " varchar not null, " + KEY_CHANGEPASSWORD
			+ " varchar not null, " + KEY_HAVETICKET + " varchar not null, " + KEY_SHOWDATETIME + " varchar not null, " + KEY_ORDERTIME
			+ " varchar not null); ";
}
