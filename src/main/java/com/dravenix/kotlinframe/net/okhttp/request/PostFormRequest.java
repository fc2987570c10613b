/*
 * Turns the parameter map into a form-encoded body and sends it as a POST, using the builder that
 * the base class set up with url, tag and headers.
 */
package com.dravenix.kotlinframe.net.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST of the parameters as a form. */
public class PostFormRequest extends OkHttpRequest {
	public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
		super(url, tag, params, headers, id);
	}

	@Override
	protected RequestBody buildRequestBody() {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// A null value is sent as an empty field rather than dropped, so the key still
				// reaches the server.
				form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
			}
		}
		return form.build();
	}

	@Override
	protected Request buildRequest(RequestBody requestBody) {
		return builder.post(requestBody).build();
	}
}
