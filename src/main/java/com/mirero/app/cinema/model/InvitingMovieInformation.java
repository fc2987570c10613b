/*
 * Holds one movie-invitation record as a serializable bean: the invitation and the inviter's
 * identity, the expected partner, cinema and film, contact details, and counters for views, agrees
 * and unread agrees. An instance is filled either all at once through the 28-argument constructor
 * or field by field through setters. No method checks or converts a value, so each getter returns
 * exactly what was last stored, or null or 0 when nothing was. Several values that look like dates
 * or counts (Datingtime, IssueDate, ShowDate, rcnt) are held as strings, while CreateTime is a
 * Long.
 */
package com.mirero.app.cinema.model;

import java.io.Serializable;

public class InvitingMovieInformation implements Serializable {
    /**
     * Fixed serial version: serialized instances stay readable by this class only while this value
     * is kept, so change it only when old stored forms are meant to be rejected.
     */
    private static final long serialVersionUID = 12L;
    private Long id;
    private String InviteId;// 邀约ID
    private String AgreeState; // 响应状态
    private String InvitorId; // 用户ID
    private String Level; // 等级
    private String NickName; // 昵称
    /**
     * Sex, Payer and State are boxed Integers, so unlike the int counters below they stay null
     * when never set, and unboxing a null one into an int throws NullPointerException.
     */
    private Integer Sex;// 性别
    /**
     * The text form and InviteDobjRangeInteger are stored separately and nothing here derives one
     * from the other, so a caller that sets one and reads the other must set both itself.
     */
    private String InviteDobjRange;// 期望的对象
    private   int InviteDobjRangeInteger;
    private String InviteDageGroup; // 期望的对象年龄
    private Integer Payer; // 付款方
    private String Datingtime;// 约会时间
    private String IssueDate; // 创建时间
    private String CinemaId; // 影院ID
    private String CinemaName; // 影院名称
    private String FilmId; // 影片ID
    private String FilmName; // 影片名称
    private String Declaration; // 邀约宣言
    private String Mobile; // 手机号码
    private String WeiXin; // 微信
    private String QQ; // QQ
    private Integer State; // 目前用户状态
    private String FilmPhoto; // 影片图片
    private String PhotoUrl; // 用户图片
    private String type; // 类型
    /**
     * The reply count is kept as text, so a caller that needs a number must parse it and handle
     * null or non-numeric content.
     */
    private String rcnt; // 回复数量
    /**
     * Each invitee list is one string; nothing here splits or joins it, so the separator format is
     * whatever the setter's caller used.
     */
    private String InvitedsIds;//被邀请人ID列表
    private String InvitedNames;//被邀请人名字列表
    /**
     * These primitive counters start at 0, so a record built by any of the constructors reports
     * zero views, agrees and unread agrees until their setters are called.
     */
    private int viewCount;//查看数
    private int agreeCount;//同意
    private int unReadAgreeCount;//同意未阅数
    private String Birth;// 用户出生日期

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    /**
     * Declared after its accessors, which Java allows; the full constructor sets it from its last
     * parameter.
     */
    private String ShowDate;

    /**
     * Unlike the string date fields above, the creation time is a nullable Long, so callers
     * compare it numerically rather than as text.
     */
    private Long CreateTime;

    /**
     * Leaves every reference field null and every int field 0, letting a caller create an empty
     * bean and fill it through setters.
     */
    public InvitingMovieInformation() {
    }

