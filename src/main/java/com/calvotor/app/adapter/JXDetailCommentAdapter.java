/*
 * Binds rows of a paged comment cursor into list items that show the author, publish time, content
 * with a vote icon, a link to the source content, an up-count and a nested view of reply floors.
 * newView inflates the item layout and caches its child views in a ViewHolder stored as the view's
 * tag. bindView copies the cursor columns into that holder by fixed index, then calls the set
 * helpers, which read only from the holder. The adapter is also the FloorView listener: a request
 * for more sub-floors starts a network fetch that refills that FloorView, and a floor menu request
 * toggles the host activity's menu window.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.list.JXDetailCommentMyList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.FloorView;

import java.util.List;

public class JXDetailCommentAdapter extends PageCursorAdapter implements FloorView.SubFloorsViewListener,
        FloorView.SubFloorMenuListener {

    /**
     * Columns are read by these fixed positions rather than by name, so the cursor's projection
     * must list its columns in exactly this order, from 0 through 25.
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
    private final int mJXSourceNameColumnIxdex = 19;
    private final int mSourceTypeColumnIndex = 20;
    private final int mJXUpCountColumnIndex = 21;
    private final int mJXSourceUrlColumnIndex = 22;
    private final int mJXIsUpColumnIndex = 23;
    private final int mFilmImageUrlIndex = 24;
    private final int mCreateTimeColumnIndex = 25;
    private ListView mListView;
    /**
     * The context this adapter was constructed with.
     */
    private Context mContext;
    private int mOrderType;
    private final LayoutInflater mInflater;
    private MyCommentActivity mMyCommentActivity;
    /**
     * A nickname equal to this literal text is treated like an empty one, so a stored "null"
     * string falls back to the default name.
     */
    private final String EMPTY_NULL = "null";
    /**
     * Fixed at 2: setContentView renders content only for this type, and the same value is passed
     * to each FloorView through initFloorView.
     */
    private int mCommentType = 2;

    /**
     * The context is cast to MyCommentActivity, so this adapter can only be built with that
     * activity; any other context throws ClassCastException here. Later code also casts the same
     * context to Activity for transitions and image text.
     */
    public JXDetailCommentAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        mInflater = LayoutInflater.from(context);
        mMyCommentActivity = (MyCommentActivity) context;
        mContext = context;
    }

    @Override
    public View newView(Context context, PageCursor cursor, ViewGroup parent) {
        // findAndCacheView attaches the new holder as the view's tag, and bindView depends on that
        // tag being present.
        View itemView = mInflater.inflate(R.layout.cinema_listitem_content_comment, null);
        ViewHolder.findAndCacheView(itemView);
        return itemView;
    }

    @Override
    public void bindView(View view, Context context, PageCursor cursor) {
        // Every view passed here came from newView, so its tag is always the holder made by
        // findAndCacheView.
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.mVoteType = cursor.getInt(mPonitColumnIndex);
        holder.mJXType = cursor.getInt(mJXTypeColumnIndex);
        holder.mSourceType = cursor.getString(mSourceTypeColumnIndex);
        holder.mJXSourceName = cursor.getString(mJXSourceNameColumnIxdex);
        holder.mJXSourceUrl = cursor.getString(mJXSourceUrlColumnIndex);
        holder.mMaxFloorCount = cursor.getInt(mMaxFloorCountColumnIndex);
        holder.mFloorNumber = cursor.getString(mFloorNumberColumnIndex);
        holder.mFloorList = cursor.getString(mFloorListColumnIndex);
        // The id column is read as an int and kept in the holder as text.
        holder.mId = Integer.toString(cursor.getInt(mTdColumnIndex));
        holder.mCommentId = cursor.getString(mCommentIdColumnIndex);
        holder.mSourceId = cursor.getString(mSourceIdColumnIndex);
        holder.mProfileJson = cursor.getString(mProfileColumnIndex);
        holder.mSourceId = cursor.getString(mSourceIdColumnIndex);
        holder.mUpCount = cursor.getInt(mJXUpCountColumnIndex);
        // The profile column holds serialized profile data; only the first entry of the unboxed
        // list is used as the comment's author.
        holder.mProfileList = ProfileUtil.unBoxing(holder.mProfileJson);
        holder.mImageUrl = cursor.getString(mFilmImageUrlIndex);

        // Recycled holders must not keep the previous row's author
        holder.mProfile = null;
        holder.mUserPhoto = null;
        holder.mUserNick = null;
        // An absent or empty profile list leaves photo and nick null, which later selects the
        // default name and colour.
        if (holder.mProfileList != null && holder.mProfileList.size() > 0) {
            holder.mProfile = holder.mProfileList.get(0);
            holder.mUserPhoto = holder.mProfile.getUserPhoto();
            holder.mUserNick = holder.mProfile.getUserNicKName();
        }
        // The uploaded picture view is hidden when the row has no image URL, so a recycled view
        // does not keep showing the previous row's picture.
        if (!TextUtils.isEmpty(holder.mImageUrl)) {
            holder.mUpLoadImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mImageUrl, ImageModelUtil.PictureScale.NONE),
                    holder.mUpLoadImageView,
                    CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_content_icon));
        } else {
            holder.mUpLoadImageView.setVisibility(View.GONE);
        }
        // The avatar load is issued for every row, and the circle display options carry the
        // default photo drawable for this view.
        ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mUserPhoto, ImageModelUtil.PictureScale.NONE),
                holder.mPhotoView, CinemaGlobal.getInst().getDisplayCircleImageOptions(
                        R.drawable.cinema_icon_film_detail_default_photo));
        if (!TextUtils.isEmpty(holder.mUserNick) && !holder.mUserNick.equals(EMPTY_NULL)) {
            // A nickname equal to the signed-in user's nick gets the same highlight colour that is
            // used for the default name; any other nickname uses cinema_color9.
            if (holder.mUserNick.equals(CinemaGlobal.getInst().mUserModel.getUser().getNick())) {
                holder.mNameView.setTextColor(mContext.getResources().getColor(
                        R.color.cinema_comment_floor_repeat_name_color));
            } else {
                holder.mNameView.setTextColor(mContext.getResources().getColor(R.color.cinema_color9));
            }
            holder.mNameView.setText(holder.mUserNick);
        } else {
            holder.mNameView.setTextColor(mContext.getResources().getColor(
                    R.color.cinema_comment_floor_repeat_name_color));
            holder.mNameView.setText(R.string.cinema_film_comment_default_name);
        }
        holder.mPublishTime = cursor.getLong(mPublishTimeColumnIndex);
        // A zero or negative publish time clears the time view's text.
        if (holder.mPublishTime > 0) {
            holder.mTimeView.setText(TimeUtil.getCommentSubmitTime(holder.mPublishTime));
        } else {
            holder.mTimeView.setText("");
        }
        holder.mContent = cursor.getString(mContentColumnIndex);
        holder.mTitle = cursor.getString(mTitleColumnIndex);
        holder.mLocation = cursor.getString(mCinemaLocationColumnIndex);
        holder.mVoteType = cursor.getInt(mPonitColumnIndex);
        // Only a stored value of 1 counts as already liked; 0 or any other value shows the
        // not-liked icon.
        holder.mIsUped = (cursor.getInt(mJXIsUpColumnIndex) == 1);

        // Every holder field these helpers read is filled above, so they must run after those
        // reads. The two setVisibility calls below run last and hide the title and location
        // whatever the helpers did.
        setUpView(holder);
        setContentView(holder);
        setContentFrom(holder);
        setLocationView(holder);
        setFloorView(holder);
        holder.mContentTitleView.setVisibility(View.GONE);
        holder.mLoactionView.setVisibility(View.GONE);

    }

    /**
     * A source name that is null, empty or only whitespace falls back to the generic "check
     * source" text. Otherwise the trimmed name is put into the "from" format string.
     */
    private void setContentFrom(final ViewHolder holder) {
        String fromContent = null;
        if (holder.mJXSourceName != null && !TextUtils.isEmpty(holder.mJXSourceName.trim())) {
            fromContent = mContext.getString(R.string.cinema_film_my_comment_jx_from_name, holder.mJXSourceName.trim());
        } else {
            fromContent = mContext.getString(R.string.cinema_film_my_comment_check_source_detail);
        }
        holder.mContentFromView.setText(fromContent);
        holder.mContentFromLayout.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind but reads the holder when it is clicked. Because a
        // holder belongs to its item view, a click always uses the row most recently bound to that
        // view.
        holder.mContentFromLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the source content by its type and id, then applies a slide-in transition;
                // the cast needs mContext to be an Activity.
                mContext.startActivity(FilmContentDetail.buildIntent(mContext, holder.mSourceType, holder.mSourceId));
                ((Activity) mContext).overridePendingTransition(R.anim.cinema_slide_right_to_in,
                        R.anim.cinema_slide_hold);
            }
        });
    }

    /**
     * The floor list column holds serialized reply comments; an empty value hides the floor view.
     * Otherwise the list is unboxed and passed to initFloorView, with this adapter as both the
     * sub-floor listener and the menu listener.
     */
    private void setFloorView(ViewHolder holder) {
        if (TextUtils.isEmpty(holder.mFloorList)) {
            holder.mFloorView.setVisibility(View.GONE);
        } else {
            holder.mFloorView.setVisibility(View.VISIBLE);
            holder.mFloorView.initFloorView(holder.mCommentId, holder.mSourceId,
                    CommentsUtil.unBoxing(holder.mFloorList), mCommentType, holder.mJXType, this, this, holder.mFloorView, mContext);
        }
    }

    /**
     * Vote type 0 shows the plain content and hides the view when the content is empty. Types 1, 3
     * and 2 wrap the content in the point format with the support, neutral and oppose icons. Any
     * other type changes nothing here.
     */
    private void setContentView(ViewHolder holder) {
        if (mCommentType == 2) {
            if (holder.mVoteType == 0) {
                if (!TextUtils.isEmpty(holder.mContent)) {
                    holder.mContentView.setVisibility(View.VISIBLE);
                    holder.mContentView.setText(holder.mContent);
                } else {
                    holder.mContentView.setVisibility(View.GONE);
                }
            } else if (holder.mVoteType == 1) {
                holder.mContentView.setVisibility(View.VISIBLE);
                String content = mContext.getString(R.string.cinema_comment_point_content, holder.mContent);
                holder.mContentView.setText(FilmContentDetail.toImageText(content,
                        R.drawable.cineman_icon_comment_support, BaseFilmContent.DisplayType.IMAGE_TEXT,
                        (Activity) (mContext)));
            } else if (holder.mVoteType == 3) {
                holder.mContentView.setVisibility(View.VISIBLE);
                String content = mContext.getString(R.string.cinema_comment_point_content, holder.mContent);
                holder.mContentView.setText(FilmContentDetail.toImageText(content,
                        R.drawable.cineman_icon_comment_neutral_bg, BaseFilmContent.DisplayType.IMAGE_TEXT,
                        (Activity) (mContext)));
            } else if (holder.mVoteType == 2) {
                holder.mContentView.setVisibility(View.VISIBLE);
                String content = mContext.getString(R.string.cinema_comment_point_content, holder.mContent);
                holder.mContentView.setText(FilmContentDetail.toImageText(content,
                        R.drawable.cineman_icon_comment_oppose, BaseFilmContent.DisplayType.IMAGE_TEXT,
                        (Activity) (mContext)));
            }
        }
    }

    /**
     * The location text is built with a location icon and set on the view, but the view stays
     * hidden, and bindView hides it again after this call.
     */
    private void setLocationView(ViewHolder holder) {
        String loaction = mContext.getString(R.string.cinema_comment_publish_time, holder.mLocation);
        holder.mLoactionView.setVisibility(View.GONE);
        holder.mLoactionView.setText(FilmContentDetail.toImageText(loaction, R.drawable.cineman_icon_location,
                BaseFilmContent.DisplayType.IMAGE_TEXT, (Activity) (mContext)));
    }

    /**
     * On the JXDetailCommentMyList fragment the up-count and like icon are hidden. Otherwise the
     * count is formatted by StringUtils.getContentCount, and the icon is chosen from mIsUped.
     */
    private void setUpView(ViewHolder holder) {
        final Fragment fragment = mMyCommentActivity.getCurrentFragment();
        if (fragment instanceof JXDetailCommentMyList) {
            holder.mUpCountView.setVisibility(View.GONE);
            holder.mIsLikeView.setVisibility(View.GONE);
        } else {
            final String upCount = StringUtils.getContentCount(holder.mUpCount, mMyCommentActivity);
            holder.mUpCountView.setText(upCount);
            holder.mUpCountView.setVisibility(View.VISIBLE);
            // Clearing the image first keeps a recycled view from showing the previous row's like
            // icon before the new drawable is set.
            holder.mIsLikeView.setImageResource(0);
            holder.mIsLikeView.setVisibility(View.VISIBLE);
            if (holder.mIsUped) {
                holder.mIsLikeView.setImageDrawable(mContext.getResources().getDrawable(
                        R.drawable.cinema_icon_content_liked));
            } else {
                holder.mIsLikeView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cinema_icon_content_like_p));
            }
            // Tagging the like view with the holder lets code that reads this view's tag reach the
            // row's data.
            holder.mIsLikeView.setTag(holder);
        }
    }

    /**
     * With no network it only shows a toast and sends no request. An empty commentId makes it
     * return silently. Otherwise it requests the floors for the given comment and source and fills
     * the FloorView that asked for them.
     */
    private void getMoreComment(final FloorView floorView, int jXType, String commentId, String sourceId) {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            Toast.makeText(mContext, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(commentId)) {
            final InfoAPICommentFloors api = new InfoAPICommentFloors(jXType, commentId, sourceId);
            new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

                @Override
                public void OnRemoteApiFinish(BasicResponse response) {
                    final int status = response.status;
                    // Status 0 means success; any other status shows the server's message in a
                    // toast and leaves the floor view unchanged.
                    if (status == 0) {
                        final InfoAPICommentFloors.InfoAPICommentFloorsResponse commentFloorsResponse = (InfoAPICommentFloors.InfoAPICommentFloorsResponse) response;
                        List<Comments> mList = commentFloorsResponse.mList;
                        // A null or empty floor list leaves the existing floors as they are; a
                        // non-empty one is passed to initFloorView on the FloorView that made the
                        // request.
                        if (mList != null && mList.size() > 0) {
                            floorView.initFloorView(mList);
                        }
                    } else {
                        Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The request is sent only after the callback is registered, so the response always
            // has a handler ready.
            WandaRestClient.execute(api);
        }
    }

    @Override
    public void getSubFloorsView(FloorView floorView, int jXType, String commentId, String sourceId) {
        getMoreComment(floorView, jXType, commentId, sourceId);
    }

    /**
     * Holds both the data of the row currently bound and the cached child views of one item view.
     * A single instance lives on each item view and is overwritten on every bind.
     */
    public static class ViewHolder {
        private int mPublishType;
        public String mCommentId;
        public String mSourceId;
        private String mProfileJson;
        private String mId;
        public int mJXType;
        private String mImageUrl;
        private String mUserPhoto;
        private String mUserNick;
        private Profile mProfile;
        private String mLocation;
        private long mPublishTime;
        public String mContent;
        public String mTitle;
        private int mVoteType;
        private List<Profile> mProfileList;
        private List<Comments> mCommentsList;
        private int mCommentCount;
        private int mMaxFloorCount;
        private String mFloorNumber;
        private String mFloorList;
        private int mUpCount;
        private boolean mIsUped;
        public String mJXSourceName;
        public String mJXSourceUrl;
        public String mSourceType;
        private TextView mContentFromView;
        private LinearLayout mContentFromLayout;
        private ImageView mPublishTypeView;
        private TextView mNameView;
        private TextView mTimeView;
        public TextView mContentView;
        private TextView mContentTitleView;
        private ImageView mPhotoView;
        private ImageView mUpLoadImageView;
        private TextView mLoactionView;
        private FloorView mFloorView;
        private ImageView mIsLikeView;
        private TextView mUpCountView;

        /**
         * Looks up each child view once, so bindView can avoid repeated findViewById calls on
         * recycled views. The picture click listener reads mImageUrl when clicked, so it opens the
         * image of the row currently bound and does nothing when that URL is empty.
         */
        public static ViewHolder findAndCacheView(View view) {
            final ViewHolder holder = new ViewHolder();

            holder.mPhotoView = (ImageView) view.findViewById(R.id.iv_comment_photo);
            holder.mUpLoadImageView = (ImageView) view.findViewById(R.id.iv_photo_url);
            holder.mUpLoadImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(holder.mImageUrl)) {
                        v.getContext().startActivity(FilmDetailPhotoActivity.buildIntent(v.getContext(), "", holder.mImageUrl));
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
            holder.mIsLikeView = (ImageView) view.findViewById(R.id.iv_comment_like);
            holder.mUpCountView = (TextView) view.findViewById(R.id.tv_comment_up_count);
            holder.mContentFromLayout = (LinearLayout) view.findViewById(R.id.ll_content_from);
            holder.mContentFromView = (TextView) view.findViewById(R.id.tv_content_from);

            // Storing the holder as the tag is how bindView finds it again for recycled views.
            view.setTag(holder);

            return holder;
        }
    }

    @Override
    public void getFloorMenuView(final View view, final FloorView.Comment comment) {
        if (mMyCommentActivity != null && view != null && comment != null) {
            final CommentBarUtil.CommentModel commentModel = CommentBarUtil.CommentModel.getCommentModel(comment.mCommentId,
                    comment.mSourceId, comment.mContentTitle, "http://m.cinema-app.example/", comment.mContent, "", 2,
                    comment.mJXType);
            if (!mMyCommentActivity.isDisplay()) {
                mMyCommentActivity.setIsDisplay(true);
                mMyCommentActivity.displayMenuWindow(view, commentModel, 1, 0);
            } else {
                mMyCommentActivity.setIsDisplay(false);
                mMyCommentActivity.dismissWindow();
            }
        }
    }

}
