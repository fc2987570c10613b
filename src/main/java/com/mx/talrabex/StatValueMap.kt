/*
 * Builds a shared lookup from each public StatEvent field's value to that field's name plus
 * "_VALUE", filled once by reflection when the lazy singleton is first created; getStatMap forces
 * that creation before returning the map.
 */
package com.mx.talrabex

import java.util.HashMap

class StatValueMap {
    companion object {
        val instance: StatValueMap by lazy { Inner.INSTANCE }
        var map = HashMap<Any, Any>()

        /** The id to field-name map, filled on first use. */
        fun getStatMap(): HashMap<Any, Any> = instance.let { map }
    }

    object Inner {
        private val instance = StatValueMap()
        val INSTANCE: StatValueMap
            get() = instance
    }

    init {
        // 将 StatEvent 中各公开字段的值映射为 "字段名_VALUE"
        try {
            val clazz = Class.forName("com.mx.talrabex.StatEvent")
            for (field in clazz.fields) {
                // Fields holding equal values overwrite each other, so only the last name read
                // stays.
                map.put(field.get(field.name), field.name + "_VALUE")
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }


}
