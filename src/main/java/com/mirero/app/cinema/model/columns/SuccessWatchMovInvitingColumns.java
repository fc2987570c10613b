/*
 * Names 29 string keys for one invitation record. It shares most of its names with
 * WatchMovInvitingColumns and adds COLUMN_AGREE_TIME, which that interface lacks. It lacks four
 * keys found there: type, rcnt, ShowMore and Totalrecordnum.
 */
package com.mirero.app.cinema.model.columns;

public interface SuccessWatchMovInvitingColumns {
    String COLUMN_INVITEDS_ID = "InvitedsId";
    String COLUMN_INVITEDS_NAME = "InvitedsName";
    String COLUMN_INVITE_DAGE_GROUP = "InviteDageGroup";
    String COLUMN_INVITE_DOBJ_RANGE = "InviteDobjRange";
    String COLUMN_STATE = "State";
    String COLUMN_AGREE_STATE = "AgreeState";
    String COLUMN_FILM_ID = "FilmId";
    String COLUMN_CINEMA_ID = "CinemaId";
    /**
     * Several values differ from WatchMovInvitingColumns only in letter case: "DatingTime",
     * "Invitorid" and "Issuedate" here, against "Datingtime", "InvitorId" and "IssueDate" there.
     * COLUMN_NIKENAME is named COLUMN_NIKE_NAME there. So a constant from one interface cannot
     * stand in for its namesake in the other.
     */
    String COLUMN_DATING_TIME = "DatingTime";
    String COLUMN_FILM_NAME = "FilmName";
    String COLUMN_CINEMA_NAME = "CinemaName";
    String COLUMN_FILM_PHOTO = "FilmPhoto";
    String COLUMN_INVITE_ID = "InviteId";
    String COLUMN_INVITOR_ID = "Invitorid";
    String COLUMN_DECLARATION = "Declaration";
    String COLUMN_ISSUE_DATE = "Issuedate";
    String COLUMN_PHOTO_URL = "PhotoUrl";
    String COLUMN_NIKENAME = "NickName";
    String COLUMN_LEVEL = "Level";
    String COLUMN_MOBILE = "Mobile";
    String COLUMN_QQ = "QQ";
    String COLUMN_WEI_XIN = "WeiXin";
    String COLUMN_BIRTH = "Birth";
    String COLUMN_PAYER = "Payer";
    String COLUMN_AGREE_TIME = "Agreetime";
    String COLUMN_SEX = "Sex";
    String COLUMN_VIEW_COUNT = "ViewCount";
    String COLUMN_AGREE_COUNT = "AgreeCount";
    String COLUMN_UNREAD_AGREE_COUNT = "UnreadAgreeCount";
}
