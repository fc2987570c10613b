/*
 * Holds one coupon as plain fields that setters write and getters read back with no checks or
 * conversions, so a read returns exactly what was last stored. Regions and categories are each a
 * single String rather than a list. As a Serializable value the whole object can be written to a
 * stream and read back.
 */
package com.calvotor.app.model;

import java.io.Serializable;

/**
 * 一张优惠券（点评开放接口 find_coupons 的一项），只记它的第一个地区、分类和商户。
 */
public class CouponsBean implements Serializable {

    /**
     * A fixed serial version lets a stream written by this class be read back while the fields
     * stay compatible; without it the runtime derives an id from the class shape, and any member
     * change would make older streams unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int couponId;
    private String title;
    private String description;
    private String regions;
    private String categories;
    /**
     * Int fields start at 0 when never set, the same as a real zero, so a caller reading
     * getDownloadCount or getDistance cannot tell "absent" from zero.
     */
    private int downloadCount;
    /**
     * Both dates are kept as the raw strings handed to the setters; nothing here parses or
     * compares them, so their format is whatever the caller supplied.
     */
    private String publishDate;
    private String expirationDate;
    private int distance;
    private String logoImgUrl;
    private String couponUrl;
    private String couponH5Url;
    private int businessesId;
    private String businessesName;
    private String businessesUrl;
    private String businessesH5Url;

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRegions() {
        return regions;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getCouponH5Url() {
        return couponH5Url;
    }

    public void setCouponH5Url(String couponH5Url) {
        this.couponH5Url = couponH5Url;
    }

    public void setBusinessesId(int businessesId) {
        this.businessesId = businessesId;
    }

    public String getBusinessesName() {
        return businessesName;
    }

    public void setBusinessesName(String businessesName) {
        this.businessesName = businessesName;
    }

    public void setBusinessesUrl(String businessesUrl) {
        this.businessesUrl = businessesUrl;
    }

    public void setBusinessesH5Url(String businessesH5Url) {
        this.businessesH5Url = businessesH5Url;
    }
}
