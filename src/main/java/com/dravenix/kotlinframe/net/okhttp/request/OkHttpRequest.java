package com.dravenix.kotlinframe.net.okhttp.request;

import android.text.TextUtils;

import com.dravenix.kotlinframe.net.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it: url, tag, parameters, headers and an id that comes
 * back in every callback.
 */
public abstract class OkHttpRequest {
	protected String url;
	protected Object tag;
	protected Map<String, String> params;
	protected Map<String, String> headers;
	protected int id;

	protected Request.Builder builder = new Request.Builder();

	protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
		this.url = url;
		this.tag = tag;
		this.params = params;
		this.headers = headers;
		this.id = id;
		if (url == null) {
			Exceptions.illegalArgument("url can not be null.");
		}
		builder.url(url).tag(tag);
		appendHeaders();
	}

	protected abstract RequestBody buildRequestBody();

	protected abstract Request buildRequest(RequestBody requestBody);

	public RequestCall build() {
		return new RequestCall(this);
	}

	public Request generateRequest() {
		return buildRequest(buildRequestBody());
	}

	/** A header without a name is left out; OkHttp refuses one. */
	private void appendHeaders() {
		if (headers == null) {
			return;
		}
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (!TextUtils.isEmpty(header.getKey())) {
				builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
			}
		}
	}

	public int getId() {
		return id;
	}
}
