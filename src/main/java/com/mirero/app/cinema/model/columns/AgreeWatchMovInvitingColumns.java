/*
 * String keys for one record of this invite data, held as interface constants. Interface fields
 * are implicitly public, static and final, so code reaches them by name or by implementing the
 * interface. Most names also appear in MovInviteColumns, but matching names do not promise
 * matching values.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 约ta见面的我也看
 */
public interface AgreeWatchMovInvitingColumns {
	static final String COLUMN_AGREE_COUNT = "AgreeCount";
	static final String COLUMN_FILM_ID= "FilmId";
	static final String COLUMN_FILM_NAME = "FilmName";
	static final String COLUMN_FILM_PHOTO = "FilmPhoto";
	static final String COLUMN_CINEMA_ID = "CinemaId";
	static final String COLUMN_INVITE_ID = "InviteId";
	static final String COLUMN_INVITEDS_ID = "InvitedsId";
	static final String COLUMN_INVITEDS_NAME = "InvitedsName";
	static final String COLUMN_CINEMA_NAME = "CinemaName";
	/**
	 * Ends in lowercase "id", while MovInviteColumns.COLUMN_INVITOR_ID is "InvitorId".
	 * "DatingTime" and "Issuedate" below also differ in letter case from that interface, so
	 * constants from the two cannot be swapped.
	 */
	static final String COLUMN_INVITOR_ID = "Invitorid";
	static final String COLUMN_DATING_TIME = "DatingTime";
	static final String COLUMN_AGREE_STATE = "AgreeState";
	/**
	 * Has no counterpart in MovInviteColumns.
	 */
	static final String COLUMN_AGREE_TIME = "Agreetime";
	static final String COLUMN_ISSUE_DATE = "Issuedate";
	static final String COLUMN_DECLARATION = "Declaration";
	static final String COLUMN_NIKENAME = "NickName";
	static final String COLUMN_VIEW_COUNT = "ViewCount";
	static final String COLUMN_BIRTH = "Birth";
	static final String COLUMN_SEX = "Sex";
	static final String COLUMN_LEVEL = "Level";
	static final String COLUMN_PAYER = "Payer";
	static final String COLUMN_INVITE_DAGE_GROUP = "InviteDageGroup";
	static final String COLUMN_INVITE_DOBJ_RANGE = "InviteDobjRange";
	static final String COLUMN_STATE = "State";
	static final String COLUMN_MOBILE = "Mobile";
	static final String COLUMN_QQ = "QQ";
	static final String COLUMN_WEI_XIN = "WeiXin";
	/*抵达未读数量*/
	static final String COLUMN_UNREAD_AGREE_COUNT = "UnreadAgreeCount";
	static final String COLUMN_PHOTO_URL = "PhotoUrl";
	
}
