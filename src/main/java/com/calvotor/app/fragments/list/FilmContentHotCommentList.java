/*
 * Renders a list of comments as rows inside a LinearLayout and handles taps on them, hosted either
 * by FilmContentDetail or by FilmCommentActivity. initData reads identifiers from whichever host
 * is attached. The host then calls refreshData, which rebuilds every row through findAndCacheView,
 * bindView and bindData; bindData fills a ViewHolder and hands it to the per-part setters. Tapping
 * a row or a floor entry builds a CommentBarUtil.CommentModel and toggles the menu of the host's
 * FilmContentCommentFragment. The like button passes a model to CommentBarUtil, which reports back
 * through the RefreshActionListener methods at the end. The static mContext is shared with the
 * static ViewHolder code that starts activities.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.dao.Profile;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.util.CommentsUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.model.util.ProfileUtil;
import com.mirero.app.cinema.net.InfoAPICommentFloors;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.FilmContentCommentFragment;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.FloorView;
import com.calvotor.app.widget.SpinerPopWindow;

import java.util.LinkedHashMap;
import java.util.List;

public class FilmContentHotCommentList extends Fragment implements CommentBarUtil.RefreshActionListener,
		View.OnClickListener, FloorView.SubFloorsViewListener, FloorView.SubFloorMenuListener {

	public static final int FILM_CONTENT_DISCUSS_STEP_INDEX = 4;

	private LinearLayout mCommentListView;
	private LinearLayout mEmptyView;
	protected LinearLayout mCommentView;

	protected LayoutInflater mInflater;

	protected View mView;

	protected DisplayImageOptions mImageDisplayOptions;

	protected EditText mCommentContent;

	protected BaseFilmContent.ContentType mContentType;

	private static FilmContentHotCommentList mFragment;

	protected SpinerPopWindow mSpinerPopWindow;

	protected LinearLayout mContentVoteType;

	protected TextView mVoteTypeNameView;

	protected ImageView mVoteTypeArrowView;

	private FilmContentDetail mFilmContentDetail;

	private FilmCommentActivity mFilmCommentActivity;

	private String mSourceId;

	private String mContentUrl;

	private String mContentTitle;

	private CommentBarUtil.CommentModel mCommentModel;

	private String mFilmName;

	private String mFilmPoster;

	/**
	 * Static so the listeners created in the static ViewHolder.findAndCacheView can start
	 * activities; it is set in onCreateView and onResume and cleared in onDestroyView.
	 */
	private static Context mContext;

	/**
	 * 1 when hosted by FilmCommentActivity, otherwise 2 or 3 from FilmContentDetail; it picks the
	 * CommentModel overload used on taps, and the value 2 is needed for vote icons.
	 */
	private int mCommentType;

	/**
	 * 1 for FilmContentDetail hosts and 0 for FilmCommentActivity hosts, as set in initData.
	 */
	protected int mOrderType;

	private TextView mEmptyHotCommentView;

	private TextView mEmptyNewCommentView;
	
	/**
	 * Column type copied from FilmContentDetail and stored on every holder; 4 together with
	 * comment type 2 turns on vote-stance icons in setContentView.
	 */
	private int mJXType;

	/**
	 * A nickname equal to this literal text is treated like an empty nickname when choosing the
	 * display name.
	 */
	private final String EMPTY_NULL = "null";

	/**
	 * Comment IDs that get the hot badge; null means no row has been bound since the last reset,
	 * and setPublishTypeView then seeds it with the first bound comment.
	 */
	private LinkedHashMap<String, Boolean> mShowView = null;

	protected int mVoteType = 0;

	/**
	 * Holder of the row or like button tapped most recently, read back from the view's tag.
	 */
	private ViewHolder mViewHolder;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the root's layout params from XML are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.cinema_fragment_content_hot_comment, null);

		mInflater = LayoutInflater.from(getActivity());

		mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_icon_film_detail_default_photo);

		mEmptyView = (LinearLayout)view.findViewById(R.id.ll_empty_view);
		mEmptyHotCommentView = (TextView)mEmptyView.findViewById(R.id.tv_hot_comment_view);
		mEmptyNewCommentView = (TextView)mEmptyView.findViewById(R.id.tv_new_comment_view);

		mCommentListView = (LinearLayout)view.findViewById(R.id.ll_comment_list_view);
		mCommentView = (LinearLayout)view.findViewById(R.id.ll_comment_view);
		// Cleared so the first row bound after this view is created receives the hot badge again.
		mShowView = null;
		
		/*初始化数据*/
		initData();

		// Set after initData; the click listeners attached to rows later read this static value.
		mContext = getActivity();

		return view;
	}

	private void initData() {
		
		// Only one branch can run; if the host is neither activity type, the IDs stay null and
		// mCommentType stays 0.
		if (getActivity() != null && getActivity() instanceof FilmContentDetail) {

			mFilmContentDetail = (FilmContentDetail)getActivity();
			mSourceId = mFilmContentDetail.getContentId();
			mContentTitle = mFilmContentDetail.getContentTitle();
			mContentUrl = mFilmContentDetail.getContentWebUrl();
			mFilmPoster = mFilmContentDetail.geContentPhotoUrl();
			mJXType = mFilmContentDetail.getJXType();
			// A host comment type of 3 is kept, and any other value becomes 2, e.g. 0 or 5 both
			// map to 2.
			if(mFilmContentDetail.getCommentType() == 3) {
				mCommentType = 3;
			}else {
				mCommentType = 2;
			}	
			mOrderType = 1;

		} else if (getActivity() != null && getActivity() instanceof FilmCommentActivity) {

			mFilmCommentActivity = (FilmCommentActivity)getActivity();
			mSourceId = mFilmCommentActivity.getSourceId();
			mFilmName = mFilmCommentActivity.getFilmName();
			mFilmPoster = mFilmCommentActivity.getFilmPoster();
			mCommentType = 1;
			mOrderType = 0;
		}
	}

	public void onResume() {

		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		mContext = getActivity();
		super.onResume();
	}

	public void onPause() {

		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());

		super.onPause();
	}

	/**
	 * Public entry the host uses to show a new list; e.g. null or an empty list hides the comment
	 * area and shows the empty view with both "no data" texts.
	 */
	public void refreshData(List<Comments> list) {
		// Reset before binding so the hot badge goes to the first comment of this list, not of an
		// earlier one.
		mShowView = null;
		
		if (list != null && list.size() > 0) {
			
			setHotCommentView(list);
			mCommentView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
			
		} else {
			
			mCommentView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyHotCommentView.setText(R.string.cinema_comment_hot_comment_no_data);
			mEmptyNewCommentView.setText(R.string.cinema_comment_new_comment_no_data);
		}
	}

	private void setHotCommentView(List<Comments> list) {

		if (mCommentListView != null && mCommentListView.getChildCount() > 0) {
			
			// Old rows are removed first so repeated refreshes do not append duplicates.
			mCommentListView.removeAllViews();
		}

		for (int i = 0; i < list.size(); i++) {
			
			Comments comments = list.get(i);
			
			// Each row is inflated without a parent; bindView adds it to mCommentListView only
			// when the comment is non-null, so null entries produce no row.
			View convertView = mInflater.inflate(R.layout.cinema_listitem_content_comment, null);
			// Must run before bindView, because it stores the ViewHolder as the view's tag and
			// bindView reads the holder back from that tag.
			ViewHolder.findAndCacheView(convertView);
			bindView(convertView, comments);
		}

		// Dismisses any progress dialog held by DialogUtils once all rows exist.
		DialogUtils.getInstance().dismissProgressDialog();
	}

	private void bindView(View view, Comments comment) {

		// The holder is also captured by the avatar listener below, so that listener reads the
		// user ID bound for this row.
		ViewHolder holder = (ViewHolder)view.getTag();
		
		if (comment != null) {

			bindData(holder, comment);
			
			view.findViewById(R.id.iv_comment_photo).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Not logged in opens Login; an empty comment author ID does nothing; the
					// user's own ID opens MyPagerActivity with 1; any other ID opens
					// OtherPagerActivity with 0.
					if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
						mContext.startActivity(new Intent(mContext, Login.class));
					} else {
						String userId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
						String otherUid = holder.mUserId;
						if (TextUtils.isEmpty(otherUid)) {
							return;
						}
						if (!otherUid.equals(userId)) {
							mContext.startActivity(OtherPagerActivity.buildIntent(
									mContext, otherUid, 0));
						} else {
							mContext.startActivity(MyPagerActivity.buildIntent(mContext, 1));
						}
					}				
				}
			});
			
			// The shared row listener reads the ViewHolder from the row's tag to build the menu
			// model.
			view.setOnClickListener(OnClickListener);
			mCommentListView.addView(view);
		}
	}

	/**
	 * One listener instance shared by every row; it relies on each row's tag being its ViewHolder.
	 */
	private View.OnClickListener OnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			if (view != null && view.getTag() != null) {
				
				if(view.getId()==R.id.iv_comment_photo) {
					System.out.println("");
				}

				mViewHolder = (ViewHolder)view.getTag();
				// Type 1 builds the model from the comment's film name and the film poster; other
				// types use the host content title, the comment's URL, the constant 2 and the
				// row's JX type.
				if (mCommentType == 1) {
					mCommentModel = CommentBarUtil.CommentModel.getCommentModel(
							mViewHolder.mCommentId, mViewHolder.mSourceId, 
							mViewHolder.mContent, mViewHolder.mFilmTitle, mCommentType, 
							mFilmPoster);
				} else {
					mCommentModel = CommentBarUtil.CommentModel.getCommentModel(
							mViewHolder.mCommentId, mViewHolder.mSourceId, mContentTitle,
							mViewHolder.mContentUrl, mViewHolder.mContent, mFilmPoster, 2, 
							mViewHolder.mJXType, 
							mCommentType);
				}

				// Acts as a toggle on the host fragment: with no menu shown it opens one anchored
				// at this row; otherwise it only dismisses. So tapping row A and then row B closes
				// A's menu without opening B's, though mCommentModel already holds B's data.
				if (!getFragment().isDisplay()) {
					
					getFragment().setIsDisplay(true);
					getFragment().displayMenuWindow(view, mCommentModel, 1, 0);
				}else {
					getFragment().setIsDisplay(false);
					getFragment().dismissWindow();
				}
			}
		}
	};

	/**
	 * Copies the comment into a fresh holder and then renders it; profile fields stay null when
	 * the profile JSON is empty or parses to no entries.
	 */
	private void bindData(ViewHolder holder, Comments comment) {

		/*绑定数据到holder**/
		holder.mMaxFloorCount = comment.getMaxFloorCount();
		holder.mFloorNumber = Integer.toString(comment.getFloorNumber());
		holder.mFloorList = comment.getFloorList();
		holder.mCommentId = comment.getCommentId();
		holder.mSourceId = comment.getSourceId();
		holder.mImageUrl = comment.getImageUrl();
		
		if (!TextUtils.isEmpty(comment.getProfile())) {
			
			holder.mProfileJson = comment.getProfile();
			// Only the first profile in the parsed list supplies the avatar, nickname and user ID.
			holder.mProfileList = ProfileUtil.unBoxing(holder.mProfileJson);
			
			if (holder.mProfileList != null && holder.mProfileList.size() > 0) {
				
				holder.mProfile = holder.mProfileList.get(0);
				holder.mUserPhoto = holder.mProfile.getUserPhoto();
				holder.mUserNick = holder.mProfile.getUserNicKName();
				holder.mUserId = holder.mProfile.getUserId();
			}
		}

		// The attached image is shown only when the comment has an image URL; otherwise its view
		// is removed from layout.
		if(!TextUtils.isEmpty(holder.mImageUrl)) {
			
			holder.mUpLoadImageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mImageUrl, ImageModelUtil.PictureScale.NONE),
					holder.mUpLoadImageView,
					CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_content_icon));
		}else {
			holder.mUpLoadImageView.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(
				ImageModelUtil.getImageUrl(holder.mUserPhoto, ImageModelUtil.PictureScale.NONE),
				holder.mPhotoView,
				CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));

		// Example: a nickname of "" or "null" shows the default name string instead.
		if (TextUtils.isEmpty(holder.mUserNick) || holder.mUserNick.equals(EMPTY_NULL)) {
			
			holder.mNameView.setText(R.string.cinema_film_comment_default_name);
		} else {
			holder.mNameView.setText(holder.mUserNick);
		}
		
		/*判断评论是否当前用户发表**/
		
		if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
			
			final User user = CinemaGlobal.getInst().mUserModel.getUser();
			final Resources  res  =  getResources();
			
			// Highlights the name when the logged-in user's nickname matches the comment's and is
			// not the default name; the match is by nickname, not user ID. When logged out, the
			// color from the layout is kept.
			if(!TextUtils.isEmpty(user.getNick()) && user.getNick().equals(holder.mUserNick)
					&& !user.getNick().equals(getString(R.string.cinema_film_comment_default_name))) {
				holder.mNameView.setTextColor(res.getColor(R.color.cinema_comment_floor_repeat_name_color));
			}else {
				holder.mNameView.setTextColor(res.getColor(R.color.cinema_comment_nick_color));
			}
		}
		
		holder.mPublishTime = comment.getSubmitTime();
		holder.mIsUped = comment.getIsLiked();
		holder.mUpCount = comment.getLikeCount();
		holder.mContent = comment.getContent();
		holder.mLocation = comment.getLocation();
		holder.mFilmTitle = comment.getFilmName();
		holder.mContentTitle = comment.getSourceTitle();
		holder.mContentUrl = comment.getSourceUrl();
		holder.mContentType = comment.getCommentType();
		holder.mVoteType = comment.getJxPoint();
		holder.mJXType = mJXType;
		
		// These setters read the holder fields assigned above, so they must run after all of those
		// assignments.
		setPublishTypeView(holder);
		setContentView(holder);
		setLocationView(holder);
		setUpView(holder);
		setFloorView(holder);
		// Title and location are always hidden in this list, even though setLocationView filled
		// the location text; the split line is always shown.
		holder.mContentTitleView.setVisibility(View.GONE);
		holder.mLoactionView.setVisibility(View.GONE);
		holder.mSplitLineView.setVisibility(View.VISIBLE);
	}

	/**
	 * One instance is created per row and stored as that row's tag; view fields are set in
	 * findAndCacheView, data fields in bindData.
	 */
	static private class ViewHolder {

		ImageView mPhotoView; //用户头像
		TextView mUpView; //时间或者点赞
		TextView mNameView; //用户昵称
		ImageView mUpLoadImageView; //评论图
		TextView mContentTitleView; //影帖主题
		TextView mLoactionView; //地理位置
		ImageView mPublishTypeView; //热评标志
		TextView mContentView; //评论内容
		ImageButton mIBtnLikeView; //喜欢按钮
		ImageView mIsLikeView; 	//是否喜欢
		TextView mUpCountView; //点赞数
		FloorView mFloorView; 	//追评
		View mSplitLineView; 	//分割线
		
		int mVoteType; //投票类型
		String mUserNick; //用户昵称
		String mProfileJson; //玩家信息
		List<Profile> mProfileList; //玩家列表
		Profile mProfile; //玩家
		String mImageUrl; //评论图
		String mUserPhoto; //用户头像
		String mUserId; //玩家id
		long mPublishTime; //发表时间
		int mPublishType; //发表类型
		String mCommentId; //评论ID
		String mSourceId;
		int mUpCount; //点赞数
		boolean mIsUped; //是否赞过
		String mContentTitle; //评帖标题
		String mFloorNumber; //楼层数
		int mContentType; //评论类型
		String mContent; //评论内容
		String mContentUrl; //评论地址
		int mMaxFloorCount; //楼层数量
		String mFloorList; //楼层列表
		String mLocation; //评论地址
		String mFilmTitle; //电影名称
		int mJXType;	//栏目类型
		
		//初始化viewHolder视图
		public static ViewHolder findAndCacheView(View view) {

			final ViewHolder holder = new ViewHolder();
			
			holder.mPhotoView = (ImageView)view.findViewById(R.id.iv_comment_photo);
			holder.mNameView = (TextView)view.findViewById(R.id.tv_comment_name);
			holder.mUpLoadImageView = (ImageView)view.findViewById(R.id.iv_photo_url);
			holder.mUpLoadImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					if (!TextUtils.isEmpty(holder.mImageUrl)) {
						
						mContext.startActivity(FilmDetailPhotoActivity.buildIntent(mContext, "", holder.mImageUrl));
					}
				}
			});
			holder.mUpView = (TextView)view.findViewById(R.id.tv_comment_submit_time);
			holder.mContentView = (TextView)view.findViewById(R.id.tv_comment_content);
			holder.mPublishTypeView = (ImageView)view.findViewById(R.id.iv_comment_publish_type);
			holder.mLoactionView = (TextView)view.findViewById(R.id.tv_cinema_loaction);
			holder.mFloorView = (FloorView)view.findViewById(R.id.fl_sub_floors);
			holder.mContentTitleView = (TextView)view.findViewById(R.id.tv_content_title);
			holder.mSplitLineView = (View)view.findViewById(R.id.v_split_line);
			holder.mIsLikeView = (ImageView)view.findViewById(R.id.iv_comment_like);
			holder.mIBtnLikeView = (ImageButton)view.findViewById(R.id.ibtn_comment_like);
			holder.mUpCountView = (TextView)view.findViewById(R.id.tv_comment_up_count);
			view.setTag(holder);
			return holder;
		}
	}

	/**
	 * Trace for list [A, B, C]: binding A finds mShowView null, so it creates {A} and shows the
	 * badge; B and C are not in the map and are hidden. A list [A, A] shows the badge on both
	 * rows.
	 */
	private void setPublishTypeView(ViewHolder holder) {

		if (mShowView != null && mShowView.size() != 0) {
			
			if (mShowView.containsKey(holder.mCommentId)) {
				
				holder.mPublishTypeView.setImageResource(R.drawable.cineman_comment_hot_bg);
				holder.mPublishTypeView.setVisibility(View.VISIBLE);
				
			} else {
				
				// Resource 0 clears the drawable before the badge view is hidden.
				holder.mPublishTypeView.setImageResource(0);
				holder.mPublishTypeView.setVisibility(View.GONE);
			}
		} else {
			
			mShowView = new LinkedHashMap<String, Boolean>();
			mShowView.put(holder.mCommentId, true);
			holder.mPublishTypeView.setImageResource(R.drawable.cineman_comment_hot_bg);
			holder.mPublishTypeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Integer.parseInt("4") is just 4, so vote icons apply only when the comment type is 2 and the
	 * JX type is 4. Any other comment type gets plain text.
	 */
	private void setContentView(ViewHolder holder) {
		
		/**投票类栏目的评论按投票立场在内容前显示图标**/
		if (mCommentType == 2 && mJXType == Integer.parseInt("4")) {
			
			/**1：赞成；2：反对；3：中立；0：无**/
			if (holder.mVoteType == 0) {
				// Only stance 0 hides an empty content view; stances 1, 2 and 3 prepend their icon
				// through toImageText. Any other stance value leaves the text view unchanged.
				if (!TextUtils.isEmpty(holder.mContent)) {
					
					holder.mContentView.setText(holder.mContent);
					holder.mContentView.setVisibility(View.VISIBLE);
				} else {
					holder.mContentView.setVisibility(View.GONE);
				}
			} else if (holder.mVoteType == 1) {
				
				holder.mContentView.setText(FilmContentDetail.toImageText(holder.mContent, 
						(R.drawable.cineman_icon_comment_support), BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
			} else if (holder.mVoteType == 3) {
				
				holder.mContentView.setText(FilmContentDetail.toImageText(holder.mContent, 
						(R.drawable.cineman_icon_comment_neutral_bg), BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
			} else if (holder.mVoteType == 2) {
				
				holder.mContentView.setText(FilmContentDetail.toImageText(holder.mContent, 
						(R.drawable.cineman_icon_comment_oppose), BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
			}
		} else {
			holder.mContentView.setText(holder.mContent);
		}
	}

	/**
	 * Both branches show the count formatted by StringUtils.getContentCount. A liked comment shows
	 * the liked icon with the button hidden. Otherwise the button is shown, tagged with the
	 * holder, and routed to this fragment's onClick.
	 */
	private void setUpView(ViewHolder holder) {

		if (holder.mIsUped) {
			
			String upCount = StringUtils.getContentCount(holder.mUpCount, getActivity());
			holder.mUpCountView.setText(upCount);
			holder.mUpCountView.setVisibility(View.VISIBLE);
			holder.mIsLikeView.setVisibility(View.VISIBLE);
			holder.mIBtnLikeView.setVisibility(View.GONE);
			// Clearing the image first makes the following setImageDrawable apply over a blank
			// view.
			holder.mIsLikeView.setImageResource(0); 
			holder.mIsLikeView.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_content_liked));
		} else {
			
			String upCount = StringUtils.getContentCount(holder.mUpCount, getActivity());
			holder.mUpCountView.setText(upCount);
			holder.mUpCountView.setVisibility(View.VISIBLE);
			holder.mIsLikeView.setImageResource(0);
			holder.mIBtnLikeView.setVisibility(View.VISIBLE);
			holder.mIsLikeView.setVisibility(View.VISIBLE);
			holder.mIsLikeView.setImageDrawable(getResources().getDrawable(R.drawable.cinema_icon_content_like_selector));
			holder.mIBtnLikeView.setTag(holder);
			holder.mIBtnLikeView.setOnClickListener(this);
		}
	}

	/**
	 * The floor list is a serialized string; when it is empty the floor view is hidden. Otherwise
	 * CommentsUtil.unBoxing parses it, and this fragment is passed as both listeners, so FloorView
	 * calls back getSubFloorsView and getFloorMenuView.
	 */
	private void setFloorView(ViewHolder holder) {

		if (TextUtils.isEmpty(holder.mFloorList)) {
			
			holder.mFloorView.setVisibility(View.GONE);
		} else {

			holder.mFloorView.setVisibility(View.VISIBLE);
			holder.mFloorView.initFloorView(
					holder.mCommentId, holder.mSourceId,
					CommentsUtil.unBoxing(holder.mFloorList),
					mCommentType, holder.mJXType, this, this, holder.mFloorView);
		}
	}

	private void setLocationView(ViewHolder holder) {

		// The location is formatted with the cinema_comment_publish_time string and prefixed with
		// a location icon, but the view stays hidden.
		String loaction = getString(R.string.cinema_comment_publish_time, holder.mLocation);
		holder.mLoactionView.setVisibility(View.GONE);
		holder.mLoactionView.setText(FilmContentDetail.toImageText(loaction, 
				(R.drawable.cineman_icon_location), BaseFilmContent.DisplayType.IMAGE_TEXT, getActivity()));
	}

	/**
	 * Asks the host activity to reload its hot comments; with any other host nothing happens.
	 */
	private void refreshHotComment() {

		if (getActivity() instanceof FilmContentDetail) {

			((FilmContentDetail)getActivity()).refreshHotCommentData();
		} else if (getActivity() instanceof FilmCommentActivity) {

			((FilmCommentActivity)getActivity()).refreshHotCommentData();
		}
	}

	public void onDestroy() {

		super.onDestroy();
		// Closes any progress dialog still showing when the fragment is destroyed.
		DialogUtils.getInstance().dismissProgressDialog();
	}

	public void onDestroyView() {

		super.onDestroyView();
		
		if (mFragment != null) {
			mFragment = null;
		}
		
		mViewHolder = null;
		mShowView = null;

		// The static context is cleared only if it still points at this fragment's activity, so a
		// value set later by another instance's onResume is kept.
		if (mContext == getActivity()) {
			mContext = null;
		}
	}

	/**
	 * Same open-or-dismiss toggle as a row tap, but the model is built from the FloorView.Comment
	 * fields, and the comment's own JX type is used for non-1 types.
	 */
	@Override
	public void getFloorMenuView(View view, FloorView.Comment comment) {

		if(comment != null && view!= null) {

			if (mCommentType == 1) {

				mCommentModel = 
						CommentBarUtil.CommentModel.getCommentModel(comment.mCommentId, comment.mSourceId, comment.mContent, comment.mFilmName, mCommentType, mFilmPoster);
			} else {

				mCommentModel = CommentBarUtil.CommentModel.getCommentModel(comment.mCommentId, comment.mSourceId, mContentTitle,
						comment.mContentUrl, comment.mContent, mFilmPoster, 2, comment.mJXType, mCommentType);
			}

			if (!getFragment().isDisplay()) {

				getFragment().setIsDisplay(true);
				getFragment().displayMenuWindow(view, mCommentModel,1,0);
			}else {

				getFragment().setIsDisplay(false);
				getFragment().dismissWindow();
			}
		}	
	}

	@Override
	public void getSubFloorsView(FloorView floorView, int contentType, String commentaId, String sourceId) {
		getMoreComment(floorView,contentType,commentaId,sourceId);
	}

	/**
	 * With no network it shows a toast; an empty comment ID does nothing. Otherwise it builds a
	 * floors request, wraps it in a response handler, and then runs it with
	 * WandaRestClient.execute.
	 */
	private void getMoreComment(final FloorView floorView, int commentType, String commentId, String sourceId) {

		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {

			Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
		} else if ( !TextUtils.isEmpty(commentId)) {
			
			InfoAPICommentFloors api = new InfoAPICommentFloors(commentType, commentId, sourceId);
			
			new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

				@Override
				public void OnRemoteApiFinish(BasicResponse response) {

					// Status 0 with a non-empty list replaces the floor view's entries, and an
					// empty list leaves them unchanged; any other status shows response.msg in a
					// toast.
					if (response.status == 0) {

						InfoAPICommentFloors.InfoAPICommentFloorsResponse commentFloorsResponse = 
								(InfoAPICommentFloors.InfoAPICommentFloorsResponse)response;

						List<com.mirero.app.cinema.dao.Comments> mList =	commentFloorsResponse.mList;

						if (mList != null && mList.size() > 0) {
							floorView.initFloorView(mList);
						}

					} else {
						Toast.makeText(
								getActivity(), response.msg,
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			WandaRestClient.execute(api);
		}
	}

	/**
	 * Returns the host's FilmContentCommentFragment, or null when the host is neither activity
	 * type or has no such fragment.
	 */
	private FilmContentCommentFragment getFragment(){
		if(getActivity() instanceof FilmContentDetail){
			FilmContentDetail mFilmContentDetail = (FilmContentDetail)getActivity();
			if(mFilmContentDetail.getFilmContentCommentFragment() != null){
				return mFilmContentDetail.getFilmContentCommentFragment();
			}
		}else if(getActivity() instanceof FilmCommentActivity){
			FilmCommentActivity mFilmCommentActivity = (FilmCommentActivity)getActivity();
			if(mFilmCommentActivity.getFilmContentCommentFragment() != null){
				return mFilmCommentActivity.getFilmContentCommentFragment();
			}
		}
		return null;
	}

	public void onClick(View v) {
		// Reacts only to the like button, whose tag setUpView set to its row's ViewHolder.
		if (v.getId() == R.id.ibtn_comment_like && v != null && v.getTag() != null) {
			mViewHolder = (ViewHolder)v.getTag();
			// The model carries the comment ID, the comment type twice and the constants 1 and 0.
			// Passing this registers the fragment as the RefreshActionListener for the operation's
			// results.
			mCommentModel = CommentBarUtil.CommentModel.getCommentModel(mViewHolder.mCommentId,
					mViewHolder.mContentType, 1, 0, mViewHolder.mContentType);
			CommentBarUtil.getInstance().operateComment(mCommentModel, this, getActivity());
		}
	}

	@Override
	public void refreshData() {

		if (getActivity() != null && !getActivity().isFinishing()) {
			refreshHotComment();
		}
	}

	@Override
	public void refreshCommentCount() {

		if (getActivity() != null && !getActivity().isFinishing()) {

			if(mFilmContentDetail != null){
				mFilmContentDetail.refreshCommentCount();
			}
		}
	}

	@Override
	public void refreshUpCount(int operateType) {
		if (getActivity() != null && !getActivity().isFinishing()) {

			if(mFilmContentDetail != null){
				mFilmContentDetail.refreshUpCount();
			}
		}
	}
}
