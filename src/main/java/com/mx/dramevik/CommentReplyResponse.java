/*
 * Holds an int bizCode, a bizMsg and two longs, replyId and replyNum; each field reads its
 * default, 0 or null, until its setter runs.
 */
package com.mx.dramevik;

public class CommentReplyResponse {
    private int bizCode;
    private String bizMsg;
    private long replyId;
    /**
     * replyNum is a separate count from replyId; nothing here derives one from the other.
     */
    private long replyNum;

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

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public long getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(long replyNum) {
        this.replyNum = replyNum;
    }
}
