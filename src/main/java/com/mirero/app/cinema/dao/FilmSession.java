/*
 * Holds one FILM_SESSION row as six mutable fields. FilmSessionDao builds instances through the
 * six-argument constructor or the setters and writes them back through the getters. Any field may
 * be null and is then stored as SQL NULL, and id stays null until an insert fills it in.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table FILM_SESSION. All fields are nullable wrappers.
 */
public class FilmSession {

    private Long id;
    private String CinemaId;
    private String FilmId;
    private String SessionList;
    private Integer HitCount;
    private Long CreateTime;

    public FilmSession() {
    }

    public FilmSession(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and must follow the order FilmSessionDao.readEntity passes them,
     * from id to CreateTime; CinemaId, FilmId and SessionList are adjacent Strings, so a swap
     * among them compiles silently.
     */
    public FilmSession(Long id, String CinemaId, String FilmId, String SessionList, Integer HitCount, Long CreateTime) {
        this.id = id;
        this.CinemaId = CinemaId;
        this.FilmId = FilmId;
        this.SessionList = SessionList;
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

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String FilmId) {
        this.FilmId = FilmId;
    }

    public String getSessionList() {
        return SessionList;
    }

    public void setSessionList(String SessionList) {
        this.SessionList = SessionList;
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
