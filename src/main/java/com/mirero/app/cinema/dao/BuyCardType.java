/*
 * Holds one row of the BUY_CARD_TYPE table as a plain bean of seven nullable wrapper fields, with
 * no logic beyond its constructors, getters and setters.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table BUY_CARD_TYPE. All fields are nullable wrappers.
 */
public class BuyCardType {

    private Long id;
    private String CityId;
    private String CinemaId;
    /**
     * The field has the same name as its class; in expressions such as the getter's return, Java
     * takes the simple name as this field, not the type.
     */
    private Integer BuyCardType;
    private String BuyCardSubType;
    private String BuyCardSubTypeId;
    private Long CreateTime;

    public BuyCardType() {
    }

    public BuyCardType(Long id) {
        this.id = id;
    }

    /**
     * Sets every field from its argument in order; any argument may be null, and fields not set by
     * the shorter constructors stay null.
     */
    public BuyCardType(Long id, String CityId, String CinemaId, Integer BuyCardType, String BuyCardSubType, String BuyCardSubTypeId, Long CreateTime) {
        this.id = id;
        this.CityId = CityId;
        this.CinemaId = CinemaId;
        this.BuyCardType = BuyCardType;
        this.BuyCardSubType = BuyCardSubType;
        this.BuyCardSubTypeId = BuyCardSubTypeId;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getBuyCardType() {
        return BuyCardType;
    }

    public void setBuyCardType(Integer BuyCardType) {
        this.BuyCardType = BuyCardType;
    }

    public String getBuyCardSubType() {
        return BuyCardSubType;
    }

    public void setBuyCardSubType(String BuyCardSubType) {
        this.BuyCardSubType = BuyCardSubType;
    }

    public String getBuyCardSubTypeId() {
        return BuyCardSubTypeId;
    }

    public void setBuyCardSubTypeId(String BuyCardSubTypeId) {
        this.BuyCardSubTypeId = BuyCardSubTypeId;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
