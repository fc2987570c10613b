/*
 * Holds share data: a link, a title, one general message, two more message strings and an image
 * link. Each message field is separate. Nothing here falls back from one message field to another
 * when one is null, so callers choose which to read.
 */
package com.mx.dramevik;

public class ShareParam {
    private String shareUrl;
    private String shareTitle;
    private String shareMessage;
    /**
     * This field and the one after it are set and read on their own; setting shareMessage does not
     * fill them.
     */
    private String shareMessageQQ;
    private String shareMessageWeiBo;
    private String shareImageUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getShareMessageQQ() {
        return shareMessageQQ;
    }

    public void setShareMessageQQ(String shareMessageQQ) {
        this.shareMessageQQ = shareMessageQQ;
    }

    public String getShareMessageWeiBo() {
        return shareMessageWeiBo;
    }

    public void setShareMessageWeiBo(String shareMessageWeiBo) {
        this.shareMessageWeiBo = shareMessageWeiBo;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }
}
