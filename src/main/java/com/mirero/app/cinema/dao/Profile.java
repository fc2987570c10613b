/*
 * Plain data holder for one PROFILE row, written and read by ProfileDao; each field maps to one
 * column, and every field is a nullable wrapper, so a SQL NULL comes back as Java null rather than
 * a default zero.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table PROFILE. All fields are nullable wrappers.
 */
public class Profile {

    /**
     * Row key. It stays null until ProfileDao copies in the rowid after an insert, and leaving it
     * null lets SQLite choose a new key.
     */
    private Long id;
    private String UserId;
    private String UserNicKName;
    private String UserPhoto;
    private Integer UserSex;
    private Long CreateTime;

    public Profile() {
    }

    public Profile(Long id) {
        this.id = id;
    }

    /**
     * Argument order equals column order 0 to 5, which ProfileDao.readEntity relies on when it
     * passes cursor values by position.
     */
    public Profile(Long id, String UserId, String UserNicKName, String UserPhoto, Integer UserSex, Long CreateTime) {
        this.id = id;
        this.UserId = UserId;
        this.UserNicKName = UserNicKName;
        this.UserPhoto = UserPhoto;
        this.UserSex = UserSex;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserNicKName() {
        return UserNicKName;
    }

    public void setUserNicKName(String UserNicKName) {
        this.UserNicKName = UserNicKName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public Integer getUserSex() {
        return UserSex;
    }

    public void setUserSex(Integer UserSex) {
        this.UserSex = UserSex;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
