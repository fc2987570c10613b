/*
 * Holds display data for an activity: its name, a note, a share image string and two flags exposed
 * through isCanComment and isCanShare.
 */
package com.mx.dramevik;

public class ActivityLottery {
    private String activityName;
    private String note;
    private String shareImage;
    /**
     * Both flags are primitives, so each reads false when never set.
     */
    private boolean canComment;
    private boolean canShare;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }
}
