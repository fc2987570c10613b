/*
 * Parses a user profile from a JSON object into a model whose setters take effect only when the
 * inherited isWriteable flag is set. The public constructor reads every key with strict getters,
 * so one absent key, or a non-numeric value where a number is read, aborts construction with
 * JSONException. Three yes/no keys arrive as text and are normalised to 0 or 1. Setters report
 * whether they stored the value, clone builds a copy through the private constructor and the
 * setters, and equals compares only the account subset.
 */
package com.mirero.app.cinema.model;

import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.model.NetworkObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Other extends NetworkObject implements Serializable ,Cloneable{
	private static final long serialVersionUID = 2891282714478872233L;
	private String mUid;
	private String mCinemaMemberId;
	private String mEmail;
	private String mMobile;

	private String mBirthday;
	private int mType;

	/**
	 * the base info of the account.
	 */
	private String mNick;
	private int mSex;
	private String mLevel;
	private String mImageUrl;

	/**
	 * Raw int from canmodifybirthday; its getter is named like a boolean test but returns this
	 * int, so callers compare the value themselves.
	 */
	private int mCanModifyBirthday;

	/**
	 * others info of the models.
	 */
	private String mViewingPreferences;// 观影偏好
	private String mJob;// 职业
	private String mIncoming;// 收入
	/**
	 * Normalised by the constructor to 1 only for the text "1" and to 0 for anything else, but
	 * setChildren later stores any int it is given.
	 */
	private int mIsHaveChildren;// 是否有孩子?
	private String mMarriage;// 婚姻状况
	private String mBuyTicketWay;// 购票渠道
	private String mGotoWandaWay;// 去往万达的方式
	private String mSignature;// 个性签名
	private String mLocation;

	/**
	 * Parsed with the opposite default to the children flag: only "0" gives 0 and every other
	 * text, including empty, gives 1; setters later store any int.
	 */
	private int mIsOpenFavoriteCinema;// 是否公开喜爱的影院
	private String mFavoriteCinema;// 喜爱的影院
	private int mIsOpenSeenFilmList;// 是否开放看过的电影列表

	private int mIsFan;
	private int mIsAttention;

	private int mFanCount;
	private int mAttentionCount;

	/**
	 * getString and getInt throw JSONException for a missing key, and getInt also when the value
	 * cannot be read as a number, so every key below is required.
	 */
	public Other(final JSONObject otherJsonObject) throws JSONException {
		super(otherJsonObject);

		mUid = otherJsonObject.getString("uid");
		mCinemaMemberId = otherJsonObject.getString("cinemamemberid");
		mEmail = otherJsonObject.getString("email");
		mMobile = otherJsonObject.getString("mobile");
		mBirthday = otherJsonObject.getString("birthday");
		mType = otherJsonObject.getInt("type");

		mNick = otherJsonObject.getString("nick");
		mSex = otherJsonObject.getInt("sex");
		mLevel = otherJsonObject.getString("level");
		mImageUrl = ImageModelUtil.getImageUrl(otherJsonObject, "photo");
		mCanModifyBirthday = otherJsonObject.getInt("canmodifybirthday");
		mViewingPreferences = otherJsonObject.getString("viewingpreferences");
		mJob = otherJsonObject.getString("job");
		mIncoming = otherJsonObject.getString("incoming");
		String isHaveChildren = otherJsonObject.getString("children");
		// Trimmed before comparing: " 1 " gives 1, while "2", "yes" or "" give 0.
		if (isHaveChildren.trim().equals("1")) {
			mIsHaveChildren = 1;
		} else {
			mIsHaveChildren = 0;
		}
		mMarriage = otherJsonObject.getString("marriage");
		mBuyTicketWay = otherJsonObject.getString("buyticketway");
		mGotoWandaWay = otherJsonObject.getString("gotowandaway");
		mSignature = otherJsonObject.getString("usersignature");
		mLocation = otherJsonObject.getString("location");
		String isOpenFavoriteCinema = otherJsonObject.getString("isopenfavoritecinema");
		// Example: "0" or " 0 " give 0; "", "1" or "no" give 1, so a missing-looking value still
		// counts as open.
		if (isOpenFavoriteCinema.trim().equals("0")) {
			mIsOpenFavoriteCinema = 0;
		} else {
			mIsOpenFavoriteCinema = 1;
		}
		mFavoriteCinema = otherJsonObject.getString("favoritecinema");
		String isOpenSeenFilmList = otherJsonObject.getString("isopenseenfilmlist");
		// Same rule as the favourite-cinema flag: only text that trims to "0" gives 0.
		if (isOpenSeenFilmList.trim().equals("0")) {
			mIsOpenSeenFilmList = 0;
		} else {
			mIsOpenSeenFilmList = 1;
		}
		// Unlike the three text flags above, these four keys are read straight with getInt, so
		// they must hold numbers or numeric text.
		mIsFan = otherJsonObject.getInt("isfan");
		mIsAttention = otherJsonObject.getInt("isattention");
		mFanCount = otherJsonObject.getInt("fancount");
		mAttentionCount = otherJsonObject.getInt("attentioncount");
	}

	/**
	 * Private, so only code in this class reaches it; clone uses it with true before copying the
	 * fields through the setters.
	 */
	private Other(final boolean writeable) {
		super(writeable);
	}

	/**************************************************************************
	 * ! this section will get all of the value that needed for the account
	 **************************************************************************/
	public String getUid() {
		return mUid;
	}

	/**
	 * Each setter in this class follows this pattern: it stores only while isWriteable is true and
	 * returns whether it did, so false means the value was dropped, not that it was rejected as
	 * invalid.
	 */
	public boolean setUid(final String uid) {
		if (isWriteable) {
			this.mUid = uid;
			return true;
		} else {
			return false;
		}
	}

	public String getCinemaMemberId() {
		return mCinemaMemberId;
	}

	public boolean setCinemaMemberId(final String cinemamemberid) {
		if (isWriteable) {
			this.mCinemaMemberId = cinemamemberid;
			return true;
		} else {
			return false;
		}
	}

	public String getEmail() {
		return mEmail;
	}

	public boolean setEmail(final String email) {
		if (isWriteable) {
			this.mEmail = email;
			return true;
		} else {
			return false;
		}
	}

	public String getMobile() {
		return mMobile;
	}

	public boolean setMobile(final String mobile) {
		if (isWriteable) {
			this.mMobile = mobile;
			return true;
		} else {
			return false;
		}
	}

	public String getBirthday() {
		return mBirthday;
	}

	public boolean setBirthday(final String birthday) {
		if (isWriteable) {
			this.mBirthday = birthday;
			return true;
		} else {
			return false;
		}
	}

	public String getNick() {
		return mNick;
	}

	public boolean setNick(final String nick) {
		if (isWriteable) {
			this.mNick = nick;
			return true;
		} else {
			return false;
		}
	}

	public int getSex() {
		return mSex;
	}

	public boolean setSex(final int sex) {
		if (isWriteable) {
			this.mSex = sex;
			return true;
		} else {
			return false;
		}
	}

	public String getLevel() {
		return mLevel;
	}

	public boolean setLevel(final String level) {
		if (isWriteable) {
			this.mLevel = level;
			return true;
		} else {
			return false;
		}
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public boolean setImageUrl(final String imageUrl) {
		if (isWriteable) {
			this.mImageUrl = imageUrl;
			return true;
		} else {
			return false;
		}
	}

	public int getType() {
		return mType;
	}

	public boolean setType(final int type) {
		if (isWriteable) {
			this.mType = type;
			return true;
		} else {
			return false;
		}
	}

	/*************************************************************************
	 * ! this section will get all of the value that need for extra info
	 *************************************************************************/
	public int isCanModifyBirthday() {
		return mCanModifyBirthday;
	}

	public boolean setCanmodifybirthday(final int canmodifybirthday) {
		if (isWriteable) {
			this.mCanModifyBirthday = canmodifybirthday;
			return true;
		} else {
			return false;
		}
	}

	/**********************************profile*******************************************************************/
	public String getJob() {
		return mJob;
	}

	public boolean setJob(final String job) {
		if (isWriteable) {
			this.mJob = job;
			return true;
		} else {
			return false;
		}
	}

	public String getIncomming() {
		return mIncoming;
	}

	public boolean setIncomming(final String incomming) {
		if (isWriteable) {
			this.mIncoming = incomming;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 or 1 after parsing, but any int after setChildren, since the setter does no
	 * normalising.
	 */
	public int getChildren() {
		return mIsHaveChildren;
	}

	public boolean setChildren(final int ischildren) {
		if (isWriteable) {
			this.mIsHaveChildren = ischildren;
			return true;
		} else {
			return false;
		}
	}

	public String getMarriage() {
		return mMarriage;
	}

	public boolean setMarriage(final String marriage) {
		if (isWriteable) {
			this.mMarriage = marriage;
			return true;
		} else {
			return false;
		}
	}

	public String getBuyTicketWay() {
		return mBuyTicketWay;
	}

	public boolean setBuyTicketway(final String buyTicketway) {
		if (isWriteable) {
			this.mBuyTicketWay = buyTicketway;
			return true;
		} else {
			return false;
		}
	}

	public String getGotowandaway() {
		return mGotoWandaWay;
	}

	public boolean setGotowandaway(final String gotowandaway) {
		if (isWriteable) {
			this.mGotoWandaWay = gotowandaway;
			return true;
		} else {
			return false;
		}
	}

	public String getSignature() {
		return mSignature;
	}

	public boolean setUserSignature(final String userSignature) {
		if (isWriteable) {
			this.mSignature = userSignature;
			return true;
		} else {
			return false;
		}
	}

	public String getLocation() {
		return mLocation;
	}

	public boolean setLocation(final String location) {
		if (isWriteable) {
			this.mLocation = location;
			return true;
		} else {
			return false;
		}
	}

	public String getViewingPreferences() {
		return mViewingPreferences;
	}

	public boolean setViewingPreferences(final String viewingPreferences) {
		if (isWriteable) {
			this.mViewingPreferences = viewingPreferences;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Holds 0 or 1 after parsing; setIsOpenFavoriteCinema stores any int unchanged.
	 */
	public int getIsOpenFavoriteCinema() {
		return mIsOpenFavoriteCinema;
	}

	public boolean setIsOpenFavoriteCinema(final int isOpenFavoriteCinema) {
		if (isWriteable) {
			this.mIsOpenFavoriteCinema = isOpenFavoriteCinema;
			return true;
		} else {
			return false;
		}
	}

	public String getFavoriteCinema() {
		return mFavoriteCinema;
	}

	public boolean setFavoriteCinema(final String favoriteCinema) {
		if (isWriteable) {
			this.mFavoriteCinema = favoriteCinema;
			return true;
		} else {
			return false;
		}
	}

	public int getIsOpenSeenFilmList() {
		return mIsOpenSeenFilmList;
	}

	public boolean setIsOpenSeenFilmList(final int isOpenSeenFilmList) {
		if (isWriteable) {
			this.mIsOpenSeenFilmList = isOpenSeenFilmList;
			return true;
		} else {
			return false;
		}
	}

	public int getIsFan() {
		return mIsFan;
	}

	public boolean setIsFan(final int mIsFan) {
		if (isWriteable) {
			this.mIsFan = mIsFan;
			return true;
		} else {
			return false;
		}
	}

	public int getIsAttention() {
		return mIsAttention;
	}

	public boolean setIsAttention(final int mIsAttention) {
		if (isWriteable) {
			this.mIsAttention = mIsAttention;
			return true;
		} else {
			return false;
		}
	}

	public int getFanCount() {
		return mFanCount;
	}

	public boolean setFanCount(final int mFanCount) {
		if (isWriteable) {
			this.mFanCount = mFanCount;
			return true;
		} else {
			return false;
		}
	}

	public int getAttentionCount() {
		return mAttentionCount;
	}

	public boolean setAttentionCount(final int mAttentionCount) {
		if (isWriteable) {
			this.mAttentionCount = mAttentionCount;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds a writeable copy through the setters, without calling super.clone. The copy
	 * is writeable even when this object is not.
	 */
	@Override
	protected Other clone() {
		// Every field declared in this class is copied below, so a field added later must also be
		// copied here or the clone will hold its default.
		Other userAccountMode = new Other(true);
		userAccountMode.setUid(mUid);
		userAccountMode.setCinemaMemberId(mCinemaMemberId);
		userAccountMode.setEmail(mEmail);
		userAccountMode.setMobile(mMobile);
		userAccountMode.setBirthday(mBirthday);
		userAccountMode.setType(mType);
		userAccountMode.setNick(mNick);
		userAccountMode.setSex(mSex);
		userAccountMode.setLevel(mLevel);
		userAccountMode.setImageUrl(mImageUrl);
		// Also copies the inherited last-update time, which none of this class's own fields
		// carries.
		userAccountMode.setLastUpdateTime(mLastUpdatedTime);

		// other values.
		userAccountMode.setCanmodifybirthday(mCanModifyBirthday);
		userAccountMode.setJob(mJob);
		userAccountMode.setIncomming(mIncoming);
		userAccountMode.setChildren(mIsHaveChildren);
		userAccountMode.setMarriage(mMarriage);
		userAccountMode.setBuyTicketway(mBuyTicketWay);
		userAccountMode.setGotowandaway(mGotoWandaWay);
		userAccountMode.setUserSignature(mSignature);
		userAccountMode.setLocation(mLocation);
		userAccountMode.setViewingPreferences(mViewingPreferences);
		userAccountMode.setIsOpenFavoriteCinema(mIsOpenFavoriteCinema);
		userAccountMode.setFavoriteCinema(mFavoriteCinema);
		userAccountMode.setIsOpenSeenFilmList(mIsOpenSeenFilmList);
		userAccountMode.setIsFan(mIsFan);
		userAccountMode.setIsAttention(mIsAttention);
		userAccountMode.setFanCount(mFanCount);
		userAccountMode.setAttentionCount(mAttentionCount);
		return userAccountMode;
	}

	/**
	 * The same object returns true, checked before the class, and hashCode comes from the
	 * base class. Otherwise only the nine account fields are compared, and level and profile
	 * details are ignored. Each comparison calls equals on this object's field, so a null field on
	 * this side throws NullPointerException.
	 */
	@Override
	public boolean equals(final Object o) {
		// A null argument falls through to the final return false.
		if (o != null) {
			if (this == o) {
				return true;
			}
			// Exact class comparison, so an instance of a subclass never equals an Other, even
			// with identical fields.
			if (this.getClass() != o.getClass()) {
				return false;
			}

			Other userAccountMode = (Other) o;

			// Example: two profiles that differ only in mLevel, mJob or mFanCount compare equal,
			// while a different mType or mSex alone makes them unequal.
			if (mUid.equals(userAccountMode.mUid)
					&& mCinemaMemberId.equals(userAccountMode.mCinemaMemberId)
					&& mEmail.equals(userAccountMode.mEmail)
					&& mMobile.equals(userAccountMode.mMobile)
					&& mBirthday.equals(userAccountMode.mBirthday)
					&& mType == userAccountMode.mType
					&& mNick.equals(userAccountMode.mNick)
					&& mSex == userAccountMode.mSex
					&& mImageUrl.equals(userAccountMode.mImageUrl)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Delegates to the base class; equals does not rely on a matching value.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
