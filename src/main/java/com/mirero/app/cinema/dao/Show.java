/*
 * Holds one show's data as 27 boxed fields, from a Long id to a Long CreateTime, each read and
 * written through a plain getter and setter pair. Null is the only way to mark a value as unknown,
 * because no field has a primitive type or a default. Nothing is checked or derived: StartTime,
 * ShowDuration and EndTime are stored independently, so EndTime is not kept equal to StartTime
 * plus ShowDuration. Equality falls back to Object identity, as the class defines no equals or
 * hashCode.
 */
package com.mirero.app.cinema.dao;

public class Show {

    /**
     * id is the only field that the one-argument constructor sets; it stays null until a caller
     * assigns it.
     */
    private Long id;
    private String ShowId;
    private String FilmId;
    private String FilmName;
    /**
     * StartTime, EndTime and CreateTime are plain Long values with no unit fixed here, so every
     * writer and reader must agree on the same unit.
     */
    private Long StartTime;
    private Long ShowDuration;
    private String ShowLanguage;
    private Long ShowSeqNumber;
    private String ShowCarrier;
    private String ShowDimen;
    /**
     * A null AvailableSeatCount and a count of 0 are different states. Unboxing a null, as in int
     * n = show.getAvailableSeatCount(), throws NullPointerException.
     */
    private Integer AvailableSeatCount;
    private Integer AvailableChannel;
    /**
     * ShowPrice, ShowOnlinePrice, MemberPrice, DiscountPrice and ServicePrice are Integer, so only
     * whole amounts can be held and a fractional value cannot be represented.
     */
    private Integer ShowPrice;
    private Integer ShowOnlinePrice;
    private Integer MemberPrice;
    private Integer DiscountPrice;
    private String HallId;
    private String CinemaId;
    private String HallName;
    private Integer HallType;
    private Integer HallCapacity;
    private Long EndTime;
    private String AppShortName;
    private Integer ServicePrice;
    private String HallVoiceType;
    private String Message;
    private Long CreateTime;

    /**
     * Leaves every field null, so an instance built this way must be filled through setters before
     * its values are read.
     */
    public Show() {
    }

