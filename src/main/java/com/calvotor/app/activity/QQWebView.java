/*
 * Logs its creation and finishes at once, so opening it returns straight to the page that started
 * it.
 */
package com.calvotor.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calvotor.app.util.LogUtil;

/**
 * 腾讯微博网页授权页（未装腾讯微博客户端时打开）。腾讯微博登录在构建中只有替身，
 * 本页不登录任何人、不保存授权（ACCESS_TOKEN），打开后即关闭
 */
public class QQWebView extends Activity {

	public static final String CLASSNAME = QQWebView.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log(CLASSNAME + "---onCreate()");
		finish();
	}
}
