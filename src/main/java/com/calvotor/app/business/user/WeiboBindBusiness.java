package com.calvotor.app.business.user;

import android.content.Context;

import com.weibo.sina.api.AsyncWeiboRunner;
import com.weibo.tencent.api.OAuthV1;

/**
 * 新浪、腾讯微博的绑定信息与分享
 */
public interface WeiboBindBusiness {

	/** 是否已绑定新浪微博 */
	public boolean getSinaWeibo();

	/** 解除新浪微博绑定 */
	public void deleteSinaWeibo();

	/** 保存腾讯微博授权 */
	public void saveTencentWeibo(String token, String tokenSecret, String verifier);

	/**
	 * 腾讯微博授权信息
	 * @param isClear 是否先清除已保存的授权
	 */
	public OAuthV1 initOAuthV1(boolean isClear);

	/** 发一条新浪微博，返回是否已发出（结果回调 listener） */
	public boolean update(Context context, String content, String lat, String lon, AsyncWeiboRunner.RequestListener listener);

	/** 发一条带图片的新浪微博 */
	public boolean upload(Context context, String content, String filePath, String lat, String lon, AsyncWeiboRunner.RequestListener listener);

	/** 发一条腾讯微博，返回是否成功 */
	public boolean update(OAuthV1 oAuth, String content);

	/** 发一条带图片的腾讯微博 */
	public boolean upload(OAuthV1 oAuth, String filePath, String content);
}
