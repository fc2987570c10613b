/*
 * Declares no fields or methods, only the implicit default constructor.
 */
package org.jetbrains.anko.b;

public final class b {
}
