/*
 * Carries one record about a user who is tied to an invitation, as a plain mutable bean. Values
 * enter through the full constructor or the setters and come back unchanged through the getters.
 * Nothing is computed, checked or copied along the way.
 */
package com.mirero.app.cinema.dao;

public class AgreeWatchMovDetail {

    /**
     * Boxed so it can stay null until it is assigned. The one-argument constructor sets only this
     * field and leaves every other field null.
     */
    private Long id;
    private String InviteId;
    private String UserId;
    private String Level;
    private String NickName;
    /**
     * Sex is an Integer, while State, Agreetime, Totalrecordnum and Birth are Strings. A caller
     * that needs a number or a date from those fields must parse the text and handle null or
     * malformed values itself.
     */
    private Integer Sex;
    private String Photo;
    private String Declaration;
    private String State;
    private String Agreetime;
    private String Totalrecordnum;
    private String Birth;
    /**
     * Besides id, this is the only Long field. Unlike the text in Agreetime, it can be compared or
     * sorted without parsing.
     */
    private Long CreateTime;

    /**
     * Leaves every field null, so each getter returns null until its matching setter runs.
     */
    public AgreeWatchMovDetail() {
    }

    public AgreeWatchMovDetail(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and many neighbouring ones share the String type, so swapping two
     * of them still compiles but stores values in the wrong fields. Null is accepted for any
     * argument.
     */
    public AgreeWatchMovDetail(Long id, String InviteId, String UserId, String Level, String NickName, Integer Sex, String Photo, String Declaration, String State, String Agreetime, String Totalrecordnum, String Birth, Long CreateTime) {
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

    /**
     * Returns the boxed value as stored. Unboxing it into an int when nothing was set throws a
     * NullPointerException.
     */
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

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * Stores the reference as given, with no range or null check.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
