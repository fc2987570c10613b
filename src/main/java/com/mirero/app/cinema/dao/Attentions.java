/*
 * Holds one user entry from a follow list as a mutable bean, with profile text and two
 * relationship flags. The constructors and setters store values as given, and the getters return
 * them unchanged, with no checks or derived fields.
 */
package com.mirero.app.cinema.dao;

public class Attentions {

    private Long id;
    private String UserId;
    private String NickName;
    private String PhotoUrl;
    private String Signature;
    /**
     * IsFan and IsAttention are Integers, not Booleans. They can be null or take any number, so
     * callers must decide how to treat values other than the ones they expect.
     */
    private Integer IsFan;
    private Integer IsAttention;
    private Long CreateTime;

    /**
     * Leaves every field null, so the flag getters return null rather than a default.
     */
    public Attentions() {
    }

    public Attentions(Long id) {
        this.id = id;
    }

    /**
     * Assigns arguments positionally, and the two Integer flags sit side by side. Passing them in
     * the wrong order compiles but swaps their meanings.
     */
    public Attentions(Long id, String UserId, String NickName, String PhotoUrl, String Signature, Integer IsFan, Integer IsAttention, Long CreateTime) {
        this.id = id;
        this.UserId = UserId;
        this.NickName = NickName;
        this.PhotoUrl = PhotoUrl;
        this.Signature = Signature;
        this.IsFan = IsFan;
        this.IsAttention = IsAttention;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    /**
     * Returns the boxed flag. Comparing it with == against an int unboxes it and throws if the
     * flag was never set.
     */
    public Integer getIsFan() {
        return IsFan;
    }

    public void setIsFan(Integer IsFan) {
        this.IsFan = IsFan;
    }

    public Integer getIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(Integer IsAttention) {
        this.IsAttention = IsAttention;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    /**
     * Stores the value without a range check. Null is accepted.
     */
    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
