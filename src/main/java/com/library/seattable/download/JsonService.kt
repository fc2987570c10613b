/*
 * Converts objects to JSON and back with a fresh Gson instance on each call, reached through a
 * lazy singleton.
 */
package com.library.seattable.download

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravenix.kotlinframe.manager.LogManager

class JsonService{

    companion object {
        val instance: JsonService by lazy { JsonService() }
    }

    /**
     * 对象 -> json
     */
    fun toJson(any: Any) = Gson().toJson(any)

    /**
     * json -> 对象
     */
    inline fun <reified T> parseObject(json: String): T?{
        try {
            // Because T is reified, the TypeToken keeps the full generic type at runtime, such as
            // Map<String, Int>.
            val type = object: TypeToken<T>(){}.type
            return Gson().fromJson<T>(json,type)
        }catch (t: Throwable){
            // Any throwable is logged with the input and swallowed, so the method returns null.
            LogManager.e("JsonService json -> $json")
            t.printStackTrace()
        }
        return null
    }

    /**
     * json -> array
     */
    inline fun <reified T>parseArray(json:String): List<T>{
        // There is no try/catch here, so malformed JSON throws, unlike parseObject.
        val type = object: TypeToken<List<T>>(){}.type
        return Gson().fromJson(json,type)
    }
}
