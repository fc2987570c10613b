/*
 * Wraps a built request and turns it into an OkHttp Call on the shared client when run. It then
 * hands itself to OkHttpUtils.execute, which reads the call and id back through the getters.
 */
package com.dravenix.kotlinframe.net.okhttp.request;

import com.dravenix.kotlinframe.net.okhttp.OkHttpUtils;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.dravenix.kotlinframe.net.okhttp.utils.L;

import okhttp3.Call;

/** A built request, ready to run once. */
public class RequestCall {
	private final OkHttpRequest okHttpRequest;
	private Call call;

	public RequestCall(OkHttpRequest request) {
		this.okHttpRequest = request;
	}

	public Call buildCall() {
		// The Call is made at run time, so it uses whatever client OkHttpUtils holds at that
		// moment. Running again replaces call with a fresh one.
		call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
		return call;
	}

	public void execute(Callback<?> callback) {
		buildCall();
		OkHttpUtils.getInstance().execute(this, callback);
	}

	/** Like execute, and the url and body sent are logged first. */
	public void executeLog(Callback<?> callback) {
		buildCall();
		String body = okHttpRequest instanceof PostStringRequest ? ((PostStringRequest) okHttpRequest).getContent() : "";
		L.e(call.request().method() + " " + call.request().url() + " " + body);
		OkHttpUtils.getInstance().execute(this, callback);
	}

	public Call getCall() {
		return call;
	}

	public OkHttpRequest getOkHttpRequest() {
		return okHttpRequest;
	}
}
