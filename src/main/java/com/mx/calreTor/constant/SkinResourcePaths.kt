package com.mx.calreTor.constant

/**
 * The skin keys of com.mx.calreTor.config.SkinResourcePaths, under this package's name.
 */
typealias SkinResourcePaths = com.mx.calreTor.config.SkinResourcePaths
