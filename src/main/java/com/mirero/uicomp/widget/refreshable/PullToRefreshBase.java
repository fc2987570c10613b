/*
 * Stacks, in a vertical LinearLayout, a header text line, the refreshable view supplied by the
 * subclass and a footer text line; both lines start at zero height. onInterceptTouchEvent claims a
 * vertical drag once it passes the touch slop in a direction the mode allows, and only if the
 * subclass reports the view scrolled to its top or end. onTouchEvent then sizes the header or
 * footer to half the finger's travel and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH.
 * Lifting past the trigger height enters REFRESHING, which holds the line open and calls the
 * refresh listener until onRefreshComplete collapses both lines. setState makes every state change
 * and reports each one to the pull-event listener.
 */
package com.mirero.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirero.uicomp.R;

/**
 * A view T that the user pulls down at its top (or up at its end) to refresh it: a header (or
 * footer) line follows the finger and, released far enough, turns to refreshing and calls the
 * refresh listener, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        /**
         * DISABLED makes onInterceptTouchEvent return false, so no pull ever starts; BOTH allows
         * pulls at either end.
         */
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private static final float FRICTION = 2f;

    protected final T mRefreshableView;

    private final TextView mHeader;

    private final TextView mFooter;

    /**
     * A line pulled at least this high switches to RELEASE_TO_REFRESH, and while refreshing the
     * line is held at exactly this height.
     */
    private final int mTriggerHeight;

    /**
     * Moves within this distance are left to the child, so taps and small movements still reach
     * it.
     */
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;

    private State mState = State.RESET;

    /** The direction of the pull in progress or of the refresh running. */
    private Mode mCurrentDirection = Mode.PULL_DOWN_TO_REFRESH;

    private boolean mOverScrollEnabled = true;

    /**
     * Y of the gesture's ACTION_DOWN; both the slop test and the pulled height are measured from
     * it.
     */
    private float mDownY;

    /**
     * Set by onInterceptTouchEvent once it claims the gesture and cleared on lift or cancel; while
     * false, onTouchEvent defers to LinearLayout.
     */
    private boolean mBeingDragged;

    /**
     * If both refresh listeners are set, callRefreshListener calls only this one.
     */
    private OnRefreshListener<T> mOnRefreshListener;

    private OnRefreshListener2<T> mOnRefreshListener2;

    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 56 dp in pixels: 112 px at density 2.
        mTriggerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newLoadingLine(context);
        mFooter = newLoadingLine(context);
        // Called from this constructor, so an override runs before its own subclass's field
        // initialisers and constructor body, and cannot rely on that subclass's instance fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Zero height with weight 1 gives the refreshable view whatever space the two lines leave,
        // so opening a line shrinks the view by the same amount.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView newLoadingLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setTextColor(0xff666666);
        return line;
    }

    /** The view that is pulled. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The view shows its first row at its top. */
    protected abstract boolean isReadyForPullDown();

    /** The view shows its last row at its bottom. */
    protected abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    /** Shows the header refreshing and calls the refresh listener, as a pull down would. */
    public void setRefreshing() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean doScroll) {
        // Only starts when no refresh is running, so repeated calls do not call the listener
        // again.
        if (!isRefreshing()) {
            // A refresh started here always uses the header and the pull-down callback.
            mCurrentDirection = Mode.PULL_DOWN_TO_REFRESH;
            setState(State.MANUAL_REFRESHING);
        }
    }

    /** Ends the refresh: the header or footer goes away. */
    public void onRefreshComplete() {
        // Avoids a second RESET and its pull-event report when nothing is pulled or refreshing.
        if (mState != State.RESET) {
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        mState = state;
        // The footer is chosen only for an upward pull, so mCurrentDirection must be set before
        // setState is called.
        TextView line = mCurrentDirection == Mode.PULL_UP_TO_REFRESH ? mFooter : mHeader;
        switch (state) {
            case RESET:
                // RESET collapses both lines whatever the direction; their text stays, hidden at
                // zero height.
                setLineHeight(mHeader, 0);
                setLineHeight(mFooter, 0);
                break;
            case PULL_TO_REFRESH:
                line.setText(mCurrentDirection == Mode.PULL_UP_TO_REFRESH
                        ? R.string.pull_to_refresh_from_bottom_pull_label
                        : R.string.pull_to_refresh_pull_label);
                break;
            case RELEASE_TO_REFRESH:
                line.setText(R.string.pull_to_refresh_release_label);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                line.setText(R.string.pull_to_refresh_refreshing_label);
                // The line is locked at the trigger height, and the refresh listener runs
                // synchronously inside setState, before the pull-event listener hears of the new
                // state.
                setLineHeight(line, mTriggerHeight);
                callRefreshListener();
                break;
        }
        // Reported after the line has been updated, for every state including RESET.
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mCurrentDirection);
        }
    }

    private void callRefreshListener() {
        // OnRefreshListener2 is consulted only when no OnRefreshListener is set; it alone learns
        // which end was pulled.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentDirection == Mode.PULL_UP_TO_REFRESH) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private static void setLineHeight(View line, int height) {
        LayoutParams lp = (LayoutParams) line.getLayoutParams();
        // The layout params are set only on a real change, so move events that leave the height
        // the same request no new layout.
        if (lp.height != height) {
            lp.height = height;
            line.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, every touch goes to the children.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Cleared on each new gesture so a drag claimed earlier does not carry over.
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. With a 16 px slop, a 20 px downward move
                // with pull-down allowed and the view at its top claims the drag; once this method
                // returns true, the rest of the gesture goes to onTouchEvent.
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mMode.canPullDown() && isReadyForPullDown()) {
                    mCurrentDirection = Mode.PULL_DOWN_TO_REFRESH;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.canPullUp() && isReadyForPullUp()) {
                    mCurrentDirection = Mode.PULL_UP_TO_REFRESH;
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Travel is measured from the down point, so the slop already crossed counts too;
                // travel against the pull direction is clamped to 0. Down at 100 and now at 300 in
                // a pull down gives 200 / 2 = 100 px.
                int pulled = (int) (Math.max(0f, mCurrentDirection == Mode.PULL_UP_TO_REFRESH
                        ? mDownY - event.getY() : event.getY() - mDownY) / FRICTION);
                if (!mOverScrollEnabled) {
                    // With overscroll off, the line stops at twice the trigger height: 224 px at
                    // density 2.
                    pulled = Math.min(pulled, mTriggerHeight * 2);
                }
                TextView line = mCurrentDirection == Mode.PULL_UP_TO_REFRESH ? mFooter : mHeader;
                setLineHeight(line, pulled);
                // With a trigger of 112 px, 100 px gives PULL_TO_REFRESH and 112 px gives
                // RELEASE_TO_REFRESH.
                State next = pulled >= mTriggerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                // Only a real change calls setState, so labels and pull events fire once per
                // crossing and not on every move.
                if (next != mState) {
                    setState(next);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // A cancel is handled like a lift: if the line was past the trigger, the refresh
                // still starts.
                if (mState == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return true;
        }
    }
}
