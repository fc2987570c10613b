/*
 * Holds a user's profile parsed from server JSON. Two constructors read two layouts: one keeps the
 * identity fields at the top level and nick, sex and photo in a nested profile object, and the
 * other is a flat object with the full profile. Each setter changes its field only when the
 * inherited isWriteable flag is set, and reports through its return value whether it did. clone
 * copies every field into a writeable instance, and equals compares only the identity and basic
 * profile fields.
 */
package com.mirero.app.cinema.model;

import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.model.NetworkObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends NetworkObject implements Serializable, Cloneable {

	private static final long serialVersionUID = 2891282714478872233L;

	private String mUid;
	private String mCinemaMemberId;

	private String mEmail;
	private String mMobile;
	private String mBirthday;
	private int mType;

	private String mNick;
	private int mSex;
	private String mImageUrl;
	private boolean mCanModifyBirthday;

	private String mJob;
	private String mIncoming;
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

	private int mIsFan;
	private int mIsAttention;
	private int mFanCount;
	private int mAttentionCount;

	/**
	 * Reads the nested layout: uid, member id, email, mobile, birthday and type from the top
	 * level, and nick, sex and photo from "profile". A missing key or an unreadable type throws
	 * JSONException, and every field not read here keeps its default of null, 0 or false.
	 */
	public User(JSONObject obj) throws JSONException {
		super(obj);

		mUid = obj.getString("uid");
		mCinemaMemberId = obj.getString("cinemamemberid");
		mEmail = obj.getString("email");
		mMobile = obj.getString("mobile");
		mBirthday = obj.getString("birthday");
		mType = obj.getInt("type");

		JSONObject profile = obj.getJSONObject("profile");
		mNick = profile.getString("nick");
		mSex = profile.getInt("sex");
		mImageUrl = ImageModelUtil.getImageUrl(profile, "photo");
	}

	/**
	 * Reads the flat layout, where nick, sex and photo sit beside the identity fields together
	 * with the extended profile; as in the other constructor, a missing key throws JSONException.
	 * Neither constructor sets mIsFan or mIsAttention, so they stay 0.
	 */
	public User(JSONObject obj, int userInfoType) throws JSONException{
		super(obj);
		mUid = obj.getString("uid");
		mCinemaMemberId = obj.getString("cinemamemberid");
		mEmail = obj.getString("email");
		mMobile = obj.getString("mobile");
		mBirthday = obj.getString("birthday");
		mType = obj.getInt("type");

		mNick = obj.getString("nick");
		mSex = obj.getInt("sex");
		mImageUrl = ImageModelUtil.getImageUrl(obj, "photo");
		// Any non-zero flag counts as modifiable: 0 gives false, while 1 and 2 both give true.
		int flag = obj.getInt("canmodifybirthday");
		if (flag == 0) {
			mCanModifyBirthday = false;
		} else {
			mCanModifyBirthday = true;
		}
		mViewingPreferences = obj.getString("viewingpreferences");
		mJob = obj.getString("job");
		mIncoming = obj.getString("incoming");

		// Read as a string and trimmed before comparing, so " 1 " becomes 1, while any other
		// value, such as "2" or "yes", becomes 0.
		String isHaveChildren = obj.getString("children");
		if (isHaveChildren.trim().equals("1")) {
			mIsHaveChildren = 1;
		} else {
			mIsHaveChildren = 0;
		}
		mMarriage = obj.getString("marriage");
		mBuyTicketWay = obj.getString("buyticketway");
		mGotoWandaWay = obj.getString("gotowandaway");
		mSignature = obj.getString("usersignature");
		mLocation = obj.getString("location");
		// The default here is the opposite of the children rule: only "0" (after trimming) gives
		// 0, and anything else, such as "2", gives 1. isopenseenfilmlist below follows the same
		// rule.
		if (obj.getString("isopenfavoritecinema").trim().equals("0")) {
			mIsOpenFavoriteCinema = 0;
		} else {
			mIsOpenFavoriteCinema = 1;
		}
		mFavoriteCinema = obj.getString("favoritecinema");
		if (obj.getString("isopenseenfilmlist").trim().equals("0")) {
			mIsOpenSeenFilmList = 0;
		} else {
			mIsOpenSeenFilmList = 1;
		}
		// Both counts must be readable as numbers; otherwise getInt throws JSONException and the
		// whole construction fails.
		mFanCount = obj.getInt("fancount");
		mAttentionCount = obj.getInt("attentioncount");
	}

	/**
	 * Called only by clone, which passes true so that its setter calls succeed.
	 */
	private User(boolean writeable) {
		super(writeable);
	}

	public String getUid() {
		return mUid;
	}

	/**
	 * Every setter below follows this pattern: when isWriteable is false the field is left
	 * unchanged and false is returned, so a caller editing a parsed User must check the result or
	 * edit a clone.
	 */
	public boolean setUid(String uid) {
		boolean ret = false;

		if (isWriteable) {
			this.mUid = uid;
			ret = true;
		}

		return ret;
	}

	public String getCinemaMemberId() {
		return mCinemaMemberId;
	}

	public boolean setCinemaMemberId(String cinemaMemberId) {
		boolean ret = false;

		if (isWriteable) {
			this.mCinemaMemberId = cinemaMemberId;
			ret = true;
		}

		return ret;
	}

	public String getEmail() {
		return mEmail;
	}

	public boolean setEmail(String email) {
		boolean ret = false;

		if (isWriteable) {
			this.mEmail = email;
			ret = true;
		}

		return ret;
	}

	public String getMobile() {
		return mMobile;
	}

	public boolean setMobile(String mobile) {
		boolean ret = false;

		if (isWriteable) {
			this.mMobile = mobile;
			ret = true;
		}

		return ret;
	}

	public String getBirthday() {
		return mBirthday;
	}

	public boolean setBirthday(String birthday) {
		boolean ret = false;

		if (isWriteable) {
			this.mBirthday = birthday;
			ret = true;
		}

		return ret;
	}

	public String getNick() {
		return mNick;
	}

	public boolean setNick(String nick) {
		boolean ret = false;

		if (isWriteable) {
			this.mNick = nick;
			ret = true;
		}

		return ret;
	}

	public int getSex() {
		return mSex;
	}

	public boolean setSex(int sex) {
		boolean ret = false;

		if (isWriteable) {
			this.mSex = sex;
			ret = true;
		}

		return ret;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public boolean setImageUrl(String imageUrl) {
		boolean ret = false;

		if (isWriteable) {
			this.mImageUrl = imageUrl;
			ret = true;
		}

		return ret;
	}

	public int getType() {
		return mType;
	}

	public boolean setType(int type) {
		boolean result = false;

		if (isWriteable) {
			this.mType = type;
			result = true;
		}

		return result;
	}

	public boolean isCanModifyBirthday() {
		return mCanModifyBirthday;
	}

	/**
	 * Several setter names don't match their getters (this one, setBuyTicketway and
	 * setUserSignature), so look setters up by their exact names.
	 */
	public boolean setCanmodifybirthday(boolean canModifyBirthday) {
		boolean ret = false;

		if (isWriteable) {
			this.mCanModifyBirthday = canModifyBirthday;
			ret = true;
		}

		return ret;
	}

	public String getJob() {
		return mJob;
	}

	public boolean setJob(String job) {
		boolean ret = false;

		if (isWriteable) {
			this.mJob = job;
			ret = true;
		}

		return ret;
	}

	public String getIncomming() {
		return mIncoming;
	}

	public boolean setIncomming(String incoming) {
		boolean ret = false;

		if (isWriteable) {
			this.mIncoming = incoming;
			ret = true;
		}

		return ret;
	}

	/**
	 * Works on mIsHaveChildren; parsed values are always 0 or 1, but setChildren accepts any int.
	 */
	public int getChildren() {
		return mIsHaveChildren;
	}

	public boolean setChildren(int isHaveChildren) {
		boolean ret = false;

		if (isWriteable) {
			this.mIsHaveChildren = isHaveChildren;
			ret = true;
		}

		return ret;
	}

	public String getMarriage() {
		return mMarriage;
	}

	public boolean setMarriage(String marriage) {
		boolean ret = false;

		if (isWriteable) {
			this.mMarriage = marriage;
			ret = true;
		}

		return ret;
	}

	public String getBuyTicketWay() {
		return mBuyTicketWay;
	}

	public boolean setBuyTicketway(String buyTicketWay) {
		boolean ret = false;

		if (isWriteable) {
			this.mBuyTicketWay = buyTicketWay;
			ret = true;
		}

		return ret;
	}

	public String getGotowandaway() {
		return mGotoWandaWay;
	}

	public boolean setGotowandaway(String gotoWandaWay) {
		boolean ret = false;

		if (isWriteable) {
			this.mGotoWandaWay = gotoWandaWay;
			ret = true;
		}

		return ret;
	}

	public String getSignature() {
		return mSignature;
	}

	public boolean setUserSignature(String mUserSignature) {
		boolean ret = false;

		if (isWriteable) {
			this.mSignature = mUserSignature;
			ret = true;
		}

		return ret;
	}

	public String getLocation() {
		return mLocation;
	}

	public boolean setLocation(String location) {
		boolean ret = false;

		if (isWriteable) {
			this.mLocation = location;
			ret = true;
		}

		return ret;
	}

	public String getViewingPreferences() {
		return mViewingPreferences;
	}

	public boolean setViewingPreferences(String viewingPreferences) {
		boolean ret = false;

		if (isWriteable) {
			this.mViewingPreferences = viewingPreferences;
			ret = true;
		}

		return ret;
	}

	public int getIsOpenFavoriteCinema() {
		return mIsOpenFavoriteCinema;
	}

	public boolean setIsOpenFavoriteCinema(int isOpenFavoriteCinema) {
		boolean ret = false;

		if (isWriteable) {
			this.mIsOpenFavoriteCinema = isOpenFavoriteCinema;
			ret = true;
		}

		return ret;
	}

	public String getFavoriteCinema() {
		return mFavoriteCinema;
	}

	public boolean setFavoriteCinema(String favoriteCinema) {
		boolean ret = false;

		if (isWriteable) {
			this.mFavoriteCinema = favoriteCinema;
			ret = true;
		}

		return ret;
	}

	public int getIsOpenSeenFilmList() {
		return mIsOpenSeenFilmList;
	}

	public boolean setIsOpenSeenFilmList(int isOpenSeenFilmList) {
		boolean ret = false;

		if (isWriteable) {
			this.mIsOpenSeenFilmList = isOpenSeenFilmList;
			ret = true;
		}

		return ret;
	}

	public int getIsFan() {
		return mIsFan;
	}

	public boolean setIsFan(int isFan) {
		boolean ret = false;

		if (isWriteable) {
			this.mIsFan = isFan;
			ret = true;
		}

		return ret;
	}

	public int getIsAttention() {
		return mIsAttention;
	}

	public boolean setIsAttention(int isAttention) {
		boolean ret = false;

		if (isWriteable) {
			this.mIsAttention = isAttention;
			ret = true;
		}

		return ret;
	}

	public int getFanCount() {
		return mFanCount;
	}

	public boolean setFanCount(int fanCount) {
		boolean ret = false;

		if (isWriteable) {
			this.mFanCount = fanCount;
			ret = true;
		}

		return ret;
	}

	public int getAttentionCount() {
		return mAttentionCount;
	}

	public boolean setAttentionCount(int attentionCount) {
		boolean ret = false;

		if (isWriteable) {
			this.mAttentionCount = attentionCount;
			ret = true;
		}

		return ret;
	}

	@Override
	protected User clone() {
		// Built writeable, so every setter call below takes effect whether or not this instance is
		// writeable.
		User user = new User(true);

		// Strings are shared by reference, which is harmless because String is immutable; all
		// declared fields are copied, including the follow flags and counts that the constructors
		// never set.
		user.setUid(this.mUid);
		user.setCinemaMemberId(this.mCinemaMemberId);

		user.setEmail(this.mEmail);
		user.setMobile(this.mMobile);
		user.setBirthday(this.mBirthday);
		user.setType(this.mType);

		user.setNick(this.mNick);
		user.setSex(this.mSex);
		user.setImageUrl(this.mImageUrl);

		// Copies the inherited last-update time too, so the clone keeps its source's timestamp
		// instead of a default.
		user.setLastUpdateTime(this.mLastUpdatedTime);

		user.setCanmodifybirthday(this.mCanModifyBirthday);
		user.setJob(this.mJob);
		user.setIncomming(this.mIncoming);
		user.setChildren(this.mIsHaveChildren);
		user.setMarriage(this.mMarriage);
		user.setBuyTicketway(this.mBuyTicketWay);
		user.setGotowandaway(this.mGotoWandaWay);
		user.setUserSignature(this.mSignature);
		user.setLocation(this.mLocation);
		user.setViewingPreferences(this.mViewingPreferences);
		user.setIsOpenFavoriteCinema(this.mIsOpenFavoriteCinema);
		user.setFavoriteCinema(this.mFavoriteCinema);
		user.setIsOpenSeenFilmList(this.mIsOpenSeenFilmList);
		user.setIsFan(this.mIsFan);
		user.setIsAttention(this.mIsAttention);
		user.setFanCount(this.mFanCount);
		user.setAttentionCount(this.mAttentionCount);
		return user;
	}

	/**
	 * The same instance is treated as equal before any field is checked.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			if (this == o) {
				result = true;
			} else if (this.getClass() == o.getClass()) {
				User user = (User) o;
				// Only nine fields are compared: uid, member id, email, mobile, birthday, type,
				// nick, sex and image url. Two users that differ only in job, location or follow
				// counts are equal.
				if (this.mUid.equals(user.mUid)
						&& this.mCinemaMemberId.equals(user.mCinemaMemberId)
						&& this.mEmail.equals(user.mEmail)
						&& this.mMobile.equals(user.mMobile)
						&& this.mBirthday.equals(user.mBirthday)
						&& this.mType == user.mType && this.mNick.equals(user.mNick)
						&& this.mSex == user.mSex
						&& this.mImageUrl.equals(user.mImageUrl)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Derived from the uid, which equals compares, so equal users share a hash code.
	 */
	@Override
	public int hashCode() {
		// A null uid hashes to 0.
		return mUid == null ? 0 : mUid.hashCode();
	}

}
