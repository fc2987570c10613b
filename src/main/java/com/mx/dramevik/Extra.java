/*
 * Gathers a set of independent values: operate and jumpTo strings, a url with an in-app web view
 * flag, cinema, film, activity and order ids, a commendId and two time values. The id fields mix
 * types, with cinemaId, filmId, activityId and orderId as strings but commendId as a long, so
 * comparing them against numeric ids elsewhere needs a conversion. No field depends on another,
 * and every setter stores its argument unchecked.
 */
package com.mx.dramevik;

public class Extra {
    private String operate;
    private String jumpTo;
    private String url;
    /**
     * The accessors isInAppWebView and setInAppWebView name a bean property inAppWebView, while
     * the field itself is called isInAppWebView; it reads false until set.
     */
    private boolean isInAppWebView;
    private String cinemaId;
    private String filmId;
    private String activityId;
    private long commendId;
    private String orderId;
    /**
     * startTime and currentTime are longs that read 0 until set; no unit and no ordering between
     * them is fixed here.
     */
    private long startTime;
    private long currentTime;

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isInAppWebView() {
        return isInAppWebView;
    }

    public void setInAppWebView(boolean isInAppWebView) {
        this.isInAppWebView = isInAppWebView;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getCommendId() {
        return commendId;
    }

    public void setCommendId(long commendId) {
        this.commendId = commendId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
