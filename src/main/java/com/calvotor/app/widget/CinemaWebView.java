/*
 * A WebView that reports a left-to-right swipe to a listener while it is clickable. Touch-down
 * stores the start point and time, and on up or cancel the total movement and duration are checked
 * against fixed thresholds. The listener set through setOnGestureListener is called at most once
 * per gesture.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CinemaWebView extends WebView {

    public interface GestureChangeListener {
        void onGestureChange();
    }
    
    /**
     * Thresholds in pixels and milliseconds used by onTouchEvent; MIN_SWIP_VELOCITY is compared
     * with a distance in moved.
     */
    private final int MIN_SWIP_X_DISTANCE = 50;
    private final int MAX_SWIP_Y_DISTANCE = 450;
    private final int MIN_SWIP_TIME = 50;
    private final int MIN_SWIP_VELOCITY = 100;
    private float mLastTouchX;
    private float mLastTouchY;
    private boolean mHasMoved = false;
    private float mDownXValue;
    private float mDownYValue;
    private long mDownTime;

    private GestureChangeListener mGestureChangeListener;

    public CinemaWebView(Context context) {
        super(context);
    }

    public CinemaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {

        // The WebView gets every event first, so scrolling and links keep working.
        boolean b = super.onTouchEvent(evt);
        if (isClickable()) {
            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mLastTouchX = evt.getX();
                    mDownXValue = evt.getX();
                    mLastTouchY = evt.getY();
                    mDownYValue = evt.getY();
                    mDownTime = evt.getEventTime();
                    mHasMoved = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    mHasMoved = moved(evt);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:{
                    float upX = evt.getX();
                    float upY = evt.getY();
                    long upTime = evt.getEventTime();
                    float xDiffer = Math.abs(mDownXValue - upX);
                    float yDiffer = Math.abs(mDownYValue - upY);
                    long timeDiffer = upTime - mDownTime;
                    // Fires only for a rightward swipe. For example down at x=100,y=200 at 0 ms
                    // and up at x=180,y=230 at 200 ms gives xDiffer 80 > 50, yDiffer 30 < 450 and
                    // 200 > 50 ms, so the listener runs. A move from x=180 to 100 fails the first
                    // test.
                    if (mDownXValue < upX && xDiffer > MIN_SWIP_X_DISTANCE 
                            && yDiffer < MAX_SWIP_Y_DISTANCE 
                            && timeDiffer > MIN_SWIP_TIME
                            && mGestureChangeListener != null) {
                        mGestureChangeListener.onGestureChange();
                    }
                    break;
                }
            }
        }

        // While clickable the event is always reported as handled, so the view keeps receiving the
        // rest of the gesture even when the WebView does not consume the down event.
        return (b || isClickable());
    }

    /**
     * Once true the result stays true until the next down resets it; otherwise a move farther than
     * 100 pixels on either axis from the down point sets it.
     */
    private boolean moved(MotionEvent evt) {
        return mHasMoved || Math.abs(evt.getX() - mLastTouchX) > MIN_SWIP_VELOCITY
                || Math.abs(evt.getY() - mLastTouchY) > MIN_SWIP_VELOCITY;
    }

    public void setOnGestureListener(GestureChangeListener l) {
        mGestureChangeListener = l;
    }

}
