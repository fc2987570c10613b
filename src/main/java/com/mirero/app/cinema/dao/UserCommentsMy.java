/*
 * Carries the same 29 nullable fields as UserComments, with the same names, types and order, and
 * the same three constructors, but as a separate class that shares no supertype with it beyond
 * Object. Neither type can therefore be assigned to the other, and a field added to one has to be
 * added to the other by hand for them to stay matched. Every method is a plain constructor, getter
 * or setter that stores or returns a value unchanged. Equality is the identity comparison
 * inherited from Object.
 */
package com.mirero.app.cinema.dao;

/*
 *影片评论实体
 */
public class UserCommentsMy {

    /**
     * A Long so it can be null; nothing in this class assigns it except the id constructor, the
     * full constructor and setId.
     */
    private Long id;
    /**
     * Unlike id, this identifier is a String; the class does not check that it is non-empty or
     * unique.
     */
    private String CommentId;
    private String SourceId;
    private String Profile;
    private String Content;
    /**
     * A Boolean wrapper, so an unset value is null and unboxing it into a primitive boolean throws
     * NullPointerException.
     */
    private Boolean IsLiked;
    /**
     * An Integer, not a Boolean like IsLiked, so any integer can be stored here.
     */
    private Integer IsUped;
    /**
     * Not kept at zero or above; a setter call with a negative number or null is stored as it is.
     */
    private Integer LikeCount;
    /**
     * Kept as a raw Long; no unit is fixed here, and CreateTime below is held the same way.
     */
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
    private String ImageUrl;
    private Integer CommentType;
    private Integer OrderType;
    private String Location;
    /**
     * FloorNumber and MaxFloorCount are independent Integers; no check stops FloorNumber from
     * exceeding MaxFloorCount.
     */
    private Integer FloorNumber;
    private Integer MaxFloorCount;
    /**
     * Stored as one String and never parsed in this class, so whatever format it carries is up to
     * its writers and readers.
     */
    private String FloorList;
    private Long CreateTime;

    /**
     * Leaves all 29 fields null.
     */
    public UserCommentsMy() {
    }

    /**
     * Sets id alone and leaves the remaining 28 fields null.
     */
    public UserCommentsMy(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order, without null
     * checks. Several consecutive parameters share a type, such as the Strings FilmName, Title,
     * FilmCityId and FilmChannel, so passing them in the wrong order compiles but stores values in
     * the wrong fields.
     */
    public UserCommentsMy(Long id, String CommentId, String SourceId, String Profile, String Content, Boolean IsLiked, Integer IsUped, Integer LikeCount, Long SubmitTime, String SourceTitle, String SourceUrl, Integer SourceType, Integer jxType, Integer jxPoint, String FilmName, String Title, String FilmCityId, String FilmChannel, Integer FilmShareCount, Integer FilmDownCount, Integer FilmIsOperated, String ImageUrl, Integer CommentType, Integer OrderType, String Location, Integer FloorNumber, Integer MaxFloorCount, String FloorList, Long CreateTime) {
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
     * Can return null when the value was never set; callers that unbox it need to handle that
     * case.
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

    /**
     * Returns the stored Long unchanged, or null if it was never set.
     */
    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * No relation to SubmitTime is enforced; either value may be null or later than the other.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }
}
