package com.dravenix.resource.ext

import kotlin.Pair

/**
 * Returns an array of `Pair<K, V>`
 * containing key-value pairs provided in this map.
 */
public fun <K, V> Map<K, V>.toVarargArray(): Array<Pair<K, V>> {
    // An empty map gives an empty array. The result can be spread into a vararg parameter with *.
    return map { Pair(it.key, it.value) }.toTypedArray()
}

/**
 * The entries as pairs, to spread into a vararg of Pair (e.g. Anko's insert).
 */
fun <K, V> Map<K, V>.toPairArray(): Array<Pair<K, V>> = toVarargArray()

/**
 * Returns the first non-null result obtained from the given [predicate] function applied to each element in the original collection.
 * @return The first non-null value returned by [predicate] for an element in the collection.
 * @throws NoSuchElementException if [predicate] returned null for all elements in the collection.
 */
public inline fun <T, R : Any> Iterable<T>.firstResult(predicate: (T)->R?): R {
    // Stops at the first non-null result, so the predicate is not called for later elements. An
    // empty collection always throws.
    for (e in this) predicate(e)?.let { return it }
    throw NoSuchElementException("No element matching predicate was found.")
}
