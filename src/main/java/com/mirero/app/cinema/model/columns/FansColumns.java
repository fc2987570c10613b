/*
 * Same six names and values as AttentionsColumns. Neither interface refers to the other, so
 * changing a value here leaves the other as it was.
 */
package com.mirero.app.cinema.model.columns;

public interface FansColumns {
	static final String COLUMN_USER_ID = "UserId";
	static final String COLUMN_IS_FAN = "IsFan";
	static final String COLUMN_IS_ATTENTION = "IsAttention";
	static final String COLUMN_SIGNATURE = "Signature";
	static final String COLUMN_PHOTO_URL = "PhotoUrl";
	static final String COLUMN_NICK_NAME = "NickName";
}
