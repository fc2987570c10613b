/*
 * Holds one row of the CINEMA_DETAIL table as a plain object: twenty nullable fields, each with a
 * getter and setter and no other logic. CinemaDetailDao builds instances through the full
 * constructor when reading rows and refills them through the setters. It reads them through the
 * getters when binding statements, and the field order here matches its column order. Because
 * every field is a wrapper type, null stands for an unset or NULL column and is distinct from 0 or
 * an empty string.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table CINEMA_DETAIL. All fields are nullable wrappers.
 */
public class CinemaDetail {

    /**
     * Primary key, stored in column _id. It stays null until it is set directly or by
     * CinemaDetailDao after an insert; a null id at insert time lets SQLite choose one.
     */
    private Long id;
    private String CinemaId;
    private String CinemaName;
    private String ShortName;
    private String Logo;
    private Integer SaleStatus;
    private String Address;
    /**
     * Spelled TelePhone, unlike Telephone in Cinema. CinemaDetailDao's getter, setter and column
     * name all use this spelling, so renaming the field means changing the DAO too.
     */
    private String TelePhone;
    /**
     * Lon and Lat are kept as strings and stored as TEXT; no number format is checked here.
     */
    private String Lon;
    private String Lat;
    private String BusInfo;
    private String ParkingInfo;
    private String Info;
    private String CinemaActivity;
    /**
     * The hall, seat and hit counts are Integer, so a NULL column reads back as null rather than
     * 0. Code that unboxes them has to check for null first.
     */
    private Integer IMAXHallCount;
    private Integer VIPHallCount;
    private Integer ThreeDimenHallCount;
    private Integer SeatCount;
    private Integer HitCount;
    /**
     * Stored in an INTEGER column. This class applies no unit or clock; it holds whatever value
     * the caller sets.
     */
    private Long CreateTime;

    /**
     * Leaves every field null, including id, so the object can be filled through the setters.
     */
    public CinemaDetail() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public CinemaDetail(Long id) {
        this.id = id;
    }

    /**
     * Takes all twenty values in column order from id to CreateTime. CinemaDetailDao.readEntity
     * passes its arguments in this order, so adding or moving a parameter must be matched there.
     */
    public CinemaDetail(Long id, String CinemaId, String CinemaName, String ShortName, String Logo, Integer SaleStatus, String Address, String TelePhone, String Lon, String Lat, String BusInfo, String ParkingInfo, String Info, String CinemaActivity, Integer IMAXHallCount, Integer VIPHallCount, Integer ThreeDimenHallCount, Integer SeatCount, Integer HitCount, Long CreateTime) {
        this.id = id;
        this.CinemaId = CinemaId;
        this.CinemaName = CinemaName;
        this.ShortName = ShortName;
        this.Logo = Logo;
        this.SaleStatus = SaleStatus;
        this.Address = Address;
        this.TelePhone = TelePhone;
        this.Lon = Lon;
        this.Lat = Lat;
        this.BusInfo = BusInfo;
        this.ParkingInfo = ParkingInfo;
        this.Info = Info;
        this.CinemaActivity = CinemaActivity;
        this.IMAXHallCount = IMAXHallCount;
        this.VIPHallCount = VIPHallCount;
        this.ThreeDimenHallCount = ThreeDimenHallCount;
        this.SeatCount = SeatCount;
        this.HitCount = HitCount;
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

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String CinemaName) {
        this.CinemaName = CinemaName;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getTelePhone() {
        return TelePhone;
    }

    public void setTelePhone(String TelePhone) {
        this.TelePhone = TelePhone;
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

    public String getBusInfo() {
        return BusInfo;
    }

    public void setBusInfo(String BusInfo) {
        this.BusInfo = BusInfo;
    }

    public String getParkingInfo() {
        return ParkingInfo;
    }

    public void setParkingInfo(String ParkingInfo) {
        this.ParkingInfo = ParkingInfo;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public String getCinemaActivity() {
        return CinemaActivity;
    }

    public void setCinemaActivity(String CinemaActivity) {
        this.CinemaActivity = CinemaActivity;
    }

    public Integer getIMAXHallCount() {
        return IMAXHallCount;
    }

    public void setIMAXHallCount(Integer IMAXHallCount) {
        this.IMAXHallCount = IMAXHallCount;
    }

    public Integer getVIPHallCount() {
        return VIPHallCount;
    }

    public void setVIPHallCount(Integer VIPHallCount) {
        this.VIPHallCount = VIPHallCount;
    }

    public Integer getThreeDimenHallCount() {
        return ThreeDimenHallCount;
    }

    public void setThreeDimenHallCount(Integer ThreeDimenHallCount) {
        this.ThreeDimenHallCount = ThreeDimenHallCount;
    }

    public Integer getSeatCount() {
        return SeatCount;
    }

    public void setSeatCount(Integer SeatCount) {
        this.SeatCount = SeatCount;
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
