/*
 * Declares no fields or methods; final, with only the default constructor.
 */
package org.jetbrains.anko.c.b;

public final class b {
}
