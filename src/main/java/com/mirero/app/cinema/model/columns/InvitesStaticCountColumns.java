/*
 * Five string keys for counts. The two unread keys begin with "UnRead" with a capital R, unlike
 * "UnreadAgreeCount" in MovInviteColumns and AgreeWatchMovInvitingColumns.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 我参与过的-抵达，成功，未读我的请求，未读我的成功 ：约ta1见面 消息 更目录
 */
public interface InvitesStaticCountColumns {
	static final String COLUMN_AGREE_INVITE_COUNT = "AgreeInviteCount";
	static final String COLUMN_SUCCEED_INVITE_COUNT = "SucceedInviteCount";
	static final String COLUMN_UNREAD_AGREE_INVITE_COUNT = "UnReadAgreeInviteCount";
	static final String COLUMN_UNREAD_SUCESS_INVITE_COUNT = "UnReadSucessInviteCount";
	static final String COLUMN_INVITE_COUNT = "InviteCount";
	
	
}
