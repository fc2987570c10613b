package com.okhttp;

import com.dravenix.kotlinframe.net.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

/**
 * Sets the one OkHttpClient that every request of the app runs on.
 */
public class OkHttpManager {

	public static void initClient(OkHttpClient client) {
		OkHttpUtils.initClient(client);
	}
}
