/*
 * Holds activity ids as a stack whose head is the newest id: addFirst pushes, getFirst peeks and
 * removeFirst pops. Peeking an empty stack returns null, and popping one does nothing.
 */
package com.calvotor.app.activity;

import java.util.LinkedList;

public class ActivityStack {

	private LinkedList<String> views = new LinkedList<String>();

	/**
	 * @return the views
	 */
	public LinkedList<String> getViews() {
		return views;
	}

	/**
	 * @param views
	 *            the views to set
	 */
	public void setViews(LinkedList<String> views) {
		this.views = views;
	}

	public String getFirst() {
		return views.isEmpty() ? null : views.getFirst();
	}

	public void removeFirst() {
		if (!views.isEmpty()) {
			views.removeFirst();
		}
	}

	public boolean isEmpty() {
		return views.isEmpty();
	}

	public void addFirst(String id) {
		views.addFirst(id);
	}

	public void clear() {
		views.clear();
	}

	public void removeAllByFirst() {
		while (!isEmpty()) {
			removeFirst();
		}
	}

	public void removeSome(int sum) {
		for (int i = 0; i < sum; i++) {
			removeFirst();
		}
	}

	/**
	 * Pops every entry down to and including activityId; with head-first [C, B, A],
	 * removeSome("B") gets index 2 and pops C and B, while an absent id gets 0 and pops nothing.
	 */
	public void removeSome(String activityId) {
		removeSome(getIndex(activityId));
	}

	/**
	 * Converts the zero-based indexOf result to a one-based position from the head, so an absent
	 * id (-1) becomes 0.
	 */
	public int getIndex(String activityId) {
		int index = views.indexOf(activityId);
		return index + 1;
	}

	public int size() {
		return views.size();
	}

	public String toString() {
		StringBuilder strOut = new StringBuilder();
		for (String id : views) {
			strOut.append(id);
			strOut.append(",\t");
		}
		return strOut.toString();
	}

}
