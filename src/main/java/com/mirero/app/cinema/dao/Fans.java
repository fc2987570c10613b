/*
 * Holds one user entry as a mutable bean: an optional id, four user strings, two Integer flags and
 * a creation time, with no logic beyond storing and returning them.
 */
package com.mirero.app.cinema.dao;

public class Fans {

    private Long id;

    private String UserId;
    private String NickName;
    private String PhotoUrl;
    private String Signature;
    private Integer IsFan;
    private Integer IsAttention;
    private Long CreateTime;

    public Fans() {
    }

    /**
     * Sets only id; the seven other fields stay null.
     */
    public Fans(Long id)
    {
        this.id = id;
    }

    /**
     * Copies all eight arguments in order without checks; UserId, NickName, PhotoUrl and Signature
     * are all Strings, so swapping two of them compiles unnoticed.
     */
    public Fans(Long id, String UserId, String NickName, String PhotoUrl, String Signature, Integer IsFan, Integer IsAttention, Long CreateTime)
    {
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

    public String getUserId(){
        return UserId;
    }

    public void setUserId(String UserId){
        this.UserId = UserId;
    }

    public String getNickName(){
        return NickName;
    }

    public void setNickName(String NickName){
        this.NickName = NickName;
    }

    public String getPhotoUrl(){
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl){
        this.PhotoUrl = PhotoUrl;
    }

    public String getSignature(){
        return Signature;
    }

    public void setSignature(String Signature){
        this.Signature = Signature;
    }

    /**
     * IsFan and IsAttention are Integer rather than Boolean and may be null, so unboxing an unset
     * one into an int throws NullPointerException.
     */
    public Integer getIsFan(){
        return IsFan;
    }

    public void setIsFan(Integer IsFan){
        this.IsFan = IsFan;
    }

    public Integer getIsAttention(){
        return IsAttention;
    }

    public void setIsAttention(Integer IsAttention){
        this.IsAttention = IsAttention;
    }

    public Long getCreateTime(){
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime){
        this.CreateTime = CreateTime;
    }
}
