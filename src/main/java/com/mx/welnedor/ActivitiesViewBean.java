/*
 * Carries one activity entry as plain text fields for display and for a later jump: its name, link
 * and picture, how it acts and where it leads, and the cinema, film, activity and commend ids.
 * Each field has a getter and setter that read and write it as is, with no checks or conversions,
 * so every field is null until set.
 */
package com.mx.welnedor;

import java.io.Serializable;

public class ActivitiesViewBean implements Serializable {
    private String mName;
    private String mUrl;
    private String mImgUrl;
    private String mOperate;
    private String mJumpTo;
    /**
     * Boxed, so it can be null as well as true or false; unboxing a null here into a primitive
     * boolean throws NullPointerException.
     */
    private Boolean mInAppWebView;
    private String mCinemaId;
    private String mFilmId;
    private String mActivityId;
    private String mCommendId;
    private String mFollowPerson;
    /**
     * Kept as text; nothing here parses it into a number or a time, so any arithmetic on it is
     * left to the caller.
     */
    private String mSurplusTime;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    public String getOperate() {
        return mOperate;
    }

    public void setOperate(String operate) {
        this.mOperate = operate;
    }

    public String getJumpTo() {
        return mJumpTo;
    }

    public void setJumpTo(String jumpTo) {
        this.mJumpTo = jumpTo;
    }

    public Boolean getInAppWebView() {
        return mInAppWebView;
    }

    public void setInAppWebView(Boolean inAppWebView) {
        this.mInAppWebView = inAppWebView;
    }

    public String getCinemaId() {
        return mCinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.mCinemaId = cinemaId;
    }

    public String getFilmId() {
        return mFilmId;
    }

    public void setFilmId(String filmId) {
        this.mFilmId = filmId;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        this.mActivityId = activityId;
    }

    public String getCommendId() {
        return mCommendId;
    }

    public void setCommendId(String commendId) {
        this.mCommendId = commendId;
    }

    public String getFollowPerson() {
        return mFollowPerson;
    }

    public void setFollowPerson(String followPerson) {
        this.mFollowPerson = followPerson;
    }

    public String getSurplusTime() {
        return mSurplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.mSurplusTime = surplusTime;
    }
}
