/*
 * Holds one comment record: a tweetId, the string fields ca, caimg and ce, a long cd, a double cr,
 * comment and praise counts, two flags and two tip strings. It implements Serializable with every
 * field a primitive or a String, and without a declared serialVersionUID any change to the field
 * set changes the derived one and breaks reading earlier serialized forms.
 */
package com.mx.dramevik;

import java.io.Serializable;

public class FilmComment implements Serializable {
    private long tweetId;
    private String ca;
    private String caimg;
    private long cd;
    private String ce;
    private double cr;
    /**
     * Both counts are longs that read 0 when never set, so a missing count and a real zero look
     * the same.
     */
    private long commentCount;
    private long totalPraise;
    /**
     * The accessor pairs isPraise/setPraise and isHotComment/setHotComment name bean properties
     * praise and hotComment, while the fields keep the is prefix; both read false until set.
     */
    private boolean isPraise;
    private boolean isHotComment;
    private String tip1;
    private String tip2;

    public long getTweetId() {
        return tweetId;
    }

    public void setTweetId(long tweetId) {
        this.tweetId = tweetId;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getCaimg() {
        return caimg;
    }

    public void setCaimg(String caimg) {
        this.caimg = caimg;
    }

    public long getCd() {
        return cd;
    }

    public void setCd(long cd) {
        this.cd = cd;
    }

    public String getCe() {
        return ce;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public double getCr() {
        return cr;
    }

    public void setCr(double cr) {
        this.cr = cr;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getTotalPraise() {
        return totalPraise;
    }

    public void setTotalPraise(long totalPraise) {
        this.totalPraise = totalPraise;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isHotComment() {
        return isHotComment;
    }

    public void setHotComment(boolean isHotComment) {
        this.isHotComment = isHotComment;
    }

    public String getTip1() {
        return tip1;
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    public String getTip2() {
        return tip2;
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }
}
