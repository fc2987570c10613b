/*
 * Creates a groupon order through one remote call. On success it starts a countdown of the time
 * left on the order, which getExpiredIn reads. The mobile number sent with each order comes from
 * the constructor or setMobile. The timer, task and remaining milliseconds are changed under the
 * manager's monitor in both the success callback and the timer task. Each successful order
 * replaces any running countdown and restarts it at fifteen minutes. A failure only reaches the
 * listener and leaves the countdown as it was.
 */
package com.mirero.app.cinema.trade;

import com.mirero.app.cinema.dao.GrouponOrderDetail;
import com.mirero.app.cinema.net.TradeAPICreateGrouponOrder;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

import java.util.Timer;
import java.util.TimerTask;

public class GrouponTradeProcessManager {
    
    public static final int STATUS_CODE_POINT = 1;
    
    /**
     * 1000 * 60 * 15 = 900,000 ms, which fits easily in int arithmetic before widening to long.
     */
    public static final long DEFAULT_ORDER_EXPIRED_IN = 1000 * 60 * 15;
    
    public interface CreateGrouponOrderStatusListener {
        void onSuccess(GrouponOrderDetail detail);
        void onFail(int code, String msg);
    }
    
    private String mMobile;
    /**
     * Volatile so that getExpiredIn, called without the lock, sees the latest value written on the
     * timer thread.
     */
    private volatile long mExpiredIn;
    
    private Timer mTimer;
    private TimerTask mTimeTask;
    
    /**
     * Runs once a second on the timer thread. Each run takes 1000 ms off mExpiredIn. Once the
     * value reaches zero, it is clamped to 0 and the timer stops.
     */
    class TimerThread extends TimerTask {


        @Override
        public void run() {
            synchronized (GrouponTradeProcessManager.this) {
                // A task that was replaced by a newer order after being scheduled returns here
                // without touching the shared countdown, so only the current task ever decrements.
                if (mTimeTask != this) {
                    return;
                }
                // Starting from 900,000 with the first run at delay 0, the 900th run brings the
                // value to 0 and the 901st run stops the timer.
                if (mExpiredIn <= 0) {
                    mExpiredIn = 0;
                    stopCountDown();
                } else {
                    mExpiredIn -= 1000;
                }
            }
        }
    }
    
    public final long getExpiredIn() {
        return mExpiredIn;
    }
    
    public void setMobile(String mobile) {
        mMobile = mobile;
    }
    
    /**
     * Cancels and clears the task and the timer, and does nothing for parts already null. It takes
     * no lock itself; in this file it is called while the manager's monitor is held.
     */
    public void stopCountDown() {
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    
    public GrouponTradeProcessManager(String defaultMobile) {
        mMobile = defaultMobile;
        mExpiredIn = DEFAULT_ORDER_EXPIRED_IN;
    }
    
    public boolean createGrouponOrder(final CreateGrouponOrderStatusListener listener, 
    		String cinemaId, String cityId, String productId, int price, int quantity) {
        final TradeAPICreateGrouponOrder api = new TradeAPICreateGrouponOrder(cinemaId, cityId, mMobile, productId, price, quantity);
        // The handler is built for api with this callback before execute sends the request, so the
        // result arrives later through the callback and not as the return value.
        new WandaHttpResponseHandler(api, 
        		new BasicResponse.APIFinishCallback() {
            
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Status 0 is success, and only then is the response cast to the detail response
                // type to reach mDetail.
                if (response.status == 0) {
                    TradeAPICreateGrouponOrder.TradeAPICreateGrouponDetailResponse real = (TradeAPICreateGrouponOrder.TradeAPICreateGrouponDetailResponse)response;
                    synchronized (GrouponTradeProcessManager.this) {
                        // The old countdown is stopped before a new one starts, so a second order
                        // never leaves two timers running. The new Timer is a daemon, and its
                        // first tick runs at once.
                        stopCountDown();
                        mExpiredIn = DEFAULT_ORDER_EXPIRED_IN;
                        mTimer = new Timer(true);
                        mTimeTask = new TimerThread();
                        mTimer.schedule(mTimeTask, 0, 1000);
                    }
                    // The listener is called after the lock is released, so its code does not run
                    // while holding the manager's monitor.
                    if (listener != null) {
                        listener.onSuccess(real.mDetail);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.status, response.msg);
                    }
                }
            }
        });
        WandaRestClient.execute(api);
        // Returns true whether or not the order later succeeds; the outcome comes only through the
        // listener.
        return true;
    }

}
