package com.mx.dramevik;

import java.util.List;

public class ActivityCommentList {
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

    public static class Comment {
    }
}
