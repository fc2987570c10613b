/*
 * Holds one PRESALE_FILM row as 28 mutable fields with plain getters and setters and no logic of
 * its own. PresaleFilmDao builds instances from cursor rows, either through the all-argument
 * constructor or through the setters. It reads them back through the getters when binding
 * statements. Every field is a wrapper type, so null stands for an SQL NULL column in both
 * directions.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table PRESALE_FILM. All fields are nullable wrappers.
 */
public class PresaleFilm {

    /**
     * Row key mapped to the _id column. It stays null on a new object until
     * PresaleFilmDao.updateKeyAfterInsert writes the SQLite row id back after an insert.
     */
    private Long id;
    /**
     * A text value kept apart from the numeric id key; nothing in this class ties the two
     * together.
     */
    private String FilmId;
    private String Name;
    private String EngName;
    /**
     * Kept as raw text; no date parsing or format check happens here or in the DAO.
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
    private Integer Duration;
    private Integer Status;
    /**
     * The DAO persists Boolean flags like this one as 1 or 0 in an INTEGER column. On reading, any
     * nonzero value becomes true.
     */
    private Boolean IsNew;
    private Integer Dimen;
    private Boolean IsPresale;
    /**
     * Counters such as this are plain values with no bounds check; null or negative values are
     * accepted and stored as given.
     */
    private Integer LikeCount;
    private Integer ShowCountLeft;
    private Integer VoteCount;
    private Integer FollowCount;
    private Integer ShareCount;
    private Integer CommentCount;
    private Boolean IsVoted;
    /**
     * Unlike IsVoted, this is an Integer, so the DAO stores and reads it as a number with no 0/1
     * conversion.
     */
    private Integer IsFollowed;
    /**
     * Stored unconverted in an INTEGER column; this class attaches no unit or epoch to it.
     */
    private Long CreateTime;

    public PresaleFilm() {
    }

    /**
     * Sets only the key; every other field stays null, and the DAO binds those as NULL columns.
     */
    public PresaleFilm(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the column order of PRESALE_FILM, and PresaleFilmDao.readEntity
     * relies on it when it passes cursor values by position. Because many neighbouring parameters
     * share a type, swapping two String or Integer arguments still compiles and silently puts
     * values in the wrong fields.
     */
    public PresaleFilm(Long id, String FilmId, String Name, String EngName, String ShowDate, String Summary, String Description, String MainPoster, String ProduceCrop, String Starring, String Director, String Type, String Area, String Language, Integer Duration, Integer Status, Boolean IsNew, Integer Dimen, Boolean IsPresale, Integer LikeCount, Integer ShowCountLeft, Integer VoteCount, Integer FollowCount, Integer ShareCount, Integer CommentCount, Boolean IsVoted, Integer IsFollowed, Long CreateTime) {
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
        this.IsNew = IsNew;
        this.Dimen = Dimen;
        this.IsPresale = IsPresale;
        this.LikeCount = LikeCount;
        this.ShowCountLeft = ShowCountLeft;
        this.VoteCount = VoteCount;
        this.FollowCount = FollowCount;
        this.ShareCount = ShareCount;
        this.CommentCount = CommentCount;
        this.IsVoted = IsVoted;
        this.IsFollowed = IsFollowed;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * The DAO's getKey returns this value, so changing it changes which row an update or delete
     * through the DAO addresses.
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

    public Boolean getIsNew() {
        return IsNew;
    }

    public void setIsNew(Boolean IsNew) {
        this.IsNew = IsNew;
    }

    public Integer getDimen() {
        return Dimen;
    }

    public void setDimen(Integer Dimen) {
        this.Dimen = Dimen;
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

    public Integer getShowCountLeft() {
        return ShowCountLeft;
    }

    public void setShowCountLeft(Integer ShowCountLeft) {
        this.ShowCountLeft = ShowCountLeft;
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

    public Integer getIsFollowed() {
        return IsFollowed;
    }

    public void setIsFollowed(Integer IsFollowed) {
        this.IsFollowed = IsFollowed;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
