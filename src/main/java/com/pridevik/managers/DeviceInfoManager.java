package com.pridevik.managers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads facts of this install that ship with the package.
 */
public class DeviceInfoManager {

	/** The trimmed text of an asset file, or "" when there is none. */
	public static String readTextFile(Context context, String assetPath) {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetPath), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			LogUtils.logError("no asset " + assetPath);
		}
		return sb.toString().trim();
	}
}
