/*
 * Six compile-time constants, inlined into readers; the package string here ends in
 * generated.commons.
 */
package org.jetbrains.anko.c.b;

public final class a {
    public static final boolean a = false;
    public static final String b = "org.jetbrains.anko.generated.commons";
    public static final String c = "release";
    public static final String d = "";
    public static final int e = 106;
    public static final String f = "0.10.8";
}
