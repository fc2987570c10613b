package com.dravenix.kotlinframe.mvp

/**
 * Makes the model a presenter asks for, a new one each time, by its no-argument constructor.
 */
object ModelFactory {

    @JvmStatic
    fun <T> createModel(clazz: Class<T>): T = clazz.newInstance()
}
