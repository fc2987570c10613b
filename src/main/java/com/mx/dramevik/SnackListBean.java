/*
 * Serializable record for one snack on sale. It carries its category, cinema id, fee, platform
 * fee, sale and settle prices, sale reason, and int codes for sale source, status and type. It
 * also holds a long id, a name, its sale groups and its images. Every field is a plain get/set
 * pair with no checks. Until set, the ints read 0, the id 0L, and the objects and lists null. Java
 * serialization writes the whole tree, so the category, each group and each image entry must be
 * serializable too.
 */
package com.mx.dramevik;

import java.io.Serializable;
import java.util.List;

public class SnackListBean implements Serializable {
    /**
     * CategoryBean implements Serializable, so this field does not stop the snack from
     * serializing.
     */
    private CategoryBean category;
    private int cinemaId;
    private int fee;
    private int platformFee;
    private int salePrice;
    private String saleReason;
    private int saleSource;
    /**
     * Status, source and type are plain int codes, unchecked here; any value is stored.
     */
    private int saleStatus;
    private int saleType;
    private int settlePrice;
    /**
     * A long, unlike the int cinema id, so ids above 2147483647 still fit.
     */
    private long snackId;
    private String snackName;
    /**
     * SaleGroupListBean is Serializable; a null list is written as null.
     */
    private List<SaleGroupListBean> saleGroupList;
    /**
     * Its entries are serialized with the snack, so they must be serializable as well.
     */
    private List<SnackImageListBean> snackImageList;
    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public int getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(int cinemaId) {
        this.cinemaId = cinemaId;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(int platformFee) {
        this.platformFee = platformFee;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public String getSaleReason() {
        return saleReason;
    }

    public void setSaleReason(String saleReason) {
        this.saleReason = saleReason;
    }

    public int getSaleSource() {
        return saleSource;
    }

    public void setSaleSource(int saleSource) {
        this.saleSource = saleSource;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(int settlePrice) {
        this.settlePrice = settlePrice;
    }

    public long getSnackId() {
        return snackId;
    }

    public void setSnackId(long snackId) {
        this.snackId = snackId;
    }

    public String getSnackName() {
        return snackName;
    }

    public void setSnackName(String snackName) {
        this.snackName = snackName;
    }

    public List<SaleGroupListBean> getSaleGroupList() {
        return saleGroupList;
    }

    public void setSaleGroupList(List<SaleGroupListBean> saleGroupList) {
        this.saleGroupList = saleGroupList;
    }

    public List<SnackImageListBean> getSnackImageList() {
        return snackImageList;
    }

    public void setSnackImageList(List<SnackImageListBean> snackImageList) {
        this.snackImageList = snackImageList;
    }

}
