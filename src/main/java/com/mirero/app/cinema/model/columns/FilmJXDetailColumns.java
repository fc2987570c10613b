/*
 * Nine string keys. COLUMN_URL is the all-caps "URL", whereas FilmContentColumns and
 * CinemaActivityColumns use "Url", and COLUMN_CONTENT_ID is "ContentId" rather than "JId".
 */
package com.mirero.app.cinema.model.columns;

public interface FilmJXDetailColumns {
	static final String COLUMN_CONTENT_ID = "ContentId";
	static final String COLUMN_TYPE = "Type";
	static final String COLUMN_TITLE = "Title";
	static final String COLUMN_SUMMARY = "Summary";
	static final String COLUMN_PHOTO_URL = "PhotoUrl";
	static final String COLUMN_URL = "URL";
	static final String COLUMN_LIKE_COUNT = "LikeCount";
	static final String COLUMN_COMMENT_COUNT = "CommentCount";
	static final String COLUMN_IS_LIKED = "IsLiked";
}
