package com.mirero.sns.share;

/** How a share ended. */
public interface ShareCallback {

    void OnSentComplete(int retCode, String retMsg);

    void OnSentFailed(int errorCode, String errMsg);
}
