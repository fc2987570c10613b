/*
 * Gathers values for one navigation target: an operate and jumpTo pair, a url, an in-app web view
 * flag, cinema, film and activity ids, a title, a picture link and a commendId. Every field is
 * independent and may be left null. Nothing here checks which fields belong together.
 */
package com.mx.dramevik;

public class SchemeDataBean {
    private String operate;
    private String jumpTo;
    private String url;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false. Writing if
     * (bean.getIsInAppWebView()) throws NullPointerException when the flag was never set.
     */
    private Boolean isInAppWebView;
    private String cinemaId;
    private String filmId;
    private String title;
    private String imgUrl;
    private String activityId;
    /**
     * This is a boxed Long rather than long, so an absent id reads null instead of 0.
     */
    private Long commendId;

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

    public Boolean getIsInAppWebView() {
        return isInAppWebView;
    }

    public void setIsInAppWebView(Boolean isInAppWebView) {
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

    public Long getCommendId() {
        return commendId;
    }

    public void setCommendId(Long commendId) {
        this.commendId = commendId;
    }
}
