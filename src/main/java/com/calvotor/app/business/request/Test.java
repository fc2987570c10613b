/*
 * Declares an empty class in the request package with no members.
 */
package com.calvotor.app.business.request;

public class Test {
}
