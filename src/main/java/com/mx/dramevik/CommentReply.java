/*
 * One reply to a comment: a long id, its text, a long replyTime, and the replying user's name and
 * url strings, each with a getter and setter.
 */
package com.mx.dramevik;

public class CommentReply {
    /**
     * A long, so it reads 0 until setReplyId runs.
     */
    private long replyId;
    private String replyContent;
    /**
     * replyTime is a long with no unit stated here; it reads 0 until setReplyTime runs.
     */
    private long replyTime;
    private String replyUserName;
    /**
     * Null until set, like replyContent and replyUserName.
     */
    private String replyUserUrl;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserUrl() {
        return replyUserUrl;
    }

    public void setReplyUserUrl(String replyUserUrl) {
        this.replyUserUrl = replyUserUrl;
    }
}