    public Show(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned by position, and many neighbours share a type, such as ShowPrice,
     * ShowOnlinePrice, MemberPrice and DiscountPrice. Swapping two of them still compiles, so
     * callers must follow this exact order of 27 parameters. The parameters shadow the fields of
     * the same names, which is why every assignment needs this.
     */
    public Show(Long id, String ShowId, String FilmId, String FilmName, Long StartTime, Long ShowDuration, String ShowLanguage, Long ShowSeqNumber, String ShowCarrier, String ShowDimen, Integer AvailableSeatCount, Integer AvailableChannel, Integer ShowPrice, Integer ShowOnlinePrice, Integer MemberPrice, Integer DiscountPrice, String HallId, String CinemaId, String HallName, Integer HallType, Integer HallCapacity, Long EndTime, String AppShortName, Integer ServicePrice, String HallVoiceType, String Message, Long CreateTime) {
        this.id = id;
        this.ShowId = ShowId;
        this.FilmId = FilmId;
        this.FilmName = FilmName;
        this.StartTime = StartTime;
        this.ShowDuration = ShowDuration;
        this.ShowLanguage = ShowLanguage;
        this.ShowSeqNumber = ShowSeqNumber;
        this.ShowCarrier = ShowCarrier;
        this.ShowDimen = ShowDimen;
        this.AvailableSeatCount = AvailableSeatCount;
        this.AvailableChannel = AvailableChannel;
        this.ShowPrice = ShowPrice;
        this.ShowOnlinePrice = ShowOnlinePrice;
        this.MemberPrice = MemberPrice;
        this.DiscountPrice = DiscountPrice;
        this.HallId = HallId;
        this.CinemaId = CinemaId;
        this.HallName = HallName;
        this.HallType = HallType;
        this.HallCapacity = HallCapacity;
        this.EndTime = EndTime;
        this.AppShortName = AppShortName;
        this.ServicePrice = ServicePrice;
        this.HallVoiceType = HallVoiceType;
        this.Message = Message;
        this.CreateTime = CreateTime;
    }

    /**
     * Getters return the stored reference unchanged, null included. Since String, Long and Integer
     * are immutable, a caller cannot alter the show through a returned value.
     */
    public Long getId() {
        return id;
    }

    /**
     * Setters store their argument as given, with no null or range check, so a negative price or
     * an EndTime before StartTime is accepted.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getShowId() {
        return ShowId;
    }

    public void setShowId(String ShowId) {
        this.ShowId = ShowId;
    }

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String FilmId) {
        this.FilmId = FilmId;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
    }

    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long StartTime) {
        this.StartTime = StartTime;
    }

    public Long getShowDuration() {
        return ShowDuration;
    }

    public void setShowDuration(Long ShowDuration) {
        this.ShowDuration = ShowDuration;
    }

    public String getShowLanguage() {
        return ShowLanguage;
    }

    public void setShowLanguage(String ShowLanguage) {
        this.ShowLanguage = ShowLanguage;
    }

    public Long getShowSeqNumber() {
        return ShowSeqNumber;
    }

    public void setShowSeqNumber(Long ShowSeqNumber) {
        this.ShowSeqNumber = ShowSeqNumber;
    }

    public String getShowCarrier() {
        return ShowCarrier;
    }

    public void setShowCarrier(String ShowCarrier) {
        this.ShowCarrier = ShowCarrier;
    }

    public String getShowDimen() {
        return ShowDimen;
    }

    public void setShowDimen(String ShowDimen) {
        this.ShowDimen = ShowDimen;
    }

    public Integer getAvailableSeatCount() {
        return AvailableSeatCount;
    }

    public void setAvailableSeatCount(Integer AvailableSeatCount) {
        this.AvailableSeatCount = AvailableSeatCount;
    }

    public Integer getAvailableChannel() {
        return AvailableChannel;
    }

    public void setAvailableChannel(Integer AvailableChannel) {
        this.AvailableChannel = AvailableChannel;
    }

    public Integer getShowPrice() {
        return ShowPrice;
    }

    public void setShowPrice(Integer ShowPrice) {
        this.ShowPrice = ShowPrice;
    }

    public Integer getShowOnlinePrice() {
        return ShowOnlinePrice;
    }

    public void setShowOnlinePrice(Integer ShowOnlinePrice) {
        this.ShowOnlinePrice = ShowOnlinePrice;
    }

    public Integer getMemberPrice() {
        return MemberPrice;
    }

    public void setMemberPrice(Integer MemberPrice) {
        this.MemberPrice = MemberPrice;
    }

    public Integer getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(Integer DiscountPrice) {
        this.DiscountPrice = DiscountPrice;
    }

    public String getHallId() {
        return HallId;
    }

    public void setHallId(String HallId) {
        this.HallId = HallId;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getHallName() {
        return HallName;
    }

    public void setHallName(String HallName) {
        this.HallName = HallName;
    }

    public Integer getHallType() {
        return HallType;
    }

    /**
     * HallType is an Integer, while HallVoiceType and ShowDimen are Strings. Guard HallType
     * against null before unboxing, and compare the String fields with equals rather than ==.
     */
    public void setHallType(Integer HallType) {
        this.HallType = HallType;
    }

    public Integer getHallCapacity() {
        return HallCapacity;
    }

    public void setHallCapacity(Integer HallCapacity) {
        this.HallCapacity = HallCapacity;
    }

    public Long getEndTime() {
        return EndTime;
    }

    public void setEndTime(Long EndTime) {
        this.EndTime = EndTime;
    }

    public String getAppShortName() {
        return AppShortName;
    }

    public void setAppShortName(String AppShortName) {
        this.AppShortName = AppShortName;
    }

    public Integer getServicePrice() {
        return ServicePrice;
    }

    public void setServicePrice(Integer ServicePrice) {
        this.ServicePrice = ServicePrice;
    }

    public String getHallVoiceType() {
        return HallVoiceType;
    }

    public void setHallVoiceType(String HallVoiceType) {
        this.HallVoiceType = HallVoiceType;
    }

    /**
     * Message is stored as given; an empty string and null stay distinct.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
