/*
 * Binds a third-party account to the user by sending its source, account id, nickname, avatar,
 * sex, access token and token secret. All values are fixed in final fields at construction. They
 * are added on top of the base parameters each time the request is built.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class ThirdAccountBindAPI extends CalvotorServerAPI{

	private static final String RELATIVE_URL = "/user/thirdaccountbind";
	private final int mSource;
	private final String mThirdAccount;
	private final String mNickName;
	private final String mHeadImg;
	private final int mSex;
	private final String mAccessToken;
	private final String mAccessTokenSecret;
	
	public ThirdAccountBindAPI(int source, String thirdAccount, String nickName,
			String headImg, int sex, String accessToken,
			String accessTokenSecret) {
		super(RELATIVE_URL);
		mSource = source;
		mThirdAccount = thirdAccount;
		mNickName = nickName;
		mHeadImg = headImg;
		mSex = sex;
		mAccessToken = accessToken;
		mAccessTokenSecret = accessTokenSecret;
	}

	@Override
	protected RequestParams getRequestParams() {
		// Extends the base class's parameters rather than replacing them, so its common keys are
		// sent too.
		RequestParams ret = super.getRequestParams();
		// source and sex are put as ints, while the other fields go in as strings exactly as the
		// caller passed them.
		ret.put("source", mSource);
		ret.put("thirdaccount", mThirdAccount);
		ret.put("nickname", mNickName);
		ret.put("headimg", mHeadImg);
		ret.put("sex", mSex);
		ret.put("accesstoken", mAccessToken);
		ret.put("accesstokensecret", mAccessTokenSecret);
		return ret;
	}
	
	@Override
	public int isCookiedRequired() {
		return 2;
	}
	
    protected int getHttpRequestType() {
		return 2;
	}
}
