/*
 * Holds one groupon order record as a plain mutable object of fourteen nullable fields, with no
 * logic beyond storing and returning values. Instances start empty, with only id set, or fully
 * populated through the long constructor. Nothing here checks that states, prices or ids are
 * consistent with one another.
 */
package com.mirero.app.cinema.dao;

public class GrouponOrderDetail {

    /**
     * Boxed, so it stays null until setId or a constructor assigns it.
     */
    private Long id;
    private String OrderId;
    private String SNId;
    private String GrouponId;
    private String GrouponName;
    private String Mobile;
    /**
     * Kept as a Long with no unit conversion; the caller decides its scale.
     */
    private Long Paytime;
    private String UserId;
    /**
     * OrderState and PayState are plain Integers with no range check; any int or null is accepted.
     */
    private Integer OrderState;
    private Integer PayState;
    /**
     * An Integer, so it holds whole numbers only; no scaling or rounding is applied here.
     */
    private Integer TotalPrice;
    /**
     * Held as a single String; this class does not parse or split it.
     */
    private String ProductList;
    private Integer HitCount;
    private Long CreateTime;

    public GrouponOrderDetail() {
    }

    public GrouponOrderDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameters are assigned in declaration order; several adjacent Strings, such as OrderId,
     * SNId and GrouponId, can be swapped by a caller without a compile error.
     */
    public GrouponOrderDetail(Long id, String OrderId, String SNId, String GrouponId, String GrouponName, String Mobile, Long Paytime, String UserId, Integer OrderState, Integer PayState, Integer TotalPrice, String ProductList, Integer HitCount, Long CreateTime) {
        this.id = id;
        this.OrderId = OrderId;
        this.SNId = SNId;
        this.GrouponId = GrouponId;
        this.GrouponName = GrouponName;
        this.Mobile = Mobile;
        this.Paytime = Paytime;
        this.UserId = UserId;
        this.OrderState = OrderState;
        this.PayState = PayState;
        this.TotalPrice = TotalPrice;
        this.ProductList = ProductList;
        this.HitCount = HitCount;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getSNId() {
        return SNId;
    }

    public void setSNId(String SNId) {
        this.SNId = SNId;
    }

    public String getGrouponId() {
        return GrouponId;
    }

    public void setGrouponId(String GrouponId) {
        this.GrouponId = GrouponId;
    }

    public String getGrouponName() {
        return GrouponName;
    }

    public void setGrouponName(String GrouponName) {
        this.GrouponName = GrouponName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public Long getPaytime() {
        return Paytime;
    }

    public void setPaytime(Long Paytime) {
        this.Paytime = Paytime;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public Integer getOrderState() {
        return OrderState;
    }

    public void setOrderState(Integer OrderState) {
        this.OrderState = OrderState;
    }

    public Integer getPayState() {
        return PayState;
    }

    public void setPayState(Integer PayState) {
        this.PayState = PayState;
    }

    public Integer getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Integer TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getProductList() {
        return ProductList;
    }

    public void setProductList(String ProductList) {
        this.ProductList = ProductList;
    }

    public Integer getHitCount() {
        return HitCount;
    }

    public void setHitCount(Integer HitCount) {
        this.HitCount = HitCount;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * No checks are made; passing null clears the value.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
