/*
 * Holds one show: string keys for the show, film and cinema, date and time, hall, language,
 * carrier and dimensional versions, a channel and a price. It also holds two boolean flags, three
 * int seat counts, and lists of price and activity entities. Every accessor stores or returns its
 * field exactly as given. No method computes anything from several fields together.
 */
package com.mivarel.film.mobile.module.basicinfo.entity;

import java.io.Serializable;
import java.util.List;

public class WD20_ShowEntity implements Serializable{
    
    /**
     * Fixed at 1L. Java serialization accepts old streams only while this value stays the same.
     */
    private static final long serialVersionUID = 1L;
    /**场次主键*/
    private String showPK;
    /**影片编号*/
    private String filmId;
    /**影片主键*/
    private String filmPK;
    /**影片编码*/
    private String filmCode;
    /**影院编号*/
    private String cinemaId;
    /**场次日期*/
    private String showDate;
    /**场次时间*/
    private String showTime;
    /**影厅编号*/
    private String hallId;
    /**语言版本*/
    private String lang;
    /**运营商版本*/
    private String carrier;
    /**维度*/
    private String dimensional;
    /**是否支持积分支付*/
    private boolean supportSocrePay;
    /**可用渠道编号*/
    private String availChannel;
    /**原价*/
    private String price;
    /**占座数*/
    private int held;
    /**出售数*/
    private int sold;
    /**影厅座位容量*/
    private int capacity;
    /**支持团购*/
    private boolean supportTeamBuy;
    /** 商品信息 **/
    private List<WD20_ShowPriceEntity> showPriceEntities;
	/** 活动信息 **/
	private List<WD20_ActivityEntity> activityEntities;

    /**
     * price is a string, so it has no numeric type or scale. Any arithmetic on it needs parsing
     * first.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * filmId, filmPK and filmCode are three separate strings, each set on its own by its setter.
     */
    public String getShowPK() {
        return showPK;
    }
    
    public void setShowPK(String showPK) {
        this.showPK = showPK;
    }
    
    public String getFilmId() {
        return filmId;
    }
    
    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }
    
    public String getFilmPK() {
        return filmPK;
    }
    
    public void setFilmPK(String filmPK) {
        this.filmPK = filmPK;
    }
    
    public String getFilmCode() {
        return filmCode;
    }
    
    public void setFilmCode(String filmCode) {
        this.filmCode = filmCode;
    }
    
    public String getCinemaId() {
        return cinemaId;
    }
    
    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }
    
    /**
     * showDate and showTime are separate strings with no format enforced here.
     */
    public String getShowDate() {
        return showDate;
    }
    
    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
    
    public String getShowTime() {
        return showTime;
    }
    
    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
    
    public String getHallId() {
        return hallId;
    }
    
    public void setHallId(String hallId) {
        this.hallId = hallId;
    }
    
    public String getLang() {
        return lang;
    }
    
    public void setLang(String lang) {
        this.lang = lang;
    }
    
    public String getCarrier() {
        return carrier;
    }
    
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
    
    public String getDimensional() {
        return dimensional;
    }
    
    public void setDimensional(String dimensional) {
        this.dimensional = dimensional;
    }
    /**
     * Both flags default to false, so a new show reads as supporting neither supportSocrePay nor
     * team buy until a setter sets them.
     */
    public boolean isSupportSocrePay() {
        return supportSocrePay;
    }
    
    public void setSupportSocrePay(boolean supportSocrePay) {
        this.supportSocrePay = supportSocrePay;
    }
    
    /**
     * Both lists stay null until set, and they are stored and returned by reference rather than
     * copied.
     */
    public List<WD20_ShowPriceEntity> getShowPriceEntities() {
        return showPriceEntities;
    }
    
    public void setShowPriceEntities(List<WD20_ShowPriceEntity> showPriceEntities) {
        this.showPriceEntities = showPriceEntities;
    }
    
    public List<WD20_ActivityEntity> getActivityEntities() {
        return activityEntities;
    }
    
    public void setActivityEntities(List<WD20_ActivityEntity> activityEntities) {
        this.activityEntities = activityEntities;
    }
    
    public boolean isSupportTeamBuy() {
        return supportTeamBuy;
    }
    
    public void setSupportTeamBuy(boolean supportTeamBuy) {
        this.supportTeamBuy = supportTeamBuy;
    }
    
    public String getAvailChannel() {
        return availChannel;
    }
    
    public void setAvailChannel(String availChannel) {
        this.availChannel = availChannel;
    }

    /**
     * held, sold and capacity are ints that default to 0 and accept any value, negatives included.
     * For example, capacity 120 with held 5 and sold 30 stays exactly as given, because no method
     * here derives a remaining-seat number.
     */
    public int getHeld() {
        return held;
    }

    public void setHeld(int held) {
        this.held = held;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

}
