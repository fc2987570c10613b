/*
 * Holds the fields of one push message as plain strings plus one flag, each with a getter and
 * setter and no checks, so any string field may be null.
 */
package com.mx.dramevik;

public class JGPush {
    private String title;
    private String alert;
    private String orderId;
    private String operate;
    /**
     * jumpTo, url, cinemaId and filmId are independent strings; nothing here picks one of them
     * based on jumpTo or checks which of them are set.
     */
    private String jumpTo;
    private String url;
    private String cinemaId;
    private String filmId;
    /**
     * The boolean accessor pair is isInAppWebView() and setInAppWebView(), so JavaBeans
     * introspection sees the property as inAppWebView, not isInAppWebView.
     */
    private boolean isInAppWebView;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public boolean isInAppWebView() {
        return isInAppWebView;
    }

    public void setInAppWebView(boolean isInAppWebView) {
        this.isInAppWebView = isInAppWebView;
    }
}
