/*
 * Empty final class with no members beyond its default constructor.
 */
package org.jetbrains.anko.c.c;

public final class b {
}
