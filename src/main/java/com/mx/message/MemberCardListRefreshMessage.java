package com.mx.message;

/**
 * Event asking the card lists to reload.
 */
public class MemberCardListRefreshMessage {
    private final boolean isNeedRefresh;

    public MemberCardListRefreshMessage(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }
}
