/*
 * Holds one comment record as thirteen nullable fields: the comment's own identifiers, title,
 * content, source and submit time, plus copies of the film name and of the user's id, nickname,
 * photo and sex, and a creation time. Values arrive either through the full constructor or through
 * the setters after an empty construction. Every getter returns the stored reference unchanged,
 * and no method validates or derives any value.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table USER_FILM_COMMENT. All fields are nullable wrappers.
 */
public class UserFilmComment {

    /**
     * Row key; stays null unless a constructor argument or setId supplies it.
     */
    private Long id;
    private String CommentId;
    private String FilmId;
    private String CommentTitle;
    private String CommentContent;
    private String CommentSource;
    private Long CommentSubmitTime;
    private String FilmName;
    private String UserId;
    private String UserNicKName;
    private String UserPhoto;
    /**
     * Boxed so an unknown value can be null; the class itself gives no meaning to particular
     * numbers.
     */
    private Integer UserSex;
    private Long CreateTime;

    /**
     * Leaves every field null, so callers must fill it through the setters.
     */
    public UserFilmComment() {
    }

    public UserFilmComment(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument into the field of the same name, following the field declaration order.
     * Nine of the thirteen parameters are String, so two of them passed in swapped order compile
     * without complaint and land in the wrong fields.
     */
    public UserFilmComment(Long id, String CommentId, String FilmId, String CommentTitle, String CommentContent, String CommentSource, Long CommentSubmitTime, String FilmName, String UserId, String UserNicKName, String UserPhoto, Integer UserSex, Long CreateTime) {
        this.id = id;
        this.CommentId = CommentId;
        this.FilmId = FilmId;
        this.CommentTitle = CommentTitle;
        this.CommentContent = CommentContent;
        this.CommentSource = CommentSource;
        this.CommentSubmitTime = CommentSubmitTime;
        this.FilmName = FilmName;
        this.UserId = UserId;
        this.UserNicKName = UserNicKName;
        this.UserPhoto = UserPhoto;
        this.UserSex = UserSex;
        this.CreateTime = CreateTime;
    }

    /**
     * Accessors store and return values as given; a setter accepts null and never checks content
     * or length.
     */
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

    public String getCommentTitle() {
        return CommentTitle;
    }

    public void setCommentTitle(String CommentTitle) {
        this.CommentTitle = CommentTitle;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String CommentContent) {
        this.CommentContent = CommentContent;
    }

    public String getCommentSource() {
        return CommentSource;
    }

    public void setCommentSource(String CommentSource) {
        this.CommentSource = CommentSource;
    }

    public Long getCommentSubmitTime() {
        return CommentSubmitTime;
    }

    public void setCommentSubmitTime(Long CommentSubmitTime) {
        this.CommentSubmitTime = CommentSubmitTime;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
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
