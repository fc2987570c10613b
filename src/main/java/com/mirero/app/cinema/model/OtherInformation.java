/*
 * Mutable holder for another user's profile: plain getters and setters over identity, contact,
 * profile, preference and follow-count fields, with no validation, no write guard and no parsing
 * of its own. Strings that are never set stay null and ints stay 0, so a caller can't tell "never
 * set" from a real 0.
 */
package com.mirero.app.cinema.model;

/**
 * The field set mirrors User's, with two differences: mLevel has no counterpart there, and
 * mCanModifyBirthday is an int here where User holds a boolean.
 */
public class OtherInformation {

  private String mUid;
  private String mCinemaMemberId;

  private String mEmail;
  private String mMobile;
  private String mBirthday;
  /**
   * User declares no such field, so nothing in User's code can supply this value; it is filled
   * only through setLevel.
   */
  private String mLevel;
  private int mType;

  private String mNick;
  private int mSex;
  private String mImageUrl;
  /**
   * Stored as an int, while User's flat-JSON constructor turns the server's flag into a boolean (0
   * to false, anything else to true), so moving the value between the two classes needs that same
   * rule.
   */
  private int mCanModifyBirthday;
  private String mJob;

  private String mIncoming;
  /**
   * This flag and the two isOpen flags below are plain ints; User's parser narrows them to exactly
   * 0 or 1, but the setters here accept any value.
   */
  private int mIsHaveChildren;
  private String mMarriage;
  private String mBuyTicketWay;
  private String mGotoWandaWay;

  private String mSignature;
  private String mLocation;
  private String mViewingPreferences;
  private int mIsOpenFavoriteCinema;
  private String mFavoriteCinema;
  private int mIsOpenSeenFilmList;

  /**
   * Neither of User's JSON constructors sets its copies of these two fields, so values here come
   * only from the setters.
   */
  private int mIsFan;
  private int mIsAttention;
  private int mFanCount;
  private int mAttentionCount;
  
  public String getUid() {
    return mUid;
  }
  public void setUid(String uid) {
    this.mUid = uid;
  }
  public String getCinemaMemberId() {
    return mCinemaMemberId;
  }
  public void setCinemaMemberId(String cinemaMemberId) {
    this.mCinemaMemberId = cinemaMemberId;
  }
  public String getEmail() {
    return mEmail;
  }
  public void setEmail(String email) {
    this.mEmail = email;
  }
  public String getMobile() {
    return mMobile;
  }
  public void setMobile(String mobile) {
    this.mMobile = mobile;
  }
  public String getBirthday() {
    return mBirthday;
  }
  public void setBirthday(String birthday) {
    this.mBirthday = birthday;
  }
  public String getLevel() {
    return mLevel;
  }
  public void setLevel(String level) {
    this.mLevel = level;
  }
  public int getType() {
    return mType;
  }
  public void setType(int type) {
    this.mType = type;
  }
  public String getNick() {
    return mNick;
  }
  public void setNick(String nick) {
    this.mNick = nick;
  }
  public int getSex() {
    return mSex;
  }
  public void setSex(int sex) {
    this.mSex = sex;
  }
  public String getImageUrl() {
    return mImageUrl;
  }
  public void setImageUrl(String imageUrl) {
    this.mImageUrl = imageUrl;
  }
  /**
   * Returns the raw int despite the is prefix, so a test needs an explicit comparison such as != 0
   * rather than using the call as a condition.
   */
  public int isCanModifyBirthday() {
    return mCanModifyBirthday;
  }
  public void setCanModifyBirthday(int canModifyBirthday) {
    this.mCanModifyBirthday = canModifyBirthday;
  }
  public String getJob() {
    return mJob;
  }
  public void setJob(String job) {
    this.mJob = job;
  }
  public String getIncoming() {
    return mIncoming;
  }
  public void setIncoming(String incoming) {
    this.mIncoming = incoming;
  }
  public int getIsHaveChildren() {
    return mIsHaveChildren;
  }
  public void setIsHaveChildren(int isHaveChildren) {
    this.mIsHaveChildren = isHaveChildren;
  }
  public String getMarriage() {
    return mMarriage;
  }
  public void setMarriage(String marriage) {
    this.mMarriage = marriage;
  }
  public String getBuyTicketWay() {
    return mBuyTicketWay;
  }
  public void setBuyTicketWay(String buyTicketWay) {
    this.mBuyTicketWay = buyTicketWay;
  }
  public String getGotoWandaWay() {
    return mGotoWandaWay;
  }
  public void setGotoWandaWay(String gotoWandaWay) {
    this.mGotoWandaWay = gotoWandaWay;
  }
  public String getSignature() {
    return mSignature;
  }
  public void setSignature(String signature) {
    this.mSignature = signature;
  }
  public String getLocation() {
    return mLocation;
  }
  public void setLocation(String location) {
    this.mLocation = location;
  }
  public String getViewingPreferences() {
    return mViewingPreferences;
  }
  public void setViewingPreferences(String viewingPreferences) {
    this.mViewingPreferences = viewingPreferences;
  }
  public int getIsOpenFavoriteCinema() {
    return mIsOpenFavoriteCinema;
  }
  public void setIsOpenFavoriteCinema(int isOpenFavoriteCinema) {
    this.mIsOpenFavoriteCinema = isOpenFavoriteCinema;
  }
  public String getFavoriteCinema() {
    return mFavoriteCinema;
  }
  public void setFavoriteCinema(String favoriteCinema) {
    this.mFavoriteCinema = favoriteCinema;
  }
  public int getIsOpenSeenFilmList() {
    return mIsOpenSeenFilmList;
  }
  public void setIsOpenSeenFilmList(int isOpenSeenFilmList) {
    this.mIsOpenSeenFilmList = isOpenSeenFilmList;
  }
  public int getIsFan() {
    return mIsFan;
  }
  public void setIsFan(int isFan) {
    this.mIsFan = isFan;
  }
  public int getIsAttention() {
    return mIsAttention;
  }
  public void setIsAttention(int isAttention) {
    this.mIsAttention = isAttention;
  }
  public int getFanCount() {
    return mFanCount;
  }
  public void setFanCount(int fanCount) {
    this.mFanCount = fanCount;
  }
  public int getAttentionCount() {
    return mAttentionCount;
  }
  public void setAttentionCount(int attentionCount) {
    this.mAttentionCount = attentionCount;
  }
  
}
