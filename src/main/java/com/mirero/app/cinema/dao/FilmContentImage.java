/*
 * Holds one row of a six-column image table as plain fields with getters and setters.
 * FilmContentImageDao creates instances through the six-argument constructor when reading a
 * cursor, and it reads the getters when binding insert or update parameters.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table FILM_CONTENT_IMAGE. All fields are nullable wrappers.
 */
public class FilmContentImage {

    /**
     * Stays null until set; after insert the DAO stores the SQLite row id here.
     */
    private Long id;
    private String ContentId;
    private String Title;
    private String Description;
    private String Photo;
    private Long CreateTime;

    public FilmContentImage() {
    }

    public FilmContentImage(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must stay in step with the column order FilmContentImageDao.readEntity
     * passes values in, because four adjacent String parameters would silently swap columns if
     * reordered.
     */
    public FilmContentImage(Long id, String ContentId, String Title, String Description, String Photo, Long CreateTime) {
        this.id = id;
        this.ContentId = ContentId;
        this.Title = Title;
        this.Description = Description;
        this.Photo = Photo;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
