/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package com.calvotor.app.data;

public class Test {
}
