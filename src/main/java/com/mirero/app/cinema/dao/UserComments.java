/*
 * Holds one comment record as 29 nullable fields, with a no-argument constructor, an id-only
 * constructor, a full constructor, and a getter and setter for every field. Nothing here computes,
 * validates or converts a value: each setter stores its argument as given and each getter returns
 * the stored field, so a field stays null until something assigns it. Every field uses a wrapper
 * type rather than a primitive. equals and hashCode are inherited from Object, so two instances
 * are equal only when they are the same object.
 */
package com.mirero.app.cinema.dao;

/*
 *影片评论实体
 */
public class UserComments {

    /**
     * As a Long this can be null, which is what the no-argument constructor leaves it as, and what
     * the full constructor stores when passed a null first argument.
     */
    private Long id;
    private String CommentId;//评论id
    private String SourceId;//评论源id
    private String Profile;
    private String Content;//评论 内容
    /**
     * Boolean rather than boolean, so reading getIsLiked into a primitive boolean while this is
     * null throws NullPointerException on unboxing.
     */
    private Boolean IsLiked;
    /**
     * An Integer despite sharing the Is prefix with the Boolean IsLiked, so the type does not
     * limit it to two values; check how callers set it before treating it as true or false.
     */
    private Integer IsUped;
    /**
     * This and the other Integer counts are not kept non-negative or non-null here, and unboxing a
     * null one into an int throws NullPointerException.
     */
    private Integer LikeCount;
    /**
     * A raw Long whose unit and time zone this class does not fix; CreateTime is stored the same
     * way.
     */
    private Long SubmitTime;
    private String SourceTitle;
    private String SourceUrl;
    private Integer SourceType;
    /**
     * jxType and jxPoint are plain Integers with no range enforced in this class.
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
    /**
     * No rule here ties FloorNumber to MaxFloorCount; a floor number larger than the maximum is
     * stored unchanged.
     */
    private Integer FloorNumber;
    private Integer MaxFloorCount;
    /**
     * A single String, not a collection; this class neither splits nor parses it, so its format is
     * decided wherever it is written and read.
     */
    private String FloorList;
    private Long CreateTime;


    /**
     * Every field, id included, starts out null and must be filled through the setters.
     */
    public UserComments() {
    }

    /**
     * Only id is set; the other 28 fields stay null.
     */
    public UserComments(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the field declaration order one for one and are assigned as passed, with
     * no null check or default. Because neighbouring parameters often share a type, such as the
     * three Integers FilmShareCount, FilmDownCount and FilmIsOperated in a row, swapping two
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public UserComments(Long id, String CommentId, String SourceId, String Profile, String Content, Boolean IsLiked, Integer IsUped, Integer LikeCount, Long SubmitTime, String SourceTitle, String SourceUrl, Integer SourceType, Integer jxType, Integer jxPoint, String FilmName, String Title, String FilmCityId, String FilmChannel, Integer FilmShareCount, Integer FilmDownCount, Integer FilmIsOperated, String ImageUrl, Integer CommentType, Integer OrderType, String Location, Integer FloorNumber, Integer MaxFloorCount, String FloorList, Long CreateTime) {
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
     * Returns the wrapper as stored, so a flag that was never set comes back as null rather than
     * false.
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

    public void setFloorList(String FloorList) {
        this.FloorList = FloorList;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * Stored as given; nothing here compares it with SubmitTime, so either one may be later than
     * the other, or null.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }
}
