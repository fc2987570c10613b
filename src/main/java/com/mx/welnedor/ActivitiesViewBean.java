package com.mx.welnedor;

import java.io.Serializable;

public class ActivitiesViewBean implements Serializable {
    private String name;
    private String url;
    private String imgUrl;
    private String operate;
    private String jumpTo;
    private Boolean inAppWebView;
    private String cinemaId;
    private String filmId;
    private String activityId;
    private String commendId;
    private Integer followPerson;
    private Long surplusTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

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

    public Boolean getInAppWebView() {
        return inAppWebView;
    }

    public void setInAppWebView(Boolean inAppWebView) {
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

    public Integer getFollowPerson() {
        return followPerson;
    }

    public void setFollowPerson(Integer followPerson) {
        this.followPerson = followPerson;
    }

    public Long getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(Long surplusTime) {
        this.surplusTime = surplusTime;
    }
}
