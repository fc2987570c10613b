/*
 * Holds one CINEMA row as a plain bean of fifteen nullable wrapper fields, set through the
 * constructors or setters and read through the getters, with no conversion or checking of any
 * value.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table CINEMA. All fields are nullable wrappers.
 */
public class Cinema {

    /**
     * The Long id and the String CinemaId are separate fields; nothing in this class links or
     * checks one against the other.
     */
    private Long id;
    private String CinemaId;
    private String Name;
    private String ShortName;
    private String Logo;
    /**
     * SaleStatus is held as a nullable Integer; this class gives its values no meaning.
     */
    private Integer SaleStatus;
    private String Telephone;
    /**
     * Lon and Lat are held as strings; nothing here parses or range-checks them.
     */
    private String Lon;
    private String Lat;
    private String CityId;
    private String CityName;
    /**
     * No length check is made, so the string may hold more than one character or be empty.
     */
    private String CityFirstLetter;
    private String Address;
    private String AppShortName;
    private Long CreateTime;

    public Cinema() {
    }

    public Cinema(Long id) {
        this.id = id;
    }

    /**
     * Fills all fifteen fields in declaration order; any argument may be null.
     */
    public Cinema(Long id, String CinemaId, String Name, String ShortName, String Logo, Integer SaleStatus, String Telephone, String Lon, String Lat, String CityId, String CityName, String CityFirstLetter, String Address, String AppShortName, Long CreateTime) {
        this.id = id;
        this.CinemaId = CinemaId;
        this.Name = Name;
        this.ShortName = ShortName;
        this.Logo = Logo;
        this.SaleStatus = SaleStatus;
        this.Telephone = Telephone;
        this.Lon = Lon;
        this.Lat = Lat;
        this.CityId = CityId;
        this.CityName = CityName;
        this.CityFirstLetter = CityFirstLetter;
        this.Address = Address;
        this.AppShortName = AppShortName;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public Integer getSaleStatus() {
        return SaleStatus;
    }

    public void setSaleStatus(Integer SaleStatus) {
        this.SaleStatus = SaleStatus;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String Lon) {
        this.Lon = Lon;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getCityFirstLetter() {
        return CityFirstLetter;
    }

    public void setCityFirstLetter(String CityFirstLetter) {
        this.CityFirstLetter = CityFirstLetter;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAppShortName() {
        return AppShortName;
    }

    public void setAppShortName(String AppShortName) {
        this.AppShortName = AppShortName;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
