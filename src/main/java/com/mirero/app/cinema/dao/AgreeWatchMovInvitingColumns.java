/*
 * Represents an invitation row as a flat mutable bean that carries the same kind of data as the
 * invitation bean. Here the range and age-group codes are Integers, and two extra lowercase text
 * fields, type and rcnt, are added. Values go in through the constructor or setters and come out
 * through getters untouched, with no defaults, checks or derived values. Because several field
 * names differ in capitalisation from the invitation bean, the generated accessor names differ
 * too, for example getDatingtime here versus getDatingTime there.
 */
package com.mirero.app.cinema.dao;

public class AgreeWatchMovInvitingColumns {

    /**
     * Left null by the no-argument constructor, and the only field set by the one-argument
     * constructor.
     */
    private Long id;
    private String InviteId;
    private String InvitorId;
    private String Level;
    private String NickName;
    private Integer Sex;
    /**
     * Held as an Integer here, while the invitation bean keeps the same-named value as a String.
     * Converting between them must handle null and non-numeric text.
     */
    private Integer InviteDobjRange;
    private Integer InviteDageGroup;
    private Integer Payer;
    /**
     * Datingtime and IssueDate are free text, so any ordering by date needs parsing. Only
     * CreateTime is numeric.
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
     * Both type and rcnt are plain Strings. Nothing here restricts what values they may hold.
     */
    private String type;
    private String rcnt;
    private Long CreateTime;

    public AgreeWatchMovInvitingColumns() {
    }

    public AgreeWatchMovInvitingColumns(Long id) {
        this.id = id;
    }

    /**
     * Twenty-five positional arguments in declared field order. Adjacent Integer and String
     * parameters can be swapped without a compile error, so calls must follow this exact order.
     */
    public AgreeWatchMovInvitingColumns(Long id, String InviteId, String InvitorId, String Level, String NickName, Integer Sex, Integer InviteDobjRange, Integer InviteDageGroup, Integer Payer, String Datingtime, String IssueDate, String CinemaId, String CinemaName, String FilmId, String FilmName, String Declaration, String Mobile, String WeiXin, String QQ, Integer State, String FilmPhoto, String PhotoUrl, String type, String rcnt, Long CreateTime) {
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

    /**
     * Returns the boxed Integer. Unboxing it when nothing was set throws a NullPointerException.
     */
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
     * State is an Integer here, as in the invitation bean, but a String in the detail bean.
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
     * Returns the stored text as is, so null means the value was never set.
     */
    public String getRcnt() {
        return rcnt;
    }

    public void setRcnt(String rcnt) {
        this.rcnt = rcnt;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * No check is made, so null clears the timestamp.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
