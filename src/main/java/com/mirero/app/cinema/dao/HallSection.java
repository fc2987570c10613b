/*
 * Holds one HALL_SECTION row as eight mutable fields, with no behavior beyond getters and setters.
 * SectionId, CinemaId and HallId are Strings kept separately from the Long id, and nothing here
 * checks that they are set or consistent.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table HALL_SECTION. All fields are nullable wrappers.
 */
public class HallSection {

    private Long id;
    private String SectionId;
    private String CinemaId;
    private String HallId;
    private String HallName;
    /**
     * Stored as an Integer with no range check; a caller that unboxes it into an int gets
     * NullPointerException when it is null.
     */
    private Integer HallMaxRowCount;
    private Integer HallMaxColumnCount;
    private Long CreateTime;

    public HallSection() {
    }

    public HallSection(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional. CinemaId and HallId are neighboring Strings, and HallMaxRowCount
     * and HallMaxColumnCount are neighboring Integers, so swapped arguments compile and silently
     * transpose the values.
     */
    public HallSection(Long id, String SectionId, String CinemaId, String HallId, String HallName, Integer HallMaxRowCount, Integer HallMaxColumnCount, Long CreateTime) {
        this.id = id;
        this.SectionId = SectionId;
        this.CinemaId = CinemaId;
        this.HallId = HallId;
        this.HallName = HallName;
        this.HallMaxRowCount = HallMaxRowCount;
        this.HallMaxColumnCount = HallMaxColumnCount;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String SectionId) {
        this.SectionId = SectionId;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getHallId() {
        return HallId;
    }

    public void setHallId(String HallId) {
        this.HallId = HallId;
    }

    public String getHallName() {
        return HallName;
    }

    public void setHallName(String HallName) {
        this.HallName = HallName;
    }

    public Integer getHallMaxRowCount() {
        return HallMaxRowCount;
    }

    public void setHallMaxRowCount(Integer HallMaxRowCount) {
        this.HallMaxRowCount = HallMaxRowCount;
    }

    public Integer getHallMaxColumnCount() {
        return HallMaxColumnCount;
    }

    public void setHallMaxColumnCount(Integer HallMaxColumnCount) {
        this.HallMaxColumnCount = HallMaxColumnCount;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
