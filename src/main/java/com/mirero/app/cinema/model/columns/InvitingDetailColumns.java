/*
 * Twelve string keys. COLUMN_PHOTO is "Photo" here, not the "PhotoUrl" used by the other two
 * invite interfaces. COLUMN_TOTAL_RECORD_NUM holds "Totalrecordnum", the same value as in
 * MovInviteColumns.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 约ta的详细信息
 */
public interface InvitingDetailColumns {
	static final String COLUMN_TOTAL_RECORD_NUM = "Totalrecordnum";
	static final String COLUMN_USER_ID = "UserId";
	static final String COLUMN_PHOTO = "Photo";
	static final String COLUMN_SEX = "Sex";
	static final String COLUMN_BIRTH = "Birth";
	static final String COLUMN_LEVEL = "Level";
	static final String COLUMN_NIKENAME = "NickName";
	static final String COLUMN_DECLARATION = "Declaration";
	static final String COLUMN_INVITE_ID = "InviteId";
	static final String COLUMN_AGREE_TIME = "Agreetime";
	static final String COLUMN_STATE = "State";
	static final String COLUMN_HAVE_SUCCESS_INVITE = "HaveSuccessInvite";
	
}
