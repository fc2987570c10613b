/*
 * Holds one row of the FILM_DETAIL table as a plain mutable bean. FilmDetailDao builds instances
 * from query cursors, either through the all-argument constructor or through the setters, and
 * reads them back through the getters when it binds insert and update statements. Every field is a
 * wrapper type, so a SQL NULL column becomes Java null rather than 0 or false, and a null field is
 * written back as NULL. The id field is the table key: it stays null until an insert, after which
 * FilmDetailDao stores the new row id into it.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table FILM_DETAIL. All fields are nullable wrappers.
 */
public class FilmDetail {

    /**
     * Maps to the _id column. It is null on a new object, so on insert the _id slot is left NULL
     * and SQLite assigns the key.
     */
    private Long id;
    /**
     * Stored in its own TEXT column, apart from id, so this string is not the table key and
     * nothing here enforces that it is unique.
     */
    private String FilmId;
    private String Name;
    private String EngName;
    /**
     * Kept as text in the ShowDate column; nothing in this class or its DAO parses or checks it as
     * a date.
     */
    private String ShowDate;
    private String Summary;
    private String Description;
    private String MainPoster;
    private String ProduceCrop;
    private String Starring;
    private String Director;
    private String Type;
    private String Area;
    private String Language;
    /**
     * Duration, Status and Dimen are stored in INTEGER columns and read back through getInt as
     * 32-bit values.
     */
    private Integer Duration;
    private Integer Status;
    private Integer Dimen;
    /**
     * Boolean flags such as this one are stored as 1 or 0 in INTEGER columns, and any nonzero
     * stored value reads back as true. A null flag stays NULL, so callers that unbox it must
     * handle null first.
     */
    private Boolean IsNew;
    private Boolean IsPresale;
    /**
     * For the count fields, null is a separate state from 0: it is written as NULL and read back
     * as null, so unboxing without a check throws NullPointerException.
     */
    private Integer LikeCount;
    private Integer VoteCount;
    private Integer FollowCount;
    private Integer ShareCount;
    private Integer CommentCount;
    private Boolean IsVoted;
    private Boolean IsFollowed;
    /**
     * StillList, PosterList and VideoList are each one String kept in one TEXT column; any inner
     * structure is left to the code that fills and reads them.
     */
    private String StillList;
    private String PosterList;
    private String VideoList;
    private String FilmActivity;
    private Integer HitCount;
    /**
     * Long rather than Integer, so it is bound and read as a full 64-bit value.
     */
    private Long CreateTime;

    /**
     * Leaves every field null, so a new object corresponds to a row with every column NULL.
     */
    public FilmDetail() {
    }

    /**
     * Sets only the key and leaves all other fields null.
     */
    public FilmDetail(Long id) {
        this.id = id;
    }

