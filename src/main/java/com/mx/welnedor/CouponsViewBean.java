package com.mx.welnedor;

import java.io.Serializable;

/**
 * A ticket coupon in the coupon lists and the pay page; a bean with end set closes a list.
 */
public class CouponsViewBean implements Serializable {
    private String couponTitle;
    private String couponName;
    private String couponCode;
    private String couponNumber;
    private String couponNote;
    private String couponsType;
    private Long couponStart;
    private Long couponEnd;
    private String couponStatus;
    private Integer giftStatus;
    private String introductions;
    private Boolean exchange;
    private boolean overTime;
    private boolean hasTitle;
    private boolean end;
    private boolean checked;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public String getCouponNote() {
        return couponNote;
    }

    public void setCouponNote(String couponNote) {
        this.couponNote = couponNote;
    }

    public String getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    public Long getCouponStart() {
        return couponStart;
    }

    public void setCouponStart(Long couponStart) {
        this.couponStart = couponStart;
    }

    public Long getCouponEnd() {
        return couponEnd;
    }

    public void setCouponEnd(Long couponEnd) {
        this.couponEnd = couponEnd;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public Integer getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(Integer giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getIntroductions() {
        return introductions;
    }

    public void setIntroductions(String introductions) {
        this.introductions = introductions;
    }

    public Boolean isExchange() {
        return exchange;
    }

    public void setExchange(Boolean exchange) {
        this.exchange = exchange;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public void setOverTime(boolean overTime) {
        this.overTime = overTime;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public boolean isEnd() {
        return end;
    }

    public boolean getEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
