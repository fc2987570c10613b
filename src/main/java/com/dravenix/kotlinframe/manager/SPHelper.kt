/*
 * Wraps Android SharedPreferences as an app-wide key-value store. Every getter, put and remove
 * goes through getSPFile, which ignores its key and returns the file named by sp_default, so all
 * keys share one preferences file. Only clear takes a file name. Preference objects come from
 * SPCacheMap, which opens a file with MODE_PRIVATE on first lookup and keeps it for later calls.
 * Writes use apply, so they are saved in the background.
 */
package com.dravenix.kotlinframe.manager

import android.content.Context
import android.content.SharedPreferences
import com.dravenix.kotlinframe.FrameApplication

/**
 * @描述 : 存储引擎基于SP
 */
class SPHelper private constructor() {
    private val spCacheMap = SPCacheMap()

    var context: Context = FrameApplication.instance.getContext()

    companion object {

        const val sp_default = "sp_seat_icon"

        // The lazy delegate builds a single instance on first access and returns that same
        // instance afterwards.
        val instance: SPHelper by lazy {
            SPHelper()
        }

        fun init(context: Context = FrameApplication.instance.getContext()) {
            instance.context = context
        }
    }

    fun getString(key: String, defValue: String = "") = getSPFile(key).getString(key, defValue)

    /**
     * The default is a set holding one empty string, not an empty set.
     */
    fun getStringSet(key: String, defValue: Set<String> = setOf("")) = getSPFile(key).getStringSet(key, defValue)

    fun getInt(key: String, defValue: Int = 0): Int {
        return getSPFile(key).getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return getSPFile(key).getLong(key, defValue)
    }

    fun getFloat(key: String, defValue: Float = 0f): Float {
        return getSPFile(key).getFloat(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return getSPFile(key).getBoolean(key, defValue)
    }

    /**
     * The reified T picks the typed reader at each call site. Any type not listed returns defValue
     * without reading the file.
     */
    inline fun <reified T> get(key: String, defValue: T): T {
        @Suppress("UNCHECKED_CAST")
        return when (T::class) {
            String::class -> getSPFile(key).getString(key,
                    defValue as String)
            Long::class -> getSPFile(key).getLong(key,
                    defValue as Long)
            Int::class -> getSPFile(key).getInt(key,
                    defValue as Int)
            Float::class -> getSPFile(key).getFloat(key,
                    defValue as Float)
            Boolean::class -> getSPFile(key).getBoolean(key,
                    defValue as Boolean)
            Set::class -> getSPFile(key).getStringSet(key,
                    defValue as MutableSet<String>)
            else -> defValue
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    fun put(key: String, value: Any) {
        // The branch is chosen by the runtime type. For example, put("n", 3) stores an Int, so
        // reading "n" later with getLong would throw a ClassCastException.
        when (value) {
            is String -> getSPFile(key).edit().putString(key, value).apply()
            is Int -> getSPFile(key).edit().putInt(key, value).apply()
            is Long -> getSPFile(key).edit().putLong(key, value).apply()
            is Float -> getSPFile(key).edit().putFloat(key, value).apply()
            is Boolean -> getSPFile(key).edit().putBoolean(key, value).apply()
            is MutableSet<*> -> getSPFile(key).edit().putStringSet(key, value as MutableSet<String>).apply()

            else -> LogManager.e("[SP]不支持的存储类型 :: >>>${value::class}<<<")
        }
    }

    /**
     * 根据Key删除缓存中的值
     */
    fun remove(key: String) {
        getSPFile(key).edit().remove(key).apply()
    }

    /**
     * 删除指定情况文件中的所有Key
     */
    fun clear(fileName: String) {
        // Unlike the other methods, clear works on whichever file is named.
        getSharedPref(fileName).edit().clear().apply()
    }

    /**
     * 所有key都存储在同一个文件中
     */
    fun getSPFile(key: String) = getSharedPref(sp_default)

    private fun getSharedPref(fileName: String): SharedPreferences {
        return spCacheMap[fileName]
    }

    /**
     * sharedPreferences 的对象缓存
     */
    class SPCacheMap(
            private val context: Context = FrameApplication.instance
                    .getContext()) : HashMap<String, SharedPreferences>() {
        /**
         * This override never returns null. On a miss it opens the file and caches it, so the next
         * lookup of the same name reuses it.
         */
        override operator fun get(key: String): SharedPreferences {
            return super.get(key) ?: let {
                val sp = context.getSharedPreferences(key, Context.MODE_PRIVATE)
                this[key] = sp
                sp
            }
        }


    }
}
