/*
 * Plain data holder for one review: its id, the author's nickname, creation time, a text excerpt
 * and a link as strings, an overall rating string and three integer sub-ratings. The getters and
 * setters do no checks, so any value, including null, is stored exactly as given.
 */
package com.calvotor.app.model;

public class ReviewBean {
    private String reviewId;
    private String userNickname;
    private String createdTime;
    private String textExcerpt;
    /**
     * Kept as a string, unlike the three int sub-ratings below, so no numeric range or parsing
     * applies to it here.
     */
    private String reviewRating;
    /**
     * The int sub-ratings default to 0 until set, so an unset rating and a rating of 0 look the
     * same.
     */
    private int productRating;
    private int decorationRating;
    private int serviceRating;
    private String reviewUrl;


    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getTextExcerpt() {
        return textExcerpt;
    }

    public void setTextExcerpt(String textExcerpt) {
        this.textExcerpt = textExcerpt;
    }

    public String getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(String reviewRating) {
        this.reviewRating = reviewRating;
    }

    public int getProductRating() {
        return productRating;
    }

    public void setProductRating(int productRating) {
        this.productRating = productRating;
    }

    public int getDecorationRating() {
        return decorationRating;
    }

    public void setDecorationRating(int decorationRating) {
        this.decorationRating = decorationRating;
    }

    public int getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(int serviceRating) {
        this.serviceRating = serviceRating;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }


}
