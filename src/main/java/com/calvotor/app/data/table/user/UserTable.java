/*
 * Declares the table holding user profile and account fields, with the sixteen-name column list
 * used for inserts and the create statement run when the database is first built.
 */
package com.calvotor.app.data.table.user;

import com.calvotor.app.db.DataBaseUtil;

/**
 * user detail table<br/>
 * 
 */
public class UserTable {
	
	public static final String TABLE_NAME = "tb_user";
	
	public static final String KEY_USERID = "userId";
	public static final String KEY_BUSINESSNO = "businessNo";
	public static final String KEY_NAME = "name";
	public static final String KEY_NICKNAME = "nickName";
	public static final String KEY_STATE = "state";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_USERTYPE = "userType";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_MOBILENO = "mobileNo";
	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_ICON = "icon";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_MESSAGENUM = "messageNum";
	public static final String KEY_ONPAYORDERNUM = "onPayOrderNum";
	public static final String KEY_POINT = "point";
	
	/**
	 * Order matters here. DataBaseUtil.insert walks this array by index and reads vaule[i] for
	 * each name, so a shorter values array throws ArrayIndexOutOfBoundsException, and one in
	 * another order stores fields in the wrong columns.
	 */
	public static final String[] TBALE_COLUMNS = new String[] { KEY_USERID, KEY_BUSINESSNO, KEY_NAME, KEY_NICKNAME, KEY_STATE,
		KEY_LEVEL, KEY_USERTYPE, KEY_GENDER, KEY_EMAIL, KEY_MOBILENO, KEY_BIRTHDAY, KEY_ICON, KEY_TOKEN, KEY_MESSAGENUM, KEY_ONPAYORDERNUM,
		KEY_POINT };
	
	/**
	 * messageNum, onPayOrderNum and point are varchar like the rest, so they hold text. A
	 * DataBaseUtil.querys call ordering by point desc would place "9" above "10".
	 */
	public static final String TBALE_CREATE = "create table " + TABLE_NAME + " (" + DataBaseUtil.KEY_ID + " integer primary key, " + KEY_USERID + " varchar not null, " 
			+ KEY_BUSINESSNO + " varchar not null, " + KEY_NAME + " varchar not null, " + KEY_NICKNAME + " varchar not null, " + KEY_STATE + " varchar not null, " 
			+ KEY_LEVEL + " varchar not null, " + KEY_USERTYPE + " varchar not null, " + KEY_GENDER + " varchar not null, " + KEY_EMAIL + " varchar not null, " 
			+ KEY_MOBILENO + " varchar not null, " + KEY_BIRTHDAY + " varchar not null, " + KEY_ICON + " varchar not null, " + KEY_TOKEN + " varchar not null, " 
			+ KEY_MESSAGENUM + " varchar not null, "+ KEY_ONPAYORDERNUM+" varchar not null, "+ KEY_POINT +" varchar not null); ";
}
