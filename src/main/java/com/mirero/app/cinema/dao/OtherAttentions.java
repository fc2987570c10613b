/*
 * Holds one record with an id, a UserId, a NickName, a PhotoUrl, a Signature, two Integer markers
 * and a CreateTime, as a mutable bean. Its constructors and accessors only store and return
 * fields, without checks or logic.
 */
package com.mirero.app.cinema.dao;

public class OtherAttentions {

	private Long id;
	private String UserId;
	private String NickName;
	private String PhotoUrl;
	private String Signature;
	/**
	 * IsFan and IsAttention are Integer rather than Boolean, so any number or null can be stored.
	 * Unboxing a null value throws NullPointerException.
	 */
	private Integer IsFan;
	private Integer IsAttention;
	private Long CreateTime;

	/**
	 * Leaves every field null, so the record can be filled through setters.
	 */
	public OtherAttentions() {
	}

	public OtherAttentions(Long id) {
		this.id = id;
	}

	/**
	 * The parameters are positional, and the four Strings run in a row. Swapping two of them, say
	 * NickName and PhotoUrl, compiles silently and stores each value in the wrong field.
	 */
	public OtherAttentions(Long id, String UserId, String NickName,
			String PhotoUrl, String Signature, Integer IsFan,
			Integer IsAttention, Long CreateTime) {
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
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return this.UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getNickName() {
		return this.NickName;
	}

	public void setNickName(String NickName) {
		this.NickName = NickName;
	}

	public String getPhotoUrl() {
		return this.PhotoUrl;
	}

	public void setPhotoUrl(String PhotoUrl) {
		this.PhotoUrl = PhotoUrl;
	}

	public String getSignature() {
		return this.Signature;
	}

	public void setSignature(String Signature) {
		this.Signature = Signature;
	}

	public Integer getIsFan() {
		return this.IsFan;
	}

	public void setIsFan(Integer IsFan) {
		this.IsFan = IsFan;
	}

	public Integer getIsAttention() {
		return this.IsAttention;
	}

	public void setIsAttention(Integer IsAttention) {
		this.IsAttention = IsAttention;
	}

	public Long getCreateTime() {
		return this.CreateTime;
	}

	public void setCreateTime(Long CreateTime) {
		this.CreateTime = CreateTime;
	}

}
