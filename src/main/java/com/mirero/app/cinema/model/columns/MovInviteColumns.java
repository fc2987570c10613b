/*
 * String keys for invite list entries, largely the same set as AgreeWatchMovInvitingColumns plus
 * COLUMN_RCNT, COLUMN_TYPE, COLUMN_SHOW_MORE and COLUMN_TOTAL_RECORD_NUM. Shared names do not
 * always share values. Here COLUMN_INVITOR_ID is "InvitorId", COLUMN_DATING_TIME is "Datingtime"
 * and COLUMN_ISSUE_DATE is "IssueDate", each differing in case from the other interface, so
 * switching interfaces changes the strings used.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 约ta见面列表冗量字段
 */
public interface MovInviteColumns {
	static final String COLUMN_AGREE_COUNT = "AgreeCount";
	static final String COLUMN_FILM_ID = "FilmId";
	static final String COLUMN_FILM_NAME = "FilmName";
	static final String COLUMN_FILM_PHOTO = "FilmPhoto";
	static final String COLUMN_CINEMA_ID = "CinemaId";
	static final String COLUMN_CINEMA_NAME = "CinemaName";
	static final String COLUMN_INVITE_ID = "InviteId";
	static final String COLUMN_INVITOR_ID = "InvitorId";
	static final String COLUMN_INVITEDS_ID = "InvitedsId";
	static final String COLUMN_INVITEDS_NAME = "InvitedsName";
	static final String COLUMN_DATING_TIME = "Datingtime";
	static final String COLUMN_AGREE_STATE = "AgreeState";
	static final String COLUMN_ISSUE_DATE = "IssueDate";
	static final String COLUMN_DECLARATION = "Declaration";
	/**
	 * Named COLUMN_NIKE_NAME here but COLUMN_NIKENAME in AgreeWatchMovInvitingColumns and
	 * InvitingDetailColumns, all holding "NickName".
	 */
	static final String COLUMN_NIKE_NAME = "NickName";
	static final String COLUMN_VIEW_COUNT = "ViewCount";
	static final String COLUMN_BIRTH = "Birth";
	static final String COLUMN_SEX = "Sex";
	static final String COLUMN_LEVEL = "Level";
	static final String COLUMN_PAYER = "Payer";
	static final String COLUMN_INVITE_DAGE_GROUP = "InviteDageGroup";
	static final String COLUMN_INVITE_DOBJ_RANGE = "InviteDobjRange";
	/**
	 * Lowercase, as is "type" for COLUMN_TYPE below.
	 */
	static final String COLUMN_RCNT = "rcnt";
	static final String COLUMN_STATE = "State";
	static final String COLUMN_TYPE = "type";
	static final String COLUMN_SHOW_MORE = "ShowMore";
	static final String COLUMN_MOBILE = "Mobile";
	static final String COLUMN_QQ = "QQ";
	static final String COLUMN_WEI_XIN = "WeiXin";

	/**
	 * Same name and value as in InvitingDetailColumns.
	 */
	static final String COLUMN_TOTAL_RECORD_NUM = "Totalrecordnum";
	/*抵达未读数量*/
	static final String COLUMN_UNREAD_AGREE_COUNT = "UnreadAgreeCount";
	static final String COLUMN_PHOTO_URL = "PhotoUrl";
	
}
