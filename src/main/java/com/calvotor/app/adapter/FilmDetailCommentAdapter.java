/*
 * Binds rows of a paged comment cursor into list items that show the author's avatar and nickname,
 * the publish time, the text, an attached image, an up-vote count, the source film and nested
 * reply floors. newView inflates the item layout and stores a ViewHolder of its child views as the
 * view's tag. bindView reads fixed column positions into that holder and then hands it to helper
 * methods that configure each part. The adapter is also the FloorView listener: a request for more
 * sub-floors starts a network fetch whose result refills the same FloorView, and a floor's menu
 * tap opens or closes the owning activity's menu window.
 */
package com.calvotor.app.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.fragments.list.FilmDetailCommentMyList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.FloorView;

import java.util.List;

public class FilmDetailCommentAdapter extends PageCursorAdapter implements
        FloorView.SubFloorsViewListener,FloorView.SubFloorMenuListener {

    /**
     * Context of the activity that owns this adapter; the ViewHolder click listener uses the
     * clicked view's own context.
     */
    private Context mContext;
    /**
     * Passed into every FloorView and into the comment model built for the floor menu; it is
     * public, so a caller can change it before rows are bound.
     */
    public int mCommentType = 1;
    private final LayoutInflater mInflater;
    /**
     * Holds the same object as mContext, cast once in the constructor; the current fragment and
     * the menu display flag are read from it.
     */
    private MyCommentActivity mMyCommentActivity;

    /**
     * Column positions are fixed, so the cursor must return its columns in exactly this order; a
     * shifted column would be read by the wrong getter.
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
    private final int mJXUpCountColumnIndex =19;
    private final int mFilmIsUpColumnIndex = 20;
    private final int mFilmImageUrlIndex = 21;
    private final int mCreateTimeColumnIndex = 22;

    /**
     * A nickname equal to the literal text "null" is treated the same as an empty one and gets the
     * default name.
     */
    private final String EMPTY_NULL = "null";

    public FilmDetailCommentAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        // The context must be a MyCommentActivity; any other Context makes this cast throw
        // ClassCastException when the adapter is built.
        mMyCommentActivity = (MyCommentActivity)context;
        // set mContext
        mContext = context;
    }

    @Override
    public View newView(Context context, PageCursor cur, ViewGroup parent) {
        // findAndCacheView stores the holder as this view's tag, which is how bindView later gets
        // it back without repeated findViewById calls.
        View view = mInflater.inflate(R.layout.cinema_listitem_content_comment, null);

        // find and cache view.
        ViewHolder.findAndCacheView(view);
        return view;
    }

    @Override
    public void bindView(View view, Context context, PageCursor cur) {
        // Recycled views keep their holder, so every field below is overwritten on each bind to
        // keep the previous row's values from showing.
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.mMaxFloorCount = cur.getInt(mMaxFloorCountColumnIndex);
        holder.mFloorNumber = cur.getString(mFloorNumberColumnIndex);
        holder.mFloorList = cur.getString(mFloorListColumnIndex);
        // The id column is read as an int and stored as text, so a value of 42 becomes "42".
        holder.mId = Integer.toString(cur.getInt(mTdColumnIndex));
        holder.mCommentId = cur.getString(mCommentIdColumnIndex);
        holder.mSourceId = cur.getString(mSourceIdColumnIndex);
        holder.mProfileJson = cur.getString(mProfileColumnIndex);
        holder.mSourceId = cur.getString(mSourceIdColumnIndex);
        // The profile column holds serialized profile data; only the first parsed profile supplies
        // the author's photo and nickname.
        holder.mProfileList = ProfileUtil.unBoxing(holder.mProfileJson);
        // The film id comes from the same source-id column as mSourceId; the "from" row's click
        // uses it to open the film detail screen.
        holder.mFilmId = cur.getString(mSourceIdColumnIndex);
        holder.mUpCount = cur.getInt(mJXUpCountColumnIndex);
        holder.mFilmName = cur.getString(mFilmNameColumnIndex);
        holder.mImageUrl = cur.getString(mFilmImageUrlIndex);

        // A null or empty profile list clears the author fields, so a recycled item does not keep
        // another row's author.
        if (holder.mProfileList != null && holder.mProfileList.size() > 0) {
            holder.mProfile = holder.mProfileList.get(0);
            holder.mUserPhoto = holder.mProfile.getUserPhoto();
            holder.mUserNick = holder.mProfile.getUserNicKName();
        } else {
            holder.mProfile = null;
            holder.mUserPhoto = null;
            holder.mUserNick = null;
        }

        // The attached image view is shown only when the image column is non-empty; tapping it
        // opens the photo screen through the listener set in findAndCacheView.
        if(!TextUtils.isEmpty(holder.mImageUrl)){
            holder.mUpLoadImageView.setVisibility(View.VISIBLE);
                // Load and display image asynchronously
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mImageUrl,ImageModelUtil.PictureScale.NONE),
                    holder.mUpLoadImageView, CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_content_icon));
        }else{
            holder.mUpLoadImageView.setVisibility(View.GONE);
        }

        // Load and display image asynchronously
        ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mUserPhoto,ImageModelUtil.PictureScale.NONE),
                holder.mPhotoView, CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
        if (!TextUtils.isEmpty(holder.mUserNick) && !holder.mUserNick.equals(EMPTY_NULL)) {
            // A nickname that matches the logged-in user's nick is drawn in the repeat-name
            // colour, and any other nickname uses color9; this assumes the global user model
            // returns a user.
            if(holder.mUserNick.equals(CinemaGlobal.getInst().mUserModel.getUser().getNick())){
                holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.cinema_comment_floor_repeat_name_color));
            }else{
                holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.cinema_color9));
            }
            holder.mNameView.setText(holder.mUserNick);
        } else {
            // With no usable nickname, the row shows the default name string in the repeat-name
            // colour.
            holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.cinema_comment_floor_repeat_name_color));
            holder.mNameView.setText(R.string.cinema_film_comment_default_name);
        }

        holder.mPublishTime = cur.getLong(mPublishTimeColumnIndex);
        // A publish time of zero or less is treated as absent and the time text is cleared.
        if (holder.mPublishTime > 0) {
            holder.mTimeView.setText(TimeUtil.getCommentSubmitTime(holder.mPublishTime));
        } else {
            holder.mTimeView.setText("");
        }
        holder.mContent = cur.getString(mContentColumnIndex);
        holder.mTitle = cur.getString(mTitleColumnIndex);
        holder.mLocation = cur.getString(mCinemaLocationColumnIndex);

        holder.mContentView.setText(holder.mContent);

        holder.mVoteType = cur.getInt(mPonitColumnIndex);
        holder.mJXType = cur.getInt(mJXTypeColumnIndex);

        // Only a stored value of exactly 1 counts as already up-voted; 0 or any other value shows
        // the plain like icon.
        holder.mIsUped = (cur.getInt(mFilmIsUpColumnIndex) == 1) ? true : false;

        //set UpView
        setUpView(holder);
        //set from view
        setContentFrom(holder,cur);

        // show cinema view
        setLocationView(holder);


        // show floor view
        setFloorView(holder);
        // The title and location views are always hidden after the helpers run, whatever
        // setLocationView put into the location text.
        holder.mContentTitleView.setVisibility(View.GONE);
        holder.mLoactionView.setVisibility(View.GONE);
    }

    @Override
    public void getSubFloorsView(FloorView view, int pageNumber,
            	String commentId, String sourceId) {
        // The page number is passed on as the type argument of getMoreComment, which hands it to
        // the floors request.
        getMoreComment(view,pageNumber, commentId, sourceId);
    }

    /**
     * An empty floor-list string hides the floor view. Otherwise the string is parsed into
     * comments, and this adapter is passed as both floor listeners, so "more floors" requests and
     * menu taps come back to getSubFloorsView and getFloorMenuView.
     */
    private void setFloorView(ViewHolder holder) {
        if (TextUtils.isEmpty(holder.mFloorList)) {
            holder.mFloorView.setVisibility(View.GONE);
        } else {
            holder.mFloorView.setVisibility(View.VISIBLE);
            holder.mFloorView.initFloorView(holder.mCommentId,
                    holder.mSourceId,
                    CommentsUtil.unBoxing(holder.mFloorList),
                    mCommentType,
                    holder.mJXType,
                    this,
                    this,
                    holder.mFloorView,
                    mContext);
        }
    }

    /**
     * Fills the "from" line with the film name, or with a generic "check source" text when the
     * name is blank after trimming. The click listener reads the holder's name and id when the tap
     * happens, so it follows whatever row the holder is bound to at that moment. It logs an
     * analytics event and then opens the film detail screen.
     */
    private void setContentFrom(final ViewHolder holder,Cursor cur){
        String filmName = cur.getString(mFilmNameColumnIndex);
        String tmpNameStr = "";

        if (!TextUtils.isEmpty(filmName.trim())) {
            tmpNameStr = mContext.getString(R.string.cinema_film_my_comment_film_from_name,filmName);
        } else {
            tmpNameStr = mContext.getString(R.string.cinema_film_my_comment_check_source_detail);
        }
        holder.mContentFromView.setText(tmpNameStr);
        holder.mContentFromLayout.setVisibility(View.VISIBLE);
        holder.mContentFromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, StatConstants.HOME_TICKET_CLICK_HOTFILM_ITEM);
                mContext.startActivity(FilmDetail.buildIntent(mContext, holder.mFilmName, holder.mFilmId, 1));
            }
        });
    }

    /**
     * Builds the location text with a leading location icon through FilmContentDetail.toImageText,
     * which needs the context cast to Activity; the view itself is kept hidden.
     */
    private void setLocationView(ViewHolder holder) {
        String time = mContext.getString(R.string.cinema_comment_publish_time,
                holder.mLocation);
        holder.mLoactionView.setVisibility(View.GONE);
        holder.mLoactionView
                .setText(FilmContentDetail.toImageText(time,
                        R.drawable.cineman_icon_location, BaseFilmContent.DisplayType.IMAGE_TEXT,
                        (Activity) mContext));
    }


    private void setUpView(ViewHolder holder){
        // When the activity's current fragment is the user's own comment list, the count and like
        // icon are hidden; in every other case both are shown.
        Fragment currentFragment = mMyCommentActivity.getCurrentFragment();
        if(currentFragment instanceof FilmDetailCommentMyList){
                holder.mUpCountView.setVisibility(View.GONE);
                holder.mIsLikeView.setVisibility(View.GONE);
            }else{
                // The raw up count is formatted by StringUtils.getContentCount before display.
                String formatedCount = StringUtils.getContentCount(holder.mUpCount,mMyCommentActivity);
                holder.mUpCountView.setText(formatedCount);
                holder.mUpCountView.setVisibility(View.VISIBLE);
                // The previous image is cleared before the liked or unliked drawable is chosen
                // from mIsUped.
                holder.mIsLikeView.setImageResource(0);
                holder.mIsLikeView.setVisibility(View.VISIBLE);
                if(holder.mIsUped){
                    holder.mIsLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cinema_icon_content_liked));
                }else{
                    holder.mIsLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cinema_icon_content_like_p));
                }
                // Storing the holder as the like icon's tag gives that view access to this row's
                // comment fields.
                holder.mIsLikeView.setTag(holder);
            }
    }
    /**
     * Fetches one page of sub-floors for a comment. With no network a toast is shown and no
     * request is sent. A blank comment id returns silently. Otherwise the request is built from
     * the type, comment id and source id, given a completion callback and then executed.
     */
    private void getMoreComment(final FloorView floorView, final int type,final String commentId,final String sourceId) {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext, R.string.errcode_network_unavailable,
                    Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(commentId)) {
                return;
            }
            // get comment floors from server
            InfoAPICommentFloors api = new InfoAPICommentFloors(type, commentId,sourceId);
            new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                @Override
                public void OnRemoteApiFinish(BasicResponse response) {
                    // Status 0 means success; any other status shows the server's message as a
                    // toast and leaves the floor view unchanged.
                    if (response.status == 0) {
                        InfoAPICommentFloors.InfoAPICommentFloorsResponse commentDetailResponse = (InfoAPICommentFloors.InfoAPICommentFloorsResponse) response;
                        List<Comments> mList = commentDetailResponse.mList;
                        // A null or empty result list leaves the current floors as they are, so
                        // the view is refilled only when the page has comments.
                        if(mList != null && mList.size() > 0){
                            floorView.initFloorView(mList);
                        }
                    } else {
                        Toast.makeText(mContext,response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            WandaRestClient.execute(api);
        }
    }

    @Override
    public void getFloorMenuView(View view ,FloorView.Comment comment) {
        // Ignores the call when the activity, anchor view or comment is missing.
        if(mMyCommentActivity != null && view != null && comment != null ){
            // The comment model uses the adapter's mCommentType and an empty string as its last
            // argument.
            CommentBarUtil.CommentModel mCommentModel = CommentBarUtil.CommentModel.getCommentModel(comment.mCommentId,comment.mSourceId,comment.mContent,comment.mFilmName,mCommentType,"");
            // The activity's display flag makes this a toggle: the first tap opens the menu
            // anchored at the tapped view, and the next tap on any floor closes it instead of
            // opening a new one.
            if(!mMyCommentActivity.isDisplay()){
                mMyCommentActivity.setIsDisplay(true);
                // show the menu window
                mMyCommentActivity.displayMenuWindow(view, mCommentModel,
                        1, 0);
            }else{
                mMyCommentActivity.setIsDisplay(false);
                mMyCommentActivity.dismissWindow();
            }
        }
    }

    /**
     * Holds one item's child views together with the values of the row last bound to it; each item
     * view owns one holder, stored as its tag.
     */
    public static class ViewHolder {
        ImageView mPhotoView;
        TextView mNameView;
        TextView mTimeView;
        public TextView mContentView;
        TextView mLoactionView;
        FloorView mFloorView;
        LinearLayout mContentFromLayout;
        TextView mContentFromView;

        String mId;
        String mFilmId;
        public String mCommentId;
        public String mTitle;
        public String mFilmName;
        public String mContent;
        public String mSourceId;
        int mMaxFloorCount;
        int mVoteType;
        String mFloorNumber;
        int mCommentCount;

        ImageView mPublishTypeView;
        int mPublishType;
        ImageView mIsLikeView;
        TextView mUpCountView;
        int mUpCount;
        boolean mIsUped;

        ImageView mUpLoadImageView;
        String mImageUrl;
        String mLocation;

        TextView mContentTitleView;

        String mProfileJson;
        List<Profile> mProfileList;
        Profile mProfile;
        long mPublishTime;
        String mUserNick;
        String mUserPhoto;
        String mFloorList;
        int mJXType;

        /**
         * Looks up every child view once and attaches the holder as the item view's tag. The image
         * click listener is set only here, but it reads mImageUrl when the tap happens, so it
         * always uses the row currently bound; an empty URL makes the tap do nothing. It uses the
         * clicked view's context, so it needs no reference to the adapter.
         */
        public static ViewHolder findAndCacheView(View view) {
            final ViewHolder holder = new ViewHolder();

            holder.mPhotoView = (ImageView) view.findViewById(R.id.iv_comment_photo);
            holder.mUpLoadImageView = (ImageView) view.findViewById(R.id.iv_photo_url);
            holder.mUpLoadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(holder.mImageUrl)){
                        v.getContext().startActivity(FilmDetailPhotoActivity.buildIntent(v.getContext(),"", holder.mImageUrl));
                    }
                }
            });
            holder.mNameView = (TextView) view.findViewById(R.id.tv_comment_name);
            holder.mTimeView = (TextView) view.findViewById(R.id.tv_comment_submit_time);
            holder.mContentView = (TextView) view.findViewById(R.id.tv_comment_content);
            holder.mPublishTypeView = (ImageView) view.findViewById(R.id.iv_comment_publish_type);
            holder.mLoactionView = (TextView) view.findViewById(R.id.tv_cinema_loaction);
            holder.mFloorView = (FloorView) view.findViewById(R.id.fl_sub_floors);
            holder.mContentTitleView = (TextView)view.findViewById(R.id.tv_content_title);
            holder.mContentFromLayout = (LinearLayout)view.findViewById(R.id.ll_content_from);
            holder.mContentFromView = (TextView)view.findViewById(R.id.tv_content_from);

            holder.mIsLikeView = (ImageView) view.findViewById(R.id.iv_comment_like);
            holder.mUpCountView = (TextView) view.findViewById(R.id.tv_comment_up_count);
            view.setTag(holder);
            return holder;
        }
    }

}
