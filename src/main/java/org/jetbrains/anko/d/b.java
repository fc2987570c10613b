/*
 * Empty final class with no members beyond its default constructor.
 */
package org.jetbrains.anko.d;

public final class b {
}
