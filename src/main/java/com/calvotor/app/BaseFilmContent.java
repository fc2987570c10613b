/*
 * Builds the shared base for film-content detail screens: it holds the content id, step index,
 * comment type and views that subclasses fill in, and turns like and comment actions into calls on
 * the shared CommentBarUtil. When a like or comment result comes back through the callbacks, it
 * forwards the new counts to whichever detail or image fragment is current. The static helpers
 * read and update the local FilmJXModel and CommentsModel tables through a ContentResolver. Each
 * count update ends by resetting CreateTime on every row, so home-page lists built on those tables
 * pick up the change.
 */
package com.calvotor.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.CommentsModel;
import com.mirero.app.cinema.model.list.FilmJXModel;
import com.mx.beldelix.FetchImageUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.FilmContentDetailFragment;
import com.calvotor.app.fragments.FilmContentImageFragment;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.SpinnerDialogUtils;
import com.calvotor.app.widget.SpinerPopWindow;

import java.io.Serializable;

public class BaseFilmContent extends FragmentGroupActivity implements
		View.OnClickListener, CommentBarUtil.RefreshActionListener,
		SpinnerDialogUtils.FetchImageListener {

	/**
	 * Step indexes run from 0 to 7 across the public and protected constants; mStepIndex holds one
	 * of them and getJXType reports it as the detail type.
	 */
	public static final int FILM_CONTENT_DISCUSS_STEP_INDEX = 4;
	public static final int FILM_CONTENT_TEXT_STEP_INDEX = 2;
	public static final int FILM_CONTENT_OTHER_NEWS_STEP_INDEX = 7;
	public static final String INTENT_EXTRA_SETP_INDEX = "stepIndex";

	protected static final int FILM_CONTENT_COMMENT_LIST_STEP_INDEX = 1;
	protected static final int FILM_CONTENT_ALBUM_STEP_INDEX = 6;
	protected static final int FILM_CONTENT_IMAGE_LIST_STEP_INDEX = 5;
	protected static final int FILM_CONTENT_VOTE_STEP_INDEX = 3;
	protected static final int FILM_CONTENT_STEP_INDEX = 0;

	/**
	 * FILM_CONTENT_IMAGE and FILM_CONTENT_UP share the value 1; updateFilmContentCount compares
	 * only against FILM_CONTENT_UP and FILM_CONTENT_COMMENT.
	 */
	protected static final int FILM_CONTENT_IMAGE = 1;
	protected static final String FILM_CONTENT = "content";
	protected static final int FILM_CONTENT_COMMENT = 2;
	protected static final String INTENT_EXTRA_CONTENT_ID = "contentId";
	protected static final String INTENT_EXTRA_COMMENT_TYPE = "commentType";
	protected static final String INTENT_EXTRA_CONTENT_FROM = "contentDetailFrom";
	protected static final String INTENT_EXTRA_CONTENT = "contentDetail";
	/**
	 * Static, so one title value is shared by every instance of every subclass.
	 */
	protected static String mActivityTitle;
	protected static final int FILM_CONTENT_UP = 1;

	protected ImageView mBackBtn;
	protected TextView mContentCommentNumber, mContentCommendNumber;
	protected Button mCommentBtn;
	protected ImageButton mContentLikeView;

	// 点赞投票有关的
	protected FetchImageUtils mFetchImageUtils;
	protected PopupWindow mPopWindow;
	protected int mVoteType;
	protected ImageView mVoteTypeArrowView;
	protected TextView mVoteTypeNameView;
	protected LinearLayout mContentVoteType;
	protected String mContentId, mType, mCommentId;
	protected int mCommentType;

	// 专题里的文章相关
	protected TextView mTitleTV;
	protected String mSourceId;

	protected ContentDetail mContentDetail;

	protected ContentResolver mContentResolver;

	protected View mView;
	protected EditText mContentComment, mCommentContent;
	protected ContentCommentDetailModel mCommentDetail;

	protected ContentType mContentType;
	protected LayoutInflater mLayoutInflater;

	protected int mMenuWidth;
	protected SpinerPopWindow mSpinerPopWindow;
	protected int mStepIndex;

	/**
	 * Starts false with a zero counter; this class never changes them, so only subclasses do.
	 */
	protected boolean mISFromOtherNews = false;
	protected int mFromOtherNews = 0;
	
	protected boolean mFlag = true;

	/**
	 * Only prepares the inflater; subclasses set the layout and read their own intent extras.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayoutInflater = LayoutInflater.from(this);
	}

	/**
	 * Replaces the first character (IMAGE_TEXT) or the last character (TEXT_IMAGE) of the text
	 * with the drawable. The text must not be empty, or setSpan gets an index outside the string.
	 */
	public static SpannableString toImageText(String text,
			int drawableId, DisplayType displayType, Activity activity) {
		SpannableString spannableString = new SpannableString(text);
		Drawable drawable = activity.getResources().getDrawable(
				drawableId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		if (displayType == DisplayType.IMAGE_TEXT)
			spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		else if (displayType == DisplayType.TEXT_IMAGE)
			spannableString.setSpan(imageSpan,
					text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;

	}

	/**
	 * Stores the model by reference; later changes to the caller's object show through here.
	 */
	public void setContentCommentDetail(
			ContentCommentDetailModel commentDetailModel) {
		this.mCommentDetail = commentDetailModel;
	}

	/**
	 * The activity must be a FilmContentDetail, or the cast throws ClassCastException. refer
	 * defaults to 2 and becomes 3, with an analytics event, only when the comment type is 3. The
	 * dialog gets the current step index as its type and this activity as its refresh listener.
	 */
	protected void operateComment(Activity activity) {
		FilmContentDetail contentDetail = (FilmContentDetail) activity;
		int refer = 2;
		int contentFrom = contentDetail.getCommentType();
		if (contentFrom == 3) {
			refer = 3;
			MobclickAgent.onEvent(activity, "activity_tools_click_review");
		}

		CommentBarUtil.CommentModel commentModel = CommentBarUtil.CommentModel
				.getJXCommentModel(mContentId, 2, getJXType(), refer);

		CommentBarUtil.getInstance().displayJXCommentDialog(commentModel, this,
				this, activity);
	}

	/**
	 * The listener passed is this activity, so the like result arrives later through
	 * refreshUpCount.
	 */
	protected void operateUp(int upType, String contentId, Activity activity,
										   String from) {
		CommentBarUtil.getInstance().operateJXUp(contentId, upType, this,
				activity, from);
	}

	@Override
	public void onClick(View v) {
	}

	public void refreshCommentData() {
	}

	@Override
	public void refreshData() {

	}

	@Override
	public void getFetchImage(FetchImageUtils fetchImageUtils) {
		this.mFetchImageUtils = fetchImageUtils;
	}

	/**
	 * Sends the new like count only to an image or detail fragment; with any other current
	 * fragment, or none, nothing happens.
	 */
	@Override
	public void refreshUpCount(int count) {
		if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
			((FilmContentImageFragment) mCurrentPrimaryFragment)
					.updateContentCount(count);
		} else if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
			((FilmContentDetailFragment) mCurrentPrimaryFragment)
					.updateContentCount(count);
		}
	}

	/**
	 * The current fragment updates its own count, then the comments table is reset whatever that
	 * fragment is.
	 */
	@Override
	public void refreshCommentCount() {
		if (mCurrentPrimaryFragment instanceof FilmContentImageFragment) {
			((FilmContentImageFragment) mCurrentPrimaryFragment)
					.updateCommentCount();
		} else if (mCurrentPrimaryFragment instanceof FilmContentDetailFragment) {
			((FilmContentDetailFragment) mCurrentPrimaryFragment)
					.updateCommentCount();
		}
		updateFilmCommentList();
	}

	/**
	 * These return null, null and 0, so this class sets up no primary fragment of its own; a
	 * subclass must override them to show one.
	 */
	@Override
	protected void initPrimaryFragment() {

	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(
			int navId) {
		return null;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int navId) {
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int navId) {
		return 0;
	}

	/**
	 * Dismisses the progress dialog held by the shared DialogUtils instance and sets the content
	 * type back to NONE.
	 */
	public void onDestroy() {
		super.onDestroy();
		DialogUtils.getInstance().dismissProgressDialog();
		mContentType = ContentType.NONE;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.cinema_slide_hold,
				R.anim.cinema_slide_in_to_right);
	}

	/**
	 * 返回当前详情的类型
	 */
	public int getJXType() {
		return mStepIndex;
	}

	/**
	 * Image-picker results are passed on only after getFetchImage has stored the helper; before
	 * that they are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mFetchImageUtils != null) {
			mFetchImageUtils.onActivityOriginResult(requestCode, resultCode,
					data);
		}
	}

	/**
	 * 为了首页列表中JX类型的列表内容的更新，主要修改创建时间为0
	 * 
	 * @param content
	 */
	public static void updateFilmContent(ContentResolver content) {
		// The null selection matches every row of the local FilmJXModel table, and CreateTime is
		// written as the string "0", not the integer 0.
		ContentValues values = new ContentValues();
		values.put("CreateTime", Integer.toString(0));
		content.update(CinemaProvider.getLocalUri(FilmJXModel.class, false),
				values, null, null);
	}

	/**
	 * Returns rows whose JId equals jid, placed on the first row when any exist. The cursor can be
	 * null or empty; the caller must check it and close it.
	 */
	public static Cursor getFilmContentData(String jid,
			ContentResolver content, String[] projection) {
		StringBuffer selection = new StringBuffer();
		selection.append("JId");
		selection.append(" =? ");
		String[] selectionArgs = { jid };

		Cursor resultCursor = content.query(
				CinemaProvider.getLocalUri(FilmJXModel.class, false),
				projection, selection.toString(), selectionArgs, null);

		if (resultCursor != null && resultCursor.getCount() > 0) {
			resultCursor.moveToFirst();
		}
		return resultCursor;
	}

	/**
	 * 点赞时修改相应数目字断
	 * 
	 * @param content
	 */
	public static void updateFilmUpCount(String jid, ContentResolver content,
			int upCount, boolean isLiked) {
		// Example: (jid, cr, 12, true) writes LikeCount 12 and IsLiked 1 on rows with that JId,
		// then resets CreateTime on all rows.
		updateFilmContentCount(jid, content, 0, upCount, isLiked, FILM_CONTENT_UP);
		updateFilmContent(content);
	}

	/**
	 * 评论后修改相应数目字断
	 * 
	 * @param jid
	 * @param content
	 * @param commentCount
	 */
	public static void updateFilmCommentCount(String jid,
			ContentResolver content, int commentCount) {
		// Only CommentCount is written; the zero like count and false flag are not used on this
		// path.
		updateFilmContentCount(jid, content, commentCount, 0, false,
				FILM_CONTENT_COMMENT);
		updateFilmContent(content);
	}

	public static void updateFilmContentCount(String jid,
			ContentResolver content, int commentCount, int likeCount,
			boolean isLiked, int operateType) {

		// operateType picks the columns: FILM_CONTENT_UP writes LikeCount and IsLiked as 1 or 0,
		// FILM_CONTENT_COMMENT writes only CommentCount, and any other value leaves values empty.
		ContentValues values = new ContentValues();
		if (operateType == FILM_CONTENT_UP) {
			values.put("LikeCount", likeCount);
			values.put("IsLiked", isLiked ? 1 : 0);
		}
		else if(operateType == FILM_CONTENT_COMMENT){
				values.put("CommentCount", commentCount);
		}
		StringBuffer selection = new StringBuffer();
		selection.append("JId");
		selection.append(" =? ");
		String[] selectionArgs = { jid };

		content.update(CinemaProvider.getLocalUri(FilmJXModel.class, false),
				values, selection.toString(), selectionArgs);
	}
	
	/**
	 * Works like updateFilmContent but on the CommentsModel table, using this activity's own
	 * resolver, and again matches every row.
	 */
	public void updateFilmCommentList() {
		ContentValues values = new ContentValues();
		values.put("CreateTime", Integer.toString(0));
		getContentResolver().update(CinemaProvider.getLocalUri(CommentsModel.class, false),
				values, null, null);
	}

	public String getContentId() {
		return mContentId;
	}

	public int getCommentType() {
		return mCommentType;
	}

	public ContentDetail getContentDetail() {
		return mContentDetail;
	}

	public enum DisplayType {
		IMAGE_TEXT, TEXT_IMAGE;
	}

	public enum ContentType {
		COMMENT, DISCUSS, COMMENT_REPLY, DISCUSS_REPLY, NONE;
	}

	/**
	 * Serializable, so an instance can travel in an Intent or Bundle extra.
	 */
	public static class ContentDetail implements Serializable {

		private static final long serialVersionUID = 8232957053679300938L;
		/**
		 * 页面唯一标示
		 */
		public String mContentId;
		/**
		 * 内容的连接
		 */
		public String mUrl;
		/**
		 * 内容的标题
		 */
		public String mTitle;
		/**
		 * 分享该内容需要的图片的URL,缩略图
		 */
		public String mPhotoUrl;
		/**
		 * 缩略内容
		 */
		public String mCotent;
		/**
		 * 评论个数
		 */
		public int mCommentCount;
		/**
		 * 点赞的个数
		 */
		public int mLikeCount;
		/**
		 * 是否被点赞了
		 */
		public int mIsLiked;
		public String mType;

		/**
		 * 生成详情页页面Content对象
		 * 
		 * @param contentId
		 *            内容唯一标识
		 * @param url
		 *            内容地址
		 * @param title
		 *            内容标题
		 * @param photoUrl
		 *            内容缩略图URL,用作分享时图像URL
		 * @param commentCount
		 *            评论个数
		 * @param likeCount
		 *            点赞个数
		 * @param isLiked
		 *            是否点赞
		 * @param type
		 *            类型(文章,图集等)
		 * @return
		 */
		public static ContentDetail getContentDetail(String contentId,
				String url, String title, String photoUrl, int commentCount,
				int likeCount,  int isLiked, String type) {
			// This overload leaves mCotent null; the next one also sets it.
			ContentDetail contentDetail = new ContentDetail();

			contentDetail.mContentId = contentId;
			contentDetail.mUrl = url;
			contentDetail.mTitle = title;
			contentDetail.mPhotoUrl = photoUrl;
			contentDetail.mCommentCount = commentCount;
			contentDetail.mLikeCount = likeCount;
			contentDetail.mIsLiked = isLiked;
			contentDetail.mType = type;

			return contentDetail;
		}

		/**
		 * 生成详情页页面Content对象
		 * 
		 * @param contentId
		 *            内容唯一标识
		 * @param url
		 *            内容地址
		 * @param title
		 *            内容标题
		 * @param content
		 *            缩略内容
		 * @param photoUrl
		 *            内容缩略图URL,用作分享时图像URL
		 * @param commentCount
		 *            评论个数
		 * @param likeCount
		 *            点赞个数
		 * @param isLiked
		 *            是否点赞
		 * @param type
		 *            类型(文章,图集等)
		 * @return
		 */
		public static ContentDetail getContentDetail(String contentId,
				String url, String title, String content, String photoUrl,
				int commentCount, int likeCount,  int isLiked,
				String type) {
			ContentDetail contentDetail = new ContentDetail();

			contentDetail.mContentId = contentId;
			contentDetail.mUrl = url;
			contentDetail.mTitle = title;
			contentDetail.mPhotoUrl = photoUrl;
			contentDetail.mCotent = content;
			contentDetail.mCommentCount = commentCount;
			contentDetail.mLikeCount = likeCount;
			contentDetail.mIsLiked = isLiked;
			contentDetail.mType = type;

			return contentDetail;
		}

	}

	public static class ContentCommentDetailModel {
		/**
		 * 评论的ID
		 */
		public String mCommentId;
		/**
		 * sourceId
		 */
		public String mSourceId;
		/**
		 * 内容的连接
		 */
		public String mContentUrl;
		/**
		 * 内容的标题
		 */
		public String mContentTitle;
		/**
		 * 内容的缩略图
		 */
		public String mPosterUrl;
		/**
		 * 回复评论的时候，此项为对应的内容
		 */
		public String mContent;

		/**
		 * contentTitle comes before contentUrl in the parameters, though the fields are assigned
		 * in a different order.
		 */
		public static ContentCommentDetailModel getContentCommentDetail(
				String commentId, String sourceId, String contentTitle,
				String contentUrl, String content, String posterUrl) {
			ContentCommentDetailModel contentCommentDetail = new ContentCommentDetailModel();

			contentCommentDetail.mCommentId = commentId;
			contentCommentDetail.mSourceId = sourceId;
			contentCommentDetail.mContentUrl = contentUrl;
			contentCommentDetail.mContent = content;
			contentCommentDetail.mPosterUrl = posterUrl;
			contentCommentDetail.mContentTitle = contentTitle;
			return contentCommentDetail;
		}
	}

}
