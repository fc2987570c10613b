/*
 * Wraps one SharedPreferences file, opened in private mode through FrameApplication.instance.
 * Typed getters fall back to false, true, 0 or an empty string when a key is absent. Putters
 * commit synchronously and return whether the write succeeded, and put chooses a putter by the
 * value's runtime type. A single instance is created lazily on first access.
 */
package com.dravenix.kotlinframe.manager

import android.content.Context
import com.dravenix.kotlinframe.FrameApplication

class PrefsManager private constructor() {

	/**
	 * Set once in init; every call reopens the preferences through it.
	 */
	private val mContext: Context

	/**
	 * Removes every key in the file and blocks until the change is written.
	 */
	fun clear() {
		mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit()
	}

	fun contains(): Boolean {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).contains(PREFERENCE_NAME)
	}

	fun getBoolean(key: String): Boolean {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, false)
	}

	/**
	 * An absent key reads as true, so a flag that was never written counts as on.
	 */
	fun getBooleanDefaultTrue(key: String): Boolean? {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, true)
	}

	fun getFloat(key: String): Float? {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getFloat(key, 0f)
	}

	fun getInt(key: String): Int {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(key, 0)
	}

	fun getLong(key: String): Long {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(key, 0L)
	}

	fun getString(key: String): String {
		// The elvis turns a null from the platform into an empty string, so missing and empty read
		// alike.
		return this.mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, "") ?: ""
	}

	/**
	 * commit writes on the calling thread and returns false if the write fails.
	 */
	fun putBoolean(key: String, value: Boolean): Boolean {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()
	}

	fun putFloat(key: String, value: Float?): Boolean {
		// A null value throws a NullPointerException here; put(key, null) removes the key instead.
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putFloat(key, value!!).commit()
	}

	fun putInt(key: String, value: Int): Boolean {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit()
	}

	fun putLong(key: String, value: Long?): Boolean {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value!!).commit()
	}

	fun putString(key: String, value: String?): Boolean {
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit()
	}

	/** Stores value by its type; null removes the key. */
	fun put(key: String, value: Any?): Boolean = when (value) {
		// A Double such as 1.5 or a Short matches no typed branch and is saved as the string
		// "1.5", readable only through getString.
		null -> remove(key)
		is Boolean -> putBoolean(key, value)
		is Int -> putInt(key, value)
		is Long -> putLong(key, value)
		is Float -> putFloat(key, value)
		else -> putString(key, value.toString())
	}

	fun remove() {
		mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().remove(PREFERENCE_NAME).commit()
	}

	fun remove(key: String): Boolean {
		// Returns the commit result, true once the removal is written.
		return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit()
	}

	private object Inner {
		val prefsManager = PrefsManager()
	}

	/**
	 * Runs when Inner first builds the instance, so FrameApplication.instance must be set before
	 * the first accessor call.
	 */
	init {
		mContext = FrameApplication.instance
	}

	companion object {
		/**
		 * Renaming this leaves data written under the old file name unreachable.
		 */
		private val PREFERENCE_NAME = "MTimePrefs"//默认的存储路径

		fun getInstance(): PrefsManager {
			return Inner.prefsManager
		}

		val instance: PrefsManager
			/**
			 * The JVM name is renamed because the getInstance() function already takes the
			 * getter's default name.
			 */
			@JvmName("instance") get() = Inner.prefsManager

		val mInstance: PrefsManager
			get() = Inner.prefsManager
	}

}
