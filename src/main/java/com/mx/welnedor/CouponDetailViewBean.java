/*
 * Builds one detail row of a mall coupon through obtain, pairing a title supplied by the caller
 * with the name, description and count of a detail item.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * One row of a mall coupon's detail; title is set on the first row of each category.
 */
public class CouponDetailViewBean implements Serializable {
    private String mTitle;
    private String mName;
    private String mDesc;
    private int mCount;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * The title comes from the caller, not from detail, so the caller decides which rows carry
     * one; the other three fields are copied straight from detail.
     */
    public static CouponDetailViewBean obtain(String title, com.mx.dramevik.CouponDetail.ActivityDetail.ActivityDetailsBean detail) {
        CouponDetailViewBean bean = new CouponDetailViewBean();
        bean.mTitle = title;
        bean.mName = detail.getName();
        bean.mDesc = detail.getDesc();
        bean.mCount = detail.getCount();
        return bean;
    }
}
