/*
 * Names 32 string keys for one invitation record. Most of them match
 * SuccessWatchMovInvitingColumns in name and purpose. The last four (COLUMN_TYPE, COLUMN_RCNT,
 * COLUMN_SHOW_MORE and COLUMN_TOTAL_RECORD_NUM) have no counterpart there, and there is no
 * AgreeTime key here.
 */
package com.mirero.app.cinema.model.columns;

public interface WatchMovInvitingColumns  {
    String COLUMN_INVITEDS_ID = "InvitedsId";
    String COLUMN_INVITEDS_NAME = "InvitedsName";
    String COLUMN_INVITE_DAGE_GROUP = "InviteDageGroup";
    String COLUMN_INVITE_DOBJ_RANGE = "InviteDobjRange";
    String COLUMN_STATE = "State";
    String COLUMN_AGREE_STATE = "AgreeState";
    String COLUMN_FILM_ID = "FilmId";
    String COLUMN_CINEMA_ID = "CinemaId";
    String COLUMN_DATING_TIME = "Datingtime";
    String COLUMN_FILM_NAME = "FilmName";
    String COLUMN_CINEMA_NAME = "CinemaName";
    String COLUMN_FILM_PHOTO = "FilmPhoto";
    String COLUMN_INVITE_ID = "InviteId";
    String COLUMN_INVITOR_ID = "InvitorId";
    String COLUMN_DECLARATION = "Declaration";
    String COLUMN_ISSUE_DATE = "IssueDate";
    String COLUMN_PHOTO_URL = "PhotoUrl";
    String COLUMN_NIKE_NAME = "NickName";
    String COLUMN_LEVEL = "Level";
    String COLUMN_MOBILE = "Mobile";
    String COLUMN_QQ = "QQ";
    String COLUMN_WEI_XIN = "WeiXin";
    String COLUMN_BIRTH = "Birth";
    String COLUMN_PAYER = "Payer";
    String COLUMN_SEX = "Sex";
    String COLUMN_VIEW_COUNT = "ViewCount";
    String COLUMN_AGREE_COUNT = "AgreeCount";
    String COLUMN_UNREAD_AGREE_COUNT = "UnreadAgreeCount";
    /**
     * "type" and "rcnt" are all lowercase, unlike the other values, and "Totalrecordnum"
     * capitalizes only its first letter. Since String.equals is case-sensitive, copy each value
     * exactly.
     */
    String COLUMN_TYPE = "type";
    String COLUMN_RCNT = "rcnt";
    String COLUMN_SHOW_MORE = "ShowMore";
    String COLUMN_TOTAL_RECORD_NUM = "Totalrecordnum";
}
