/*
 * Holds one relationship entry: a user id, nickname, photo url, and signature, plus two Integer
 * flags, with plain getters and setters and no logic. Fields are boxed, so each one can be null.
 * Three constructors give an empty entry, an id-only entry, or a fully filled one.
 */
package com.mirero.app.cinema.dao;

public class Relationship {

    private Long id;
    private String UserId;
    private String NickName;
    private String PhotoUrl;
    private String Signature;
    /**
     * IsFan and IsAttention are Integers, not Booleans, and nothing here limits them to particular
     * values; null is possible as well.
     */
    private Integer IsFan;
    private Integer IsAttention;

    public Relationship() {
    }

    public Relationship(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional, and the four adjacent Strings can be swapped without a compile
     * error.
     */
    public Relationship(Long id, String UserId, String NickName, String PhotoUrl, String Signature, Integer IsFan, Integer IsAttention) {
        this.id = id;
        this.UserId = UserId;
        this.NickName = NickName;
        this.PhotoUrl = PhotoUrl;
        this.Signature = Signature;
        this.IsFan = IsFan;
        this.IsAttention = IsAttention;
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

}
