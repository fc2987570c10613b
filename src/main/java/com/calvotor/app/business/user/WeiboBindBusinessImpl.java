package com.calvotor.app.business.user;

import android.content.Context;

import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SharedPreferencesUtil;
import com.weibo.sina.api.AsyncWeiboRunner;
import com.weibo.tencent.api.OAuthV1;

/**
 * 微博绑定信息保存在 SharedPreferences。新浪、腾讯微博的登录由 stubs/ 里的替身承担，
 * 替身不登录任何人
 */
public class WeiboBindBusinessImpl implements WeiboBindBusiness {

	public static final String CLASSNAME = WeiboBindBusinessImpl.class.getName();

	private static final String SINA_TOKEN = "sinaWeiboToken";
	private static final String QQ_TOKEN = "qqWeiboToken";
	private static final String QQ_TOKEN_SECRET = "qqWeiboTokenSecret";
	private static final String QQ_VERIFIER = "qqWeiboVerifier";

	private SharedPreferencesUtil _sharedPreferencesUtil = null;

	public WeiboBindBusinessImpl(Context context) {
		_sharedPreferencesUtil = new SharedPreferencesUtil(context);
	}

	@Override
	public boolean getSinaWeibo() {
		return _sharedPreferencesUtil.getString(SINA_TOKEN, "").length() > 0;
	}

	@Override
	public void deleteSinaWeibo() {
		_sharedPreferencesUtil.putString(SINA_TOKEN, "");
	}

	@Override
	public void saveTencentWeibo(String token, String tokenSecret, String verifier) {
		_sharedPreferencesUtil.putString(QQ_TOKEN, token);
		_sharedPreferencesUtil.putString(QQ_TOKEN_SECRET, tokenSecret);
		_sharedPreferencesUtil.putString(QQ_VERIFIER, verifier);
	}

	@Override
	public OAuthV1 initOAuthV1(boolean isClear) {
		if (isClear) {
			saveTencentWeibo("", "", "");
		}
		return new OAuthV1();
	}

	/*
	 * 发布微博要用新浪、腾讯的客户端，构建中只有不发布内容的替身，所以分享一律没有发出
	 */

	@Override
	public boolean update(Context context, String content, String lat, String lon, AsyncWeiboRunner.RequestListener listener) {
		LogUtil.log(CLASSNAME + "---update()---sina");
		return false;
	}

	@Override
	public boolean upload(Context context, String content, String filePath, String lat, String lon, AsyncWeiboRunner.RequestListener listener) {
		LogUtil.log(CLASSNAME + "---upload()---sina");
		return false;
	}

	@Override
	public boolean update(OAuthV1 oAuth, String content) {
		LogUtil.log(CLASSNAME + "---update()---qq");
		return false;
	}

	@Override
	public boolean upload(OAuthV1 oAuth, String filePath, String content) {
		LogUtil.log(CLASSNAME + "---upload()---qq");
		return false;
	}
}
