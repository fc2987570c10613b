/*
 * Maps a mall coupon activity into a bean through obtain, which copies each of its eight fields
 * straight across with no checks or conversions; the setters let the same fields be changed later.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A coupon on sale in the mall.
 */
public class CouponViewBean implements Serializable {
    private String mActivityId;
    private String mActivityName;
    private String mActivityDesc;
    private String mPic;
    /**
     * The ints start at 0 on a bean not made by obtain, so 0 for price, limit or stock can mean
     * unset as well as a real zero.
     */
    private int mSalePrice;
    private int mQuantityLimit;
    private int mInventoryQuantity;
    /**
     * Boxed, so it can be null; unbox it only after a null check.
     */
    private Long mEndTime;

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        this.mActivityId = activityId;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public void setActivityName(String activityName) {
        this.mActivityName = activityName;
    }

    public String getActivityDesc() {
        return mActivityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.mActivityDesc = activityDesc;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        this.mPic = pic;
    }

    public int getSalePrice() {
        return mSalePrice;
    }

    public void setSalePrice(int salePrice) {
        this.mSalePrice = salePrice;
    }

    public int getQuantityLimit() {
        return mQuantityLimit;
    }

    public void setQuantityLimit(int quantityLimit) {
        this.mQuantityLimit = quantityLimit;
    }

    public int getInventoryQuantity() {
        return mInventoryQuantity;
    }

    public void setInventoryQuantity(int inventoryQuantity) {
        this.mInventoryQuantity = inventoryQuantity;
    }

    public Long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Long endTime) {
        this.mEndTime = endTime;
    }

    /**
     * Reads each getter of activity once; a null string there stays null here, and nothing is
     * trimmed or parsed.
     */
    public static CouponViewBean obtain(com.mx.dramevik.Coupons.Activity activity) {
        CouponViewBean bean = new CouponViewBean();
        bean.mActivityName = activity.getActivityName();
        bean.mSalePrice = activity.getSalePrice();
        bean.mActivityId = activity.getActivityId();
        bean.mActivityDesc = activity.getActivityDesc();
        bean.mPic = activity.getPic();
        bean.mQuantityLimit = activity.getQuantityLimit();
        bean.mInventoryQuantity = activity.getInventoryQuantity();
        bean.mEndTime = activity.getEndTime();
        return bean;
    }
}
