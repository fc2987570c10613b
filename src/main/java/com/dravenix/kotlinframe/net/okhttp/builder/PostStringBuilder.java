/*
 * Adds a string body and its media type to the shared builder fields, and passes all of them to
 * PostStringRequest on build.
 */
package com.dravenix.kotlinframe.net.okhttp.builder;

import com.dravenix.kotlinframe.net.okhttp.request.PostStringRequest;
import com.dravenix.kotlinframe.net.okhttp.request.RequestCall;

import okhttp3.MediaType;

/** A POST of one string body. */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
	private String content;
	private MediaType mediaType;

	public PostStringBuilder content(String content) {
		this.content = content;
		return this;
	}

	public PostStringBuilder mediaType(MediaType mediaType) {
		this.mediaType = mediaType;
		return this;
	}

	@Override
	public RequestCall build() {
		// params is passed on as set, possibly null; the body holds only content.
		return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
	}
}
