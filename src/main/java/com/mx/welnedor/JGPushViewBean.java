package com.mx.welnedor;

import java.io.Serializable;

/**
 * A push message: its title and text, and where tapping it leads.
 */
public class JGPushViewBean extends BannerJumpViewBean implements Serializable {
    private String pushTitle;
    private String pushContent;
    private String messageId;

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "pushTitle=" + pushTitle + ", pushContent=" + pushContent + ", messageId=" + messageId + ", " + super.toString();
    }
}
