/*
 * Names the columns of the message detail table as string constants for use in queries and
 * projections.
 */
package com.mirero.app.cinema.model.columns;

/**
 * Column names of the MessageDetail table.
 */
public interface MessageColumns {
	static final String COLUMN_MESSAGE_ID = "MessageId";
	static final String COLUMN_USER_ID = "UserId";
	static final String COLUMN_TITLE = "Title";
	static final String COLUMN_CONTENT = "Content";
	static final String COLUMN_DESCRIPTION = "Description";
	static final String COLUMN_IMAGE = "Image";
	/**
	 * MessageCreateTime and the CreateTime column below are two separate columns, so each is read
	 * and written under its own name.
	 */
	static final String COLUMN_MESSAGE_CREATE_TIME = "MessageCreateTime";
	static final String COLUMN_TYPE = "Type";
	static final String COLUMN_URL = "Url";
	static final String COLUMN_IS_READ = "IsRead";
	static final String COLUMN_CREATE_TIME = "CreateTime";
}
