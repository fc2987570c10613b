/*
 * JSSupportTypeObj asks this callback for the int it reports as supportPayType.
 */
package com.library.jssdk.jsobj;

public interface JSSupportTypeListener {
	int supportPayType();
}
