/*
 * Carries one invitation record as a mutable bean. It combines the inviter's profile, the film and
 * cinema chosen, contact details, the people invited, and text counters for views and agreements.
 * Values pass in through the constructor or setters and out through getters untouched, with no
 * derived fields and no validation. Several fields share a meaning with fields in the column bean
 * but differ in type or capitalisation, so any copying between the two classes must convert those
 * values and use each class's own accessor names.
 */
package com.mirero.app.cinema.dao;

public class AgreeWatchMovInviting {

    /**
     * Stays null unless it is set by a constructor or by setId. The no-argument and one-argument
     * constructors leave all other fields null.
     */
    private Long id;
    private String InviteId;
    private String Level;
    private String NickName;
    private Integer Sex;
    private String PhotoUrl;
    private String Declaration;
    /**
     * Held as an Integer here, whereas the detail bean stores its State as a String. Moving the
     * value between them needs an explicit conversion.
     */
    private Integer State;
    private String Agreetime;
    /**
     * Integer codes such as this one, Sex, AgreeState and Payer can be null. Unboxing them without
     * a null check throws.
     */
    private Integer InviteDageGroup;
    private String DatingTime;
    private String Issuedate;
    private String Invitorid;
    private Integer AgreeState;
    private String FilmId;
    private String CinemaId;
    private String WeiXin;
    private String FilmPhoto;
    private Integer Payer;
    private String FilmName;
    private String CinemaName;
    private String QQ;
    private String Mobile;
    private String InvitedsId;
    private String InvitedsName;
    /**
     * Stored as a String here, although the column bean keeps InviteDobjRange as an Integer.
     * Copying it across needs parsing, and text that is not a number throws NumberFormatException.
     */
    private String InviteDobjRange;
    private String Birth;
    /**
     * ViewCount, AgreeCount and UnreadAgreeCount are text, not numbers. Adding to or comparing
     * them requires parsing first and treating null as a separate case.
     */
    private String ViewCount;
    private String AgreeCount;
    private String UnreadAgreeCount;
    /**
     * The only numeric timestamp in this class. DatingTime, Issuedate and Agreetime are plain
     * strings with no format enforced here.
     */
    private Long CreateTime;

    public AgreeWatchMovInviting() {
    }

    public AgreeWatchMovInviting(Long id) {
        this.id = id;
    }

    /**
     * Thirty-one positional arguments, assigned in declared field order. Because long runs of
     * String parameters sit side by side, a misordered call compiles silently and fills the wrong
     * fields.
     */
    public AgreeWatchMovInviting(Long id, String InviteId, String Level, String NickName, Integer Sex, String PhotoUrl, String Declaration, Integer State, String Agreetime, Integer InviteDageGroup, String DatingTime, String Issuedate, String Invitorid, Integer AgreeState, String FilmId, String CinemaId, String WeiXin, String FilmPhoto, Integer Payer, String FilmName, String CinemaName, String QQ, String Mobile, String InvitedsId, String InvitedsName, String InviteDobjRange, String Birth, String ViewCount, String AgreeCount, String UnreadAgreeCount, Long CreateTime) {
        this.id = id;
        this.InviteId = InviteId;
        this.Level = Level;
        this.NickName = NickName;
        this.Sex = Sex;
        this.PhotoUrl = PhotoUrl;
        this.Declaration = Declaration;
        this.State = State;
        this.Agreetime = Agreetime;
        this.InviteDageGroup = InviteDageGroup;
        this.DatingTime = DatingTime;
        this.Issuedate = Issuedate;
        this.Invitorid = Invitorid;
        this.AgreeState = AgreeState;
        this.FilmId = FilmId;
        this.CinemaId = CinemaId;
        this.WeiXin = WeiXin;
        this.FilmPhoto = FilmPhoto;
        this.Payer = Payer;
        this.FilmName = FilmName;
        this.CinemaName = CinemaName;
        this.QQ = QQ;
        this.Mobile = Mobile;
        this.InvitedsId = InvitedsId;
        this.InvitedsName = InvitedsName;
        this.InviteDobjRange = InviteDobjRange;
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

    public String getInviteId() {
        return InviteId;
    }

    public void setInviteId(String InviteId) {
        this.InviteId = InviteId;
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

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public void setDeclaration(String Declaration) {
        this.Declaration = Declaration;
    }

    /**
     * Returns the boxed value, so code expecting an int must guard against null first.
     */
    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
    }

    public String getAgreetime() {
        return Agreetime;
    }

    public void setAgreetime(String Agreetime) {
        this.Agreetime = Agreetime;
    }

    public Integer getInviteDageGroup() {
        return InviteDageGroup;
    }

    public void setInviteDageGroup(Integer InviteDageGroup) {
        this.InviteDageGroup = InviteDageGroup;
    }

    public String getDatingTime() {
        return DatingTime;
    }

    public void setDatingTime(String DatingTime) {
        this.DatingTime = DatingTime;
    }

    public String getIssuedate() {
        return Issuedate;
    }

    public void setIssuedate(String Issuedate) {
        this.Issuedate = Issuedate;
    }

    /**
     * The accessor uses the lowercase-d spelling of this field's name. The column bean's
     * counterpart is getInvitorId, so code that maps by name does not match the two automatically.
     */
    public String getInvitorid() {
        return Invitorid;
    }

    public void setInvitorid(String Invitorid) {
        this.Invitorid = Invitorid;
    }

    public Integer getAgreeState() {
        return AgreeState;
    }

    public void setAgreeState(Integer AgreeState) {
        this.AgreeState = AgreeState;
    }

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String FilmId) {
        this.FilmId = FilmId;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String WeiXin) {
        this.WeiXin = WeiXin;
    }

    public String getFilmPhoto() {
        return FilmPhoto;
    }

    public void setFilmPhoto(String FilmPhoto) {
        this.FilmPhoto = FilmPhoto;
    }

    public Integer getPayer() {
        return Payer;
    }

    public void setPayer(Integer Payer) {
        this.Payer = Payer;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String CinemaName) {
        this.CinemaName = CinemaName;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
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

    public String getInviteDobjRange() {
        return InviteDobjRange;
    }

    public void setInviteDobjRange(String InviteDobjRange) {
        this.InviteDobjRange = InviteDobjRange;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String Birth) {
        this.Birth = Birth;
    }

    /**
     * The count comes back as the raw stored text. A null return means it was never set, not that
     * the count is zero.
     */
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
     * Like the other counters, this is not decremented or derived anywhere in the class. The
     * caller sets the value outright.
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
     * Accepts null, which clears the timestamp.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
