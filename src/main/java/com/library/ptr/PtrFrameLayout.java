/*
 * Turns vertical drags into a pull offset held in a PtrIndicator and moves the header and content
 * together by it. dispatchTouchEvent sends moves to movePos while the handler allows a pull, and
 * movePos feeds updatePos. A release runs onRelease, which may start the refresh and then animates
 * the offset through the same updatePos with a ValueAnimator. mStatus goes from init to prepare on
 * the first offset above 0, to loading in tryToPerformRefresh, to complete in refreshComplete, and
 * back to init in tryToNotifyReset at offset 0; each change goes out to the registered
 * PtrUIHandlers. onLayout places children from the stored offset, so the indicator and the
 * children's offsets must stay in step.
 */
package com.library.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.library.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame of a header and a content view that can be pulled down to refresh. With two children the
 * first is the header and the second the content; with one child it is the content and the header
 * comes from {@link #setHeaderView(View)}. The pull moves both down, slowed by the resistance; a
 * release past ratioOfHeaderHeightToRefresh times the header height (or reaching it, with
 * pullToRefresh) starts the refresh through the {@link PtrHandler}, and
 * {@link #refreshComplete()} closes the header again.
 */
public class PtrFrameLayout extends ViewGroup {

    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    /**
     * addPtrUIHandler skips duplicates, and callbacks run in registration order.
     */
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;

    /**
     * Only downward moves are divided by this: with 1.7 a 17 px finger move pulls 10 px, while
     * moves up count in full.
     */
    private float mResistance = 1.7f;
    private int mDurationToClose = 200;
    /**
     * Used when a refresh ends, or when a loading release closes with the header not kept;
     * mDurationToClose serves the other closes and the spring back to header height.
     */
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    /**
     * With true a loading release keeps the header out; with false the header closes while the
     * refresh runs.
     */
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mDisableWhenHorizontalMove = false;

    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /**
     * Set once per gesture when the drag is judged horizontal; the rest of that gesture goes
     * straight to the children.
     */
    private boolean mPreventForHorizontal;
    private boolean mUnderTouch;
    /**
     * Limits the cancel to one per gesture and tells ACTION_UP whether to hide the up from the
     * children.
     */
    private boolean mHasSentCancelEvent;
    private ValueAnimator mScroller;
    /**
     * Sub-pixel remainder carried between moves so slow drags still add up: moves of 0.4 px give
     * 0, 0, then 1 px with 0.2 left.
     */
    private float mPendingDeltaY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Minimum horizontal travel before a drag can count as horizontal.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // With no header set, the first of two or more children is the header and the second the
        // content. Otherwise the content is the first child that is not the header, as when a
        // subclass added the header in its constructor.
        if (mHeaderView == null && count >= 2) {
            mHeaderView = getChildAt(0);
            mContent = getChildAt(1);
        } else {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
        }
        if (mHeaderView != null) {
            // Last in child order, the header draws over the content.
            mHeaderView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        // A different header replaces the old one; header must be non-null, since its layout
        // params are read below.
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        mHeaderView = header;
        addView(header, lp);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        return mContent;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public float getResistance() {
        return mResistance;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public float getRatioOfHeaderHeightToRefresh() {
        return mPtrIndicator.getRatioOfHeaderHeightToRefresh();
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mPtrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public int getDurationToClose() {
        return mDurationToClose;
    }

    /**
     * Milliseconds the header takes to close when released without a refresh.
     */
    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public int getDurationToCloseHeader() {
        return mDurationToCloseHeader;
    }

    /**
     * Milliseconds the header takes to close after a refresh.
     */
    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public boolean getPullToRefresh() {
        return mPullToRefresh;
    }

    /**
     * With true the refresh starts as soon as the pull reaches the refresh offset, without a release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /**
     * With true a mostly horizontal drag (a banner or pager inside) never pulls the frame.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * Ends the refresh and closes the header.
     */
    public void refreshComplete() {
        // Only a running refresh can complete; calls in any other stage are ignored.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // With the finger still down the close waits for ACTION_UP, where onRelease sees complete
        // and closes with mDurationToCloseHeader.
        if (!mUnderTouch) {
            animatePosTo(0, mDurationToCloseHeader);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // The height includes vertical margins, so the refresh offset counts them too: a 60 px
            // header with ratio 1.2 needs a 72 px pull.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (mContent != null) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // The header is placed one header height above the offset line, so at offset 0 it sits
            // above the padding top and shows as the offset grows.
            int headerTop = top + lp.topMargin + offset - mPtrIndicator.getHeaderHeight();
            mHeaderView.layout(left + lp.leftMargin, headerTop, left + lp.leftMargin + mHeaderView.getMeasuredWidth(),
                    headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int contentTop = top + lp.topMargin + offset;
            mContent.layout(left + lp.leftMargin, contentTop, left + lp.leftMargin + mContent.getMeasuredWidth(),
                    contentTop + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When disabled or missing a child, the frame passes touches through.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                mUnderTouch = true;
                mPreventForHorizontal = false;
                mHasSentCancelEvent = false;
                if (mScroller != null) {
                    // A finger down stops a running animation where it is, so the drag goes on
                    // from the current offset.
                    mScroller.cancel();
                }
                super.dispatchTouchEvent(e);
                // Down still reaches the children, but true keeps this frame receiving the
                // gesture's moves even if no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float offsetY = e.getY() - mLastY;
                mLastX = e.getX();
                mLastY = e.getY();
                // The horizontal check runs only at rest; once pulled, the frame keeps the drag.
                if (mDisableWhenHorizontalMove && !mPreventForHorizontal && mPtrIndicator.isInStartPosition()) {
                    float dx = Math.abs(e.getX() - mDownX);
                    // Travel since down must exceed both the slop and the vertical travel.
                    if (dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                        mPreventForHorizontal = true;
                    }
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = !mPtrIndicator.isInStartPosition();
                // A pull down from rest needs the handler's consent; with no handler the frame
                // never opens.
                if (moveDown && mPtrIndicator.isInStartPosition()
                        && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                // Moves up are taken only while pulled out; movePos clamps at 0, so from offset 10
                // a move of -25 stops at 0 and the rest is dropped.
                if (moveDown || canMoveUp) {
                    movePos(moveDown ? offsetY / mResistance : offsetY);
                    sendCancelEvent(e);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                // A release at rest passes through. Once pulled, onRelease settles the header and
                // the up is hidden from children that already had a cancel.
                if (!mPtrIndicator.isInStartPosition()) {
                    onRelease();
                    if (mHasSentCancelEvent) {
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    /**
     * Once the frame takes the drag, the children get a cancel so no click fires under it.
     */
    private void sendCancelEvent(MotionEvent e) {
        if (mHasSentCancelEvent) {
            return;
        }
        mHasSentCancelEvent = true;
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        mPendingDeltaY += deltaY;
        int delta = (int) mPendingDeltaY;
        mPendingDeltaY -= delta;
        // Clamped at 0 so pushing up never moves the content above its rest place.
        int to = Math.max(0, mPtrIndicator.getCurrentPosY() + delta);
        updatePos(to);
    }

    private void updatePos(int to) {
        int change = to - mPtrIndicator.getCurrentPosY();
        // No change means no callbacks, so handlers hear only of real moves.
        if (change == 0) {
            return;
        }
        mPtrIndicator.setCurrentPos(to);
        if (mStatus == PTR_STATUS_INIT && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // With pullToRefresh the refresh starts mid-drag, as soon as the offset reaches the
        // refresh offset.
        if (mUnderTouch && mPullToRefresh && mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            tryToPerformRefresh();
        }
        // Children move by the delta rather than to a place; onLayout gets the same result from
        // the indicator.
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        // Any stage change above is made first, so handlers see prepare or loading for this same
        // step.
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mUnderTouch, mStatus, mPtrIndicator);
        }
        // Only an offset of 0 reached with no finger down can end the pull here.
        if (to == 0 && !mUnderTouch) {
            tryToNotifyReset();
        }
    }

    private void onRelease() {
        // A release past the offset turns into loading first, so it takes the branch below.
        tryToPerformRefresh();
        if (mStatus == PTR_STATUS_LOADING) {
            if (mKeepHeaderWhenRefresh) {
                // Pulled beyond the header, it springs back to exactly the header height; a
                // smaller pull stays where it is.
                if (mPtrIndicator.getCurrentPosY() > mPtrIndicator.getHeaderHeight()) {
                    animatePosTo(mPtrIndicator.getHeaderHeight(), mDurationToClose);
                }
            } else {
                animatePosTo(0, mDurationToCloseHeader);
            }
        } else {
            // Without a refresh the header closes to 0, using the header duration if a refresh has
            // just completed.
            animatePosTo(0, mStatus == PTR_STATUS_COMPLETE ? mDurationToCloseHeader : mDurationToClose);
        }
    }

    private void tryToPerformRefresh() {
        // Needs prepare and the refresh offset, so onRefreshBegin fires once per refresh.
        if (mStatus != PTR_STATUS_PREPARE || !mPtrIndicator.isOverOffsetToRefresh()) {
            return;
        }
        // Set before the callbacks, so a handler calling refreshComplete inside onRefreshBegin
        // finds loading and completes.
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Back at the top after a pull or a refresh: the next pull starts afresh.
     */
    private void tryToNotifyReset() {
        // A refresh still loading at 0 (header not kept) is not reset; refreshComplete later finds
        // offset 0 and resets through animatePosTo.
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && mPtrIndicator.isInStartPosition()) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void animatePosTo(int to, int duration) {
        if (mScroller != null) {
            // Cancelling also runs the old animator's onAnimationEnd, so a reset check may run
            // here.
            mScroller.cancel();
        }
        int from = mPtrIndicator.getCurrentPosY();
        // Already in place: no animation, but the reset check still runs, as when a refresh
        // completes with the header closed.
        if (from == to) {
            tryToNotifyReset();
            return;
        }
        mScroller = ValueAnimator.ofInt(from, to);
        mScroller.setDuration(duration);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through updatePos, so handlers and the reset check see animated
                // moves like drag moves.
                updatePos((Integer) animation.getAnimatedValue());
            }
        });
        mScroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on cancel too, since onAnimationEnd follows onAnimationCancel.
                tryToNotifyReset();
            }
        });
        mScroller.start();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children need MarginLayoutParams, because measure and layout cast to it.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
