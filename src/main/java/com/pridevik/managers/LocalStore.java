/*
 * Passes each read and write straight through to PrefsManager's shared instance and returns its
 * result unchanged.
 */
package com.pridevik.managers;

import com.dravenix.kotlinframe.manager.PrefsManager;

/**
 * The Java layer's name for PrefsManager: the same stored values.
 */
public class LocalStore {
	private static final LocalStore INSTANCE = new LocalStore();

	public static LocalStore getInstance() {
		return INSTANCE;
	}

	/**
	 * Fetches PrefsManager's instance on each call instead of keeping a reference in a field.
	 */
	private PrefsManager prefs() {
		return PrefsManager.Companion.getInstance();
	}

	public String getString(String key) {
		return prefs().getString(key);
	}

	public boolean putString(String key, String value) {
		return prefs().putString(key, value);
	}

	public long getLong(String key) {
		return prefs().getLong(key);
	}

	public boolean put(String key, Object value) {
		return prefs().put(key, value);
	}
}
