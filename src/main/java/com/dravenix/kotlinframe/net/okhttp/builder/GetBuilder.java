/*
 * Builds a GET by appending the parameters to the url as a query string, then hands it to
 * GetRequest with tag, headers and id.
 */
package com.dravenix.kotlinframe.net.okhttp.builder;

import com.dravenix.kotlinframe.net.okhttp.request.GetRequest;
import com.dravenix.kotlinframe.net.okhttp.request.RequestCall;
import com.dravenix.kotlinframe.utils.UrlEncoder;

import java.util.Map;

/** A GET; the parameters go into the query, encoded as the request signature expects. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

	@Override
	public RequestCall build() {
		return new GetRequest(appendParams(url, params), tag, params, headers, id).build();
	}

	static String appendParams(String url, Map<String, String> params) {
		if (url == null || params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// A url that already has a query gets & instead of a second ?: "a?x=1" with {b=2} becomes
		// "a?x=1&b=2".
		sb.append(url.contains("?") ? '&' : '?');
		int flag = 0;
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Only values are encoded; keys are appended as given.
			sb.append(param.getKey()).append('=').append(UrlEncoder.encodeForGet(param.getValue()));
			if (++flag < params.size()) {
				sb.append('&');
			}
		}
		return sb.toString();
	}
}
