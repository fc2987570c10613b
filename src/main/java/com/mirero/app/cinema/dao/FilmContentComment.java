/*
 * Holds one row of a nine-column comment table as plain fields with getters and setters and no
 * logic of its own. FilmContentCommentDao builds instances through the nine-argument constructor
 * while reading a cursor. It also refills existing instances through the setters and reads them
 * through the getters when binding statement parameters.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table FILM_CONTENT_COMMENT. All fields are nullable wrappers.
 */
public class FilmContentComment {

    /**
     * Primary key; null on an entity built without an id, and set to the SQLite row id by the
     * DAO's updateKeyAfterInsert after insert.
     */
    private Long id;
    private String CommentId;
    private String ContentId;
    private String Content;
    private String UserId;
    private String UserNicKName;
    private String UserPhoto;
    private Long CommentSubmitTime;
    private Long CreateTime;

    public FilmContentComment() {
    }

    /**
     * Creates an entity that carries only its key, with every other field null.
     */
    public FilmContentComment(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, which is the order
     * FilmContentCommentDao.readEntity passes cursor values in. Swapping two String parameters
     * here would silently swap their columns, since the compiler cannot tell them apart.
     */
    public FilmContentComment(Long id, String CommentId, String ContentId, String Content, String UserId, String UserNicKName, String UserPhoto, Long CommentSubmitTime, Long CreateTime) {
        this.id = id;
        this.CommentId = CommentId;
        this.ContentId = ContentId;
        this.Content = Content;
        this.UserId = UserId;
        this.UserNicKName = UserNicKName;
        this.UserPhoto = UserPhoto;
        this.CommentSubmitTime = CommentSubmitTime;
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

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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

    public Long getCommentSubmitTime() {
        return CommentSubmitTime;
    }

    public void setCommentSubmitTime(Long CommentSubmitTime) {
        this.CommentSubmitTime = CommentSubmitTime;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
