/*
 * Carries one ticket coupon for the coupon lists and the pay page: its texts, type, validity
 * times, status and gift state, plus the view flags hasTitle, end and checked that list code sets
 * on each row. No field is derived from another here; each getter returns what its setter last
 * stored, and the three flags also have a get-prefixed twin that reads the same field.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A ticket coupon in the coupon lists and the pay page; a bean with end set closes a list.
 */
public class CouponsViewBean implements Serializable {
    private String mCouponTitle;
    private String mCouponName;
    private String mCouponCode;
    private String mCouponNumber;
    private String mCouponNote;
    private String mCouponsType;
    /**
     * Both times are boxed and null until set; nothing here compares them or derives mOverTime
     * from them.
     */
    private Long mCouponStart;
    private Long mCouponEnd;
    private String mCouponStatus;
    /**
     * Boxed, so a missing gift status reads as null rather than 0.
     */
    private Integer mGiftStatus;
    private String mIntroductions;
    /**
     * Boxed and read through isExchange, which returns the Boolean itself, so a caller testing it
     * in an if must handle null or get NullPointerException on unboxing.
     */
    private Boolean mExchange;
    private boolean mOverTime;
    /**
     * False until set; like mEnd, it describes the row's place in a list rather than the coupon
     * itself.
     */
    private boolean mHasTitle;
    private boolean mEnd;
    /**
     * Selection state for a row, false until set; the getChecked twin reads the same field.
     */
    private boolean mChecked;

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

    public String getCouponCode() {
        return mCouponCode;
    }

    public void setCouponCode(String couponCode) {
        this.mCouponCode = couponCode;
    }

    public String getCouponNumber() {
        return mCouponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.mCouponNumber = couponNumber;
    }

    public String getCouponNote() {
        return mCouponNote;
    }

    public void setCouponNote(String couponNote) {
        this.mCouponNote = couponNote;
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

    public String getCouponStatus() {
        return mCouponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.mCouponStatus = couponStatus;
    }

    public Integer getGiftStatus() {
        return mGiftStatus;
    }

    public void setGiftStatus(Integer giftStatus) {
        this.mGiftStatus = giftStatus;
    }

    public String getIntroductions() {
        return mIntroductions;
    }

    public void setIntroductions(String introductions) {
        this.mIntroductions = introductions;
    }

    public Boolean isExchange() {
        return mExchange;
    }

    public void setExchange(Boolean exchange) {
        this.mExchange = exchange;
    }

    public boolean isOverTime() {
        return mOverTime;
    }

    public void setOverTime(boolean overTime) {
        this.mOverTime = overTime;
    }

    public boolean isHasTitle() {
        return mHasTitle;
    }

    public boolean getHasTitle() {
        return mHasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.mHasTitle = hasTitle;
    }

    public boolean isEnd() {
        return mEnd;
    }

    public boolean getEnd() {
        return mEnd;
    }

    public void setEnd(boolean end) {
        this.mEnd = end;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }
}
