/*
 * Packs a list of strings into one text by Base64-encoding each string and joining the results
 * with a space, and splits such text back into strings.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class FilmDimensUtil {
	
	private static final String SPLIT_CHAR= " ";
	
	public static String boxing(List<String> dimensList) {
		// A null or empty list gives "", which unBoxing turns back into an empty list.
		if (null == dimensList || dimensList.size() == 0) {
			return "";
		}
		
		StringBuffer buffer = new StringBuffer();
		
		for (int i = 0; i < dimensList.size(); i++) {
			String dimens = dimensList.get(i);
			String value = Base64.encodeToString(dimens.getBytes(), Base64.DEFAULT);
			buffer.append(value);
			if (i < dimensList.size() -1) {
				buffer.append(SPLIT_CHAR);
			}
		}
		
		return buffer.toString();
	}
	
	public static List<String> unBoxing(String listString) {
		List<String> list = new ArrayList<String>();
		
		if (!TextUtils.isEmpty(listString)) {
			String[] array = listString.split(SPLIT_CHAR);
			for (String str : array) {
				byte[] data  = Base64.decode(str, Base64.DEFAULT);
				// Rebuilds each string with the platform default charset, matching getBytes in
				// boxing.
				list.add(new String(data));
			}
		}
		
		return list;
	}
}
