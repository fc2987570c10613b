/*
 * Flattens one showtime into a single Serializable view that joins cinema, film, hall, timing and
 * price data, with String fields beside most numeric prices and fees. The static obtain factory
 * fills the core fields from a cinema entry and one of its showtimes. It leaves the rest at their
 * defaults for callers to set afterwards through the setters. The String price fields are never
 * derived from their int counterparts in this class, so whoever changes a price must update both
 * or they drift apart. No serialVersionUID is declared, so Java serialization derives one from the
 * class shape, and adding or changing fields makes beans serialized earlier unreadable.
 */
package com.mx.dramevik;

import java.io.Serializable;

public class ShowtimeViewBean implements Serializable {
    private int cinemaId;
    private String cinemaName;
    /**
     * extFilmId is a String while filmId is an int; obtain fills only filmId.
     */
    private String extFilmId;
    private int filmId;
    private String filmName;
    private String version;
    private String language;
    /**
     * Not built from version and language here; it stays null unless setFilmVersionAndLanguage is
     * called.
     */
    private String filmVersionAndLanguage;
    /**
     * An int, filled in obtain by narrowing the long showDate.
     */
    private int date;
    private long realTime;
    private long expireTime;
    private int duration;
    /**
     * openingTime and overTime are Strings that obtain never sets, kept apart from the long
     * realTime and expireTime.
     */
    private String openingTime;
    private String overTime;
    private int showtimeId;
    private int hallId;
    private String hallName;
    private String hallType;
    private String hallTypeId;
    /**
     * showHallType, screenXId and screenXName are not copied by obtain, unlike hallType and
     * hallTypeId.
     */
    private String showHallType;
    private int screenXId;
    private String screenXName;
    private int seatCountStatus;
    /**
     * status and through are not set by obtain, so a bean built there reports 0 for both whatever
     * the source showtime held.
     */
    private int status;
    private int through;
    private String wandaSign;
    private String showType;
    private String seqNo;
    /**
     * lastShowtimeDate, minPrice and showtimeCount are not set by obtain and stay 0 until their
     * setters run, so a 0 may mean unset rather than a real value.
     */
    private int lastShowtimeDate;
    private int minPrice;
    private int showtimeCount;
    private int salesPrice;
    private int cinemaPrice;
    private int channelFee;
    private int cinemaFee;
    /**
     * Display strings for the prices above; setting salesPrice does not change salesPriceStr, or
     * the reverse.
     */
    private String salesPriceStr;
    private String cinemaPriceStr;
    private String cinemaFeeStr;
    /**
     * The activity code, its int price and the price's String form are set independently, and a
     * null code with a non-zero price is not rejected.
     */
    private String activityCode;
    private int activityPrice;
    private String activityPriceStr;
    private String salePriceByCard;
    /**
     * Area price values that obtain does not fill; they stay 0 and their String forms null until
     * set.
     */
    private int areaCinemaPrice;
    private int areaSalesMinPrice;
    private int areaCinemaFee;
    private int areaChannelFee;
    private String areaCinemaPriceStr;
    private String areaSalesMinPriceStr;
    private String areaCinemaFeeStr;
    private String areaChannelFeeStr;
    /**
     * Starts true, so a bean whose area prices were never compared reports that all areas share
     * one sales price.
     */
    private boolean sameAreaSalesPrice = true;
    /**
     * Starts as NORMAL, one of only two states, and obtain never changes it.
     */
    private HallSaleState hallSaleState = HallSaleState.NORMAL;

