/*
 * Button that, once startCountDown is called, disables itself and shows the remaining seconds,
 * redrawn each second by a reposted runnable. When the time runs out it shows the resend text,
 * switches background and enables itself again.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.calvotor.app.R;

/**
 * @描述功能:具有倒计时效果的按钮
 */
public class CountDownButton extends Button {

    private final static int DEFAULT_TOTAL_SECOND = 60;
    private long mStartTime;
    private int mTotalSecond = DEFAULT_TOTAL_SECOND;
    private int mSendBackground, mReSendBackground;
    private final Runnable mCountDownRunnable = new Runnable() {

        @Override
        public void run() {
            // A hidden button is not updated and the runnable is not posted again, so the count
            // stops until startCountDown is called once more.
            if (getVisibility() == View.VISIBLE) {
                updateView();
            }
        }
    };
    
    public CountDownButton(Context context) {
        super(context);
    }
    
    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private void updateView() {
        long current = SystemClock.uptimeMillis();
        // Whole seconds since the start, rounded down: with 60 in total, after 61.2 s pass is 61
        // and 60 - 61 < 0, so the resend state appears; the 0 stays on screen for a full second
        // before that.
        long pass = (current - mStartTime) /1000;
        if (mTotalSecond - pass >= 0) {
            setText(String.format(getContext().getString(R.string.cinema_msm_second_remain), String.format("%d", mTotalSecond - pass)));
            // Background ids stay 0 until setCountDownBackground is called, so call it before
            // starting.
            setBackgroundResource(mSendBackground);
            postDelayed(mCountDownRunnable, 1000);
        } else {
            setText(R.string.cinema_msm_resend);
            setBackgroundResource(mReSendBackground);
            setEnabled(true);
            removeCallbacks(mCountDownRunnable);
        }
    }
    
    public void startCountDown() {
        startCountDown(DEFAULT_TOTAL_SECOND);
    }
    
    public void startCountDown(int totalSecond) {
        // Drops any pending tick, so a restart does not run two chains at once.
        removeCallbacks(mCountDownRunnable);
        setEnabled(false);
        mTotalSecond = totalSecond ;
        mStartTime = SystemClock.uptimeMillis();
        post(mCountDownRunnable);
    }
    
    public void setCountDownBackground(int sendBackground, int reSendBackground) {
        mSendBackground = sendBackground;
        mReSendBackground = reSendBackground;
    }
    
}
