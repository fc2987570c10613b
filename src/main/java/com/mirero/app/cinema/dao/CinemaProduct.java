/*
 * Holds one CINEMA_PRODUCT row as a plain object with twelve nullable fields, each with a getter
 * and setter and no other logic. The CinemaId and CityId strings sit beside the product's own
 * fields. Price, discount price, inventory and flag are Integer, so null stays distinct from 0.
 * The full constructor takes its arguments in field order, from id to CreateTime.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table CINEMA_PRODUCT. All fields are nullable wrappers.
 */
public class CinemaProduct {

    /**
     * Key field. It is null until set, either through setId or through the id-taking constructors.
     */
    private Long id;
    private String ProductId;
    private String CityId;
    private String CinemaId;
    private String ProductName;
    private String ProductDescription;
    private String ProductPhoto;
    /**
     * ProductPrice and ProductDiscountPrice are separate Integer fields. Nothing here relates one
     * to the other, checks a range or supplies a default, and callers must null-check before
     * unboxing.
     */
    private Integer ProductPrice;
    /**
     * Stored exactly as given; this class enforces no bounds on ProductInventory and no set of
     * allowed ProductFlag values.
     */
    private Integer ProductInventory;
    private Integer ProductFlag;
    private Integer ProductDiscountPrice;
    private Long CreateTime;

    /**
     * Leaves every field null, so values can be filled in through the setters.
     */
    public CinemaProduct() {
    }

    /**
     * Sets only the key; the other eleven fields stay null.
     */
    public CinemaProduct(Long id) {
        this.id = id;
    }

    /**
     * Assigns all twelve fields in declaration order. A caller filling it from a row must pass
     * values in that same order, since several neighbouring parameters share a type and a swap
     * would compile unnoticed.
     */
    public CinemaProduct(Long id, String ProductId, String CityId, String CinemaId, String ProductName, String ProductDescription, String ProductPhoto, Integer ProductPrice, Integer ProductInventory, Integer ProductFlag, Integer ProductDiscountPrice, Long CreateTime) {
        this.id = id;
        this.ProductId = ProductId;
        this.CityId = CityId;
        this.CinemaId = CinemaId;
        this.ProductName = ProductName;
        this.ProductDescription = ProductDescription;
        this.ProductPhoto = ProductPhoto;
        this.ProductPrice = ProductPrice;
        this.ProductInventory = ProductInventory;
        this.ProductFlag = ProductFlag;
        this.ProductDiscountPrice = ProductDiscountPrice;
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

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public void setProductDescription(String ProductDescription) {
        this.ProductDescription = ProductDescription;
    }

    public String getProductPhoto() {
        return ProductPhoto;
    }

    public void setProductPhoto(String ProductPhoto) {
        this.ProductPhoto = ProductPhoto;
    }

    public Integer getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(Integer ProductPrice) {
        this.ProductPrice = ProductPrice;
    }

    public Integer getProductInventory() {
        return ProductInventory;
    }

    public void setProductInventory(Integer ProductInventory) {
        this.ProductInventory = ProductInventory;
    }

    public Integer getProductFlag() {
        return ProductFlag;
    }

    public void setProductFlag(Integer ProductFlag) {
        this.ProductFlag = ProductFlag;
    }

    public Integer getProductDiscountPrice() {
        return ProductDiscountPrice;
    }

    public void setProductDiscountPrice(Integer ProductDiscountPrice) {
        this.ProductDiscountPrice = ProductDiscountPrice;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
