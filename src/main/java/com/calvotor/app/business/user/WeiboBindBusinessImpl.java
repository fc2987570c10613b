/*
 * Keeps Weibo binding data in SharedPreferences and posts statuses. Sina Weibo counts as bound
 * when its stored token is non-empty. Posting there sends that token with the text, an optional
 * picture path and an optional location to AsyncWeiboRunner. Tencent posting builds a form query
 * from the content and the OAuthV1 token, and counts the post as sent only when the reply shows a
 * zero ret. initOAuthV1 can wipe the saved Tencent values, and it returns a new OAuthV1 without
 * loading them.
 */
package com.calvotor.app.business.user;

import android.content.Context;

import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SharedPreferencesUtil;
import com.weibo.sina.api.AsyncWeiboRunner;
import com.weibo.tencent.api.OAuthV1;
import com.weibo.tencent.api.OAuthV1Client;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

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
	private static final String SINA_UPDATE = "https://api.weibo.com/2/statuses/update.json";
	private static final String SINA_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";
	private static final String QQ_ADD = "https://open.t.qq.com/api/t/add";
	private static final String QQ_ADD_PIC = "https://open.t.qq.com/api/t/add_pic";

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
		// Unbinding writes an empty token instead of removing the key, and getSinaWeibo reads that
		// as not bound.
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
			// Clearing overwrites all three Tencent values with empty strings.
			saveTencentWeibo("", "", "");
		}
		return new OAuthV1();
	}

	/*
	 * 新浪微博的发布交给 AsyncWeiboRunner，结果回调 listener；腾讯微博的发布交给 QHttpClient，
	 * 返回 ret 为 0 才算发出。两者都是 stubs/ 里的替身，什么也不发出
	 */

	@Override
	public boolean update(Context context, String content, String lat, String lon, AsyncWeiboRunner.RequestListener listener) {
		LogUtil.log(CLASSNAME + "---update()---sina");
		return postSina(context, SINA_UPDATE, content, null, lat, lon, listener);
	}

	@Override
	public boolean upload(Context context, String content, String filePath, String lat, String lon, AsyncWeiboRunner.RequestListener listener) {
		LogUtil.log(CLASSNAME + "---upload()---sina");
		return postSina(context, SINA_UPLOAD, content, filePath, lat, lon, listener);
	}

	@Override
	public boolean update(OAuthV1 oAuth, String content) {
		LogUtil.log(CLASSNAME + "---update()---qq");
		return postQQ(QQ_ADD, oAuth, content, null);
	}

	@Override
	public boolean upload(OAuthV1 oAuth, String filePath, String content) {
		LogUtil.log(CLASSNAME + "---upload()---qq");
		return postQQ(QQ_ADD_PIC, oAuth, content, filePath);
	}

	/** 请求交给 AsyncWeiboRunner 后即算已发出，结果由它回调 listener */
	private boolean postSina(Context context, String url, String content, String filePath, String lat, String lon,
			AsyncWeiboRunner.RequestListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", _sharedPreferencesUtil.getString(SINA_TOKEN, ""));
		params.put("status", content);
		// The picture path is sent only for upload; update passes null.
		if (filePath != null) {
			params.put("pic", filePath);
		}
		// Location is added only when both lat and lon are given; one alone is dropped.
		if (lat != null && lon != null) {
			params.put("lat", lat);
			params.put("long", lon);
		}
		new AsyncWeiboRunner().request(context, url, params, "POST", listener);
		// Returns true once the request is handed over; success or failure reaches only the
		// listener.
		return true;
	}

	private boolean postQQ(String url, OAuthV1 oAuth, String content, String filePath) {
		try {
			// The content is URL-encoded as UTF-8; a null content throws here and ends up as false
			// through the catch.
			String query = "format=json&content=" + URLEncoder.encode(content, "UTF-8")
					+ "&oauth_token=" + oAuth.getOauthToken();
			String answer = OAuthV1Client.getQHttpClient().httpPost(url, query, filePath);
			// Success means the reply text contains exactly "ret":0; a null reply counts as
			// failure.
			return answer != null && answer.contains("\"ret\":0");
		} catch (Exception e) {
			LogUtil.log(e);
			return false;
		}
	}
}
