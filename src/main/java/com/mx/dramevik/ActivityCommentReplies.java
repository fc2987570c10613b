/*
 * Wraps a list of ReplyInfo groups, each pairing a total count with a list of replies typed as
 * ActivityCommentList.Comment.
 */
package com.mx.dramevik;

import java.util.List;

public class ActivityCommentReplies {
    /**
     * An unset list reads null, not empty.
     */
    private List<ReplyInfo> resultReplyInfo;

    public List<ReplyInfo> getResultReplyInfo() {
        return resultReplyInfo;
    }

    public void setResultReplyInfo(List<ReplyInfo> resultReplyInfo) {
        this.resultReplyInfo = resultReplyInfo;
    }

    public static class ReplyInfo {
        /**
         * Stored apart from commentReplyList; its value is never checked against that list's size.
         */
        private int totalCount;
        private List<ActivityCommentList.Comment> commentReplyList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ActivityCommentList.Comment> getCommentReplyList() {
            return commentReplyList;
        }

        public void setCommentReplyList(List<ActivityCommentList.Comment> commentReplyList) {
            this.commentReplyList = commentReplyList;
        }
    }
}
