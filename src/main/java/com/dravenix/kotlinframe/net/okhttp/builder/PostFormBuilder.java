package com.dravenix.kotlinframe.net.okhttp.builder;

import com.dravenix.kotlinframe.net.okhttp.request.PostFormRequest;
import com.dravenix.kotlinframe.net.okhttp.request.RequestCall;

/** A POST of the parameters as a form. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

	@Override
	public RequestCall build() {
		return new PostFormRequest(url, tag, paramsOrEmpty(), headers, id).build();
	}
}
