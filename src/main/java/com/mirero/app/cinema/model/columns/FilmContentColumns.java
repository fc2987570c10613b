/*
 * Sixteen string keys whose values do not always follow the constant names. COLUMN_CONTENT_ID is
 * "JId", and COLUMN_TYPE is lowercase "type", unlike "Type" in FilmColumns.
 */
package com.mirero.app.cinema.model.columns;

/**
 * 影片内容列表列名
 *
 */
public interface FilmContentColumns {
	static final String COLUMN_CONTENT_ID = "JId";
	static final String COLUMN_TITLE = "Title";
	static final String COLUMN_LIKE_COUNT = "LikeCount";
	static final String COLUMN_COMMENT_COUNT = "CommentCount";
	static final String COLUMN_IS_LIKED = "IsLiked";
	static final String COLUMN_PV = "PV";
	/**
	 * Written "Originalpv" with lowercase pv, unlike the "PV" of COLUMN_PV.
	 */
	static final String COLUMN_ORIGINALPV = "Originalpv";
	static final String COLUMN_SHARE_TEXT = "ShareText";
	static final String COLUMN_SUMMARY = "Summary";
	static final String COLUMN_TYPE = "type";
	static final String COLUMN_SUBMIT_TIME = "SubmitTime";
	static final String COLUMN_IMAGE_TITLE = "ImageTitle";
	static final String COLUMN_PHOTO = "Photo";
	static final String COLUMN_IMAGE_SUMMARY = "ImageSummary";
	static final String COLUMN_URL = "Url";
	static final String COLUMN_IMAGE_PHOTO = "ImagePhoto";
}
