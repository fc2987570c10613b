/*
 * Holds one invitation record as a mutable bean: each field is private and is read or replaced
 * through a matching getter and setter. Three constructors build the object empty, with only the
 * id, or with every field at once. No method checks, converts or links values, so whatever a
 * caller stores comes back unchanged, null included. Counters and dates are mostly kept as strings
 * while a few flags are boxed integers, so callers do any parsing or arithmetic themselves.
 */
package com.mirero.app.cinema.dao;

public class WideNetMovInviting {

    /**
     * Boxed Long rather than long, so a record built with the no-argument constructor reports null
     * here instead of zero until an id is set.
     */
    private Long id;
    private String InviteId;
    private String AgreeState;
    private String InvitorId;
    private String Level;
    private String NickName;
    /**
     * Sex, InviteDobjRange, InviteDageGroup, Payer and State are boxed Integers; unboxing one into
     * an int while it is still null throws NullPointerException, so check for null before
     * comparing or switching on them.
     */
    private Integer Sex;
    private Integer InviteDobjRange;
    private Integer InviteDageGroup;
    private Integer Payer;
    /**
     * Datingtime and IssueDate are plain strings with no format enforced here; comparing or
     * sorting them as text only follows time order if every writer uses the same fixed-width
     * layout.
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
    private String PhotoUrl;
    /**
     * Like id and rcnt, this field starts in lower case while the others are capitalised; any
     * mapping that goes by field names must use each name exactly as spelled, capitals included.
     */
    private String type;
    /**
     * rcnt and Totalrecordnum are strings like the counters further down, so any numeric use needs
     * parsing by the caller.
     */
    private String rcnt;
    private String InvitedsId;
    private String InvitedsName;
    private String Totalrecordnum;
    private String Birth;
    /**
     * ViewCount, AgreeCount and UnreadAgreeCount are strings, not numbers; Integer.parseInt on one
     * throws NumberFormatException for null or non-digit text, so guard before doing arithmetic.
     */
    private String ViewCount;
    private String AgreeCount;
    private String UnreadAgreeCount;
    /**
     * CreateTime is the only Long besides id, and this class fixes no unit for it, so comparing it
     * with the string date fields needs a conversion the caller supplies.
     */
    private Long CreateTime;

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public WideNetMovInviting() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public WideNetMovInviting(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name. Many neighbouring parameters share the
     * String type, so swapping two of them, for example CinemaId and CinemaName, still compiles
     * and silently stores values in the wrong fields; keep call sites in the exact parameter
     * order.
     */
    public WideNetMovInviting(Long id, String InviteId, String AgreeState, String InvitorId, String Level, String NickName, Integer Sex, Integer InviteDobjRange, Integer InviteDageGroup, Integer Payer, String Datingtime, String IssueDate, String CinemaId, String CinemaName, String FilmId, String FilmName, String Declaration, String Mobile, String WeiXin, String QQ, Integer State, String FilmPhoto, String PhotoUrl, String type, String rcnt, String InvitedsId, String InvitedsName, String Totalrecordnum, String Birth, String ViewCount, String AgreeCount, String UnreadAgreeCount, Long CreateTime) {
        this.id = id;
        this.InviteId = InviteId;
        this.AgreeState = AgreeState;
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
        this.InvitedsId = InvitedsId;
        this.InvitedsName = InvitedsName;
        this.Totalrecordnum = Totalrecordnum;
        this.Birth = Birth;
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

    /**
     * Like every accessor pair here, these pass the reference straight through with no validation,
     * trimming or copy; a null or empty string is stored and returned as given.
     */
    public String getInviteId() {
        return InviteId;
    }

    public void setInviteId(String InviteId) {
        this.InviteId = InviteId;
    }

    public String getAgreeState() {
        return AgreeState;
    }

    public void setAgreeState(String AgreeState) {
        this.AgreeState = AgreeState;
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

    public String getRcnt() {
        return rcnt;
    }

    public void setRcnt(String rcnt) {
        this.rcnt = rcnt;
    }

    public String getInvitedsId() {
        return InvitedsId;
    }

    public void setInvitedsId(String InvitedsId) {
        this.InvitedsId = InvitedsId;
    }

    public String getInvitedsName() {
        return InvitedsName;
    }

    public void setInvitedsName(String InvitedsName) {
        this.InvitedsName = InvitedsName;
    }

    public String getTotalrecordnum() {
        return Totalrecordnum;
    }

    public void setTotalrecordnum(String Totalrecordnum) {
        this.Totalrecordnum = Totalrecordnum;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String Birth) {
        this.Birth = Birth;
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
     * Accepts null, after which getCreateTime returns null rather than zero.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
