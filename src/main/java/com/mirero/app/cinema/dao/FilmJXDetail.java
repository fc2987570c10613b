/*
 * Holds one film detail record as a plain mutable object with eleven nullable fields, storing and
 * returning values with no checks or conversion. Instances start empty, with only id set, or with
 * every field set through the full constructor.
 */
package com.mirero.app.cinema.dao;

public class FilmJXDetail {

    /**
     * Boxed, so it stays null until setId or a constructor assigns it.
     */
    private Long id;
    private String ContentId;
    private String URL;
    private String Title;
    private String Summary;
    private String PhotoUrl;
    private Integer CommentCount;
    private Integer LikeCount;
    /**
     * Kept as an Integer rather than a boolean, so any int value or null passes through unchanged.
     */
    private Integer IsLiked;
    private Integer Type;
    private Long CreateTime;

    public FilmJXDetail() {
    }

    public FilmJXDetail(Long id) {
        this.id = id;
    }

    /**
     * Assigns values in declaration order; positional callers must keep this sequence, since the
     * several String and Integer parameters can be swapped without a compile error.
     */
    public FilmJXDetail(Long id, String ContentId, String URL, String Title, String Summary, String PhotoUrl, Integer CommentCount, Integer LikeCount, Integer IsLiked, Integer Type, Long CreateTime) {
        this.id = id;
        this.ContentId = ContentId;
        this.URL = URL;
        this.Title = Title;
        this.Summary = Summary;
        this.PhotoUrl = PhotoUrl;
        this.CommentCount = CommentCount;
        this.LikeCount = LikeCount;
        this.IsLiked = IsLiked;
        this.Type = Type;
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

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public Integer getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(Integer CommentCount) {
        this.CommentCount = CommentCount;
    }

    public Integer getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(Integer LikeCount) {
        this.LikeCount = LikeCount;
    }

    public Integer getIsLiked() {
        return IsLiked;
    }

    public void setIsLiked(Integer IsLiked) {
        this.IsLiked = IsLiked;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * No checks are made; passing null clears the value.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
