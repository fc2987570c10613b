/*
 * Holds one TICKET_DETAIL row as seven fields with a getter and setter each, and has no logic of
 * its own. TicketDetailDao builds it through the seven-argument constructor in column order and
 * reads or refills it through the accessors.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table TICKET_DETAIL. All fields are nullable wrappers.
 */
public class TicketDetail {

    /**
     * id mirrors the _id key column. It stays null until it is set or until TicketDetailDao copies
     * the row id in after an insert.
     */
    private Long id;
    private String TicketId;
    private String OrderId;
    private String FilmName;
    private String CinemaName;
    /**
     * StartTime and CreateTime are Longs stored in INTEGER columns, and nothing here converts or
     * checks their values.
     */
    private Long StartTime;
    private Long CreateTime;

    public TicketDetail() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public TicketDetail(Long id) {
        this.id = id;
    }

    /**
     * The parameter order is the table's column order, which TicketDetailDao.readEntity depends on
     * when it passes cursor values by position.
     */
    public TicketDetail(Long id, String TicketId, String OrderId, String FilmName, String CinemaName, Long StartTime, Long CreateTime) {
        this.id = id;
        this.TicketId = TicketId;
        this.OrderId = OrderId;
        this.FilmName = FilmName;
        this.CinemaName = CinemaName;
        this.StartTime = StartTime;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTicketId() {
        return TicketId;
    }

    public void setTicketId(String TicketId) {
        this.TicketId = TicketId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String CinemaName) {
        this.CinemaName = CinemaName;
    }

    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long StartTime) {
        this.StartTime = StartTime;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
