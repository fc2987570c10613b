package com.dravenix.kotlinframe.net.okhttp.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request reports, always on the main thread and in this order: onBegin, then one of
 * onResponse, onError (HTTP failure or a body that does not parse) or onNetError (no connection),
 * then onEnd. The body is parsed with Gson into the type argument T of the subclass.
 */
public abstract class Callback<T> {

	public void onBegin() {
	}

	public abstract void onResponse(T response, int id);

	public void onError(Call call, Exception e, int id) {
	}

	public void onNetError(Exception e, int id) {
	}

	/** Percent done of a download, on the thread that downloads. */
	public void onProgress(int progress) {
	}

	public void onEnd() {
	}

	/** Runs on the network thread. */
	@SuppressWarnings("unchecked")
	public T parseNetworkResponse(Response response, int id) throws Exception {
		String body = response.body().string();
		Type type = responseType();
		if (type == String.class) {
			return (T) body;
		}
		return new Gson().fromJson(body, type);
	}

	/** The type argument T given by a subclass; Object when none gives one. */
	protected Type responseType() {
		for (Class<?> c = getClass(); c != null && c != Callback.class; c = c.getSuperclass()) {
			Type superType = c.getGenericSuperclass();
			if (superType instanceof ParameterizedType) {
				Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
				if (!(argument instanceof TypeVariable)) {
					return argument;
				}
			}
		}
		return Object.class;
	}
}
