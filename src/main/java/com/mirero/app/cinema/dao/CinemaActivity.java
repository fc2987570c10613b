/*
 * Plain data holder for one activity record, with thirteen nullable fields (id, text ids and
 * content, a URL with an Integer type code, start and end times, a count and a creation time)
 * exposed through matching getters and setters. Nothing here reads, checks or combines the values.
 */
package com.mirero.app.cinema.dao;

public class CinemaActivity {

    /**
     * Every field uses a wrapper type, so null stands for an unset value, and unboxing one into a
     * primitive throws NullPointerException.
     */
    private Long id;
    private String AdvertiseId;
    private String CityId;
    private String CinemaId;
    private String Title;
    private String Content;
    private String Picture;
    private String Url;
    private Integer UrlType;
    private Long StartTime;
    private Long EndTime;
    private Integer Cnt;
    private Long CreateTime;

    public CinemaActivity() {
    }

    /**
     * Leaves every field except id null.
     */
    public CinemaActivity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order exactly, so a caller filling the object from a row must
     * pass the columns in this sequence; swapping two neighbouring String or Long arguments still
     * compiles.
     */
    public CinemaActivity(Long id, String AdvertiseId, String CityId, String CinemaId, String Title, String Content, String Picture, String Url, Integer UrlType, Long StartTime, Long EndTime, Integer Cnt, Long CreateTime) {
        this.id = id;
        this.AdvertiseId = AdvertiseId;
        this.CityId = CityId;
        this.CinemaId = CinemaId;
        this.Title = Title;
        this.Content = Content;
        this.Picture = Picture;
        this.Url = Url;
        this.UrlType = UrlType;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.Cnt = Cnt;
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

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public Integer getUrlType() {
        return UrlType;
    }

    public void setUrlType(Integer UrlType) {
        this.UrlType = UrlType;
    }

    public Long getStartTime() {
        return StartTime;
    }

    /**
     * StartTime and EndTime are set independently; nothing here keeps StartTime at or before
     * EndTime.
     */
    public void setStartTime(Long StartTime) {
        this.StartTime = StartTime;
    }

    public Long getEndTime() {
        return EndTime;
    }

    public void setEndTime(Long EndTime) {
        this.EndTime = EndTime;
    }

    public Integer getCnt() {
        return Cnt;
    }

    public void setCnt(Integer Cnt) {
        this.Cnt = Cnt;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * Setters store the value as given, so passing null clears the field.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
