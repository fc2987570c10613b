package com.library.ptr;

import com.library.ptr.indicator.PtrIndicator;

/**
 * A header that follows the pull: the frame tells it each stage and every position change.
 */
public interface PtrUIHandler {

    /**
     * The header is back at the top and the frame is ready for the next pull.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * The header starts to show.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
