/*
 * Six compile-time constants, inlined into any code reading them; the package string ends in
 * generated.coroutines.
 */
package org.jetbrains.anko.c.c;

public final class a {
    public static final boolean a = false;
    public static final String b = "org.jetbrains.anko.generated.coroutines";
    public static final String c = "release";
    public static final String d = "";
    public static final int e = 106;
    public static final String f = "0.10.8";
}
