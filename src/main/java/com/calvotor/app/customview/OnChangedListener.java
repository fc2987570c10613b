/*
 * Callback that receives a text value and its checked state.
 */
package com.calvotor.app.customview;

public abstract interface OnChangedListener
{
	public abstract void OnChanged(String text, boolean checkState);
}
