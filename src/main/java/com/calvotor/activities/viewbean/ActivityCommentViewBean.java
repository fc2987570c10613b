/*
 * Copies a server comment's fields into a flat bean through create, and exposes them through
 * getters. Only likeNum, replyNum and like have setters, so a screen can update the reply count as
 * well as likes on the bean it already holds without rebuilding it.
 */
package com.calvotor.activities.viewbean;

import com.mx.dramevik.ActivityCommentList;

import java.io.Serializable;

/**
 * One comment or reply of an activity as the comment pages show it; it travels to the replies page
 * as a serializable extra, and a like changes its state and count in place.
 */
public class ActivityCommentViewBean implements Serializable {
    private long commentId;
    private int userId;
    private String userName;
    private String headUrl;
    private String customLabel;
    private long commentTime;
    private String commentContent;
    private int likeNum;
    private int replyNum;
    /**
     * Whether the current user likes this comment. It is kept apart from likeNum, so code that
     * flips it must adjust likeNum itself.
     */
    private boolean like;

    /**
     * Takes every field from the comment once, at creation. A null comment throws
     * NullPointerException on the first getter call.
     */
    public static ActivityCommentViewBean create(ActivityCommentList.Comment comment) {
        ActivityCommentViewBean bean = new ActivityCommentViewBean();
        bean.commentId = comment.getCommentId();
        bean.userId = comment.getUserId();
        bean.userName = comment.getUserName();
        bean.headUrl = comment.getHeadUrl();
        bean.customLabel = comment.getCustomLabel();
        bean.commentTime = comment.getCommentTime();
        bean.commentContent = comment.getCommentContent();
        bean.likeNum = comment.getLikeNum();
        bean.replyNum = comment.getReplyNum();
        bean.like = comment.isLike();
        return bean;
    }

    public long getCommentId() {
        return commentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
