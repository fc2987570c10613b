/*
 * Keeps, in one shared instance, the profile of a user who is not logged in, together with a
 * pending quick-buy choice of film, show and seats. getInstanse creates that instance on first
 * use, initNoLoginUserModel fills the profile from a JSON object and then marks the no-login
 * status, and clearNoLoginStatue drops the instance so the next getInstanse starts from an empty
 * one.
 */
package com.mirero.app.cinema.model;

import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoLoginUserModel {
	private static NoLoginUserModel mInstanse = null;
	
	private String mUid;
	private String mCinemaMemberId;
	private String mEmail;
	private String mMobile;
	private String mBirthday;
	private int mType;
	private String mNick;
	private int mSex;

	private String mImageUrl;
	
	private boolean mNoLoginStatue = false;

    private boolean isShowQuickBuy;
    private String filmId;

    private String mShowId;
    private ArrayList<OrderSeatBoxingUtils.OrderSeat> mOrderSeatList;

	private NoLoginUserModel(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object until clearNoLoginStatue
	 * clears the static reference.
	 */
	public static NoLoginUserModel getInstanse() {
		if (mInstanse == null) {
			mInstanse = new NoLoginUserModel();
		}
		return mInstanse;
	}
	
	public void initNoLoginUserModel(final JSONObject noLoginUserJsonObject) throws JSONException {
		// optString and optInt fall back to empty text and 0 for missing keys, so these six reads
		// never throw.
		mUid = noLoginUserJsonObject.optString("uid");
		mCinemaMemberId = noLoginUserJsonObject.optString("cinemamemberid");
		mEmail = noLoginUserJsonObject.optString("email");
		mMobile = noLoginUserJsonObject.optString("mobile");
		mBirthday = noLoginUserJsonObject.optString("birthday");
		mType = noLoginUserJsonObject.optInt("type");
		
		// getJSONObject throws JSONException when profile is absent or not an object; the fields
		// read above stay updated while the status flag keeps its earlier value.
		JSONObject userPublicObject = noLoginUserJsonObject.getJSONObject("profile");
		
		// An empty profile skips nick, sex and image, which then keep whatever values they held
		// before.
		if (null != userPublicObject && userPublicObject.length() != 0) {
			mNick = userPublicObject.optString("nick");
			mSex = userPublicObject.optInt("sex");
			mImageUrl = ImageModelUtil.getImageUrl(userPublicObject, "photo");
		}
		// Set last, so it turns true only after parsing has got past the profile.
		mNoLoginStatue = true;
	} 
	
	public void clearNoLoginStatue() {
		// Only the static reference is cleared: code still holding the old instance keeps its data
		// and a true status, while the next getInstanse returns a fresh object whose status is
		// false.
		mInstanse = null;
	}
	
	public String getmUid() {
		return mUid;
	}

	public String getCinemaMemberId() {
		return mCinemaMemberId;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getMobile() {
		return mMobile;
	}

	public String getBirthday() {
		return mBirthday;
	}

	public int getType() {
		return mType;
	}

	public String getNick() {
		return mNick;
	}

	public int getSex() {
		return mSex;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public boolean isNoLoginStatue() {
		return mNoLoginStatue;
	}

    public String getShowId() {
        return mShowId;
    }

    public void setShowId(String showId) {
        this.mShowId = showId;
    }

    public ArrayList<OrderSeatBoxingUtils.OrderSeat> getOrderSeatList() {
        return mOrderSeatList;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getOrderSeatList.
     */
    public void setOrderSeatList(ArrayList<OrderSeatBoxingUtils.OrderSeat> orderSeatList) {
        this.mOrderSeatList = orderSeatList;
    }

    public boolean isShowQuickBuy() {
        return isShowQuickBuy;
    }

    public void setShowQuickBuy(boolean isShowQuickBuy) {
        this.isShowQuickBuy = isShowQuickBuy;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }
	
}
