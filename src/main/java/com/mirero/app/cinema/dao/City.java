/*
 * Plain holder for one CITY row, built and filled by CityDao. The id field is the table's `_id`
 * key, and every field is a nullable wrapper, so a column that is NULL in SQLite stays null here.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table CITY. All fields are nullable wrappers.
 */
public class City {

    private Long id;
    private String CityId;
    private String Name;
    private String FirstLetter;
    private String Lon;
    private String Lat;
    /**
     * Kept as an Integer rather than a Boolean, so CityDao stores and reads back the exact number
     * instead of collapsing it to 1 or 0.
     */
    private Integer HasGroupon;
    private Long CreateTime;

    public City() {
    }

    public City(Long id) {
        this.id = id;
    }

    /**
     * CityDao.readEntity calls this constructor with cursor columns in table order, so the
     * parameter order must match CityDao.Properties ordinals 0 to 7.
     */
    public City(Long id, String CityId, String Name, String FirstLetter, String Lon, String Lat, Integer HasGroupon, Long CreateTime) {
        this.id = id;
        this.CityId = CityId;
        this.Name = Name;
        this.FirstLetter = FirstLetter;
        this.Lon = Lon;
        this.Lat = Lat;
        this.HasGroupon = HasGroupon;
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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String FirstLetter) {
        this.FirstLetter = FirstLetter;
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

    public Integer getHasGroupon() {
        return HasGroupon;
    }

    public void setHasGroupon(Integer HasGroupon) {
        this.HasGroupon = HasGroupon;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
