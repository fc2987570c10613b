/*
 * Holds one record of fourteen fields as plain values, with three constructors and a getter and
 * setter per field; nothing here validates, converts or copies, so each accessor only stores or
 * returns the reference it is given.
 */
package com.mirero.app.cinema.dao;

public class InvitingDetail {

    /**
     * A Long rather than long, so null can stand for an id that has not been assigned yet.
     */
    private Long id;
    private String InviteId;
    private String UserId;
    private String Level;
    private String NickName;
    /**
     * Integer, so it may be null; unboxing a null Sex into an int throws a NullPointerException.
     */
    private Integer Sex;
    private String Photo;
    private String Declaration;
    private String State;
    /**
     * Time and count values are kept as Strings here; any parsing into numbers or dates happens in
     * the caller.
     */
    private String Agreetime;
    private String Totalrecordnum;
    private String Birth;
    private String HaveSuccessInvite;
    private Long CreateTime;

    /**
     * Leaves every field null, to be filled by the setters.
     */
    public InvitingDetail() {
    }

    public InvitingDetail(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; most are Strings, so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public InvitingDetail(Long id, String InviteId, String UserId, String Level, String NickName, Integer Sex, String Photo, String Declaration, String State, String Agreetime, String Totalrecordnum, String Birth, String HaveSuccessInvite, Long CreateTime) {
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

    /**
     * Setters accept null and do no checks.
     */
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
     * CreateTime is the only field besides id held as a Long rather than a String or Integer.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
