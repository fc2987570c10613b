package com.mx.message;

/**
 * Event asking the wallet to reload its member cards after one was given.
 */
public class PresentMemberCardRefreshMessage {
    private final boolean isNeedRefresh;

    public PresentMemberCardRefreshMessage(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }
}
