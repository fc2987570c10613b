/*
 * Six string keys with exactly the same names and values as FansColumns, so a class implementing
 * both must qualify each reference to avoid ambiguity.
 */
package com.mirero.app.cinema.model.columns;

public interface AttentionsColumns {
	static final String COLUMN_USER_ID = "UserId";
	static final String COLUMN_IS_FAN = "IsFan";
	static final String COLUMN_IS_ATTENTION = "IsAttention";
	static final String COLUMN_SIGNATURE = "Signature";
	static final String COLUMN_PHOTO_URL = "PhotoUrl";
	static final String COLUMN_NICK_NAME = "NickName";
}
