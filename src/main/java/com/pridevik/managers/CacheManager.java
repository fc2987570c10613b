package com.pridevik.managers;

import android.content.Context;

import com.pridevik.frame.FrameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable values across launches, one file per key under the app's files dir, each as
 * a CacheItem with its expiry moment.
 */
public class CacheManager {
	/** Without an expiry a value is kept for good. */
	public static final long FOREVER = Long.MAX_VALUE / 2;

	public static final CacheManager instance = new CacheManager();

	public static CacheManager getInstance(Context context) {
		return instance;
	}

	private File fileOf(String key) {
		File dir = new File(FrameApplication.getAppContext().getFilesDir(), "cache_items");
		dir.mkdirs();
		return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_]", "_"));
	}

	public boolean save(String key, Object data) {
		return save(key, data, FOREVER);
	}

	public synchronized boolean save(String key, Object data, long expiry) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
			out.writeObject(new CacheItem(key, data, expiry));
			return true;
		} catch (Exception e) {
			LogUtils.logError(e.toString());
			return false;
		}
	}

	/** The value saved under key, or null when there is none or it has expired. */
	public synchronized Object get(String key) {
		File file = fileOf(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			CacheItem item = (CacheItem) in.readObject();
			if (item.getTimeStamp() < System.currentTimeMillis()) {
				file.delete();
				return null;
			}
			return item.getData();
		} catch (Exception e) {
			LogUtils.logError(e.toString());
			return null;
		}
	}
}
