/*
 * Shows a vertical stack of comment floors. initFloorView sorts the given Comments by floor
 * number, converts each to a Comment, and asks SubFloorFactory to build either a normal floor or a
 * placeholder standing for hidden floors. Clicks are passed on: normal floors go to
 * SubFloorMenuListener, and placeholders go to SubFloorsViewListener so it can load the hidden
 * floors, with getSubFloorFail reporting a failed load. refreshFloorView gives earlier children
 * wider side and top margins, and dispatchDraw paints a border drawable behind every child. The
 * default nickname and context are static, so all instances share them and Comment.getComment
 * reads them.
 */
package com.calvotor.app.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.dao.Profile;
import com.mirero.app.cinema.model.util.ProfileUtil;
import com.calvotor.app.R;
import com.calvotor.app.util.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FloorView extends LinearLayout {
    /**
     * Supplied by the caller in initFloorView and passed back to mSubFloorsListener when a hidden
     * placeholder is clicked.
     */
    public FloorView mFloorView;
    /**
     * Holds twice the display density, truncated to an int; for example, density 3.0 gives 6 px
     * and 1.5 gives 3 px. It is the unit for the margins in reLayoutChildren.
     */
    private int mDensity;
    private Drawable mDrawable;
    private int mCommentType;
    private String mCommentId;
    private ProgressBar mProgressBar;
    private TextView mHideView;
    private static final String EMPTY_NULL = "null";
    private String mSourceId;
    /**
     * This field is static and is overwritten by each constructor; getProfile falls back to it
     * when a comment has no usable nickname.
     */
    private static String mNickName;
    private String mContentTitle;
    private String mFilmTitle;
    private String mContentType;
    private String mContentUrl;
    /**
     * This field is static and is set only by the initFloorView overload that takes a Context.
     * Every Comment built later receives the most recently supplied context, or null if none was
     * supplied.
     */
    private static Context mContext;
    private int mJXType;
    private SubFloorsViewListener mSubFloorsListener;
    private SubFloorFactory mSubFloorView;
    private SubFloorMenuListener mSubFloorMenuListener;

    public FloorView(Context context) {
        super(context);
        initView(context);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mNickName = context.getString(R.string.cinema_film_comment_default_name);
        mDensity = (int) (context.getResources().getDisplayMetrics().density * 2f);
        mDrawable = context.getResources().getDrawable(R.drawable.cinema_comment_floor_bound);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Stores the ids, types and listeners, replaces any existing children, then builds one child
     * per comment in floor order and lays them out.
     */
    public void initFloorView(String comentId, String sourceId, List<Comments> floorList, int commentType, int jxType, SubFloorsViewListener mSubFloorsListener, SubFloorMenuListener subFloorMenuListener, FloorView floorView) {
        mFloorView = floorView;


        mCommentType = commentType;
        mCommentId = comentId;
        mSourceId = sourceId;
        mJXType = jxType;
        mSubFloorView = new SubFloorFactory();
        mSubFloorMenuListener = subFloorMenuListener;
        this.mSubFloorsListener = mSubFloorsListener;

        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }

        // The caller's list is sorted in place, so it stays reordered after this call.
        Collections.sort(floorList,
                CommentComparator.getInstance());

        for (int i = 0; i < floorList.size(); i++) {
            Comments comments = floorList.get(i);
            // Writes jxType into each Comments object before conversion, so Comment.mJXType
            // reflects the value passed here.
            comments.setJxType(mJXType);
            Comment comment = Comment.getComment(comments);
            initSubFloorView(comment);

        }
        refreshFloorView();
    }


    /**
     * This overload is the only way to set the static context, and it does so before building, so
     * the new comments pick it up.
     */
    public void initFloorView(String comentId, String sourceId, List<Comments> floorList, int commentType, int jxType, SubFloorsViewListener mSubFloorsListener, SubFloorMenuListener subFloorMenuListener, FloorView floorView, Context context) {
        mContext = context;
        initFloorView( comentId,  sourceId,  floorList,  commentType,  jxType,  mSubFloorsListener,  subFloorMenuListener,  floorView);
    }

    /**
     * Rebuilds the children from a new list while reusing the ids, types and listeners stored by
     * an earlier full initFloorView call. Unlike that call, it does not write jxType into the
     * comments.
     */
    public void initFloorView(List<Comments> floorList) {

        mSubFloorView = new SubFloorFactory();

        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }

        Collections.sort(floorList,
                CommentComparator.getInstance());

        for (int i = 0; i < floorList.size(); i++) {
            Comments comments = floorList.get(i);
            Comment comment = Comment.getComment(comments);
            initSubFloorView(comment);

        }
        refreshFloorView();
    }

    /**
     * A comment with mMaxFloorCount 0 becomes a normal floor tagged with the source id, and a
     * positive count becomes a hidden-floors placeholder tagged with the comment id. A negative
     * count adds nothing.
     */
    private void initSubFloorView(final Comment comment) {
        if (comment.mMaxFloorCount == 0) {
            View view = mSubFloorView.buildSubFloor(comment, mCommentType, mJXType, this);
            view.setTag(mSourceId);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    mSubFloorMenuListener.getFloorMenuView(v, comment);
                }
            });
            addView(view);
        } else if (comment.mMaxFloorCount > 0) {
            View view = mSubFloorView.buildSubHideFloor(comment, this);
            view.setTag(mCommentId);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Clears the placeholder's compound drawables and shows its progress bar, and
                    // keeps both views in fields so getSubFloorFail can reset them later.
                    mHideView = (TextView) view.findViewById(R.id.tv_hide_text);
                    mHideView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mProgressBar = (ProgressBar) view.findViewById(R.id.pg_hide);
                    mProgressBar.setVisibility(View.VISIBLE);
                    // The listener is expected to load the hidden floors and then call
                    // initFloorView again or call getSubFloorFail.
                    mSubFloorsListener.getSubFloorsView(mFloorView, mCommentType, mCommentId, mSourceId);
                }

            });
            addView(view);
        }
    }

    public void getSubFloorFail() {
        // Passes 0, which the check below ignores, so this overload leaves the views unchanged.
        getSubFloorFail(0);
    }

    /**
     * Only a positive id hides the progress bar and shows the failure text. mProgressBar and
     * mHideView are set only after a placeholder has been clicked.
     */
    public void getSubFloorFail(int id) {
        if (id > 0) {
            mProgressBar.setVisibility(View.GONE);
            mHideView.setText(R.string.cinema_floor_show_hidden_comment_fail);
        }
    }

    /**
     * Children before the last get side margins of min(count-i-1, 4)*mDensity and top margins of
     * min(count-i, 4)*mDensity, while the last child keeps its params. For example, with 3
     * children and mDensity 6, child 0 gets side 12 and top 18, and child 1 gets side 6 and top
     * 12.
     */
    public void reLayoutChildren() {
        int count = getChildCount();

        for (int i = 0; i < count - 1; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            int margin = Math.min(count - i - 1, 4)
                    * mDensity;
            layout.leftMargin = margin;
            layout.rightMargin = margin;
            if (i == count - 1) {
                layout.topMargin = 0;
            } else {
                layout.topMargin = Math.min(count - i, 4)
                        * mDensity;
            }
            view.setLayoutParams(layout);

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The border drawable is painted over each child's bounds before super.dispatchDraw, so it
        // sits behind the child content.
        final int count = getChildCount();
        if (mDrawable != null) {
            if (count > 0) {
                for (int j = count - 1; j >= 0; j--) {
                    View view = getChildAt(j);
                    mDrawable.setBounds(view.getLeft(),
                            view.getTop(), view.getRight(),
                            view.getBottom());
                    mDrawable.draw(canvas);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }

    /**
     * With no children, this view measures to zero by zero, so an empty floor list takes no space.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.getChildCount() <= 0)
            this.setMeasuredDimension(0, 0);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * postInvalidate makes dispatchDraw run again with the new margins.
     */
    public void refreshFloorView() {
        reLayoutChildren();
        postInvalidate();
    }

    public interface SubFloorsViewListener {
        void getSubFloorsView(FloorView mFloorView, int mCommentType, String commentId, String sourceId);
    }

    public interface SubFloorMenuListener {
        void getFloorMenuView(View view, Comment comment);
    }

    public static class CommentComparator implements
            Comparator<Comments> {

        private static CommentComparator mInstance = null;

        /**
         * Lazily creates a single shared instance on first use.
         */
        public static CommentComparator getInstance() {
            if (mInstance == null)
                mInstance = new CommentComparator();
            return mInstance;
        }

        @Override
        public int compare(Comments comment1, Comments comment2) {
            int floor1 = comment1.getFloorNumber().intValue();
            int floor2 = comment2.getFloorNumber().intValue();
            return floor1 < floor2 ? -1 : (floor1 == floor2 ? 0 : 1);
        }
    }

    public static class Comment {
        public String mImageUrl;
        public Context context;
        public String mNick;
        public String mFilmName;
        public String mPublishTime;
        public int mPoint;
        public String mContent;
        public String mFilmTitle;
        public String mCommentId;
        public String mSourceId;
        public String mContentTitle;
        public String mContentUrl;
        public int mSourceType;
        public int mMaxFloorCount;
        public int mfloorNumber;
        public int mJXType;

        /**
         * Copies the fields of Comments into a new Comment. mFilmName and mFilmTitle both take the
         * film name, the publish time is formatted by TimeUtil.getCommentSubmitTime, and the
         * context comes from the shared static field.
         */
        public static Comment getComment(Comments comments) {

            Comment mComment = new Comment();
            mComment.mCommentId = comments.getCommentId();
            mComment.mfloorNumber = comments.getFloorNumber();
            mComment.mMaxFloorCount = comments.getMaxFloorCount();
            mComment.mContent = comments.getContent();
            mComment.mSourceId = comments.getSourceId();
            mComment.mContentTitle = comments.getSourceTitle();
            mComment.mContentUrl = comments.getSourceUrl();
            mComment.mNick = getProfile(comments.getProfile());
            mComment.mFilmName = comments.getFilmName();
            mComment.mFilmTitle = comments.getFilmName();
            mComment.mJXType = comments.getJxType();
            mComment.mPoint = comments.getJxPoint();
            mComment.mSourceType = comments.getSourceType();
            mComment.mImageUrl = comments.getImageUrl();
            mComment.context = mContext;
            mComment.mPublishTime = TimeUtil.getCommentSubmitTime(comments.getSubmitTime());
            return mComment;
        }

        @SuppressLint("DefaultLocale")
        private static String getProfile(String json) {
            String nick = mNickName;
            if (!TextUtils.isEmpty(json)) {
                List<Profile> profileList = ProfileUtil.unBoxing(json);
                if (profileList != null && profileList.size() > 0) {
                    Profile profile = profileList.get(0);
                    nick = profile.getUserNicKName();
                    if (TextUtils.isEmpty(nick) || nick.equalsIgnoreCase(EMPTY_NULL)) {
                        nick = mNickName;
                    }
                }
            }
            return nick;
        }
    }
}
