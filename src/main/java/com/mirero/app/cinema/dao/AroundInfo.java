/*
 * Holds one row of the AROUND_INFO table as nullable fields with getters and setters;
 * AroundInfoDao copies values between these fields and the table's columns.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table AROUND_INFO. All fields are nullable wrappers.
 */
public class AroundInfo {

    /**
     * Row key for the _id column; null means there is no row id yet, and on insert AroundInfoDao
     * writes the assigned id back through setId.
     */
    private Long id;
    private String Name;
    private String Description;
    private String Photo;
    private Integer Type;
    private String KeyWord;
    private Long CreateTime;

    public AroundInfo() {
    }

    public AroundInfo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, which AroundInfoDao.readEntity relies on
     * when it builds an entity from a cursor row.
     */
    public AroundInfo(Long id, String Name, String Description, String Photo, Integer Type, String KeyWord, Long CreateTime) {
        this.id = id;
        this.Name = Name;
        this.Description = Description;
        this.Photo = Photo;
        this.Type = Type;
        this.KeyWord = KeyWord;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String KeyWord) {
        this.KeyWord = KeyWord;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
