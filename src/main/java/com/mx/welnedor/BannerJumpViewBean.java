package com.mx.welnedor;

import java.io.Serializable;

/**
 * Where a banner, a push or a message sends the user: BannerJumpUtils reads operate and jumpTo and
 * the ids that the target screen needs.
 */
public class BannerJumpViewBean implements Serializable {
    private String operate;
    private String jumpTo;
    private String url;
    private boolean inAppWebView;
    private String cinemaId;
    private String filmId;
    private String orderId;
    private String title;
    private String imgUrl;
    private String activityId;
    private String commendId;
    private Long startTime;
    private Long currentTime;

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
        return inAppWebView;
    }

    public void setInAppWebView(boolean inAppWebView) {
        this.inAppWebView = inAppWebView;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCommendId() {
        return commendId;
    }

    public void setCommendId(String commendId) {
        this.commendId = commendId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public static BannerJumpViewBean create(String title, String operate, String jumpTo, String imgUrl) {
        BannerJumpViewBean bean = new BannerJumpViewBean();
        bean.title = title;
        bean.operate = operate;
        bean.jumpTo = jumpTo;
        bean.imgUrl = imgUrl;
        return bean;
    }

    @Override
    public String toString() {
        return "operate=" + operate + ", jumpTo=" + jumpTo + ", url=" + url + ", inAppWebView=" + inAppWebView
                + ", cinemaId=" + cinemaId + ", filmId=" + filmId + ", orderId=" + orderId + ", activityId=" + activityId;
    }
}
