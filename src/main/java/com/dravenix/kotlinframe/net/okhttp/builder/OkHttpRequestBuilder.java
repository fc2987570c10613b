/*
 * Holds the fields shared by every request kind. Each setter returns the concrete builder type T,
 * so calls chain without casts, as in get().url(u).params(p).build(). Subclasses turn the fields
 * into a RequestCall in build.
 */
package com.dravenix.kotlinframe.net.okhttp.builder;

import com.dravenix.kotlinframe.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects what a request needs; each builder makes its own kind of request. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
	protected String url;
	protected Object tag;
	protected Map<String, String> headers;
	protected Map<String, String> params;
	protected int id;

	@SuppressWarnings("unchecked")
	public T url(String url) {
		this.url = url;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T tag(Object tag) {
		this.tag = tag;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T headers(Map<String, String> headers) {
		this.headers = headers;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T params(Map<String, String> params) {
		this.params = params;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T id(int id) {
		this.id = id;
		return (T) this;
	}

	/**
	 * PostFormBuilder uses this: it gets a fresh empty map when no params were set, and otherwise
	 * the caller's own map.
	 */
	protected Map<String, String> paramsOrEmpty() {
		return params == null ? new LinkedHashMap<String, String>() : params;
	}

	public abstract RequestCall build();
}
