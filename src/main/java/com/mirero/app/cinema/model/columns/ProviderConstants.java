/*
 * Holds one int constant, inlined into callers at compile time.
 */
package com.mirero.app.cinema.model.columns;

public class ProviderConstants {
    public final static int DATABASE_VERSION = 18;
}
