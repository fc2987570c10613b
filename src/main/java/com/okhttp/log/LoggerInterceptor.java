package com.okhttp.log;

import com.dravenix.kotlinframe.manager.LogManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method, url, headers) and its answer (code, time, start of the body) under
 * tag, while logging is on.
 */
public class LoggerInterceptor implements Interceptor {
	private static final long MAX_BODY = 4096;
	private final String tag;

	public LoggerInterceptor(String tag) {
		this.tag = tag;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		if (!LogManager.isDebug()) {
			return chain.proceed(request);
		}
		LogManager.debug(tag, request.method() + " " + request.url() + "\n" + request.headers());
		long start = System.nanoTime();
		Response response = chain.proceed(request);
		long millis = (System.nanoTime() - start) / 1000000;
		LogManager.debug(tag, response.code() + " " + request.url() + " (" + millis + " ms)\n"
				+ response.peekBody(MAX_BODY).string());
		return response;
	}
}
