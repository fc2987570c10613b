/*
 * Wraps a list of ReplyInfo, each pairing a list of CommentReply with a totalCount. totalCount is
 * stored apart from the list, so it can differ from replyInfoList.size().
 */
package com.mx.dramevik;

import java.util.List;

public class CommentReplyListResponse {
    /**
     * Null until set, as is each nested replyInfoList until its own setter runs.
     */
    private List<ReplyInfo> replyInfo;

    public List<ReplyInfo> getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(List<ReplyInfo> replyInfo) {
        this.replyInfo = replyInfo;
    }

    public static class ReplyInfo {
        private List<CommentReply> replyInfoList;
        private int totalCount;

        public List<CommentReply> getReplyInfoList() {
            return replyInfoList;
        }

        public void setReplyInfoList(List<CommentReply> replyInfoList) {
            this.replyInfoList = replyInfoList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
