/*
 * Text view that counts an order's lock time down once a second, shows the remaining time in red
 * inside a resource message, and calls the listener when it runs out. The countdown is a runnable
 * reposted on mHandler. Detaching from the window stops it and drops the handler, and
 * startCountDown makes a new handler if needed.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.util.TimeUtil;

/**
 * 具有倒计时功能View
 */
public class CountDownTextView extends TextView {

    /**
     * Remaining time in milliseconds.
     */
    private long mLockTime;

    private OnExpiredChangeListener mListener;
    private Handler mHandler = new Handler();

    private final Runnable mCountDownRunnable = new Runnable() {

        @Override
        public void run() {
            updateView();
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateView() {
        // The tick subtracts first, so the first text shows one second less than the start: 90 s
        // starts at 89000 ms and reaches 0 on tick 90, then tick 91 goes negative and fires the
        // listener.
        mLockTime -= 1000;
        if (mLockTime >= 0) {
            String lockTime = TimeUtil.getFormatTime(mLockTime, "mm分ss秒");
            StringBuffer sbf = new StringBuffer();
            sbf.append("<font color='red'>");
            sbf.append(lockTime);
            sbf.append("</font>");
            setText(Html.fromHtml(getContext().getString(R.string.cinema_my_ticket_order_alert, sbf.toString())));
            mHandler.postDelayed(mCountDownRunnable, 1000);
        } else {
            if (mListener != null) {
                mListener.orderExpired();
            }
            // Set to 0 after expiry and nothing is posted again, so the listener fires once per
            // start.
            mLockTime = 0;
            mHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    /**
     * 开始计时
     * 
     * @param time
     *            计时时间，单位 秒
     * @param listener
     *            计时回调
     */
    public void startCountDown(Long time, OnExpiredChangeListener listener) {
        // Null after a detach, so a later start recreates it.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(mCountDownRunnable);
        mListener = listener;
        // time is in seconds and must not be null, since unboxing a null Long throws.
        mLockTime = time * 1000;
        mHandler.post(mCountDownRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            // Stops the pending tick, which would otherwise keep firing after the view has left
            // the window.
            mHandler.removeCallbacks(mCountDownRunnable);
            mHandler = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 倒计时回调
     */
    public interface OnExpiredChangeListener {

        /**
         * 订单过期
         */
        void orderExpired();
    }
}
