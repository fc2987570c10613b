/*
 * Twenty-six string keys with camel-case values. The constant names drop word breaks in some
 * places, such as COLUMN_ENGNAME for "EngName" and COLUMN_ISPRESALE for "IsPresale", and keep them
 * in others, such as COLUMN_IS_VOTED.
 */
package com.mirero.app.cinema.model.columns;

public interface FilmColumns {
	static final String COLUMN_FILM_ID = "FilmId";
	static final String COLUMN_NAME = "Name";
	static final String COLUMN_ENGNAME = "EngName";
	static final String COLUMN_LANGUAGE = "Language";
	static final String COLUMN_AREA = "Area";
	static final String COLUMN_DIRECTOR = "Director";
	static final String COLUMN_STARRING = "Starring";
	static final String COLUMN_DESCRIPTION = "Description";
	static final String COLUMN_MAINPOSTER = "MainPoster";
	static final String COLUMN_DURATION = "Duration";
	static final String COLUMN_DIMEN = "Dimen";
	static final String COLUMN_STATUS = "Status";
	static final String COLUMN_COMMENT_COUNT = "CommentCount";
	static final String COLUMN_FOLLOW_COUNT = "FollowCount";
	static final String COLUMN_SHOWDATE = "ShowDate";
	static final String COLUMN_ISNEW = "IsNew";
	static final String COLUMN_ISPRESALE = "IsPresale";
	/**
	 * COLUMN_IS_VOTED, COLUMN_COMMENT_COUNT and COLUMN_SHARE_COUNT have the same names and values
	 * in FilmDetailColumns, so implementing both makes unqualified uses ambiguous.
	 */
	static final String COLUMN_IS_VOTED = "IsVoted";
	static final String COLUMN_IS_FOLLOWED = "IsFollowed";
	static final String COLUMN_VOTE_COUNT = "VoteCount";
	static final String COLUMN_TYPE = "Type";
	static final String COLUMN_SUMMARY = "Summary";
	static final String COLUMN_PRODUCECROP = "ProduceCrop";
	static final String COLUMN_LIKE_COUNT = "LikeCount";
	static final String COLUMN_SHARE_COUNT = "ShareCount";
	static final String COLUMN_SHOW_COUNT_LEFT = "ShowCountLeft";
}
