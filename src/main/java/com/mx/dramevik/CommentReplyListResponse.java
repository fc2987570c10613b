package com.mx.dramevik;

import java.util.List;

public class CommentReplyListResponse {
    private List<ReplyInfo> replyInfo;

    public List<ReplyInfo> getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(List<ReplyInfo> replyInfo) {
        this.replyInfo = replyInfo;
    }

    public static class ReplyInfo {
        private String replyInfoList;
        private int totalCount;

        public String getReplyInfoList() {
            return replyInfoList;
        }

        public void setReplyInfoList(String replyInfoList) {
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
