/*
 * Callback that receives an int value and whether it finished.
 */
package com.calvotor.app.customview;

public abstract interface OnLightClickListener {
	public abstract void OnLightClick(int value, boolean isFinish);
}
