/*
 * Holds one user's profile as plain fields, and implements Serializable so the object can be
 * written out and read back whole. Every field has a matching getter and setter. They store and
 * return values unchanged, with no checks or conversion. String fields stay null and int fields
 * stay 0 until set, and there is no shared state or required call order between the accessors.
 */
package com.mirero.app.cinema.model;

import java.io.Serializable;

/**
 * 返回用户信息
 *
 */
public class UserInformation implements Serializable{

	/**
	 * Fixed at 1 so Java serialization does not derive a version from the class shape. A stream
	 * written before a field was added still reads back, with the new field left null or 0, while
	 * changing a field's type can make reading fail.
	 */
	private static final long serialVersionUID = 1L;
	//uid
	private String mUid;
	//网服id
	private String mCinemaMemberId;
	//邮箱
	private String mEmail;
	//电话
	private String mMobile;
	//生日
	private String mBirthday;
	//等级
	private String mLevel;
	//会员类型
	private int mType;
	//昵称
	private String mNick;
	//性别
	private int mSex;
	//头像地址
	private String mImageUrl;
	//是否可以修改生日
	private int mCanModifyBirthday;
	//职业
	private String mJob;
	//收入
	private String mIncoming;
	//是否有孩子0-无,1-有
	private int mIsHaveChildren;
	//婚姻状况
	private String mMarriage;
	//购票渠道
	private String mBuyTicketWay;
	//去过的wanda影城
	private String mGotoWandaWay;
	//签名
	private String mSignature;
	//位置
	private String mLocation;
	//观影偏好
	private String mViewingPreferences;
	//是否公开影城偏好
	private int mIsOpenFavoriteCinema;
	//喜欢影城
	private String mFavoriteCinema;
	//是否公开已观影电影
	private int mIsOpenSeenFilmList;
	//是否是粉丝
	private int mIsFan;
	//是否关注该用户
	private int mIsAttention;
	//粉丝数
	private int mFanCount;
	//关注数
	private int mAttentionCount;
	
	/**
	 * Returns the flag exactly as last set. An object whose setIsFan was never called reports 0,
	 * the int default, so 0 cannot tell an unset flag from one set to 0.
	 */
	public int getIsFan() {
		return mIsFan;
	}
	/**
	 * The parameter name differs from the field, so a bare assignment reaches the field; the
	 * setters further down rely on this. instead.
	 */
	public void setIsFan(int isFan) {
		mIsFan = isFan;
	}
	public int getIsAttention() {
		return mIsAttention;
	}
	public void setIsAttention(int isAttention) {
		mIsAttention = isAttention;
	}
	/**
	 * A plain int with no bounds check, so a negative count passed to setFanCount is kept and
	 * returned as is.
	 */
	public int getFanCount() {
		return mFanCount;
	}
	public void setFanCount(int fanCount) {
		mFanCount = fanCount;
	}
	public int getAttentionCount() {
		return mAttentionCount;
	}
	public void setAttentionCount(int attentionCount) {
		mAttentionCount = attentionCount;
	}
	public String getUid() {
		return mUid;
	}
	/**
	 * The parameter shares the field's name and hides it, so the this. prefix is what makes the
	 * assignment reach the field. Without it the value would go to the parameter itself and be
	 * lost. Every setter from here down uses the same pattern.
	 */
	public void setUid(String mUid) {
		this.mUid = mUid;
	}
	public String getCinemaMemberId() {
		return mCinemaMemberId;
	}
	public void setCinemaMemberId(String mCinemaMemberId) {
		this.mCinemaMemberId = mCinemaMemberId;
	}
	public String getEmail() {
		return mEmail;
	}
	public void setEmail(String mEmail) {
		this.mEmail = mEmail;
	}
	public String getMobile() {
		return mMobile;
	}
	public void setMobile(String mMobile) {
		this.mMobile = mMobile;
	}
	public String getBirthday() {
		return mBirthday;
	}
	public void setBirthday(String mBirthday) {
		this.mBirthday = mBirthday;
	}
	public String getLevel() {
		return mLevel;
	}
	public void setLevel(String mLevel) {
		this.mLevel = mLevel;
	}
	public int getType() {
		return mType;
	}
	public void setType(int mType) {
		this.mType = mType;
	}
	public String getNick() {
		return mNick;
	}
	public void setNick(String mNick) {
		this.mNick = mNick;
	}
	public int getSex() {
		return mSex;
	}
	public void setSex(int mSex) {
		this.mSex = mSex;
	}
	public String getImageUrl() {
		return mImageUrl;
	}
	public void setImageUrl(String mImageUrl) {
		this.mImageUrl = mImageUrl;
	}
	/**
	 * Kept as an int, not a boolean, so callers compare the number themselves.
	 */
	public int getCanModifyBirthday() {
		return mCanModifyBirthday;
	}
	public void setCanModifyBirthday(int mCanModifyBirthday) {
		this.mCanModifyBirthday = mCanModifyBirthday;
	}
	public String getJob() {
		return mJob;
	}
	public void setJob(String mJob) {
		this.mJob = mJob;
	}
	public String getIncoming() {
		return mIncoming;
	}
	public void setIncoming(String mIncoming) {
		this.mIncoming = mIncoming;
	}
	/**
	 * The field comment gives 0 for no children and 1 for children, but the setter accepts any
	 * int.
	 */
	public int getIsHaveChildren() {
		return mIsHaveChildren;
	}
	public void setIsHaveChildren(int mIsHaveChildren) {
		this.mIsHaveChildren = mIsHaveChildren;
	}
	public String getMarriage() {
		return mMarriage;
	}
	public void setMarriage(String mMarriage) {
		this.mMarriage = mMarriage;
	}
	public String getBuyTicketWay() {
		return mBuyTicketWay;
	}
	public void setBuyTicketWay(String mBuyTicketWay) {
		this.mBuyTicketWay = mBuyTicketWay;
	}
	public String getGotoWandaWay() {
		return mGotoWandaWay;
	}
	public void setGotoWandaWay(String mGotoWandaWay) {
		this.mGotoWandaWay = mGotoWandaWay;
	}
	public String getSignature() {
		return mSignature;
	}
	public void setSignature(String mSignature) {
		this.mSignature = mSignature;
	}
	public String getLocation() {
		return mLocation;
	}
	public void setLocation(String mLocation) {
		this.mLocation = mLocation;
	}
	public String getViewingPreferences() {
		return mViewingPreferences;
	}
	public void setViewingPreferences(String mViewingPreferences) {
		this.mViewingPreferences = mViewingPreferences;
	}
	public int getIsOpenFavoriteCinema() {
		return mIsOpenFavoriteCinema;
	}
	public void setIsOpenFavoriteCinema(int mIsOpenFavoriteCinema) {
		this.mIsOpenFavoriteCinema = mIsOpenFavoriteCinema;
	}
	public String getFavoriteCinema() {
		return mFavoriteCinema;
	}
	public void setFavoriteCinema(String mFavoriteCinema) {
		this.mFavoriteCinema = mFavoriteCinema;
	}
	public int getIsOpenSeenFilmList() {
		return mIsOpenSeenFilmList;
	}
	public void setIsOpenSeenFilmList(int mIsOpenSeenFilmList) {
		this.mIsOpenSeenFilmList = mIsOpenSeenFilmList;
	}
}
