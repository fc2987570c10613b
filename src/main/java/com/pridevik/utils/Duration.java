package com.pridevik.utils;

import com.dravenix.kotlinframe.utils.DateType;

/**
 * A length of time in milliseconds; read as a moment, it also gives the date.
 */
public class Duration {
	private final long millis;

	public Duration(long millis) {
		this.millis = millis;
	}

	/** Whole hours. */
	public int getHour() {
		return (int) (millis / 3600000L);
	}

	/** Minutes past the whole hours. */
	public int getMinute() {
		return (int) (millis / 60000L % 60);
	}

	/** The moment as a date, e.g. 2016-12-02. */
	public String toDateString() {
		return new DateType(millis).getMonthDayYear();
	}
}
