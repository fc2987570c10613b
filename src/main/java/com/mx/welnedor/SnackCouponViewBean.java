/*
 * Holds one snack coupon's texts, validity times and display flags as plain fields behind getters
 * and setters, with no logic of its own. The start and end times are Longs that stay null until
 * set. The four flags start at false and are stored apart from one another.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A snack coupon offered on the snack pay page.
 */
public class SnackCouponViewBean implements Serializable {
    private String mCouponTitle;
    private String mCouponName;
    private String mCouponNumber;
    private String mCouponsType;
    /**
     * Null when unset, so getCouponStart can return null, and unboxing that into a long throws
     * NullPointerException; the same holds for mCouponEnd.
     */
    private Long mCouponStart;
    private Long mCouponEnd;
    private String mExplain;
    private String mTip;
    private boolean mHasTitle;
    private boolean mChecked;
    private boolean mDisable;
    /**
     * Kept apart from mDisable: isDisable does not look at this flag, and setTmpDisable does not
     * touch mDisable, so each getter reports only its own flag.
     */
    private boolean mTmpDisable;

    public String getCouponTitle() {
        return mCouponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.mCouponTitle = couponTitle;
    }

    public String getCouponName() {
        return mCouponName;
    }

    public void setCouponName(String couponName) {
        this.mCouponName = couponName;
    }

    public String getCouponNumber() {
        return mCouponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.mCouponNumber = couponNumber;
    }

    public String getCouponsType() {
        return mCouponsType;
    }

    public void setCouponsType(String couponsType) {
        this.mCouponsType = couponsType;
    }

    public Long getCouponStart() {
        return mCouponStart;
    }

    public void setCouponStart(Long couponStart) {
        this.mCouponStart = couponStart;
    }

    public Long getCouponEnd() {
        return mCouponEnd;
    }

    public void setCouponEnd(Long couponEnd) {
        this.mCouponEnd = couponEnd;
    }

    public String getExplain() {
        return mExplain;
    }

    public void setExplain(String explain) {
        this.mExplain = explain;
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }

    /**
     * Named isHasTitle here, while PromotionViewBean reads its matching flag through getHasTitle.
     */
    public boolean isHasTitle() {
        return mHasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.mHasTitle = hasTitle;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    public boolean isDisable() {
        return mDisable;
    }

    public void setDisable(boolean disable) {
        this.mDisable = disable;
    }

    public boolean isTmpDisable() {
        return mTmpDisable;
    }

    public void setTmpDisable(boolean tmpDisable) {
        this.mTmpDisable = tmpDisable;
    }
}
