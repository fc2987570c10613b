/*
 * Plain data holder for one comment entry and the film or source it refers to, carrying 28
 * nullable fields: comment ids and text, like state and counts, source title, URL and type, film
 * details, type and order codes, floor position, a FloorList string and a creation time. Each
 * field has one getter and one setter that pass the value straight through, with no checks or
 * derived values, so any rule about the data has to live in the code that fills or reads it.
 */
package com.mirero.app.cinema.dao;

public class CommentFloor {

    /**
     * id starts null until a caller sets it; the no-argument constructor leaves every field null.
     */
    private Long id;
    private String CommentId;
    private String SourceId;
    private String Profile;
    private String Content;
    /**
     * IsLiked is a Boolean but IsUped is an Integer, so the two are not interchangeable: code
     * reading IsUped compares numbers, not true and false.
     */
    private Boolean IsLiked;
    private Integer IsUped;
    private Integer LikeCount;
    private Long SubmitTime;
    private String SourceTitle;
    private String SourceUrl;
    private Integer SourceType;
    private Integer jxType;
    private Integer jxPoint;
    private String FilmName;
    private String Title;
    private String FilmCityId;
    private String FilmChannel;
    private Integer FilmShareCount;
    private Integer FilmDownCount;
    private Integer FilmIsOperated;
    private Integer CommentType;
    private Integer OrderType;
    private String Location;
    /**
     * FloorNumber and MaxFloorCount are stored independently; nothing here keeps FloorNumber
     * within MaxFloorCount.
     */
    private Integer FloorNumber;
    private Integer MaxFloorCount;
    /**
     * FloorList is held as a single String; this class does not parse or split it.
     */
    private String FloorList;
    private Long CreateTime;

    public CommentFloor() {
    }

    public CommentFloor(Long id) {
        this.id = id;
    }

    /**
     * Takes all 28 values in field order; many neighbouring parameters share a type (runs of
     * String and Integer), so a swapped pair compiles and lands in the wrong field without any
     * error.
     */
    public CommentFloor(Long id, String CommentId, String SourceId, String Profile, String Content, Boolean IsLiked, Integer IsUped, Integer LikeCount, Long SubmitTime, String SourceTitle, String SourceUrl, Integer SourceType, Integer jxType, Integer jxPoint, String FilmName, String Title, String FilmCityId, String FilmChannel, Integer FilmShareCount, Integer FilmDownCount, Integer FilmIsOperated, Integer CommentType, Integer OrderType, String Location, Integer FloorNumber, Integer MaxFloorCount, String FloorList, Long CreateTime) {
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
     * Returns the Boolean wrapper, so a condition such as if (getIsLiked()) throws
     * NullPointerException when the field was never set.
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

    public Integer getSourceType() {
        return SourceType;
    }

    public void setSourceType(Integer SourceType) {
        this.SourceType = SourceType;
    }

    /**
     * Accessor names capitalize the field's first letter, so the field jxType is reached through
     * getJxType and setJxType.
     */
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
     * Stores the reference given, with no copy or parsed form kept, so later calls see exactly
     * this string.
     */
    public void setFloorList(String FloorList) {
        this.FloorList = FloorList;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * Like every setter here, accepts null, which puts the field back into its unset state.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
