/*
 * Holds one private-message entry as nullable fields: message text and id, the other user's nick,
 * name, url, sex, uid, and signature, plus an unread count and two Long times. Getters and setters
 * simply read and write the fields with no checks. Three constructors give an empty entry, an
 * id-only entry, or a fully filled one.
 */
package com.mirero.app.cinema.dao;

public class PrivateMsg {

    /**
     * Boxed Long, so an entry that has no key yet can keep it null.
     */
    private Long id;
    private String content;
    private String Messageid;
    private String Nick;
    private String Name;
    private String Url;
    /**
     * Sex is an Integer code; this class does not restrict which numbers are allowed.
     */
    private Integer Sex;
    private String Uid;
    /**
     * Because this is an Integer, a null count means "not set", which differs from a count of 0;
     * callers that unbox it must handle null first.
     */
    private Integer UnreadCount;
    /**
     * Updatedate and CreateTime are plain Long values; this class neither converts them nor
     * compares them.
     */
    private Long Updatedate;
    private String Usersignature;
    private Long CreateTime;

    public PrivateMsg() {
    }

    public PrivateMsg(Long id) {
        this.id = id;
    }

    /**
     * Twelve positional parameters, several of the same type (seven Strings), so the compiler
     * cannot catch arguments passed in the wrong order.
     */
    public PrivateMsg(Long id, String content, String Messageid, String Nick, String Name, String Url, Integer Sex, String Uid, Integer UnreadCount, Long Updatedate, String Usersignature, Long CreateTime) {
        this.id = id;
        this.content = content;
        this.Messageid = Messageid;
        this.Nick = Nick;
        this.Name = Name;
        this.Url = Url;
        this.Sex = Sex;
        this.Uid = Uid;
        this.UnreadCount = UnreadCount;
        this.Updatedate = Updatedate;
        this.Usersignature = Usersignature;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageid() {
        return Messageid;
    }

    public void setMessageid(String Messageid) {
        this.Messageid = Messageid;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String Nick) {
        this.Nick = Nick;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public Integer getSex() {
        return Sex;
    }

    public void setSex(Integer Sex) {
        this.Sex = Sex;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public Integer getUnreadCount() {
        return UnreadCount;
    }

    /**
     * The setter accepts any value, including null or a negative number.
     */
    public void setUnreadCount(Integer UnreadCount) {
        this.UnreadCount = UnreadCount;
    }

    public Long getUpdatedate() {
        return Updatedate;
    }

    public void setUpdatedate(Long Updatedate) {
        this.Updatedate = Updatedate;
    }

    public String getUsersignature() {
        return Usersignature;
    }

    public void setUsersignature(String Usersignature) {
        this.Usersignature = Usersignature;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
