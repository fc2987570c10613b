/*
 * Wraps android.util.Base64: encode emits one line without breaks, and decode uses the default
 * flags.
 */
package com.calvotor.app.util;

import android.util.Base64;

/**
 * Base64 编解码（不换行）
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String encoded) {
		return Base64.decode(encoded, Base64.DEFAULT);
	}
}
