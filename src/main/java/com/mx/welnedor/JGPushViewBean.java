/*
 * Extends BannerJumpViewBean with three push texts, so the inherited operate, jumpTo, link and ids
 * travel with the push in one bean.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A push message: its title and text, and where tapping it leads.
 */
public class JGPushViewBean extends BannerJumpViewBean implements Serializable {
    private String mPushTitle;
    private String mPushContent;
    private String mMessageId;

    public String getPushTitle() {
        return mPushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.mPushTitle = pushTitle;
    }

    public String getPushContent() {
        return mPushContent;
    }

    public void setPushContent(String pushContent) {
        this.mPushContent = pushContent;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    @Override
    public String toString() {
        // Prints the three push fields first, then the inherited jump fields through
        // super.toString, all on one line.
        return "pushTitle=" + mPushTitle + ", pushContent=" + mPushContent + ", messageId=" + mMessageId + ", " + super.toString();
    }
}
