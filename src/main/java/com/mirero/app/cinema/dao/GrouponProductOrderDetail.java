/*
 * Holds nine mutable fields for one GROUPON_PRODUCT_ORDER_DETAIL row: a Long id, four Strings,
 * three Integers and a Long CreateTime. The class only stores values and does no validation, so
 * Price, Quantity and HitCount may be null, zero or negative, and nothing here relates Price to
 * Quantity. Callers must null-check the wrappers before unboxing, because auto-unboxing a null
 * Integer throws NullPointerException.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table GROUPON_PRODUCT_ORDER_DETAIL. All fields are nullable wrappers.
 */
public class GrouponProductOrderDetail {

    private Long id;
    private String GrouponProductOrderId;
    private String OrderId;
    private String ProductId;
    private String ProducName;
    private Integer Price;
    private Integer Quantity;
    private Integer HitCount;
    private Long CreateTime;

    public GrouponProductOrderDetail() {
    }

    /**
     * Sets only the key; the other eight fields stay null until they are set.
     */
    public GrouponProductOrderDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameters are positional, so callers must pass them in exactly this order. ProductId and
     * ProducName are adjacent Strings, and Price, Quantity and HitCount are adjacent Integers, so
     * a swap compiles without error.
     */
    public GrouponProductOrderDetail(Long id, String GrouponProductOrderId, String OrderId, String ProductId, String ProducName, Integer Price, Integer Quantity, Integer HitCount, Long CreateTime) {
        this.id = id;
        this.GrouponProductOrderId = GrouponProductOrderId;
        this.OrderId = OrderId;
        this.ProductId = ProductId;
        this.ProducName = ProducName;
        this.Price = Price;
        this.Quantity = Quantity;
        this.HitCount = HitCount;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGrouponProductOrderId() {
        return GrouponProductOrderId;
    }

    public void setGrouponProductOrderId(String GrouponProductOrderId) {
        this.GrouponProductOrderId = GrouponProductOrderId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getProducName() {
        return ProducName;
    }

    public void setProducName(String ProducName) {
        this.ProducName = ProducName;
    }

    public Integer getPrice() {
        return Price;
    }

    public void setPrice(Integer Price) {
        this.Price = Price;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer Quantity) {
        this.Quantity = Quantity;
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

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
