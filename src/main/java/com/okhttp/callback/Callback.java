package com.okhttp.callback;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * The Java screens' request callback: the frame's Callback whose network failure comes without
 * the exception. Without a type argument, the body is parsed into the type of the API entry.
 */
public abstract class Callback<T> extends com.dravenix.kotlinframe.net.okhttp.callback.Callback<T> {
	private Type entryType = Object.class;

	@Override
	public abstract void onError(Call call, Exception e, int id);

	public abstract void onNetError(int id);

	@Override
	public final void onNetError(Exception e, int id) {
		onNetError(id);
	}

	public void setEntryType(Type type) {
		entryType = type;
	}

	@Override
	protected Type responseType() {
		Type type = super.responseType();
		return type == Object.class ? entryType : type;
	}
}
