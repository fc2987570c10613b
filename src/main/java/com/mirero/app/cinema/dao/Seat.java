/*
 * Holds one seat's data as nullable fields: cinema and section ids, row and column names, row and
 * column indices, two Boolean states, type and status strings, a create time, and an activity
 * flag. Getters and setters copy values in and out unchanged. Three constructors give an empty
 * seat, an id-only seat, or a fully filled one. The class does not check that the names and
 * indices agree with each other.
 */
package com.mirero.app.cinema.dao;

public class Seat {

    /**
     * Boxed Long, so a seat without a key can leave it null.
     */
    private Long id;
    private String CinemaId;
    private String SectionId;
    /**
     * The display names are stored apart from the numeric indices, so setting one does not update
     * the other.
     */
    private String SeatColumnName;
    private String SeatRowName;
    /**
     * Integer indices can be null, so code that uses them for layout math must check before
     * unboxing.
     */
    private Integer SeatColumnIndex;
    private Integer SeatRowIndex;
    /**
     * Boxed Booleans have three states (true, false, null); unboxing a null in a condition throws
     * a NullPointerException.
     */
    private Boolean IsSeatAvailable;
    private Boolean IsSeatDamaged;
    private String SeatType;
    /**
     * SeatStatus is free text, and this class keeps no link between it and IsSeatAvailable.
     */
    private String SeatStatus;
    private Long CreateTime;
    private String ActivityFlag;

    public Seat() {
    }

    public Seat(Long id) {
        this.id = id;
    }

    /**
     * Thirteen positional parameters; the order must match exactly, because adjacent Strings,
     * Integers, or Booleans can be swapped without a compile error.
     */
    public Seat(Long id, String CinemaId, String SectionId, String SeatColumnName, String SeatRowName, Integer SeatColumnIndex, Integer SeatRowIndex, Boolean IsSeatAvailable, Boolean IsSeatDamaged, String SeatType, String SeatStatus, Long CreateTime, String ActivityFlag) {
        this.id = id;
        this.CinemaId = CinemaId;
        this.SectionId = SectionId;
        this.SeatColumnName = SeatColumnName;
        this.SeatRowName = SeatRowName;
        this.SeatColumnIndex = SeatColumnIndex;
        this.SeatRowIndex = SeatRowIndex;
        this.IsSeatAvailable = IsSeatAvailable;
        this.IsSeatDamaged = IsSeatDamaged;
        this.SeatType = SeatType;
        this.SeatStatus = SeatStatus;
        this.CreateTime = CreateTime;
        this.ActivityFlag = ActivityFlag;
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

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String SectionId) {
        this.SectionId = SectionId;
    }

    public String getSeatColumnName() {
        return SeatColumnName;
    }

    public void setSeatColumnName(String SeatColumnName) {
        this.SeatColumnName = SeatColumnName;
    }

    public String getSeatRowName() {
        return SeatRowName;
    }

    public void setSeatRowName(String SeatRowName) {
        this.SeatRowName = SeatRowName;
    }

    public Integer getSeatColumnIndex() {
        return SeatColumnIndex;
    }

    public void setSeatColumnIndex(Integer SeatColumnIndex) {
        this.SeatColumnIndex = SeatColumnIndex;
    }

    public Integer getSeatRowIndex() {
        return SeatRowIndex;
    }

    public void setSeatRowIndex(Integer SeatRowIndex) {
        this.SeatRowIndex = SeatRowIndex;
    }

    public Boolean getIsSeatAvailable() {
        return IsSeatAvailable;
    }

    /**
     * Accepts null, which gives the field its third state.
     */
    public void setIsSeatAvailable(Boolean IsSeatAvailable) {
        this.IsSeatAvailable = IsSeatAvailable;
    }

    public Boolean getIsSeatDamaged() {
        return IsSeatDamaged;
    }

    public void setIsSeatDamaged(Boolean IsSeatDamaged) {
        this.IsSeatDamaged = IsSeatDamaged;
    }

    public String getSeatType() {
        return SeatType;
    }

    public void setSeatType(String SeatType) {
        this.SeatType = SeatType;
    }

    public String getSeatStatus() {
        return SeatStatus;
    }

    public void setSeatStatus(String SeatStatus) {
        this.SeatStatus = SeatStatus;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getActivityFlag() {
        return ActivityFlag;
    }

    public void setActivityFlag(String ActivityFlag) {
        this.ActivityFlag = ActivityFlag;
    }

}
