/*
 * Holds one POINT_PRODUCT row in memory as plain fields with getters and setters, and has no logic
 * of its own. A null field means the value is unset, which is kept apart from 0 or an empty
 * string. id is the row key, and the other fields carry product data such as a cost in points,
 * stock and sold counts, two photo references and a creation time.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table POINT_PRODUCT. All fields are nullable wrappers.
 */
public class PointProduct {

    /**
     * id is the only field the single-argument constructor sets.
     */
    private Long id;
    private String ProductId;
    private String ProductType;
    private Integer ProductCostPoint;
    private Integer ProductStockQty;
    private Integer ProductSoldQty;
    private String ProductPhoto;
    private String ProductDetailPhoto;
    private Long CreateTime;

    /**
     * Leaves every field null, so an instance can be made first and then filled through the
     * setters.
     */
    public PointProduct() {
    }

    public PointProduct(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order. ProductId and ProductType are both String, and the three
     * quantities are all Integer, so swapping two of them still compiles but stores the values in
     * the wrong fields.
     */
    public PointProduct(Long id, String ProductId, String ProductType, Integer ProductCostPoint, Integer ProductStockQty, Integer ProductSoldQty, String ProductPhoto, String ProductDetailPhoto, Long CreateTime) {
        this.id = id;
        this.ProductId = ProductId;
        this.ProductType = ProductType;
        this.ProductCostPoint = ProductCostPoint;
        this.ProductStockQty = ProductStockQty;
        this.ProductSoldQty = ProductSoldQty;
        this.ProductPhoto = ProductPhoto;
        this.ProductDetailPhoto = ProductDetailPhoto;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductId() {
        return ProductId;
    }

    /**
     * Each setter stores the value exactly as given, with no range check and no link between the
     * stock and sold counts.
     */
    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String ProductType) {
        this.ProductType = ProductType;
    }

    public Integer getProductCostPoint() {
        return ProductCostPoint;
    }

    public void setProductCostPoint(Integer ProductCostPoint) {
        this.ProductCostPoint = ProductCostPoint;
    }

    public Integer getProductStockQty() {
        return ProductStockQty;
    }

    public void setProductStockQty(Integer ProductStockQty) {
        this.ProductStockQty = ProductStockQty;
    }

    public Integer getProductSoldQty() {
        return ProductSoldQty;
    }

    public void setProductSoldQty(Integer ProductSoldQty) {
        this.ProductSoldQty = ProductSoldQty;
    }

    public String getProductPhoto() {
        return ProductPhoto;
    }

    public void setProductPhoto(String ProductPhoto) {
        this.ProductPhoto = ProductPhoto;
    }

    public String getProductDetailPhoto() {
        return ProductDetailPhoto;
    }

    public void setProductDetailPhoto(String ProductDetailPhoto) {
        this.ProductDetailPhoto = ProductDetailPhoto;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * CreateTime is a Long, so it can hold a full 64-bit value or null.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
