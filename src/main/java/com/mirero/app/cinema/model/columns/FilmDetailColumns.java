/*
 * Seven string keys. Three of them, "IsVoted", "CommentCount" and "ShareCount", repeat FilmColumns
 * with identical names and values.
 */
package com.mirero.app.cinema.model.columns;

public interface FilmDetailColumns {
	static final String COLUMN_IS_VOTED = "IsVoted";
	static final String COLUMN_VIDEO_LIST = "VideoList";
	static final String COLUMN_COMMENT_COUNT = "CommentCount";
	static final String COLUMN_SHARE_COUNT = "ShareCount";
	static final String COLUMN_FILM_ACTIVITY = "FilmActivity";
	static final String COLUMN_STILL_LIST = "StillList";
	static final String COLUMN_POSTER_LIST = "PosterList";
}
