/*
 * Holds one row of the COUPON table as a plain object. CouponDao fills it from a cursor through
 * the seven-argument constructor or through the setters. It reads it back through the getters when
 * it binds insert and update statements.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table COUPON. All fields are nullable wrappers.
 */
public class Coupon {

    /**
     * A new object leaves this null so SQLite assigns the key on insert.
     * CouponDao.updateKeyAfterInsert then writes the row id back here.
     */
    private Long id;
    private String CouponId;
    private String CouponCode;
    private Integer CouponType;
    private String SubType;
    private Long EndDate;
    private Long CreateTime;

    public Coupon() {
    }

    public Coupon(Long id) {
        this.id = id;
    }

    /**
     * Arguments come in the same column order, 0 to 6, that CouponDao.readEntity passes in. Any
     * argument may be null when its column is NULL.
     */
    public Coupon(Long id, String CouponId, String CouponCode, Integer CouponType, String SubType, Long EndDate, Long CreateTime) {
        this.id = id;
        this.CouponId = CouponId;
        this.CouponCode = CouponCode;
        this.CouponType = CouponType;
        this.SubType = SubType;
        this.EndDate = EndDate;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String CouponCode) {
        this.CouponCode = CouponCode;
    }

    public Integer getCouponType() {
        return CouponType;
    }

    public void setCouponType(Integer CouponType) {
        this.CouponType = CouponType;
    }

    public String getSubType() {
        return SubType;
    }

    public void setSubType(String SubType) {
        this.SubType = SubType;
    }

    public Long getEndDate() {
        return EndDate;
    }

    public void setEndDate(Long EndDate) {
        this.EndDate = EndDate;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
