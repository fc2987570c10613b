/*
 * A serializable bean for one film review, held entirely as text: the review id, the film key and
 * name, the reviewer's nick name and head image url, the content, its source, and the isBuy, like
 * and shareNum values. Each of the ten fields is a String with a plain getter and setter, and no
 * checks are made, so null or any text passes through unchanged.
 */
package com.mivarel.film.mobile.module.interaction.entity;

import java.io.Serializable;

public class WD20_CommentEntity implements Serializable {
    /**
     * Fixed serialization version; if it changes, earlier serialized copies no longer deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String reviewId;
    private String filmPK;
    private String filmName;
    private String nickName;
    private String headImgURL;
    private String reviewContent;
    private String reviewSource;
    /**
     * Stored as text, not as a boolean; nothing here checks or converts it.
     */
    private String isBuy;
    /**
     * Like and shareNum are counts kept as strings; nothing here parses them.
     */
    private String like;
    private String shareNum;

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getFilmPK() {
        return filmPK;
    }

    public void setFilmPK(String filmPK) {
        this.filmPK = filmPK;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgURL() {
        return headImgURL;
    }

    public void setHeadImgURL(String headImgURL) {
        this.headImgURL = headImgURL;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public String getReviewSource() {
        return reviewSource;
    }

    public void setReviewSource(String reviewSource) {
        this.reviewSource = reviewSource;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
