/*
 * Twenty-one string keys, named COLUMN_JX_ so they sit beside CommentsFilmColumns without clashes.
 * Most values match that interface, such as "CommentId" and "FloorNumber".
 */
package com.mirero.app.cinema.model.columns;

public interface CommentsJXColumns {
	static final String COLUMN_JX_COMMENT_ID = "CommentId";
	static final String COLUMN_JX_FLOOR_NUMBER = "FloorNumber";
	static final String COLUMN_JX_PROFILE = "Profile";
	static final String COLUMN_JX_SUBMIT_TIME = "SubmitTime";
	static final String COLUMN_JX_IS_UPED = "IsUped";
	static final String COLUMN_JX_LOCATION = "Location";
	static final String COLUMN_JX_LIKE_COUNT = "LikeCount";
	static final String COLUMN_JX_FLOOR_LIST = "FloorList";
	static final String COLUMN_JX_CONTENT = "Content";
	/**
	 * COLUMN_JX_IMAGEURL and COLUMN_JX_IMAGE_URL hold different strings, "jxImageUrl" and
	 * "ImageUrl", so the two are not aliases.
	 */
	static final String COLUMN_JX_IMAGEURL = "jxImageUrl";
	static final String COLUMN_JX_SOURCE_TITLE = "SourceTitle";
	static final String COLUMN_JX_IMAGE_URL = "ImageUrl";
	static final String COLUMN_JX_SOURCE_ID = "SourceId";
	static final String COLUMN_JX_COMENT_TYPE = "CommentType";
	static final String COLUMN_JX_MAX_FLOOR_COUNT = "MaxFloorCount";
	static final String COLUMN_JX_ORDER_TYPE = "OrderType";
	static final String COLUMN_JX_IS_LIKED = "IsLiked";
	static final String COLUMN_JX_POINT = "jxPoint";
	static final String COLUMN_JX_TYPE = "jxType";
	static final String COLUMN_JX_SOURCE_TYPE = "SourceType";
	static final String COLUMN_JX_SOURCE_URL = "SourceUrl";
	
}