    public int getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(int cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getExtFilmId() {
        return extFilmId;
    }

    public void setExtFilmId(String extFilmId) {
        this.extFilmId = extFilmId;
    }

    public int getFilmId() {
        return filmId;
    }

    public void setFilmId(int filmId) {
        this.filmId = filmId;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFilmVersionAndLanguage() {
        return filmVersionAndLanguage;
    }

    public void setFilmVersionAndLanguage(String filmVersionAndLanguage) {
        this.filmVersionAndLanguage = filmVersionAndLanguage;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public int getShowtimeId() {
        return showtimeId;
    }

    public void setShowtimeId(int showtimeId) {
        this.showtimeId = showtimeId;
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getHallType() {
        return hallType;
    }

    public void setHallType(String hallType) {
        this.hallType = hallType;
    }

    public String getHallTypeId() {
        return hallTypeId;
    }

    public void setHallTypeId(String hallTypeId) {
        this.hallTypeId = hallTypeId;
    }

    public String getShowHallType() {
        return showHallType;
    }

    public void setShowHallType(String showHallType) {
        this.showHallType = showHallType;
    }

    public int getScreenXId() {
        return screenXId;
    }

    public void setScreenXId(int screenXId) {
        this.screenXId = screenXId;
    }

    public String getScreenXName() {
        return screenXName;
    }

    public void setScreenXName(String screenXName) {
        this.screenXName = screenXName;
    }

    public int getSeatCountStatus() {
        return seatCountStatus;
    }

    public void setSeatCountStatus(int seatCountStatus) {
        this.seatCountStatus = seatCountStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getThrough() {
        return through;
    }

    public void setThrough(int through) {
        this.through = through;
    }

    public String getWandaSign() {
        return wandaSign;
    }

    public void setWandaSign(String wandaSign) {
        this.wandaSign = wandaSign;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public int getLastShowtimeDate() {
        return lastShowtimeDate;
    }

    public void setLastShowtimeDate(int lastShowtimeDate) {
        this.lastShowtimeDate = lastShowtimeDate;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getShowtimeCount() {
        return showtimeCount;
    }

    public void setShowtimeCount(int showtimeCount) {
        this.showtimeCount = showtimeCount;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
    }

    public int getCinemaPrice() {
        return cinemaPrice;
    }

    public void setCinemaPrice(int cinemaPrice) {
        this.cinemaPrice = cinemaPrice;
    }

    public int getChannelFee() {
        return channelFee;
    }

    public void setChannelFee(int channelFee) {
        this.channelFee = channelFee;
    }

    public int getCinemaFee() {
        return cinemaFee;
    }

    public void setCinemaFee(int cinemaFee) {
        this.cinemaFee = cinemaFee;
    }

    public String getSalesPriceStr() {
        return salesPriceStr;
    }

    public void setSalesPriceStr(String salesPriceStr) {
        this.salesPriceStr = salesPriceStr;
    }

    public String getCinemaPriceStr() {
        return cinemaPriceStr;
    }

    public void setCinemaPriceStr(String cinemaPriceStr) {
        this.cinemaPriceStr = cinemaPriceStr;
    }

    public String getCinemaFeeStr() {
        return cinemaFeeStr;
    }

    public void setCinemaFeeStr(String cinemaFeeStr) {
        this.cinemaFeeStr = cinemaFeeStr;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public int getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(int activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getActivityPriceStr() {
        return activityPriceStr;
    }

    public void setActivityPriceStr(String activityPriceStr) {
        this.activityPriceStr = activityPriceStr;
    }

    public String getSalePriceByCard() {
        return salePriceByCard;
    }

    public void setSalePriceByCard(String salePriceByCard) {
        this.salePriceByCard = salePriceByCard;
    }

    public int getAreaCinemaPrice() {
        return areaCinemaPrice;
    }

    public void setAreaCinemaPrice(int areaCinemaPrice) {
        this.areaCinemaPrice = areaCinemaPrice;
    }

    public int getAreaSalesMinPrice() {
        return areaSalesMinPrice;
    }

    public void setAreaSalesMinPrice(int areaSalesMinPrice) {
        this.areaSalesMinPrice = areaSalesMinPrice;
    }

    public int getAreaCinemaFee() {
        return areaCinemaFee;
    }

    public void setAreaCinemaFee(int areaCinemaFee) {
        this.areaCinemaFee = areaCinemaFee;
    }

    public int getAreaChannelFee() {
        return areaChannelFee;
    }

    public void setAreaChannelFee(int areaChannelFee) {
        this.areaChannelFee = areaChannelFee;
    }

    public String getAreaCinemaPriceStr() {
        return areaCinemaPriceStr;
    }

    public void setAreaCinemaPriceStr(String areaCinemaPriceStr) {
        this.areaCinemaPriceStr = areaCinemaPriceStr;
    }

    public String getAreaSalesMinPriceStr() {
        return areaSalesMinPriceStr;
    }

    public void setAreaSalesMinPriceStr(String areaSalesMinPriceStr) {
        this.areaSalesMinPriceStr = areaSalesMinPriceStr;
    }

    public String getAreaCinemaFeeStr() {
        return areaCinemaFeeStr;
    }

    public void setAreaCinemaFeeStr(String areaCinemaFeeStr) {
        this.areaCinemaFeeStr = areaCinemaFeeStr;
    }

    public String getAreaChannelFeeStr() {
        return areaChannelFeeStr;
    }

    public void setAreaChannelFeeStr(String areaChannelFeeStr) {
        this.areaChannelFeeStr = areaChannelFeeStr;
    }

    /**
     * Reads the same field as isSameAreaSalesPrice, so callers using either the get or the is
     * naming see one value.
     */
    public boolean getSameAreaSalesPrice() {
        return sameAreaSalesPrice;
    }

    public boolean isSameAreaSalesPrice() {
        return sameAreaSalesPrice;
    }

    public void setSameAreaSalesPrice(boolean sameAreaSalesPrice) {
        this.sameAreaSalesPrice = sameAreaSalesPrice;
    }

    public HallSaleState getHallSaleState() {
        return hallSaleState;
    }

    /**
     * Stores the argument as given, so after a null is passed the getter returns null instead of
     * NORMAL.
     */
    public void setHallSaleState(HallSaleState hallSaleState) {
        this.hallSaleState = hallSaleState;
    }

    /**
     * Builds the bean of one showtime of a film's schedule: the cinema, the show date and the
     * showtime's own hall, time and prices.
     */
    public static ShowtimeViewBean obtain(FilmShowtime.DateOnShowTime.CinemaInf.ShowTime showTime,
                                          FilmShowtime.DateOnShowTime.CinemaInf cinemaInf, long showDate,
                                          CinemaShowtimeDateBean dateBean) {
        // Each call makes a fresh bean, so the fields obtain leaves alone hold their initial
        // values: 0, null, true for sameAreaSalesPrice and NORMAL for hallSaleState.
        ShowtimeViewBean bean = new ShowtimeViewBean();
        // The cast keeps only the low 32 bits of showDate: 7 stays 7, but a value above
        // Integer.MAX_VALUE wraps instead of failing. It runs before the null checks, so date is
        // set even when both other arguments are null.
        bean.date = (int) showDate;
        // With a null cinemaInf the cinema id stays 0 and the name null, while the showtime fields
        // are still filled.
        if (cinemaInf != null) {
            bean.cinemaId = cinemaInf.getCinemaId();
            bean.cinemaName = cinemaInf.getCinemaName();
        }
        // With a null showTime every film, hall, time and price field keeps its default, yet a
        // bean is still returned.
        if (showTime != null) {
            bean.showtimeId = showTime.getShowtimeId();
            bean.filmId = showTime.getFilmId();
            bean.filmName = showTime.getFilmName();
            bean.version = showTime.getVersion();
            bean.language = showTime.getLanguage();
            bean.duration = showTime.getDuration();
            bean.realTime = showTime.getRealTime();
            bean.expireTime = showTime.getExpireTime();
            bean.hallId = showTime.getHallId();
            bean.hallName = showTime.getHallName();
            bean.hallType = showTime.getHallType();
            bean.hallTypeId = showTime.getHallTypeId();
            bean.seatCountStatus = showTime.getSeatCountStatus();
            bean.salesPrice = showTime.getSalesPrice();
            // Only salesPrice and cinemaPrice are copied. channelFee, cinemaFee, their String
            // forms and the activity and area prices are left for the caller to set.
            bean.cinemaPrice = showTime.getCinemaPrice();
        }
        // Never returns null, whatever the arguments.
        return bean;
    }

    /**
     * Java serializes an enum constant by its name, so renaming NORMAL or PREFERENTIAL breaks
     * reading beans serialized before the rename.
     */
    public static enum HallSaleState {
        NORMAL, PREFERENTIAL
    }
}
