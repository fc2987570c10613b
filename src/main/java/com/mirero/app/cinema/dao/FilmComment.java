/*
 * Plain data holder for one film comment, with eleven nullable wrapper fields covering the
 * comment, the film it belongs to, the commenting user and two times. Values enter either through
 * the eleven-argument constructor or through the setters, and the getters return them unchanged.
 * Nothing here validates, defaults or copies a value, so a field stays null until it is set.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table FILM_COMMENT. All fields are nullable wrappers.
 */
public class FilmComment {

    private Long id;
    private String CommentId;
    private String FilmId;
    private String FilmName;
    private String CommentContent;
    /**
     * CommentSubmitTime and CreateTime are separate Long fields; this class never fills or links
     * either one itself.
     */
    private Long CommentSubmitTime;
    private Integer IsOperated;
    private String UserId;
    private String UserNicKName;
    private String UserPhoto;
    private Long CreateTime;

    /**
     * Leaves all eleven fields null.
     */
    public FilmComment() {
    }

    /**
     * Sets only id; the other ten fields stay null.
     */
    public FilmComment(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in declaration order. CommentId, FilmId, FilmName and CommentContent
     * are consecutive Strings, and UserId, UserNicKName and UserPhoto are too, so a positional
     * mix-up still compiles and silently stores values in the wrong fields.
     */
    public FilmComment(Long id, String CommentId, String FilmId, String FilmName, String CommentContent, Long CommentSubmitTime, Integer IsOperated, String UserId, String UserNicKName, String UserPhoto, Long CreateTime) {
        this.id = id;
        this.CommentId = CommentId;
        this.FilmId = FilmId;
        this.FilmName = FilmName;
        this.CommentContent = CommentContent;
        this.CommentSubmitTime = CommentSubmitTime;
        this.IsOperated = IsOperated;
        this.UserId = UserId;
        this.UserNicKName = UserNicKName;
        this.UserPhoto = UserPhoto;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String CommentId) {
        this.CommentId = CommentId;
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

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String CommentContent) {
        this.CommentContent = CommentContent;
    }

    public Long getCommentSubmitTime() {
        return CommentSubmitTime;
    }

    public void setCommentSubmitTime(Long CommentSubmitTime) {
        this.CommentSubmitTime = CommentSubmitTime;
    }

    /**
     * Returns null when unset; unboxing that into an int throws NullPointerException.
     */
    public Integer getIsOperated() {
        return IsOperated;
    }

    public void setIsOperated(Integer IsOperated) {
        this.IsOperated = IsOperated;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    /**
     * Accessor names follow the field's spelling UserNicKName exactly.
     */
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

    /**
     * Returns null until a value is set through the constructor or setCreateTime.
     */
    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
