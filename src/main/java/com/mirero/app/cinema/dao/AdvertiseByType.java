/*
 * Holds one row of ADVERTISE_BY_TYPE: the same fields as Advertise except that it has no Content.
 * AdvertiseByTypeDao creates it through the twelve-argument constructor, or fills it through the
 * setters, from a cursor. It reads it through the getters when binding statements, and a null in
 * any field maps to SQL NULL.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table ADVERTISE_BY_TYPE. All fields are nullable wrappers.
 */
public class AdvertiseByType {

    /**
     * Null until the row is inserted. AdvertiseByTypeDao.updateKeyAfterInsert then stores the row
     * id that SQLite assigned.
     */
    private Long id;
    private String AdvertiseId;
    private String CityId;
    private String CinemaId;
    private String Title;
    private String Photo;
    private String Url;
    /**
     * Type and LinkType are Integers read with getInt from INTEGER columns, so they must fit in an
     * int.
     */
    private Integer Type;
    private Integer LinkType;
    /**
     * The time fields are Longs kept in INTEGER columns and read with getLong.
     */
    private Long StartTime;
    private Long EndTime;
    private Long CreateTime;

    /**
     * Every field starts null, including id, so inserting this object leaves the choice of key to
     * SQLite.
     */
    public AdvertiseByType() {
    }

    public AdvertiseByType(Long id) {
        this.id = id;
    }

    /**
     * Argument order mirrors AdvertiseByTypeDao.readEntity, which passes columns 0 to 11 in turn.
     * Adjacent String parameters such as Title, Photo and Url would still compile if reordered,
     * but their values would land in the wrong fields.
     */
    public AdvertiseByType(Long id, String AdvertiseId, String CityId, String CinemaId, String Title, String Photo, String Url, Integer Type, Integer LinkType, Long StartTime, Long EndTime, Long CreateTime) {
        this.id = id;
        this.AdvertiseId = AdvertiseId;
        this.CityId = CityId;
        this.CinemaId = CinemaId;
        this.Title = Title;
        this.Photo = Photo;
        this.Url = Url;
        this.Type = Type;
        this.LinkType = LinkType;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdvertiseId() {
        return AdvertiseId;
    }

    public void setAdvertiseId(String AdvertiseId) {
        this.AdvertiseId = AdvertiseId;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public Integer getLinkType() {
        return LinkType;
    }

    public void setLinkType(Integer LinkType) {
        this.LinkType = LinkType;
    }

    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long StartTime) {
        this.StartTime = StartTime;
    }

    public Long getEndTime() {
        return EndTime;
    }

    public void setEndTime(Long EndTime) {
        this.EndTime = EndTime;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
