/*
 * Twenty-two string keys, every name prefixed COLUMN_FILM_, so a class can implement this and
 * CommentsJXColumns together without clashing names. Most values do not carry the prefix:
 * COLUMN_FILM_COMMENT_ID is "CommentId", the same string as COLUMN_JX_COMMENT_ID.
 */
package com.mirero.app.cinema.model.columns;

public interface CommentsFilmColumns {
	static final String COLUMN_FILM_COMMENT_ID = "CommentId";
	static final String COLUMN_FILM_FLOOR_NUMBER = "FloorNumber";
	static final String COLUMN_FILM_PROFILE = "Profile";
	static final String COLUMN_FILM_SUBMIT_TIME = "SubmitTime";
	static final String COLUMN_FILM_IS_UPED = "IsUped";
	static final String COLUMN_FILM_LOCATION = "Location";
	/**
	 * Unlike its neighbours, this value does carry the Film prefix.
	 */
	static final String COLUMN_FILM_DOWN_COUNT = "FilmDownCount";
	static final String COLUMN_FILM_FLOOR_LIST = "FloorList";
	static final String COLUMN_FILM_CONTENT = "Content";
	static final String COLUMN_FILM_TITLE = "Title";
	static final String COLUMN_FILM_IMAGE_URL = "ImageUrl";
	static final String COLUMN_FILM_SOURCE_ID = "SourceId";
	static final String COLUMN_FILM_COMENT_TYPE = "CommentType";
	static final String COLUMN_FILM_MAX_FLOOR_COUNT = "MaxFloorCount";
	static final String COLUMN_FILM_ORDER_TYPE = "OrderType";
	static final String COLUMN_FILM_IS_LIKED = "IsLiked";
	static final String COLUMN_FILM_LIKE_COUNT = "LikeCount";
	
	
	/**
	 * All five keys from here down carry the Film prefix in their values.
	 */
	static final String COLUMN_FILM_CHANNEL = "FilmChannel";
	static final String COLUMN_FILM_IS_OPERATED = "FilmIsOperated";
	static final String COLUMN_FILM_CITY_ID = "FilmCityId";
	static final String COLUMN_FILM_SHARE_COUNT = "FilmShareCount";
	static final String COLUMN_FILM_NAME = "FilmName";
	
}