    /**
     * The parameter order is the column order 0 to 31 that FilmDetailDao.readEntity passes in.
     * Many parameters share a type, so swapping two of them still compiles but silently puts
     * values into the wrong fields.
     */
    public FilmDetail(Long id, String FilmId, String Name, String EngName, String ShowDate, String Summary, String Description, String MainPoster, String ProduceCrop, String Starring, String Director, String Type, String Area, String Language, Integer Duration, Integer Status, Integer Dimen, Boolean IsNew, Boolean IsPresale, Integer LikeCount, Integer VoteCount, Integer FollowCount, Integer ShareCount, Integer CommentCount, Boolean IsVoted, Boolean IsFollowed, String StillList, String PosterList, String VideoList, String FilmActivity, Integer HitCount, Long CreateTime) {
        this.id = id;
        this.FilmId = FilmId;
        this.Name = Name;
        this.EngName = EngName;
        this.ShowDate = ShowDate;
        this.Summary = Summary;
        this.Description = Description;
        this.MainPoster = MainPoster;
        this.ProduceCrop = ProduceCrop;
        this.Starring = Starring;
        this.Director = Director;
        this.Type = Type;
        this.Area = Area;
        this.Language = Language;
        this.Duration = Duration;
        this.Status = Status;
        this.Dimen = Dimen;
        this.IsNew = IsNew;
        this.IsPresale = IsPresale;
        this.LikeCount = LikeCount;
        this.VoteCount = VoteCount;
        this.FollowCount = FollowCount;
        this.ShareCount = ShareCount;
        this.CommentCount = CommentCount;
        this.IsVoted = IsVoted;
        this.IsFollowed = IsFollowed;
        this.StillList = StillList;
        this.PosterList = PosterList;
        this.VideoList = VideoList;
        this.FilmActivity = FilmActivity;
        this.HitCount = HitCount;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * FilmDetailDao calls this after an insert to store the row id SQLite generated, and also when
     * it refreshes an entity from a cursor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String FilmId) {
        this.FilmId = FilmId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getEngName() {
        return EngName;
    }

    public void setEngName(String EngName) {
        this.EngName = EngName;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String ShowDate) {
        this.ShowDate = ShowDate;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getMainPoster() {
        return MainPoster;
    }

    public void setMainPoster(String MainPoster) {
        this.MainPoster = MainPoster;
    }

    public String getProduceCrop() {
        return ProduceCrop;
    }

    public void setProduceCrop(String ProduceCrop) {
        this.ProduceCrop = ProduceCrop;
    }

    public String getStarring() {
        return Starring;
    }

    public void setStarring(String Starring) {
        this.Starring = Starring;
    }

    public String getDirector() {
        return Director;
    }

    public void setDirector(String Director) {
        this.Director = Director;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public Integer getDuration() {
        return Duration;
    }

    public void setDuration(Integer Duration) {
        this.Duration = Duration;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public Integer getDimen() {
        return Dimen;
    }

    public void setDimen(Integer Dimen) {
        this.Dimen = Dimen;
    }

    /**
     * The getter uses the get prefix with a Boolean wrapper, and FilmDetailDao calls it by this
     * exact name, so renaming it means changing the DAO as well.
     */
    public Boolean getIsNew() {
        return IsNew;
    }

    public void setIsNew(Boolean IsNew) {
        this.IsNew = IsNew;
    }

    public Boolean getIsPresale() {
        return IsPresale;
    }

    public void setIsPresale(Boolean IsPresale) {
        this.IsPresale = IsPresale;
    }

    public Integer getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(Integer LikeCount) {
        this.LikeCount = LikeCount;
    }

    public Integer getVoteCount() {
        return VoteCount;
    }

    public void setVoteCount(Integer VoteCount) {
        this.VoteCount = VoteCount;
    }

    public Integer getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(Integer FollowCount) {
        this.FollowCount = FollowCount;
    }

    public Integer getShareCount() {
        return ShareCount;
    }

    public void setShareCount(Integer ShareCount) {
        this.ShareCount = ShareCount;
    }

    public Integer getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(Integer CommentCount) {
        this.CommentCount = CommentCount;
    }

    public Boolean getIsVoted() {
        return IsVoted;
    }

    public void setIsVoted(Boolean IsVoted) {
        this.IsVoted = IsVoted;
    }

    public Boolean getIsFollowed() {
        return IsFollowed;
    }

    public void setIsFollowed(Boolean IsFollowed) {
        this.IsFollowed = IsFollowed;
    }

    public String getStillList() {
        return StillList;
    }

    public void setStillList(String StillList) {
        this.StillList = StillList;
    }

    public String getPosterList() {
        return PosterList;
    }

    public void setPosterList(String PosterList) {
        this.PosterList = PosterList;
    }

    public String getVideoList() {
        return VideoList;
    }

    public void setVideoList(String VideoList) {
        this.VideoList = VideoList;
    }

    public String getFilmActivity() {
        return FilmActivity;
    }

    public void setFilmActivity(String FilmActivity) {
        this.FilmActivity = FilmActivity;
    }

    public Integer getHitCount() {
        return HitCount;
    }

    public void setHitCount(Integer HitCount) {
        this.HitCount = HitCount;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
