/*
 * Holds one invitation-style record as a mutable bean: private fields, a no-argument constructor,
 * an id-only constructor, a full constructor taking every field in declaration order, and a getter
 * and setter for each field. No method validates, converts or derives anything; each setter stores
 * its argument as given and each getter returns the stored reference. Every field has a reference
 * type, so null marks a value that was never set. Numbers, dates and counts appear here in mixed
 * forms (Long, Integer or String), and callers must convert them themselves.
 */
package com.mirero.app.cinema.dao;

public class WatchMovInviting {

    /**
     * id and InviteId are separate fields that are set independently; nothing in this class keeps
     * them consistent.
     */
    private Long id;
    private String InviteId;
    private String InvitorId;
    private String Level;
    private String NickName;
    /**
     * Sex, InviteDobjRange, InviteDageGroup and Payer (and State below) are boxed Integers.
     * Unboxing one that is null into an int throws NullPointerException.
     */
    private Integer Sex;
    private Integer InviteDobjRange;
    private Integer InviteDageGroup;
    private Integer Payer;
    /**
     * Datingtime and IssueDate are stored as Strings while CreateTime is a Long. No parsing
     * happens here, so whatever format is passed in is kept unchanged.
     */
    private String Datingtime;
    private String IssueDate;
    private String CinemaId;
    private String CinemaName;
    private String FilmId;
    private String FilmName;
    private String Declaration;
    private String Mobile;
    private String WeiXin;
    private String QQ;
    private Integer State;
    private String FilmPhoto;

    /**
     * Every field from PhotoUrl through UnreadAgreeCount is a String, including ViewCount,
     * AgreeCount and UnreadAgreeCount. Callers must parse these before any arithmetic, and a
     * non-numeric value reaches them unchanged.
     */
    private String PhotoUrl;
    private String type;
    private String rcnt;
    private String InvitedsName;
    private String InvitedsId;
    private String Birth;
    private String AgreeState;
    private String ViewCount;
    private String AgreeCount;
    private String UnreadAgreeCount;

    /**
     * Apart from id, CreateTime is the only Long field.
     */
    private Long CreateTime;

    /**
     * Leaves every field null, including id.
     */
    public WatchMovInviting() {
    }

    /**
     * Sets only id; every other field stays null until its setter is called.
     */
    public WatchMovInviting(Long id) {
        this.id = id;
    }

    /**
     * Parameters map one-to-one onto the fields in declaration order. Many neighbouring parameters
     * share a type, so two arguments passed in swapped order still compile and are silently stored
     * in each other's fields.
     */
    public WatchMovInviting(Long id, String InviteId, String InvitorId, String Level, String NickName, Integer Sex, Integer InviteDobjRange, Integer InviteDageGroup, Integer Payer, String Datingtime, String IssueDate, String CinemaId, String CinemaName, String FilmId, String FilmName, String Declaration, String Mobile, String WeiXin,
            String QQ, Integer State, String FilmPhoto, String PhotoUrl, String type, String rcnt, String InvitedsName, String InvitedsId, String Birth, String AgreeState, String ViewCount, String AgreeCount, String UnreadAgreeCount, Long CreateTime) {
        this.id = id;
        this.InviteId = InviteId;
        this.InvitorId = InvitorId;
        this.Level = Level;
        this.NickName = NickName;
        this.Sex = Sex;
        this.InviteDobjRange = InviteDobjRange;
        this.InviteDageGroup = InviteDageGroup;
        this.Payer = Payer;
        this.Datingtime = Datingtime;
        this.IssueDate = IssueDate;
        this.CinemaId = CinemaId;
        this.CinemaName = CinemaName;
        this.FilmId = FilmId;
        this.FilmName = FilmName;
        this.Declaration = Declaration;
        this.Mobile = Mobile;
        this.WeiXin = WeiXin;
        this.QQ = QQ;
        this.State = State;
        this.FilmPhoto = FilmPhoto;
        this.PhotoUrl = PhotoUrl;
        this.type = type;
        this.rcnt = rcnt;
        this.InvitedsName = InvitedsName;
        this.InvitedsId = InvitedsId;
        this.Birth = Birth;
        this.AgreeState = AgreeState;
        this.ViewCount = ViewCount;
        this.AgreeCount = AgreeCount;
        this.UnreadAgreeCount = UnreadAgreeCount;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInviteId() {
        return InviteId;
    }

    public void setInviteId(String InviteId) {
        this.InviteId = InviteId;
    }

    public String getInvitorId() {
        return InvitorId;
    }

    public void setInvitorId(String InvitorId) {
        this.InvitorId = InvitorId;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public Integer getSex() {
        return Sex;
    }

    public void setSex(Integer Sex) {
        this.Sex = Sex;
    }

    public Integer getInviteDobjRange() {
        return InviteDobjRange;
    }

    public void setInviteDobjRange(Integer InviteDobjRange) {
        this.InviteDobjRange = InviteDobjRange;
    }

    public Integer getInviteDageGroup() {
        return InviteDageGroup;
    }

    public void setInviteDageGroup(Integer InviteDageGroup) {
        this.InviteDageGroup = InviteDageGroup;
    }

    public Integer getPayer() {
        return Payer;
    }

    public void setPayer(Integer Payer) {
        this.Payer = Payer;
    }

    public String getDatingtime() {
        return Datingtime;
    }

    public void setDatingtime(String Datingtime) {
        this.Datingtime = Datingtime;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String IssueDate) {
        this.IssueDate = IssueDate;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String CinemaName) {
        this.CinemaName = CinemaName;
    }

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String FilmId) {
        this.FilmId = FilmId;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public void setDeclaration(String Declaration) {
        this.Declaration = Declaration;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String WeiXin) {
        this.WeiXin = WeiXin;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    /**
     * State is an Integer here, whereas WatchMovInvitingDetail holds State as a String, so copying
     * it between the two classes needs a conversion.
     */
    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
    }

    public String getFilmPhoto() {
        return FilmPhoto;
    }

    public void setFilmPhoto(String FilmPhoto) {
        this.FilmPhoto = FilmPhoto;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * rcnt is returned exactly as stored, as a String; no conversion to a number happens here.
     */
    public String getRcnt() {
        return rcnt;
    }

    public void setRcnt(String rcnt) {
        this.rcnt = rcnt;
    }

    public String getInvitedsName() {
        return InvitedsName;
    }

    public void setInvitedsName(String InvitedsName) {
        this.InvitedsName = InvitedsName;
    }

    public String getInvitedsId() {
        return InvitedsId;
    }

    public void setInvitedsId(String InvitedsId) {
        this.InvitedsId = InvitedsId;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String Birth) {
        this.Birth = Birth;
    }

    public String getAgreeState() {
        return AgreeState;
    }

    public void setAgreeState(String AgreeState) {
        this.AgreeState = AgreeState;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String ViewCount) {
        this.ViewCount = ViewCount;
    }

    public String getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(String AgreeCount) {
        this.AgreeCount = AgreeCount;
    }

    /**
     * Returned as stored. A null here is distinct from a "0" string, and nothing converts between
     * them.
     */
    public String getUnreadAgreeCount() {
        return UnreadAgreeCount;
    }

    public void setUnreadAgreeCount(String UnreadAgreeCount) {
        this.UnreadAgreeCount = UnreadAgreeCount;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * Accepts null, which clears the stored timestamp.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
