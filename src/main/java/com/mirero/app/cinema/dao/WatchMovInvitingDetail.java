/*
 * Holds one detail record as a mutable bean with its own Long id, an InviteId and a UserId, plus
 * profile and status fields. The three constructors set no fields, only id, or every field in
 * declaration order, and the accessors store and return values without any checks. State,
 * Agreetime, Totalrecordnum and HaveSuccessInvite are Strings, so any numeric or yes/no meaning
 * must be parsed by the caller. Nothing here checks InviteId against any WatchMovInviting.
 */
package com.mirero.app.cinema.dao;

public class WatchMovInvitingDetail {

    private Long id;
    private String InviteId;
    private String UserId;
    private String Level;
    private String NickName;
    private Integer Sex;
    private String Photo;
    private String Declaration;
    /**
     * Unlike WatchMovInviting, where State is an Integer, State here is a String.
     */
    private String State;
    private String Agreetime;
    private String Totalrecordnum;
    private String Birth;
    private String HaveSuccessInvite;
    private Long CreateTime;

    public WatchMovInvitingDetail() {
    }

    public WatchMovInvitingDetail(Long id) {
        this.id = id;
    }

    /**
     * Positional arguments follow field order; swapping two String arguments compiles but stores
     * them in the wrong fields.
     */
    public WatchMovInvitingDetail(Long id, String InviteId, String UserId, String Level, String NickName, Integer Sex, String Photo, String Declaration, String State, String Agreetime, String Totalrecordnum, String Birth, String HaveSuccessInvite, Long CreateTime) {
        this.id = id;
        this.InviteId = InviteId;
        this.UserId = UserId;
        this.Level = Level;
        this.NickName = NickName;
        this.Sex = Sex;
        this.Photo = Photo;
        this.Declaration = Declaration;
        this.State = State;
        this.Agreetime = Agreetime;
        this.Totalrecordnum = Totalrecordnum;
        this.Birth = Birth;
        this.HaveSuccessInvite = HaveSuccessInvite;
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

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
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

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public void setDeclaration(String Declaration) {
        this.Declaration = Declaration;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getAgreetime() {
        return Agreetime;
    }

    public void setAgreetime(String Agreetime) {
        this.Agreetime = Agreetime;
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

    public String getHaveSuccessInvite() {
        return HaveSuccessInvite;
    }

    public void setHaveSuccessInvite(String HaveSuccessInvite) {
        this.HaveSuccessInvite = HaveSuccessInvite;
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
