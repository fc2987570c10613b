/*
 * Declares an empty public class in the logic package, with no fields or methods.
 */
package com.calvotor.app.logic;

public class Test {
}
