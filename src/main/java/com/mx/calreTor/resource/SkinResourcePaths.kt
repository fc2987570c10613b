package com.mx.calreTor.resource

/**
 * The skin keys of com.mx.calreTor.config.SkinResourcePaths, under this package's name.
 */
typealias SkinResourcePaths = com.mx.calreTor.config.SkinResourcePaths
