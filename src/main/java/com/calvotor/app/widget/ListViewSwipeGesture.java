/*
 * Turns a left swipe on a ListView row into a revealed action button, and reports taps on rows and
 * on that button. onTouch is attached to the list. It records the press on ACTION_DOWN, and on
 * ACTION_UP it decides whether the gesture was a swipe, a tap or a quick release. A swipe inserts
 * a TextView button at index 0 of the row through setDeleteView, then swipeViewTrigger slides the
 * row's content left by a quarter of the list width. The button's touchClass listener then calls
 * either swipeListView or, for the DISMISS type, performDismiss, which collapses the row and
 * reports onDismiss. resetListItem slides the content back and removes the button, while
 * mOptionsDisplay, mOldDownView and mStaggedPosition carry which row is open between these calls.
 */
package com.calvotor.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotor.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(12)
public class ListViewSwipeGesture implements View.OnTouchListener {

    /**
     * Callbacks for the two actions on an opened row; both receive positions with the list's
     * header rows taken off.
     */
    public interface TouchCallbacks {
        /*
        * 点击滑出的按钮后回调，position为对应item的位置
        * */
        public void swipeListView(int position);

        /**
         * Called from performDismiss once the pending collapses are done; the array is sorted
         * largest position first, so removing items in that order leaves the smaller positions
         * pointing at the same items.
         */
        public void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    //滑动时间的回调
    private TouchCallbacks mTouchCallBacks;
    //滑动和单击的回调
    private SingleTopListener mSingleTopListener;
    /**
     * Used as a pair in ACTION_DOWN: a press with y above 230 and x between 0 and 250 (pixels,
     * relative to the touched view) is left to the list's own handling.
     */
    private final int MIN_DOWN_Y_VALUE = 230;//最小滑动Y坐标
    private final int MIN_DOWN_X_VALUE = 250;//最小滚动的X坐标
    /**
     * On ACTION_UP a gesture counts as a swipe only if the finger drifted less than 250 px
     * vertically.
     */
    private final int MAX_SWIP_Y_DISTANCE = 250;//按下区域不能超出y坐标
    private float mDownX;//按下的X坐标
    /**
     * Press coordinates relative to the touched view, compared with the release point on
     * ACTION_UP; mDownX is the raw screen X used for the swipe direction dX.
     */
    private float mDownXValue;
    private float mDownYValue;
    //按下的时间
    private long mDownTouchTime;
    //ListView控件
    private ListView mListView;
    //ListView按下滑动对应的View
    private ViewGroup mDownView;
    //ListView滑动对应的删除View
    private ViewGroup mDownViewParent;
    //记录上一次滑动的View
    private ViewGroup mOldDownView;
    /**
     * Platform touch slop in pixels: the least horizontal travel for a swipe and the most travel
     * on either axis for a tap.
     */
    private final int MIN_SWIP_DISTANCE;
    /**
     * Platform jump-tap timeout in milliseconds; a release at or before it counts as a tap or as a
     * quick release.
     */
    private final int MIN_SINGLE_TAP_TIME;
    /**
     * The action button built by setDeleteView for the row most recently swiped; swipeViewTrigger
     * attaches touchClass to it.
     */
    private TextView mDownViewParentView;
    //记录按下的位置
    private int mDownPosition = MotionEvent.INVALID_POINTER_ID;
    /**
     * Row position captured at press or swipe time. Callbacks receive it less the list's header rows.
     */
    private int mTempPosition;
    //删除按钮的背景色、文字颜色、文字和图标
    private int mHalfBackColor;
    private int mHalfTextColor;
    private String mHalfText;
    private Drawable mHalfDrawable;
    /**
     * Sizes start at 1 so onTouch can recognise an unmeasured width (below 2) and read the list
     * width on the first touch after layout; mSmallWidth is the leftward travel that opens a
     * SINGLE row.
     */
    private int mViewWidth = 1;
    private int mSmallWidth = 1;
    private int mTextWidth = 1;
    private int mTextHeight = 1;
    /**
     * Duration of the height collapse in performDismiss, taken from the platform's short animation
     * time.
     */
    private long mAnimationTime;
    //删除按钮是否已显示
    private boolean mOptionsDisplay;
    /**
     * Position of the row holding the button at the latest button touch, compared with
     * mStaggedPosition so a press acts only on the opened row; both are -1 after a reset.
     */
    private int mOpenedPosition;
    private int mStaggedPosition;
    private Activity mActivity;
    /**
     * SINGLE reports button presses through swipeListView; DISMISS collapses the row and also
     * counts animations in mDismissAnimationRefCount.
     */
    private int mSwipeType;
    private static final int SINGLE = 1;
    private static final int DISMISS = 2;
    /**
     * Id given to each button and matched in touchClass.
     */
    private static final int DELETE_VIEW_ID = 1;
    /**
     * Number of DISMISS opens not yet collapsed; onDismiss fires only when it falls back to zero,
     * with the rows queued in mPendingDismisses.
     */
    private int mDismissAnimationRefCount = 0;
    private List<PendingDismissData> mPendingDismisses = new ArrayList<PendingDismissData>();
    /**
     * Set through setEnabled and cleared by resetListItem; while true, ACTION_DOWN and ACTION_UP
     * do no row handling.
     */
    private boolean mPaused = false;

