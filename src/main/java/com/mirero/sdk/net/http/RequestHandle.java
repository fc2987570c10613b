package com.mirero.sdk.net.http;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

/**
 * Handle of one request started by WandaRestClient.execute. A cancelled request never reaches its
 * callback.
 */
public class RequestHandle {

    private final Call mCall;

    private final AtomicBoolean mCancelled = new AtomicBoolean();

    private final AtomicBoolean mFinished = new AtomicBoolean();

    RequestHandle(Call call) {
        mCall = call;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mFinished.get() || !mCancelled.compareAndSet(false, true)) {
            return false;
        }
        if (mCall != null) {
            mCall.cancel();
        }
        return true;
    }

    public boolean isCancelled() {
        return mCancelled.get();
    }

    public boolean isFinished() {
        return mFinished.get();
    }

    /** Marks the request done; false when it was cancelled first. */
    boolean finish() {
        return !mCancelled.get() && mFinished.compareAndSet(false, true);
    }
}
