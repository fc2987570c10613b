package com.mirero.uicomp.menu.sliding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by activities that host a SlidingMenu. The setBehindContentView overloads supply the
 * menu view that sits behind the sliding content.
 */
public interface SlidingActivityBase {
	/**
	 * Sets the behind content view.
	 * 
	 * @param id
	 *            the id of the content view.
	 */
	public void setBehindContentView(int id);

	/**
	 * Sets the behind content view.
	 * 
	 * @param v
	 *            The behind content view.
	 */
	public void setBehindContentView(View v);

	/**
	 * Sets the behind content view.
	 * 
	 * @param v
	 *            The behind content view.
	 * @param params
	 *            Layout parameters for the view.
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * @return The SlidingMenu instance.
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary menu view.
	 */
	public void showSecondaryMenu();

	public void setSlidingActionBarEnabled(boolean b);
}
