/*
 * Holds one hot comment record in 29 nullable fields. It has a no-argument constructor, an id-only
 * constructor, an all-fields constructor, and a getter and setter for each field. Each setter only
 * assigns and each getter only returns the stored reference, so the class checks nothing and links
 * no field to another. Fields that were never set stay null, and callers must read that null as
 * "not present" rather than as zero or false.
 */
package com.mirero.app.cinema.dao;

public class HotComments {

    /**
     * This is a Long rather than a long, so "no id" stays distinguishable from an id of 0.
     */
    private Long id;
    private String CommentId;
    private String SourceId;
    private String Profile;
    private String Content;
    /**
     * IsLiked is a Boolean while IsUped is an Integer, so the two flags are tested differently.
     * Unboxing either one while it is null, as in if (c.getIsLiked()), throws
     * NullPointerException.
     */
    private Boolean IsLiked;
    private Integer IsUped;
    private Integer LikeCount;
    /**
     * Both time fields, SubmitTime and CreateTime, are Long values that may be null. The class
     * neither converts nor compares them.
     */
    private Long SubmitTime;
    private String SourceTitle;
    private String SourceUrl;
    private Integer SourceType;
    /**
     * jxType and jxPoint are, apart from id, the only fields with a lower-case first letter; their
     * accessors are getJxType/setJxType and getJxPoint/setJxPoint.
     */
    private Integer jxType;
    private Integer jxPoint;
    private String FilmName;
    private String Title;
    private String FilmCityId;
    private String FilmChannel;
    private Integer FilmShareCount;
    private Integer FilmDownCount;
    private Integer FilmIsOperated;
    private String ImageUrl;
    private Integer CommentType;
    private Integer OrderType;
    private String Location;
    private Integer FloorNumber;
    private Integer MaxFloorCount;
    /**
     * FloorList is kept as a single String. Any list structure inside it is left for callers to
     * parse.
     */
    private String FloorList;
    private Long CreateTime;

    /**
     * Every field, id included, starts as null.
     */
    public HotComments() {
    }

    /**
     * Only id is set here; the other 28 fields stay null.
     */
    public HotComments(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow the field order exactly. Many neighbours share a type:
     * CommentId, SourceId, Profile and Content are all String, for example. Swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public HotComments(Long id, String CommentId, String SourceId, String Profile, String Content, Boolean IsLiked, Integer IsUped, Integer LikeCount, Long SubmitTime, String SourceTitle, String SourceUrl, Integer SourceType, Integer jxType, Integer jxPoint, String FilmName, String Title, String FilmCityId, String FilmChannel, Integer FilmShareCount, Integer FilmDownCount, Integer FilmIsOperated, String ImageUrl, Integer CommentType, Integer OrderType, String Location, Integer FloorNumber, Integer MaxFloorCount, String FloorList, Long CreateTime) {
        this.id = id;
        this.CommentId = CommentId;
        this.SourceId = SourceId;
        this.Profile = Profile;
        this.Content = Content;
        this.IsLiked = IsLiked;
        this.IsUped = IsUped;
        this.LikeCount = LikeCount;
        this.SubmitTime = SubmitTime;
        this.SourceTitle = SourceTitle;
        this.SourceUrl = SourceUrl;
        this.SourceType = SourceType;
        this.jxType = jxType;
        this.jxPoint = jxPoint;
        this.FilmName = FilmName;
        this.Title = Title;
        this.FilmCityId = FilmCityId;
        this.FilmChannel = FilmChannel;
        this.FilmShareCount = FilmShareCount;
        this.FilmDownCount = FilmDownCount;
        this.FilmIsOperated = FilmIsOperated;
        this.ImageUrl = ImageUrl;
        this.CommentType = CommentType;
        this.OrderType = OrderType;
        this.Location = Location;
        this.FloorNumber = FloorNumber;
        this.MaxFloorCount = MaxFloorCount;
        this.FloorList = FloorList;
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

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String SourceId) {
        this.SourceId = SourceId;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String Profile) {
        this.Profile = Profile;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * This may return null. Boolean.TRUE.equals(getIsLiked()) tests the flag without risking a
     * null unboxing.
     */
    public Boolean getIsLiked() {
        return IsLiked;
    }

    public void setIsLiked(Boolean IsLiked) {
        this.IsLiked = IsLiked;
    }

    public Integer getIsUped() {
        return IsUped;
    }

    public void setIsUped(Integer IsUped) {
        this.IsUped = IsUped;
    }

    /**
     * A null result means the count was never set, which is not the same as a count of 0.
     */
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

    public String getSourceTitle() {
        return SourceTitle;
    }

    public void setSourceTitle(String SourceTitle) {
        this.SourceTitle = SourceTitle;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String SourceUrl) {
        this.SourceUrl = SourceUrl;
    }

    /**
     * SourceType and the other Integer codes are returned as stored; no allowed values are defined
     * here.
     */
    public Integer getSourceType() {
        return SourceType;
    }

    public void setSourceType(Integer SourceType) {
        this.SourceType = SourceType;
    }

    public Integer getJxType() {
        return jxType;
    }

    public void setJxType(Integer jxType) {
        this.jxType = jxType;
    }

    public Integer getJxPoint() {
        return jxPoint;
    }

    public void setJxPoint(Integer jxPoint) {
        this.jxPoint = jxPoint;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getFilmCityId() {
        return FilmCityId;
    }

    public void setFilmCityId(String FilmCityId) {
        this.FilmCityId = FilmCityId;
    }

    public String getFilmChannel() {
        return FilmChannel;
    }

    public void setFilmChannel(String FilmChannel) {
        this.FilmChannel = FilmChannel;
    }

    public Integer getFilmShareCount() {
        return FilmShareCount;
    }

    public void setFilmShareCount(Integer FilmShareCount) {
        this.FilmShareCount = FilmShareCount;
    }

    public Integer getFilmDownCount() {
        return FilmDownCount;
    }

    public void setFilmDownCount(Integer FilmDownCount) {
        this.FilmDownCount = FilmDownCount;
    }

    public Integer getFilmIsOperated() {
        return FilmIsOperated;
    }

    public void setFilmIsOperated(Integer FilmIsOperated) {
        this.FilmIsOperated = FilmIsOperated;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public Integer getCommentType() {
        return CommentType;
    }

    public void setCommentType(Integer CommentType) {
        this.CommentType = CommentType;
    }

    public Integer getOrderType() {
        return OrderType;
    }

    public void setOrderType(Integer OrderType) {
        this.OrderType = OrderType;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    /**
     * FloorNumber and MaxFloorCount are independent fields; nothing here keeps FloorNumber at or
     * below MaxFloorCount.
     */
    public Integer getFloorNumber() {
        return FloorNumber;
    }

    public void setFloorNumber(Integer FloorNumber) {
        this.FloorNumber = FloorNumber;
    }

    public Integer getMaxFloorCount() {
        return MaxFloorCount;
    }

    public void setMaxFloorCount(Integer MaxFloorCount) {
        this.MaxFloorCount = MaxFloorCount;
    }

    public String getFloorList() {
        return FloorList;
    }

    /**
     * The string is stored as given; it is neither parsed nor checked against FloorNumber or
     * MaxFloorCount.
     */
    public void setFloorList(String FloorList) {
        this.FloorList = FloorList;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * The value is stored exactly as given, and no check ties it to SubmitTime.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
