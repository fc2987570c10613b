/*
 * Lets imageloader code call GlideImageManager by the name ImageLoadManager.
 */
package com.dravenix.kotlinframe.manager.imageloader

typealias ImageLoadManager = GlideImageManager
