/*
 * Holds one film content record as a plain mutable object whose eighteen fields are all boxed
 * numbers or Strings, so each can be null. It does no validation or conversion: every getter
 * returns exactly what the matching setter or constructor last stored. Three constructors create
 * an instance with all fields null, with only id set, or with every field set.
 */
package com.mirero.app.cinema.dao;

public class FilmContent {

    /**
     * Boxed Long, so the no-argument constructor leaves it null until setId or another constructor
     * assigns it.
     */
    private Long id;
    private Integer type;
    private String JId;
    private String Photo;
    private String Title;
    private String Summary;
    private String Url;
    private Integer CommentCount;
    /**
     * Kept as an Integer rather than a boolean, so any int value or null is stored and returned
     * unchanged.
     */
    private Integer IsLiked;
    private Integer LikeCount;
    /**
     * Kept as a Long with no unit conversion; whatever scale the caller stores comes back as is.
     */
    private Long SubmitTime;
    private String ShareText;
    private String ImagePhoto;
    private String ImageTitle;
    private String ImageSummary;
    private Integer PV;
    private Integer Originalpv;
    private Long CreateTime;

    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public FilmContent() {
    }

    /**
     * Sets only id; the other seventeen fields stay null.
     */
    public FilmContent(Long id) {
        this.id = id;
    }

    /**
     * Parameters are assigned in field declaration order, so callers passing positional data must
     * follow exactly this sequence; swapping two same-typed arguments, such as Title and Summary,
     * still compiles and silently stores them in the wrong fields.
     */
    public FilmContent(Long id, Integer type, String JId, String Photo, String Title, String Summary, String Url, Integer CommentCount, Integer IsLiked, Integer LikeCount, Long SubmitTime, String ShareText, String ImagePhoto, String ImageTitle, String ImageSummary, Integer PV, Integer Originalpv, Long CreateTime) {
        this.id = id;
        this.type = type;
        this.JId = JId;
        this.Photo = Photo;
        this.Title = Title;
        this.Summary = Summary;
        this.Url = Url;
        this.CommentCount = CommentCount;
        this.IsLiked = IsLiked;
        this.LikeCount = LikeCount;
        this.SubmitTime = SubmitTime;
        this.ShareText = ShareText;
        this.ImagePhoto = ImagePhoto;
        this.ImageTitle = ImageTitle;
        this.ImageSummary = ImageSummary;
        this.PV = PV;
        this.Originalpv = Originalpv;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getJId() {
        return JId;
    }

    public void setJId(String JId) {
        this.JId = JId;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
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

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public Integer getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(Integer CommentCount) {
        this.CommentCount = CommentCount;
    }

    public Integer getIsLiked() {
        return IsLiked;
    }

    public void setIsLiked(Integer IsLiked) {
        this.IsLiked = IsLiked;
    }

    public Integer getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(Integer LikeCount) {
        this.LikeCount = LikeCount;
    }

    public Long getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(Long SubmitTime) {
        this.SubmitTime = SubmitTime;
    }

    public String getShareText() {
        return ShareText;
    }

    public void setShareText(String ShareText) {
        this.ShareText = ShareText;
    }

    public String getImagePhoto() {
        return ImagePhoto;
    }

    public void setImagePhoto(String ImagePhoto) {
        this.ImagePhoto = ImagePhoto;
    }

    public String getImageTitle() {
        return ImageTitle;
    }

    public void setImageTitle(String ImageTitle) {
        this.ImageTitle = ImageTitle;
    }

    public String getImageSummary() {
        return ImageSummary;
    }

    public void setImageSummary(String ImageSummary) {
        this.ImageSummary = ImageSummary;
    }

    /**
     * Returns the stored value as is; PV and Originalpv are separate fields, and setting one never
     * changes the other.
     */
    public Integer getPV() {
        return PV;
    }

    public void setPV(Integer PV) {
        this.PV = PV;
    }

    public Integer getOriginalpv() {
        return Originalpv;
    }

    public void setOriginalpv(Integer Originalpv) {
        this.Originalpv = Originalpv;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * No checks are made; passing null clears the stored value.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
