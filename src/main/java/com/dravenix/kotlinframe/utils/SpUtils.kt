package com.dravenix.kotlinframe.utils

import android.content.Context
import android.util.Base64
import com.dravenix.kotlinframe.manager.LogManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Keeps serializable objects in the app's shared preferences, as Base64 of their Java
 * serialization; a null value removes the key.
 */
object SpUtils {
    private const val FILE_NAME = "sp_objects"

    fun put(context: Context, key: String, value: Any?) {
        val editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        if (value == null) {
            editor.remove(key).apply()
            return
        }
        try {
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(value as Serializable) }
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply()
        } catch (e: Exception) {
            LogManager.logError("SpUtils.put $key: $e")
        }
    }

    fun save(context: Context, key: String, value: Any?) = put(context, key, value)

    /** The object stored under key, or null when there is none or it cannot be read back. */
    fun get(context: Context, key: String): Any? {
        val text = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null)
                ?: return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
        } catch (e: Exception) {
            LogManager.logError("SpUtils.get $key: $e")
            null
        }
    }
}
