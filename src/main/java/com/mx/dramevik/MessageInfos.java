/*
 * Holds a message list result: an int code, a message string, a totalCount and an ArrayList of
 * MessageItem entries. Each entry has content, a title, a creation time, an action flag, an extra
 * string and an image URL.
 */
package com.mx.dramevik;

import java.util.ArrayList;

public class MessageInfos {
    private int bizCode;
    private String bizMsg;
    /**
     * Kept apart from the list; nothing here ties totalCount to message.size(), so the two can
     * differ.
     */
    private int totalCount;
    /**
     * Declared as ArrayList rather than List, so setMessage accepts only an ArrayList; null until
     * set.
     */
    private ArrayList<MessageItem> message;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<MessageItem> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<MessageItem> message) {
        this.message = message;
    }

    public static class MessageItem {
        private String content;
        private String title;
        /**
         * A long that stays 0 until setCreateTime is called.
         */
        private long createTime;
        private boolean action;
        private String extra;
        private String imgUrl;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * The boolean getter is named getAction rather than isAction; the field stays false until
         * set.
         */
        public boolean getAction() {
            return action;
        }

        public void setAction(boolean action) {
            this.action = action;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
