/*
 * Builds fixed storage paths under a "calvotor" folder on external storage, one nested class per
 * kind of file, plus one method that returns the app-private files directory instead. Each
 * directory constant ends in the separator, so a file name is simply appended to it. The constants
 * ending in 2 hold only a separator plus a file name. All static strings are computed once at
 * class initialization, so SDCARD reflects the storage root at that moment.
 */
package com.calvotor.app.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件统一配置文件
 */
public class FileDirAndPath {
	/** 类名称 */
	public static final String CLASSNAME = FileDirAndPath.class.getName();

	/** sdCardPath */
	public static final String SDCARD = Environment
			.getExternalStorageDirectory().toString();
	/** 分隔符 */
	public static final String SEPARATOR = File.separator;

	/** 影院的数据存放路径 */
	public static String getDataDir(Context context) {
		// Uses the Context's internal files directory, not SDCARD, so it needs a live Context and
		// lies outside the calvotor tree.
		return context.getFilesDir().getAbsolutePath();
	}

	/** 默认的缓存路径 */
	public static final class Cache {
		public static final String CACHEDIR = SDCARD + SEPARATOR
				+ "calvotor" + SEPARATOR + "cache" + SEPARATOR;
	}

	/** 默认广告版路径 */
	public static final class Ad {
		public static final String ADZIPDIR = SDCARD + SEPARATOR
				+ "calvotor" + SEPARATOR + "adzip" + SEPARATOR;
		/**
		 * For example, with SDCARD "/sdcard" this gives "/sdcard/calvotor/adzip/ad.zip".
		 */
		public static final String ADZIPPATH = ADZIPDIR + "ad.zip";
	}

	/** 默认字体路径 */
	public static final class Font {
		public static final String FONTDIR = SDCARD + SEPARATOR
				+ "calvotor" + SEPARATOR + "font" + SEPARATOR;
		public static final String FONTPATH = FONTDIR + "weiruanyahei.ttf";
		/**
		 * With "/" as separator this is "/weiruanyahei.ttf"; appending it to a directory that
		 * already ends in the separator would give a doubled separator.
		 */
		public static final String FONTPATH2 = SEPARATOR + "weiruanyahei.ttf";
	}

	/** 默认pro路径 */
	public static final class Properties {
		public static final String PRODIR = SDCARD + SEPARATOR
				+ "calvotor" + SEPARATOR + "pro" + SEPARATOR;
		public static final String PROPROPERTIESPATH = PRODIR
				+ "pro.properties";
		public static final String PROPROPERTIESPATH2 = SEPARATOR
				+ "pro.properties";
	}

	public static final class Xml {
		/** xml文件的存放路径 */
		public static final String XMLDIR = SDCARD + SEPARATOR
				+ "calvotor" + SEPARATOR + "xml" + SEPARATOR;
		/** xml文件的存放文件 */
		public static final String CITYESXMLPATH = XMLDIR
				+ "cityes.xml";
		/** xml文件的存放文件 */
		public static final String CINEMAXMLPATH = XMLDIR
				+ "cinemas.xml";
		/** xml文件的存放文件 */
		public static final String CITYESXMLPATH2 = SEPARATOR
				+ "cityes.xml";
		/** xml文件的存放文件 */
		public static final String CINEMAXMLPATH2 = SEPARATOR
				+ "cinemas.xml";

		// ======================xml文件=================================
		/**
		 * 标签
		 */
		public static final String TAG_PLIST = "plist";
		public static final String TAG_ARRAY = "array";
		public static final String TAG_DICT = "dict";
		public static final String TAG_KEY = "key";
		public static final String TAG_STRING = "string";
		public static final String TAG_VERSION = "version";
		/**
		 * Starts with a space and holds the document type text for the plist files.
		 */
		public static final String TAG_DOCTYPE = " plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"";
		public static final String TAG_VERSION_NU = "1.0";
	}

}
