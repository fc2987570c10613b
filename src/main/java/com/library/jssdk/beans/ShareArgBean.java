/*
 * Models a share request: a callbackName, a tokenKey and a nested ShareBean. The ShareBean carries
 * a title, a message, an image URL and a page URL, separate QQ and Weibo messages, a video URL and
 * a flag that chooses how the screenshot is made. The sample in the field comment lists the first
 * four keys only. No field is checked, so unset strings read null and the flag reads false.
 */
package com.library.jssdk.beans;

public class ShareArgBean {

    /**
     * businessParameters : {"shareTitle":"shareTitle","shareMessage":"shareMessage","shareImageUrl":"shareImageUrl","shareUrl":"shareUrl"}
     * callbackName : share
     * tokenKey : shareKey_node
     */

    private ShareBean businessParameters;
    /**
     * Plain strings copied through unchanged; nothing here requires either one to be present.
     */
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(ShareBean businessParameters) {
        this.businessParameters = businessParameters;
    }

    public ShareBean getBusinessParameters() {
        return businessParameters;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    /**
     * Non-static inner class, so direct construction with new needs an enclosing ShareArgBean
     * instance.
     */
    public class ShareBean {
        /**
         * shareTitle : shareTitle
         * shareMessage : shareMessage
         * shareImageUrl : shareImageUrl
         * shareUrl : shareUrl
         */

        private String shareTitle;
        /**
         * Kept separate from shareMessageQQ and shareMessageWeiBo; setting one message never fills
         * in the others, so each reads null until set on its own.
         */
        private String shareMessage;
        private String shareImageUrl;
        /**
         * Held apart from shareImageUrl and shareVideoUrl; all three URLs are stored as raw
         * strings with no format check.
         */
        private String shareUrl;
        private String shareMessageQQ;//QQ分享文案
        private String shareMessageWeiBo;// 微博分享文案
        private String shareVideoUrl; //视频分享Url

        /**
         * Defaults to false, so when the flag is never set the false branch described beside it
         * applies.
         */
        private boolean isHtml2Screenshot;//true -> html5生成截屏  false ->原生进行截屏

        /**
         * The accessor pair keeps the Is prefix, as in setIsHtml2Screenshot and
         * getIsHtml2Screenshot, so the exposed property is named isHtml2Screenshot.
         */
        public void setIsHtml2Screenshot(boolean html2Screenshot) {
            isHtml2Screenshot = html2Screenshot;
        }

        /**
         * Uses get rather than is for a boolean; it returns false until setIsHtml2Screenshot(true)
         * is called.
         */
        public boolean getIsHtml2Screenshot(){
            return isHtml2Screenshot;
        }

        public void setShareMessageWeiBo(String shareMessageWeiBo) {
            this.shareMessageWeiBo = shareMessageWeiBo;
        }

        public void setShareMessageQQ(String shareMessageQQ) {
            this.shareMessageQQ = shareMessageQQ;
        }

        public String getShareMessageQQ() {
            return shareMessageQQ;
        }

        public String getShareMessageWeiBo() {
            return shareMessageWeiBo;
        }

        public void setShareVideoUrl(String shareVideoUrl) {
            this.shareVideoUrl = shareVideoUrl;
        }

        public String getShareVideoUrl() {
            return shareVideoUrl;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareMessage(String shareMessage) {
            this.shareMessage = shareMessage;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareMessage() {
            return shareMessage;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
