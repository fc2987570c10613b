/*
 * Declares an empty public class in the pay package, with no members.
 */
package com.calvotor.app.pay;

public class Test{
	
}
