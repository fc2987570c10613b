package com.okhttp;

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager;
import com.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The Java screens' requests to the backend: each names its API entry, and goes signed through
 * OKHttpManager.
 */
public class HttpClient {

	/** An API of the backend, as the ApiConstants entries describe it. */
	public interface Api {
		/** The full URL. */
		String getUrl();

		/** POST (a form of the parameters) or GET (the parameters in the query). */
		boolean isPost();

		/** What the answer's JSON is parsed into. */
		Type getResponseType();
	}

	/** Sends by the entry's own method. */
	public static void request(Object tag, Api api, HashMap<String, String> params, Callback callback) {
		send(tag, api, params, callback, api.isPost());
	}

	public static void request(Object tag, Api api, Callback callback) {
		request(tag, api, new HashMap<String, String>(), callback);
	}

	public static void post(Object tag, Api api, HashMap<String, String> params, Callback callback) {
		send(tag, api, params, callback, true);
	}

	public static void get(Object tag, Api api, Callback callback) {
		send(tag, api, new HashMap<String, String>(), callback, false);
	}

	private static void send(Object tag, Api api, HashMap<String, String> params, Callback callback, boolean post) {
		callback.setEntryType(api.getResponseType());
		if (post) {
			OKHttpManager.INSTANCE.post(tag, api.getUrl(), params, callback);
		} else {
			OKHttpManager.INSTANCE.get(tag, api.getUrl(), params, callback);
		}
	}
}
