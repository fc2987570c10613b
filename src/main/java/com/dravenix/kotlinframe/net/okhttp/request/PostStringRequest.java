/*
 * Sends content as the whole POST body with the given media type; getContent lets RequestCall log
 * what is sent.
 */
package com.dravenix.kotlinframe.net.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST of one string body, such as a JSON payload. */
public class PostStringRequest extends OkHttpRequest {
	private final String content;
	private final MediaType mediaType;

	public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
							 String content, MediaType mediaType, int id) {
		super(url, tag, params, headers, id);
		this.content = content;
		this.mediaType = mediaType;
	}

	@Override
	protected RequestBody buildRequestBody() {
		// A null content becomes an empty body, so the POST still goes out without text.
		return RequestBody.create(mediaType, content == null ? "" : content);
	}

	@Override
	protected Request buildRequest(RequestBody requestBody) {
		return builder.post(requestBody).build();
	}

	public String getContent() {
		return content;
	}
}
