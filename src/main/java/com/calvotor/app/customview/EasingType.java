/*
 * Holds the Type enum that selects BounceInterpolator's in, out or in-out curve.
 */
package com.calvotor.app.customview;

public class EasingType {
	public enum Type{
	    IN, OUT, INOUT
	}
}
