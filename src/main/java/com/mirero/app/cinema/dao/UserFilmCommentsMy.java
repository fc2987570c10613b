/*
 * Holds one flat, mutable record of twenty-nine boxed values with no validation and no value
 * derived from another. A caller either builds an empty instance and fills it through the setters,
 * or passes every value at once to the full constructor, whose parameter order follows the field
 * order below. Each getter returns the stored reference exactly as set, so any field never
 * assigned reads back as null.
 */
package com.mirero.app.cinema.dao;

/**
 * The class declares no equals, hashCode or toString. Two instances holding identical values are
 * therefore unequal, and they print with Object's default identity text.
 */
public class UserFilmCommentsMy {

	/**
	 * Every field is a wrapper type, so each starts as null rather than 0 or false. Unboxing a
	 * getter result, as in int n = getLikeCount(), throws NullPointerException when that field was
	 * never set.
	 */
	private Long id;
	/**
	 * Most fields start with a capital letter. JavaBeans introspection takes property names from
	 * the accessors instead, so this one is exposed as commentId while reflection on fields sees
	 * CommentId.
	 */
	private String CommentId;
	private String SourceId;
	private String Profile;
	private String Content;
	/**
	 * A Boolean rather than a boolean, so it has three states: true, false, or null when unset.
	 */
	private Boolean IsLiked;
	private Integer IsUped;
	private Integer LikeCount;
	private Long SubmitTime;
	private String SourceTitle;
	private String SourceUrl;
	private Integer SourceType;
	/**
	 * jxType and jxPoint start in lowercase, so for these two the field name and the bean property
	 * name are the same.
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
	private String FloorList;
	private Long CreateTime;

	/**
	 * Leaves all twenty-nine fields null, ready to be filled one at a time through the setters.
	 */
	public UserFilmCommentsMy() {
	}

	/**
	 * Sets only id; the other twenty-eight fields stay null.
	 */
	public UserFilmCommentsMy(Long id) {
		this.id = id;
	}

	/**
	 * Assigns each argument to the field of the same name, with no null checks. Neighbouring
	 * parameters often share a type, so swapping two of them still compiles; exchanging FilmName
	 * and Title, for example, stores each in the other's field.
	 */
	public UserFilmCommentsMy(Long id, String CommentId, String SourceId,
			String Profile, String Content, Boolean IsLiked, Integer IsUped,
			Integer LikeCount, Long SubmitTime, String SourceTitle,
			String SourceUrl, Integer SourceType, Integer jxType,
			Integer jxPoint, String FilmName, String Title, String FilmCityId,
			String FilmChannel, Integer FilmShareCount, Integer FilmDownCount,
			Integer FilmIsOperated, String ImageUrl, Integer CommentType,
			Integer OrderType, String Location, Integer FloorNumber,
			Integer MaxFloorCount, String FloorList, Long CreateTime) {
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
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCommentId() {
		return this.CommentId;
	}

	public void setCommentId(String CommentId) {
		this.CommentId = CommentId;
	}

	public String getSourceId() {
		return this.SourceId;
	}

	public void setSourceId(String SourceId) {
		this.SourceId = SourceId;
	}

	public String getProfile() {
		return this.Profile;
	}

	public void setProfile(String Profile) {
		this.Profile = Profile;
	}

	public String getContent() {
		return this.Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	/**
	 * Uses the get prefix because java.beans introspection accepts is only for primitive boolean.
	 * With get, the property stays readable under the name isLiked.
	 */
	public Boolean getIsLiked() {
		return this.IsLiked;
	}

	public void setIsLiked(Boolean IsLiked) {
		this.IsLiked = IsLiked;
	}

	public Integer getIsUped() {
		return this.IsUped;
	}

	public void setIsUped(Integer IsUped) {
		this.IsUped = IsUped;
	}

	public Integer getLikeCount() {
		return this.LikeCount;
	}

	public void setLikeCount(Integer LikeCount) {
		this.LikeCount = LikeCount;
	}

	public Long getSubmitTime() {
		return this.SubmitTime;
	}

	public void setSubmitTime(Long SubmitTime) {
		this.SubmitTime = SubmitTime;
	}

	public String getSourceTitle() {
		return this.SourceTitle;
	}

	public void setSourceTitle(String SourceTitle) {
		this.SourceTitle = SourceTitle;
	}

	public String getSourceUrl() {
		return this.SourceUrl;
	}

	public void setSourceUrl(String SourceUrl) {
		this.SourceUrl = SourceUrl;
	}

	public Integer getSourceType() {
		return this.SourceType;
	}

	public void setSourceType(Integer SourceType) {
		this.SourceType = SourceType;
	}

	public Integer getJxType() {
		return this.jxType;
	}

	public void setJxType(Integer jxType) {
		this.jxType = jxType;
	}

	public Integer getJxPoint() {
		return this.jxPoint;
	}

	public void setJxPoint(Integer jxPoint) {
		this.jxPoint = jxPoint;
	}

	public String getFilmName() {
		return this.FilmName;
	}

	public void setFilmName(String FilmName) {
		this.FilmName = FilmName;
	}

	public String getTitle() {
		return this.Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getFilmCityId() {
		return this.FilmCityId;
	}

	public void setFilmCityId(String FilmCityId) {
		this.FilmCityId = FilmCityId;
	}

	public String getFilmChannel() {
		return this.FilmChannel;
	}

	public void setFilmChannel(String FilmChannel) {
		this.FilmChannel = FilmChannel;
	}

	public Integer getFilmShareCount() {
		return this.FilmShareCount;
	}

	public void setFilmShareCount(Integer FilmShareCount) {
		this.FilmShareCount = FilmShareCount;
	}

	public Integer getFilmDownCount() {
		return this.FilmDownCount;
	}

	public void setFilmDownCount(Integer FilmDownCount) {
		this.FilmDownCount = FilmDownCount;
	}

	public Integer getFilmIsOperated() {
		return this.FilmIsOperated;
	}

	public void setFilmIsOperated(Integer FilmIsOperated) {
		this.FilmIsOperated = FilmIsOperated;
	}

	public String getImageUrl() {
		return this.ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}

	public Integer getCommentType() {
		return this.CommentType;
	}

	public void setCommentType(Integer CommentType) {
		this.CommentType = CommentType;
	}

	public Integer getOrderType() {
		return this.OrderType;
	}

	public void setOrderType(Integer OrderType) {
		this.OrderType = OrderType;
	}

	public String getLocation() {
		return this.Location;
	}

	public void setLocation(String Location) {
		this.Location = Location;
	}

	public Integer getFloorNumber() {
		return this.FloorNumber;
	}

	public void setFloorNumber(Integer FloorNumber) {
		this.FloorNumber = FloorNumber;
	}

	public Integer getMaxFloorCount() {
		return this.MaxFloorCount;
	}

	public void setMaxFloorCount(Integer MaxFloorCount) {
		this.MaxFloorCount = MaxFloorCount;
	}

	public String getFloorList() {
		return this.FloorList;
	}

	public void setFloorList(String FloorList) {
		this.FloorList = FloorList;
	}

	public Long getCreateTime() {
		return this.CreateTime;
	}

	/**
	 * Stores the value without comparing it to SubmitTime, so the two times can be in any order or
	 * null independently.
	 */
	public void setCreateTime(Long CreateTime) {
		this.CreateTime = CreateTime;
	}

}
