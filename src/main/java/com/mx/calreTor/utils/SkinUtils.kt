/*
 * Helpers for skin resources: choosing a density folder name from the screen density, setting a
 * bitmap as a view background, and reading a stream or file as UTF-8 text. The file overload opens
 * the file, passes the stream to the stream overload and closes it afterwards.
 */
package com.mx.calreTor.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.v4.view.ViewCompat
import android.view.View
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.sellebex.AppConstants
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

object SkinUtils {
	private const val BUFF_SIZE = 1024 * 1024
	/**
	 * 皮肤下载目录
	 */
	val SKIN_DOWNLOAD_FILEPATH = AppConstants.appRootDirPath + "wandaSkin/"//zip置于此目录
	var DENSITY_NOW: String? = null
	val XHDPI_TAG = "xhdpi"
	val XXHDPI_TAG = "xxhdpi"
	val XXXHDPI_TAG = "xxxhdpi"
	/**
	 * 根据屏幕密度选择资源目录
	 */
	fun getResourceSize(context: Activity?): String {
		var sesourceSize =XXHDPI_TAG
		val screenDensity = ScreenUtils.getDisplayMetrics( context ).density.toDouble()
		// Density below 3.0 gives xhdpi, 3.0 up to but not including 3.5 gives xxhdpi, and 3.5 or
		// more gives xxxhdpi. For example, 2.75 gives xhdpi and 3.5 gives xxxhdpi. The else branch
		// is reached only for NaN, which fails every comparison.
		sesourceSize = when {
			screenDensity < 3.0 -> XHDPI_TAG
			screenDensity >= 3.0 && screenDensity < 3.5 -> XXHDPI_TAG
			screenDensity >= 3.5 -> XXXHDPI_TAG
			else -> {
				XXHDPI_TAG
			}
		}
		return sesourceSize
	}
	fun setBackGround( view : View?,bitmap: Bitmap?) {
		// A null bitmap leaves the view unchanged, and a null view makes the call do nothing.
		bitmap?.let{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				view?.background = BitmapDrawable(null, bitmap)

			} else {
				view?.let { ViewCompat.setBackground(it, BitmapDrawable(null, bitmap)) }
			}
		}
	}
	/**
	 * 由InputStream转换为String
	 *
	 * @param inputStream
	 * 输入流
	 * @return 字符串
	 */
	fun getString(inputStream: InputStream?): String? {
		// Returns null for a null stream. The stream is not closed here, so the caller owns it.
		if( inputStream==null) return null
		var isr: InputStreamReader? = null

		try {
			isr = InputStreamReader(inputStream, "utf-8")
		} catch (e: UnsupportedEncodingException) {
			e.printStackTrace()
		}

		val reader = BufferedReader(isr)
		val buffer = StringBuffer("")
		var line = reader.readLine()

		try {
			// Reading stops at end of stream. Every line gets "\n" appended, so "a\nb" becomes "a\nb\n".
			while (line!= null) {
				buffer.append(line)
				buffer.append("\n")
				line = reader.readLine()
			}
		} catch (e: IOException) {
			e.printStackTrace()
		}

		return buffer.toString()
	}
	fun getString( filepath : String ) : String?{
		val file = File( filepath )
		var `is`: FileInputStream?

		try {
			`is` = FileInputStream( file )
			// use closes the file stream after reading, also when reading throws.
			return `is`.use { getString( it ) }
		} catch (e1: FileNotFoundException) {
			// A missing or unopenable file gives null.
			e1.printStackTrace()
		}

		return null
	}

	fun getSkinDownloadFilepath() = SKIN_DOWNLOAD_FILEPATH
	fun getXhdpiTag() = XHDPI_TAG
	fun getXxhdpiTag() = XXHDPI_TAG
	fun getXxxhdpiTag() = XXXHDPI_TAG

	/** The text of the file at filepath, or null when it cannot be read. */
	fun readStringFromFile(filepath: String) = getString(filepath)
}
