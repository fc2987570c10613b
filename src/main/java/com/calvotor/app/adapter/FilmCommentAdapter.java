/*
 * Binds rows of a paged comment cursor to message-center list items. Each item shows the author's
 * avatar and nickname, the time, the text, an optional uploaded image, a "from" link to the film,
 * content or activity commented on, a like count, and a nested view of reply floors. newView
 * inflates the item and caches its child views in a ViewHolder stored as the view's tag; bindView
 * reads fixed column positions into that holder and then runs the like, content-from, location and
 * floor helpers. The adapter is also the FloorView listener: sub-floor requests go through
 * getMoreComment to the floors API, and floor menu taps toggle the host activity's menu window.
 */
package com.calvotor.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.dao.Profile;
import com.mirero.app.cinema.model.util.CommentsUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.model.util.ProfileUtil;
import com.mirero.app.cinema.net.InfoAPICommentFloors;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MessageCenterActivity;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.R;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.fragments.list.FilmDetailCommentMyList;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.FloorView;

import java.util.List;

/**
 * One adapter instance serves as the list adapter and as both floor listeners for every row, so
 * floor callbacks carry their own comment and view data rather than relying on row position.
 */
public class FilmCommentAdapter extends PageCursorAdapter implements FloorView.SubFloorsViewListener,
        FloorView.SubFloorMenuListener {

    /**
     * The context this adapter was constructed with.
     */
    private Context mContext;

    /**
     * The constructor's context cast to its activity type; used to find the current fragment, to
     * format like counts, and to show or dismiss the floor menu window.
     */
    private MessageCenterActivity mMessageCenterActivity;

    /**
     * Rebuilt on each setContentFrom call, so it only ever holds the text of the row bound last.
     */
    private String mFromContent;

    /**
     * Overwritten with each bound row's type in setContentFrom, so after binding it holds the last
     * row's type; the per-row value is ViewHolder.mCommentType.
     */
    public int mCommentType = 1;

    /**
     * Caches an item's child views together with the values of the row bound to it last; click
     * listeners read these fields when clicked, so a recycled view always acts on its current row.
     */
    public static class ViewHolder {

        ImageView mIsLikeView;

        TextView mUpCountView;

        public String mCommentId;

        TextView mLoactionView;

        public String mSourceId;

        public String mFilmName;

        public String mContent;

        String mId;

        public TextView mContentView;

        long mPublishTime;

        boolean mIsUped;

        FloorView mFloorView;

        String mFloorNumber;

        ImageView mUpLoadImageView;

        String mFloorList;

        LinearLayout mContentFromLayout;

        TextView mContentFromView;

        String mFilmId;

        ImageView mPublishTypeView;

        String mProfileJson;

        int mPublishType;

        TextView mContentTitleView;

        public int mCommentType;

        public String mTitle;

        Profile mProfile;

        String mLocation;

        String mImageUrl;

        public String mSourceUrl;

        int mUpCount;

        ImageView mPhotoView;

        TextView mNameView;

        TextView mTimeView;

        String mUserNick;

        String mUserId;

        int mCommentCount;

        String mUserPhoto;

        public String mSourceTitle;

        int mVoteType;

        int mMaxFloorCount;

        List<Profile> mProfileList;

        int mJXType;
        
        /**
         * Looks up each child view once, installs the uploaded-image click handler, and stores the
         * holder as the view's tag so bindView can fetch it instead of searching again.
         */
        public static ViewHolder findAndCacheView(View view) {

            final ViewHolder holder = new ViewHolder();

            holder.mPhotoView = (ImageView) view.findViewById(R.id.iv_comment_photo);

            holder.mUpLoadImageView = (ImageView) view.findViewById(R.id.iv_photo_url);
            // The listener captures the holder, not a URL, so after recycling it opens whatever
            // image URL was bound last; an empty URL makes the tap do nothing.
            holder.mUpLoadImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(holder.mImageUrl)) {
                        v.getContext().startActivity(FilmDetailPhotoActivity.buildIntent(v.getContext(), "",
                                holder.mImageUrl));
                    }
                }
            });

            holder.mNameView = (TextView) view.findViewById(R.id.tv_comment_name);
            holder.mTimeView = (TextView) view.findViewById(R.id.tv_comment_submit_time);
            holder.mContentView = (TextView) view.findViewById(R.id.tv_comment_content);
            holder.mPublishTypeView = (ImageView) view.findViewById(R.id.iv_comment_publish_type);
            holder.mLoactionView = (TextView) view.findViewById(R.id.tv_cinema_loaction);
            holder.mFloorView = (FloorView) view.findViewById(R.id.fl_sub_floors);
            holder.mContentTitleView = (TextView) view.findViewById(R.id.tv_content_title);
            holder.mContentFromLayout = (LinearLayout) view.findViewById(R.id.ll_content_from);
            holder.mContentFromView = (TextView) view.findViewById(R.id.tv_content_from);
            holder.mIsLikeView = (ImageView)view.findViewById(R.id.iv_comment_like);
            holder.mUpCountView = (TextView)view.findViewById(R.id.tv_comment_up_count);
            view.setTag(holder);
            return holder;
        }

    }

    /**
     * Cursor values are read by these fixed positions, not by column name, so they must match the
     * column order of the query that produced the cursor.
     */
    private final int mTdColumnIndex = 0;

    private final int mJXTypeColumnIndex = 1;
    
    private final int mCommentIdColumnIndex = 2;

    private final int mSourceIdColumnIndex = 3;
    
    private final int mContentColumnIndex = 4;
    
    private final int mPonitColumnIndex = 5;
    
    private final int mProfileColumnIndex = 6;
    
    private final int mMaxFloorCountColumnIndex = 7;
    
    private final int mFloorNumberColumnIndex = 8;
    
    private final int mCinemaLocationColumnIndex = 9;
    
    private final int mFloorListColumnIndex = 10;
    
    private final int mPublishTimeColumnIndex = 11;
    
	private final int mTitleColumnIndex = 12;

	private final int mFilmNameColumnIndex = 13;
	
	private final int mFilmCityIdColumnIndex = 14;

	private final int mFilmChannelColumnIndex = 15;
	
	private final int mFilmShareCountColumnIndex = 16;
	
	private final int mFilmDownCountColumnIndex = 17;
	
	private final int mFilmIsOperatedColumnIndex = 18;
	
	private final int mJXUpCountColumnIndex = 19;
	
	private final int mFilmIsUpColumnIndex = 20;
	
	private final int mFilmImageUrlIndex = 21;
	
	private final int mCommentTypeIndex = 22;
	
	private final int mJXSourceTitleIndex = 23;
	
	private final int mResourceUrlIndex = 24;

	private final int mCreateTimeColumnIndex = 25;

    private final LayoutInflater mInflater;

	private final String EMPTY_NULL = "null";

    /**
     * The context must be a MessageCenterActivity, since the cast throws ClassCastException
     * otherwise; autoRequery is handed to the base adapter unchanged.
     */
    public FilmCommentAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        mMessageCenterActivity = (MessageCenterActivity) context;
        mContext = context;
    }

    @Override
    public View newView(Context context, PageCursor cursor, ViewGroup parent) {
        // Inflated with a null parent, so the list does not apply layout params from the item's
        // root; the holder is attached to the view as its tag.
        View convertView = mInflater.inflate(R.layout.cinema_listitem_content_comment, null);
        ViewHolder.findAndCacheView(convertView);
        return convertView;
    }

    @Override
    public void bindView(View view, Context context, PageCursor cursor) {

           // The tag is the holder that newView attached, so no view lookups happen per bind.
           final ViewHolder holder = (ViewHolder) view.getTag();
           
           holder.mMaxFloorCount = cursor.getInt(mMaxFloorCountColumnIndex);
           holder.mFloorNumber = cursor.getString(mFloorNumberColumnIndex);
           holder.mFloorList = cursor.getString(mFloorListColumnIndex);
           // Column 0 is read as an int and kept as decimal text.
           holder.mId = Integer.toString(cursor.getInt(mTdColumnIndex));
           
           holder.mCommentId= cursor.getString(mCommentIdColumnIndex); 
           holder.mSourceId= cursor.getString(mSourceIdColumnIndex); 
           holder.mProfileJson= cursor.getString(mProfileColumnIndex); 
           // The profile column is serialized profile data decoded by ProfileUtil; only the first
           // profile in the list is used as the author.
           holder.mProfileList = ProfileUtil.unBoxing(holder.mProfileJson);

           // Film id and source id both come from column 3, so for film comments the source id
           // doubles as the film id used when opening FilmDetail.
           holder.mFilmId = cursor.getString(mSourceIdColumnIndex); 
           holder.mUpCount = cursor.getInt(mJXUpCountColumnIndex); 
           holder.mFilmName =  cursor.getString(mFilmNameColumnIndex);
           holder.mImageUrl = cursor.getString(mFilmImageUrlIndex);
           holder.mSourceUrl = cursor.getString(mResourceUrlIndex);
           
           
           // A null or empty profile list clears every author field so a recycled view cannot keep
           // the previous row's avatar, name or id.
           if (null != holder.mProfileList && holder.mProfileList.size() > 0) {
               holder.mProfile = holder.mProfileList.get(0);
               holder.mUserPhoto = holder.mProfile.getUserPhoto();
               holder.mUserNick = holder.mProfile.getUserNicKName();
               holder.mUserId = holder.mProfile.getUserId();
           } else {
               holder.mProfile = null;
               holder.mUserPhoto = null;
               holder.mUserNick = null;
               holder.mUserId = null;
           }

           // GONE rather than INVISIBLE, so a row without an uploaded image leaves no gap.
           if(!TextUtils.isEmpty(holder.mImageUrl)){
        	   holder.mUpLoadImageView.setVisibility(View.VISIBLE);
        	   ImageLoader.getInstance().displayImage(
                        ImageModelUtil.getImageUrl(holder.mImageUrl, ImageModelUtil.PictureScale.NONE),
                        holder.mUpLoadImageView,
                        CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_content_icon));
           }else{
        	   holder.mUpLoadImageView.setVisibility(View.GONE);
           }
           
           // Avatar tap: when not logged in it opens Login; when logged in and the author id is
           // empty it does nothing; the current user's own id opens MyPagerActivity with 1, any
           // other id opens that user's OtherPagerActivity page.
           holder.mPhotoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                    mContext.startActivity(new Intent(mContext,Login.class));
                } else{
                	String userId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
                	String otherUid = holder.mUserId;
                	if (TextUtils.isEmpty(otherUid)) {
                		return;
                	}
                	
                	if(!otherUid.equals(userId)){
                		mContext.startActivity(OtherPagerActivity.buildIntent(mContext, otherUid  , 0));
                	}else{
                		mContext.startActivity(MyPagerActivity.buildIntent(mContext, 1));
                	}
                	
                }
			}
		   });

           // Runs even when mUserPhoto is null; the circle options carry the default photo
           // drawable for that case.
           ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mUserPhoto, ImageModelUtil.PictureScale.NONE),
                    holder.mPhotoView,
                    CinemaGlobal.getInst()
                            .getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
           
           // The literal text "null" counts as a missing nickname. The current user's own nickname
           // shares its color with the default name; other nicknames use cinema_color9.
           if (!TextUtils.isEmpty(holder.mUserNick) && !holder.mUserNick.equals("null")) {
        	   if(holder.mUserNick.equals(CinemaGlobal.getInst().mUserModel.getUser().getNick())){
        		   holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.cinema_comment_floor_repeat_name_color));
        	   }else{
        		   holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.cinema_color9));
        	   }
        	   holder.mNameView.setText(holder.mUserNick);
            } else {
            	holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.cinema_comment_floor_repeat_name_color));
                holder.mNameView.setText(R.string.cinema_film_comment_default_name);
            }
           
           holder.mPublishTime = cursor.getLong(mPublishTimeColumnIndex);
           // A publish time of zero or less shows an empty time instead of a formatted one.
           if (holder.mPublishTime > 0) {
               holder.mTimeView.setText(TimeUtil.getCommentSubmitTime(holder.mPublishTime));
           } else {
               holder.mTimeView.setText("");
           }
           
           holder.mContent = cursor.getString(mContentColumnIndex);
           holder.mTitle = cursor.getString(mTitleColumnIndex);
           holder.mLocation =  cursor.getString(mCinemaLocationColumnIndex);
           
           holder.mContentView.setText(holder.mContent);
           holder.mVoteType = cursor.getInt(mPonitColumnIndex);

           holder.mJXType = cursor.getInt(mJXTypeColumnIndex);
           
           // Only the value 1 marks the comment as liked; any other value counts as not liked.
           holder.mIsUped = (cursor.getInt(mFilmIsUpColumnIndex)==1) ? true : false;
           holder.mSourceTitle = cursor.getString(mJXSourceTitleIndex);
           // setContentFrom must run before setFloorView because it stores holder.mCommentType,
           // which setFloorView maps to the floor request type; setUpView needs mUpCount and
           // mIsUped, which are already filled above.
           setUpView(holder);
           setContentFrom(holder, cursor);
           setLocationView(holder);
           setFloorView(holder);
           // Title and location are hidden for every row even though setLocationView has just
           // filled the location text.
           holder.mContentTitleView.setVisibility(View.GONE);
           holder.mLoactionView.setVisibility(View.GONE);

    }

	/**
	 * FloorView asks for more sub-floors through this callback; the request and its response are
	 * handled by getMoreComment.
	 */
	@Override
	public void getSubFloorsView(FloorView floorView, int type,
			String commentId, String sourceId) {
		getMoreComment(floorView, type, commentId, sourceId);

	}
    
    /**
     * An empty floor list hides the floor view. Otherwise types 5 and 6 map to request type 3,
     * types 2 and 4 to 2, and types 1 and 3 to 1; any other type keeps the default 1. For example,
     * comment type 4 yields request type 2.
     */
    private void setFloorView(ViewHolder holder){
    	if (TextUtils.isEmpty(holder.mFloorList)) {
            holder.mFloorView.setVisibility(View.GONE);
        } else {
            holder.mFloorView.setVisibility(View.VISIBLE);
            // map the comment type to the floor request type
            int requestCommentType = 1;
            if (holder.mCommentType == 5
                    || holder.mCommentType == 6) {
            	requestCommentType = 3;
            }else if (holder.mCommentType == Integer.parseInt("4") || holder.mCommentType == 2){
            	requestCommentType = 2;
            } else if (holder.mCommentType == 1
                    || holder.mCommentType == Integer.parseInt("3")){
            	requestCommentType = 1;
            }
           // The adapter is passed twice, as sub-floor listener and as menu listener, so FloorView
           // callbacks come back to getSubFloorsView and getFloorMenuView.
           holder.mFloorView.initFloorView(holder.mCommentId, holder.mSourceId,
           		CommentsUtil.unBoxing(holder.mFloorList), requestCommentType, holder.mJXType,this,this,
           		holder.mFloorView,mContext);
        }
    }
    
    /**
     * Builds the "from" line. A non-blank film name gives the film-name string, otherwise the
     * check-source string; types 5 and 6 then replace either with the activity string built from
     * mSourceTitle. For example, type 6 with film name "A" shows the activity text, not "A".
     */
    private void setContentFrom(final ViewHolder holder,Cursor cursor) {
    	
    	mFromContent = "";
		String filmName = cursor.getString(mFilmNameColumnIndex);
		mCommentType = cursor.getInt(mCommentTypeIndex);
		holder.mCommentType = cursor.getInt(mCommentTypeIndex);
		if (!TextUtils.isEmpty(filmName.trim())) {
			mFromContent = mContext.getString(
					R.string.cinema_film_my_comment_film_from_name, filmName);
		} else {
			mFromContent = mContext
					.getString(R.string.cinema_film_my_comment_check_source_detail);
		}
		if (mCommentType == 5
				|| mCommentType == 6) {
			mFromContent = mContext.getString(
					R.string.cinema_film_my_comment_activity_from_name,
					holder.mSourceTitle);
		}
		holder.mContentFromView.setText(mFromContent);
		holder.mContentFromLayout.setVisibility(View.VISIBLE);

		// Every tap first records an analytics event. Types 1 and 3 open FilmDetail with the film
		// name and id; types 2 and 4 open FilmContentDetail with the JX type and source id; types
		// 5 and 6 open FilmContentDetail with source id, URL and title; any other type only
		// records the event.
		holder.mContentFromLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				MobclickAgent.onEvent(mContext, StatConstants.HOME_TICKET_CLICK_HOTFILM_ITEM);
				
				if (holder.mCommentType == 1
						|| holder.mCommentType == Integer
								.parseInt("3")) {
					mContext.startActivity(FilmDetail.buildIntent(mContext,
							holder.mFilmName, holder.mFilmId,
							1));
				} else if (holder.mCommentType == 2
						|| holder.mCommentType == Integer
								.parseInt("4")) {
					mContext.startActivity(FilmContentDetail.buildIntent(
							mContext, String.valueOf(holder.mJXType),
							holder.mSourceId));
				} else if (holder.mCommentType == 5
						|| holder.mCommentType == 6) {
					mContext.startActivity(FilmContentDetail.buildIntent(
							mContext, holder.mSourceId, holder.mSourceUrl,
							holder.mSourceTitle, "1",
							3));
				}
			}
		});
	}
    
    /**
     * Formats the location into the cinema_comment_publish_time string, then turns it into text
     * with a location icon. The view stays GONE. mContext must be an Activity for the cast to
     * succeed.
     */
    private void setLocationView(ViewHolder holder) {
    	String loaction = mContext.getString(R.string.cinema_comment_publish_time, holder.mLocation);
    	holder.mLoactionView.setVisibility(View.GONE);
        holder.mLoactionView.setText(
        		FilmContentDetail.toImageText(loaction,R.drawable.cineman_icon_location,BaseFilmContent.DisplayType.IMAGE_TEXT,(Activity) mContext));
	}

    
    /**
     * The host's current fragment decides the like area. Under FilmDetailCommentMyList the count
     * and icon are hidden. Otherwise the count is formatted by StringUtils and the icon shows the
     * liked or unliked drawable. The icon is cleared with resource 0 before the new drawable is
     * set, and it is tagged with the holder.
     */
    private void setUpView(ViewHolder holder){
    	Fragment fragment = mMessageCenterActivity.getCurrentFragment();
    	if (fragment instanceof FilmDetailCommentMyList) {
    		holder.mUpCountView.setVisibility(View.GONE);
    		holder.mIsLikeView.setVisibility(View.GONE);
    	} else {
    		String upCount = StringUtils.getContentCount(holder.mUpCount,mMessageCenterActivity);
    		holder.mUpCountView.setText(upCount);
    		holder.mUpCountView.setVisibility(View.VISIBLE);
    		holder.mIsLikeView.setImageResource(0);
    		holder.mIsLikeView.setVisibility(View.VISIBLE);
    		if (holder.mIsUped) {
    			holder.mIsLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cinema_icon_content_liked));
    		} else {
    			holder.mIsLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cinema_icon_content_like_p));
    		}
    		holder.mIsLikeView.setTag(holder);
    	}
    }
    
    
    /**
     * With no network only a toast is shown. An empty comment id sends nothing. Otherwise the
     * floors API is built, wrapped in a response handler and executed. Status 0 with a non-empty
     * list refills the floor view; an empty or null list leaves it as it was; any other status
     * toasts the server's message.
     */
    private void getMoreComment(final FloorView floorView, int type, final String commentId, String sourceId) {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (!TextUtils.isEmpty(commentId)) {
                InfoAPICommentFloors api = new InfoAPICommentFloors(type, commentId,sourceId);
                new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        if (response.status == 0) {
                        	InfoAPICommentFloors.InfoAPICommentFloorsResponse commentFloorsResponse = (InfoAPICommentFloors.InfoAPICommentFloorsResponse) response;
                            List<Comments> mList = commentFloorsResponse.mList;
                            if (null != mList && mList.size() > 0) {
                            	floorView.initFloorView(mList);
                            }
                        } else {
                            Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                WandaRestClient.execute(api);
            }
        }
    }

	/**
	 * Null arguments, or a missing host activity, are ignored. Source types 5 and 6 map to comment
	 * type 3, type 0 maps to 1, and all others map to 2. Type 3 also sets mFromActivityOrContent
	 * to 3. Each call toggles the host's menu: when it is hidden it is marked shown and displayed
	 * at the tapped view with 0x01 and 0; when it is shown it is marked hidden and dismissed, so a
	 * second tap closes it.
	 */
	@Override
	public void getFloorMenuView(View view,FloorView.Comment comment) {
		if (null != mMessageCenterActivity && view != null && comment != null) {
			
			int commentType;
			if (comment.mSourceType == 5
					|| comment.mSourceType == 6) {
				commentType = 3;
			}else if (comment.mSourceType == 0) {
				commentType = 1;
			}else{
				commentType = 2;
			}
			CommentBarUtil.CommentModel model = CommentBarUtil.CommentModel.getCommentModel(comment.mCommentId,comment.mSourceId,
					comment.mContent,comment.mFilmName,commentType,"");
			if (commentType == 3) {
				model.mFromActivityOrContent = 3;
			}
			if (!mMessageCenterActivity.isDisplay()) {
				mMessageCenterActivity.setIsDisplay(true);
				mMessageCenterActivity.displayMenuWindow(view,model, 0x01, 0);
			} else {
				mMessageCenterActivity.setIsDisplay(false);
				mMessageCenterActivity.dismissWindow();
			}
		}
	}

}
