package com.mx.welnedor;

import java.io.Serializable;

/**
 * A snack coupon offered on the snack pay page.
 */
public class SnackCouponViewBean implements Serializable {
    private String couponTitle;
    private String couponName;
    private String couponNumber;
    private String couponsType;
    private Long couponStart;
    private Long couponEnd;
    private String explain;
    private String tip;
    private boolean hasTitle;
    private boolean checked;
    private boolean disable;
    private boolean tmpDisable;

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

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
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

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isTmpDisable() {
        return tmpDisable;
    }

    public void setTmpDisable(boolean tmpDisable) {
        this.tmpDisable = tmpDisable;
    }
}