    /**
     * Sets only the id; all other fields keep their null or 0 defaults.
     */
    public InvitingMovieInformation(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and many neighbours share type String, so swapping two, such as
     * CinemaId and CinemaName, still compiles and stores the wrong value. The last three are
     * birth, CreateTime and ShowDate in that order. InviteDobjRangeInteger, InvitedsIds,
     * InvitedNames, viewCount, agreeCount and unReadAgreeCount are not set here and keep null or 0
     * until their setters run.
     */
    public InvitingMovieInformation(Long id, String InviteId, String AgreeState, String InvitorId, String Level, String NickName, Integer Sex,
                                    String InviteDobjRange, String InviteDageGroup, Integer Payer, String Datingtime, String IssueDate, String CinemaId,
                                    String CinemaName, String FilmId, String FilmName, String Declaration, String Mobile, String WeiXin,
                                    String QQ, Integer State, String FilmPhoto, String PhotoUrl, String type, String rcnt , String birth,Long CreateTime,String ShowDate) {
        this.id = id;
        // Parameter names match the field names exactly, so each assignment needs the this.
        // prefix; without it the parameter would be assigned to itself and the field would stay
        // null.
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
        this.Birth=birth;
        this.CreateTime=CreateTime;
        this.ShowDate=ShowDate;
    }

    public Long getId() {
        return this.id;
    }


    public String getBirth() {
        return Birth;
    }

    public void setBirth(String birth) {
        Birth = birth;
    }

    public String getInvitedsIds() {
        return InvitedsIds;
    }

    public void setInvitedsIds(String invitedsIds) {
        InvitedsIds = invitedsIds;
    }

    public String getInvitedNames() {
        return InvitedNames;
    }

    public void setInvitedNames(String invitedNames) {
        InvitedNames = invitedNames;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInviteId() {
        return this.InviteId;
    }

    public void setInviteId(String InviteId) {
        this.InviteId = InviteId;
    }

    public String getAgreeState() {
        return this.AgreeState;
    }

    public void setAgreeState(String AgreeState) {
        this.AgreeState = AgreeState;
    }

    public String getInvitorId() {
        return this.InvitorId;
    }

    public void setInvitorId(String InvitorId) {
        this.InvitorId = InvitorId;
    }

    public String getLevel() {
        return this.Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public String getNickName() {
        return this.NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public Integer getSex() {
        return this.Sex;
    }

    public void setSex(Integer Sex) {
        this.Sex = Sex;
    }

    public String getInviteDobjRange() {
        return this.InviteDobjRange;
    }

    public void setInviteDobjRange(String InviteDobjRange) {
        this.InviteDobjRange = InviteDobjRange;
    }

    /**
     * Returns 0 until set, since nothing fills it from the text range.
     */
    public int getInviteDobjRangeInteger() {
        return InviteDobjRangeInteger;
    }

    public void setInviteDobjRangeInteger(int inviteDobjRangeInteger) {
        InviteDobjRangeInteger = inviteDobjRangeInteger;
    }

    public String getInviteDageGroup() {
        return this.InviteDageGroup;
    }

    public void setInviteDageGroup(String InviteDageGroup) {
        this.InviteDageGroup = InviteDageGroup;
    }

    public Integer getPayer() {
        return this.Payer;
    }

    public void setPayer(Integer Payer) {
        this.Payer = Payer;
    }

    public String getDatingtime() {
        return this.Datingtime;
    }

    public void setDatingtime(String Datingtime) {
        this.Datingtime = Datingtime;
    }

    public String getIssueDate() {
        return this.IssueDate;
    }

    public void setIssueDate(String IssueDate) {
        this.IssueDate = IssueDate;
    }

    public String getCinemaId() {
        return this.CinemaId;
    }

    public void setCinemaId(String CinemaId) {
        this.CinemaId = CinemaId;
    }

    public String getCinemaName() {
        return this.CinemaName;
    }

    public void setCinemaName(String CinemaName) {
        this.CinemaName = CinemaName;
    }

    public String getFilmId() {
        return this.FilmId;
    }

    public void setFilmId(String FilmId) {
        this.FilmId = FilmId;
    }

    public String getFilmName() {
        return this.FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
    }

    public String getDeclaration() {
        return this.Declaration;
    }

    public void setDeclaration(String Declaration) {
        this.Declaration = Declaration;
    }

    public String getMobile() {
        return this.Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getWeiXin() {
        return this.WeiXin;
    }

    public void setWeiXin(String WeiXin) {
        this.WeiXin = WeiXin;
    }

    public String getQQ() {
        return this.QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public Integer getState() {
        return this.State;
    }

    public void setState(Integer State) {
        this.State = State;
    }

    public String getFilmPhoto() {
        return this.FilmPhoto;
    }

    public void setFilmPhoto(String FilmPhoto) {
        this.FilmPhoto = FilmPhoto;
    }

    public String getPhotoUrl() {
        return this.PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }




    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored text unchanged, possibly null; no numeric conversion happens here.
     */
    public String getRcnt() {
        return this.rcnt;
    }

    public void setRcnt(String rcnt) {
        this.rcnt = rcnt;
    }

    public Long getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public int getUnReadAgreeCount() {
        return unReadAgreeCount;
    }

    /**
     * Stored as given: nothing here keeps it at or below agreeCount or above zero.
     */
    public void setUnReadAgreeCount(int unReadAgreeCount) {
        this.unReadAgreeCount = unReadAgreeCount;
    }



}
