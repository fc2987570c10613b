/*
 * Builds and carries a jump target: an operate and jumpTo pair plus the link and ids the target
 * screen reads. Beans come from the plain setters, from create with four given values, or from
 * obtain, which maps a page banner object; toString prints the routing fields as one line.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * Where a banner, a push or a message sends the user: BannerJumpUtils reads operate and jumpTo and
 * the ids that the target screen needs.
 */
public class BannerJumpViewBean implements Serializable {
    private String mOperate;
    private String mJumpTo;
    private String mUrl;
    /**
     * A primitive, so a bean that is never told otherwise stays false.
     */
    private boolean mInAppWebView;
    private String mCinemaId;
    private String mFilmId;
    private String mOrderId;
    private String mTitle;
    private String mImgUrl;
    private String mActivityId;
    private String mCommendId;
    /**
     * Boxed and null until set; neither create nor obtain sets it or mCurrentTime, so either may
     * be null.
     */
    private Long mStartTime;
    private Long mCurrentTime;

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

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public boolean isInAppWebView() {
        return mInAppWebView;
    }

    public void setInAppWebView(boolean inAppWebView) {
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

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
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

    public Long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Long startTime) {
        this.mStartTime = startTime;
    }

    public Long getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.mCurrentTime = currentTime;
    }

    /**
     * Fills only title, operate, jumpTo and image link; url, ids and times stay null and
     * inAppWebView stays false, so a caller needing those must set them afterwards.
     */
    public static BannerJumpViewBean create(String title, String operate, String jumpTo, String imgUrl) {
        BannerJumpViewBean bean = new BannerJumpViewBean();
        bean.setTitle(title);
        bean.setOperate(operate);
        bean.setJumpTo(jumpTo);
        bean.setImgUrl(imgUrl);
        return bean;
    }

    /** A film banner: it opens its film's page when it names a film; its link and picture go along. */
    public static BannerJumpViewBean obtain(com.mx.dramevik.PageBannerBean.ObjectsBean banner) {
        BannerJumpViewBean bean = new BannerJumpViewBean();
        // Every bean from obtain operates as "jump", whether or not the banner names a film.
        bean.setOperate("jump");
        bean.setUrl(banner.getUrl());
        bean.setImgUrl(banner.getImgUrl());
        // String.valueOf turns the banner's commend id into text, e.g. 12 becomes "12".
        bean.setCommendId(String.valueOf(banner.getCommendId()));
        // A null, empty or "0" film id leaves filmId and jumpTo null, so a banner with film id "0"
        // keeps only its url, image and commend id; "1024" sets filmId to "1024" and jumpTo to
        // "FilmDetail".
        if (banner.getFilmId() != null && !banner.getFilmId().isEmpty() && !"0".equals(banner.getFilmId())) {
            bean.setFilmId(banner.getFilmId());
            bean.setJumpTo("FilmDetail");
        }
        return bean;
    }

    @Override
    public String toString() {
        // Title, image, commend id and both times are left out of the text, and null fields print
        // as "null".
        return "operate=" + mOperate + ", jumpTo=" + mJumpTo + ", url=" + mUrl + ", inAppWebView=" + mInAppWebView
                + ", cinemaId=" + mCinemaId + ", filmId=" + mFilmId + ", orderId=" + mOrderId + ", activityId=" + mActivityId;
    }
}
