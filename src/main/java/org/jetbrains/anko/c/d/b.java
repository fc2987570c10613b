/*
 * Declares no fields or methods; final, with only the default constructor.
 */
package org.jetbrains.anko.c.d;

public final class b {
}
