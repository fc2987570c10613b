package com.dravenix.kotlinframe.manager

/**
 * The Kotlin layer's name for the app's value cache.
 */
typealias CacheManager = com.pridevik.managers.CacheManager
