/*
 * Stand-in for Anko Commons (org.jetbrains.anko): the view lookup and Bundle builder the code uses.
 */
package org.jetbrains.anko

import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.IdRes
import android.view.View
import java.io.Serializable

/** The descendant view with this id, cast to T; fails when there is none. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

/** A Bundle holding each pair's value under its key, put with the setter of the value's type. */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    for ((key, value) in params) {
        when (value) {
            null -> bundle.putSerializable(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            else -> throw IllegalArgumentException("bundleOf: unsupported type ${value.javaClass.name} of \"$key\"")
        }
    }
    return bundle
}
