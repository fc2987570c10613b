/*
 * A serializable cache entry that holds a key, its data and an absolute expiry time. Equality and
 * hashing use only the key, so two items with the same key but different data count as one in a
 * set or map. The key must be non-null for both to work.
 */
package com.pridevik.managers;

import java.io.Serializable;

public class CacheItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String key;
	private Object data;
	private long timeStamp = 0;

	public CacheItem(String key, Object data, long expiry) {
		this.key = key;
		// Stores the moment of expiry, not the creation time: created at 1000 ms with expiry 500,
		// timeStamp is 1500.
		this.timeStamp = System.currentTimeMillis() + expiry;
		this.data = data;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		if (!(o instanceof CacheItem)) {
			return false;
		}
		CacheItem c = (CacheItem) o;
		if (key.equals(c.getKey())) {
			return true;
		}
		return false;
	}

	public Object getData() {
		return data;
	}

	public String getKey() {
		return key;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	public void setData(Object o) {
		this.data = o;
	}
}