    public ListViewSwipeGesture(ListView listView, TouchCallbacks touchcallbacks, Activity activity) {
        // mActivity is stored before setResourceValue runs, because that method reads the button
        // text through the activity's resources.
        final ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        MIN_SWIP_DISTANCE = vc.getScaledTouchSlop();
        MIN_SINGLE_TAP_TIME = ViewConfiguration.getJumpTapTimeout();
        mListView = listView;
        mActivity = activity;
        // Each instance reports to the callbacks passed to its own constructor.
        mTouchCallBacks = touchcallbacks;
        mSwipeType = SINGLE;
        setResourceValue(R.color.white, R.color.cinema_message_text_bg_color, R.string.cinema_my_message_delete);
        this.mAnimationTime = this.mListView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void onSingleTopListener(SingleTopListener listener) {
        this.mSingleTopListener = listener;
    }

    /*
    * 删除按钮的样式设置
    * @param:textColor 文字颜色的资源id
    * @param:textBackColor 背景色的资源id
    * @param:resId 文字的资源id
    * */
    public void setResourceValue(int textColor, int textBackColor, int resId) {
        // Colors are kept as resource ids and resolved in setDeleteView, while the text is
        // resolved now; either change affects only buttons created after the call.
        this.mHalfTextColor = textColor;
        this.mHalfBackColor = textBackColor;
        this.mHalfText = mActivity.getResources().getString(resId);
    }

    //double控件，含有图标和字体背景色的修改
    public void setResourceValues(int textColor1, int textBackColor1, int text_id_1, int imgdrawable_id,
            int textColor2, int textBackColor2, int text_id_2, int imgdrawable_id2) {
        // Takes text color, background and text from textColor1, textBackColor1 and text_id_1, and
        // adds imgdrawable_id as a drawable shown above the button text.
        this.mHalfTextColor = textColor1;
        this.mHalfBackColor = textBackColor1;
        this.mHalfText = mActivity.getResources().getString(text_id_1);
        setHalfDrawable(imgdrawable_id);
    }

    private void setHalfDrawable(int image_id) {
        this.mHalfDrawable = mActivity.getResources().getDrawable(image_id);
    }

    public void setEnabled(boolean enabled) {
        // A disable is undone by resetListItem, which sets mPaused back to false.
        this.mPaused = !enabled;
    }

    /*
    * 说明各个事件的顺序
    ACTION_DOWN(point DOWN)
    ACTION_MOVE(point MOVE)
    ACTION_MOVE(point MOVE)
    ACTION_MOVE
    ACTION_MOVE
    ACTION_UP
    * */
    @SuppressLint("ResourceAsColor")
    @TargetApi(12)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The list has no width until it is laid out, so the width is read on the first touch
        // where it is at least 2; the button takes a quarter, e.g. 1080 px gives a 270 px button.
        if (this.mViewWidth < 2) {
            this.mViewWidth = this.mListView.getWidth();   //获取ListView控件的宽度
            this.mTextWidth = mViewWidth / 4;       //留点空余
        }
        // Leftward travel that opens a row: mSmallWidth (1) for SINGLE, otherwise 0, so with a dX
        // of -40 px the check dX <= -tempwidth passes.
        int tempwidth = 0;
        if (mSwipeType == SINGLE) {
            tempwidth = mSmallWidth;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = event.getRawX();
                mDownYValue = event.getY();
                mDownXValue = event.getX();// X坐标
                mDownTouchTime = event.getEventTime();// 按住时间
                // The position is cleared on every press and set again only when the press lands
                // on a child row.
                mDownPosition = MotionEvent.INVALID_POINTER_ID;
                if (mPaused || (mDownYValue > MIN_DOWN_Y_VALUE && mDownXValue > 0 && mDownXValue < MIN_DOWN_X_VALUE))
                // 所有条件不满足时返回ListView原始的事件处理
                {
                    break;
                }
                if (!mOptionsDisplay)
                // 手指按下的x,y坐标
                {
                    Rect rect = new Rect();
                    final int childCount = mListView.getChildCount();// 获得子item的总数
                    final int listViewCoords[] = new int[2];
                    mListView.getLocationOnScreen(listViewCoords);
                    // The raw screen point is shifted into list coordinates, because getHitRect
                    // gives each child's bounds in its parent's coordinates.
                    final int x = (int) event.getRawX() - listViewCoords[0];
                    final int y = (int) event.getRawY() - listViewCoords[1];
                    ViewGroup child;
                    for (int i = 0; i < childCount; i++) {
                        child = (ViewGroup) mListView.getChildAt(i);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            // pointToPosition returns the adapter position including header rows;
                            // the header count is subtracted only when a position is reported.
                            mDownPosition = mListView.pointToPosition(x, y);
                            mTempPosition = mDownPosition;
                            break;
                        }
                    }
                } else if (mOptionsDisplay && this.mOldDownView != null) {
                    //这里主监控滑动之后，点击其它地方然后恢复初始位置
                    this.resetListItem(this.mOldDownView);// 恢复上次
                    this.mDownX = 0;
                    this.mDownView = null;
                    this.mDownPosition = MotionEvent.INVALID_POINTER_ID;
                    // With a row open, a press only closes it and returns false, leaving the event
                    // to the list's own handling.
                    return false;
                }
                // The press goes to the list's own onTouchEvent before returning true, so the list
                // still sees the press even though the listener consumes it.
                v.onTouchEvent(event);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // dX uses raw screen X for the direction, while diffX and diffY use coordinates
                // relative to the touched view.
                float dX = event.getRawX() - mDownX;// 手指抬起时
                long time = event.getEventTime() - mDownTouchTime;// 持续时间
                float float_y = event.getY();
                float float_x = event.getX();
                float diffX = Math.abs(mDownXValue - float_x);
                float diffY = Math.abs(mDownYValue - float_y);
                if (!mPaused) {
                    // A swipe needs all of these: release left of the press, under 250 px of
                    // vertical drift, more than the touch slop horizontally, over 150 ms, and no
                    // row open. Example: press at x 600 and release at x 300 after 200 ms with 20
                    // px drift passes.
                    if (mDownXValue > float_x && diffY < MAX_SWIP_Y_DISTANCE && diffX > MIN_SWIP_DISTANCE
                            && time > 150
                            && !mOptionsDisplay) {
                        Rect rect = new Rect();
                        int childCount = mListView.getChildCount();
                        int[] listViewCoords = new int[2];
                        mListView.getLocationOnScreen(listViewCoords);
                        // The row is looked up again at the release point, so the row opened is
                        // the one under the finger when it lifts.
                        mDownView = null;
                        int x = (int) event.getRawX() - listViewCoords[0];
                        int y = (int) event.getRawY() - listViewCoords[1];
                        ViewGroup child;
                        for (int i = 0; i < childCount; i++) {
                            child = (ViewGroup) mListView.getChildAt(i);
                            child.getHitRect(rect);
                            if (rect.contains(x, y)) {
                                //添加滑动监听
                                if (mSingleTopListener != null && mListView != null) {
                                    mSingleTopListener.onScrollEnabled(true);
                                }
                                mDownViewParent = child;
                                // The content part of the row is the child with id
                                // ll_list_item_view; that part slides, while the whole row
                                // receives the button.
                                mDownView = (ViewGroup) child.findViewById(R.id.ll_list_item_view);
                                mDownPosition = mListView.pointToPosition(x, y); // 按下的位置
                                mTempPosition = mDownPosition;
                                if (mDownViewParent.getChildCount() >= 1) {
                                    mTextHeight = mDownViewParent.getHeight();
                                    setDeleteView();//这里添加删除的布局
                                }
                                // If another row was left open, that row is closed and the gesture
                                // ends here without sliding the new row.
                                if (this.mOldDownView != null && this.mDownView != this.mOldDownView) {
                                    this.resetListItem(this.mOldDownView);
                                    this.mOldDownView = null;
                                    return false;
                                }
                            }
                        }
                        if (dX < 0) {
                            if (mDownView != null) {
                                mListView.setDrawSelectorOnTop(false);
                                // 说明滑动到需要删除
                                if (dX <= -tempwidth) {
                                    swipeViewTrigger();
                                }
                            }
                        }
                        break;
                    } else {
                        // A tap needs travel under the touch slop on both axes, a release within
                        // the jump-tap timeout, and no row open.
                        if (diffY < MIN_SWIP_DISTANCE && diffX < MIN_SWIP_DISTANCE && time <= MIN_SINGLE_TAP_TIME
                                && !mOptionsDisplay) {//若点击触发事件 && !mOptionsDisplay未展示..这里不用做其它操作
                            // Reported positions are adapter positions: the list's header rows, if
                            // any, are taken off, and a press on no row is never reported.
                            int position = mDownPosition - mListView.getHeaderViewsCount();
                            if (mSingleTopListener != null && mListView != null && position >= 0) {
                                mSingleTopListener.onSingleTopClick(position);
                                mDownPosition = MotionEvent.INVALID_POINTER_ID;
                            }
                            break;
                        } else if (!mOptionsDisplay && mDownView != null && time <= MIN_SINGLE_TAP_TIME) {
                            this.resetListItem(mDownView);// 恢复上次
                            mDownView = null;
                            mDownX = 0;
                            mDownPosition = MotionEvent.INVALID_POINTER_ID;
                        }
                    }
                }
            }
            break;
        }
        return false;//这里返回false,便于删除按钮的事件接收到。
    }

    /*
    * 滑动到删除区域显示的删除按钮
    * */
    private void setDeleteView() {
        // Builds the button for mDownViewParent: right-aligned RelativeLayout parameters, width
        // mTextWidth, the row's height, colors resolved from the stored ids, and mHalfDrawable
        // above the text when set. Index 0 makes it the first child drawn, so the content drawn
        // after it covers it until swipeViewTrigger slides that content left.
        mDownViewParentView = new TextView(mActivity.getApplicationContext());
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDownViewParentView.setId(DELETE_VIEW_ID);
        mDownViewParentView.setLayoutParams(lp1);
        mDownViewParentView.setGravity(Gravity.CENTER);
        mDownViewParentView.setText(mHalfText);
        mDownViewParentView.setWidth(mTextWidth);
        mDownViewParentView.setHeight(mTextHeight);
        mDownViewParentView.setBackgroundColor(mActivity.getResources().getColor(mHalfBackColor));
        mDownViewParentView.setTextColor(mActivity.getResources().getColor(mHalfTextColor));
        if (mHalfDrawable != null) {
            mDownViewParentView.setCompoundDrawablesWithIntrinsicBounds(null, mHalfDrawable, null, null);
        }
        mDownViewParent.addView(mDownViewParentView, 0);// 添加view
        mDownViewParent.postInvalidate();
    }

    private void resetListItem(final View tempView) {
        if (tempView == null)
            return;
        final ViewGroup downViewParent = mDownViewParent;
        tempView.animate().translationX(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Keeps only the row's last child and drops the buttons inserted at index 0. It
                // acts on mDownViewParent as it was when the reset started.
                int count = downViewParent.getChildCount();
                for (int i = 0; i < count - 1; i++) {
                    downViewParent.removeViewAt(0);
                }
            }
        });
        // State is cleared at once rather than at animation end, so a new press during the slide
        // back already sees no row open.
        mOptionsDisplay = false;
        mPaused = false;
        mOldDownView = null;
        mDownX = 0;
        mDownPosition = MotionEvent.INVALID_POINTER_ID;
        mStaggedPosition = -1;
        mOpenedPosition = -1;
    }

    /*
    * 初始恢复所有的滑动项
    * */
    public void resetListItem() {
        // Closes the open row, if any; mOldDownView is null when nothing was opened or after a
        // reset.
        if (mOldDownView != null) {
            this.resetListItem(mOldDownView);
        }
    }

    /*
    * 滑动和删除__回调操作（X的最大偏移量）
    * */
    public void swipeViewTrigger() {
        // Needs mDownView set by a swipe in onTouch. The content is recorded as the open row
        // before animating, and it slides a quarter of the list width, e.g. 270 px left on a 1080
        // px list, over 300 ms.
        mOldDownView = mDownView;
        int width = 0;
        if (mSwipeType == SINGLE || mSwipeType == DISMISS) {
            width = mTextWidth;
            if (mSwipeType == DISMISS) {
                mDismissAnimationRefCount++;
            }
        }
        mDownView.animate().translationX(-width).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // mOptionsDisplay becomes true only when the slide ends, so during those 300 ms
                // onTouch still treats no row as open; mTempPosition becomes mStaggedPosition, the
                // position touchClass accepts presses for.
                mOptionsDisplay = true;
                mStaggedPosition = mTempPosition;
                mDownViewParentView.setOnTouchListener(new touchClass());
            }
        });
    }

    /*
    * 用来执行删除的动画
    * */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        // Collapses a row in steps: the content at index 1, just after the button at index 0,
        // slides back, the button is removed, then the row height shrinks from its current height
        // to 0 over mAnimationTime. Row and position are queued when the shrink starts and
        // reported together once mDismissAnimationRefCount reaches zero.
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();
        ViewGroup dismissLayout = (ViewGroup) dismissView;
        View viewToDismiss = dismissLayout.getChildAt(1);
        viewToDismiss.animate().translationX(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) dismissView).removeViewAt(0);
                ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(mAnimationTime);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        --mDismissAnimationRefCount;
                        if (mDismissAnimationRefCount == 0) {
                            // Sorting uses PendingDismissData.compareTo, so positions come out
                            // largest first, e.g. queued 2 and 5 give {5, 2}.
                            Collections.sort(mPendingDismisses);
                            int[] dismissPositions = new int[mPendingDismisses.size()];
                            for (int i = mPendingDismisses.size() - 1; i >= 0; i--) {
                                dismissPositions[i] = mPendingDismisses.get(i).position;
                            }
                            mTouchCallBacks.onDismiss(mListView, dismissPositions);
                            mPendingDismisses.clear();
                        }
                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Each frame writes the animated height back into the row's layout params,
                        // shrinking it toward 0.
                        lp.height = (Integer) valueAnimator.getAnimatedValue();
                        dismissView.setLayoutParams(lp);
                    }
                });
                mPendingDismisses.add(new PendingDismissData(dismissPosition, dismissView));
                animator.start();
            }
        });
    }

    /**
     * A queued row for the next onDismiss batch, ordered by position from largest to smallest.
     */
    class PendingDismissData implements Comparable<PendingDismissData> {
        public int position;
        public View view;

        public PendingDismissData(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(PendingDismissData other) {
            // Subtracting this from other gives descending order: 5 compared with 2 returns 2 - 5
            // = -3, so 5 sorts first.
            return other.position - this.position;
        }
    }

    /*
    * 处理删除按钮相应的消息
    * */
    class touchClass implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The row is found from the button's parent, so a press counts only when that row is
            // the one whose slide finished and a row is shown open.
            mOpenedPosition = mListView.getPositionForView((View) v.getParent());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (mOpenedPosition == mStaggedPosition && mOptionsDisplay) {
                        switch (v.getId()) {
                            case DELETE_VIEW_ID:
                                // Both branches report mTempPosition, the last captured press or
                                // swipe position, less the header rows; returning true consumes
                                // the press.
                                if (mSwipeType == DISMISS) {
                                    performDismiss(mDownViewParent, mTempPosition - mListView.getHeaderViewsCount());
                                } else if (mSwipeType == SINGLE) {
                                    mTouchCallBacks.swipeListView(mTempPosition - mListView.getHeaderViewsCount());
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                    break;
            }
            return false;
        }

    }

    /*listView里的具体事件的不同操作，滑动后是否早动点击事件*/
    public interface SingleTopListener {
        /*如果是单选，直接将当前序号返回*/
        public void onSingleTopClick(int position);

        /**
         * Called with true when a swipe in onTouch lands on a row, before that row is opened.
         */
        public void onScrollEnabled(boolean scrollenabled);
    }
}
