/*
 * Names GlideImageManager ImageLoadManager in the image package, the same as in imageloader.
 */
package com.dravenix.kotlinframe.manager.image

typealias ImageLoadManager = com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
