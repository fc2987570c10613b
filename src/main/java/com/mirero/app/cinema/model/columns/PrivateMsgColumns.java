/*
 * Names ten string keys for one private-message entry. Their letter case is not uniform: "content"
 * is all lowercase, and "Messageid" capitalizes only its first letter. Copy each value exactly.
 */
package com.mirero.app.cinema.model.columns;

public interface PrivateMsgColumns {
    String COLUMN_MSG_MESSAGE_ID = "Messageid";
    String COLUMN_MSG_NICK = "Nick";
    String COLUMN_MSG_NAME = "Name";
    String COLUMN_MSG_UID = "Uid";
    String COLUMN_MSG_URL = "Url";
    String COLUMN_MSG_USERSINGNATURE = "Usersignature";
    String COLUMN_MSG_CONTENT = "content";
    String COLUMN_MSG_UPDATEDATE = "Updatedate";
    String COLUMN_MSG_UNREADCOUNT = "UnreadCount";
    String COLUMN_MSG_SEX = "Sex";
}
