/*
 * Holds one FILM_REMIND row as five mutable fields that FilmRemindDao fills and reads. readEntity
 * builds instances through the five-argument constructor or the setters, and bindValues reads them
 * back through the getters. A null field is stored as SQL NULL, and id stays null until an insert
 * assigns it.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table FILM_REMIND. All fields are nullable wrappers.
 */
public class FilmRemind {

    private Long id;
    private String FilmId;
    private String FilmName;
    private Long RemindTime;
    private Long CreateTime;

    public FilmRemind() {
    }

    public FilmRemind(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and must follow the order FilmRemindDao.readEntity passes them,
     * from id to CreateTime; FilmId and FilmName are both Strings, so swapping them still
     * compiles.
     */
    public FilmRemind(Long id, String FilmId, String FilmName, Long RemindTime, Long CreateTime) {
        this.id = id;
        this.FilmId = FilmId;
        this.FilmName = FilmName;
        this.RemindTime = RemindTime;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Long getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(Long RemindTime) {
        this.RemindTime = RemindTime;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
