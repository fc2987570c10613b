/*
 * Saves a list of strings under one preferences key as a single string with "/" after each item,
 * and reads it back by splitting on "/". putStringSet only fills the editor, so the caller must
 * still commit or apply it.
 */
package com.calvotor.app.util;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明: 引入了分割使Preference能够保存多个对象
 **/
public class SharedPreferencesHandlerListUtils {

	final static String mRegularEx = "/";

	public static List<String> getStringSet(SharedPreferences preferences,
			String key) {
		List<String> strList = new ArrayList<String>();
		String string = preferences.getString(key, "");
		if (!string.isEmpty()) {
			String[] arr = string.split(mRegularEx);
			for (String str : arr) {
				// Empty pieces are skipped, so the trailing "/" and any empty item that was saved
				// come back as nothing.
				if (!str.isEmpty()) {
					strList.add(str);
				}
			}
		}
		return strList;
	}

	public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key,
			List<String> strList) {
		String string = "";
		// A null list writes nothing, and any earlier value under key stays.
		if (strList != null) {
			Object[] arr = strList.toArray();
			for (Object str : arr) {
				// Example: ["a","b"] is saved as "a/b/".
				string += str.toString();
				string += mRegularEx;
			}
			editor.putString(key, string);
		}
		return editor;
	}

}
