/*
 * Carries comments in two lists, hottest and latest, plus a stored count for the latest; each
 * entry is a Comment. The outer class has setters, but Comment exposes getters only, so a
 * Comment's values can't be changed through its public methods once it exists.
 */
package com.mx.dramevik;

import java.util.List;

public class ActivityCommentList {
    /**
     * A separately stored number; nothing here ties it to the size of latestCommentList, so the
     * two may differ.
     */
    private int latestTotalCount;
    private List<Comment> hottestCommentList;
    private List<Comment> latestCommentList;

    public int getLatestTotalCount() {
        return latestTotalCount;
    }

    public void setLatestTotalCount(int latestTotalCount) {
        this.latestTotalCount = latestTotalCount;
    }

    public List<Comment> getHottestCommentList() {
        return hottestCommentList;
    }

    public void setHottestCommentList(List<Comment> hottestCommentList) {
        this.hottestCommentList = hottestCommentList;
    }

    public List<Comment> getLatestCommentList() {
        return latestCommentList;
    }

    public void setLatestCommentList(List<Comment> latestCommentList) {
        this.latestCommentList = latestCommentList;
    }

    /**
     * Also used as the reply type by ActivityCommentReplies.ReplyInfo, so a reply and a top-level
     * comment share one shape.
     */
    public static class Comment {
        /**
         * commentId is a long while userId is an int, so the two ids cover different numeric
         * ranges.
         */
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
         * Read through isLike(); as a primitive it is false when never set.
         */
        private boolean isLike;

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
            return isLike;
        }
    }
}
