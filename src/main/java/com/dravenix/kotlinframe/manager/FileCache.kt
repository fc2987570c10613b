/*
 * Builds fixed cache directory paths under the external storage root, all inside one folder named
 * by APP_NAME, and offers helpers to measure, probe and write files there. The paths are computed
 * once, on first use of the object, and end with the separator so callers append bare file names.
 * Image writing runs from saveImage to saveBitmap: Base64 text is decoded to a bitmap, written as
 * a quality-90 JPEG into camera_pic, and the media scanner is told of the file. getImageFile
 * performs the same write under a timestamp name.
 */
package com.dravenix.kotlinframe.manager

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Base64
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.StringUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat

object FileCache {
    /**
     * Used as a directory name, so every cache folder sits under this one app folder.
     */
    val APP_NAME = "示例应用"

    //缓存根目录路径
    val EXTERNAL_PATH = Environment.getExternalStorageDirectory().path
    val SEPARATOR = File.separator
    /**
     * With storage root R this gives "R/示例应用/", and PATH_CACHE becomes "R/示例应用/cache/".
     */
    val PATH_CACHE_ROOT = EXTERNAL_PATH + SEPARATOR + APP_NAME + SEPARATOR

    //默认缓存路径
    val PATH_CACHE = PATH_CACHE_ROOT + "cache" + SEPARATOR
    //缓存数据路径
    val PATH_CACHE_CACHE_DATA = PATH_CACHE_ROOT + "cache_data" + SEPARATOR
    //相机临时缓存路径
    val PATH_CACHE_CAMERA_PIC = PATH_CACHE_ROOT + "camera_pic" + SEPARATOR
    //图片临时路径
    val PATH_CACHE_TEM_PIC = PATH_CACHE_ROOT + "tem_pic" + SEPARATOR
    val PATH_CACHE_SHARE_PIC = PATH_CACHE_ROOT + "share_pic" + SEPARATOR

    //10M空间
    val SDCARD_MIN_SPACE = 10 * 1024 * 1024.toLong()


    /**
     * 功能： 统计文件大小
     */
    fun getCacheSize(folder: String): Int {
        var totalSize: Long = 0
        val file = File(folder)
        // listFiles returns null for a missing path or a non-directory, which leaves the size at
        // 0. Only direct files are summed, and subfolders are skipped.
        val files = file.listFiles()
        if (files != null) {
            for (file1 in files) {
                if (file1.isFile) {
                    totalSize += file1.length()
                }
            }
        }

        return totalSize.toInt()
    }

    fun getFileCacheSize(): String {
        // Measures only PATH_CACHE, not the data, camera or picture folders.
        return FormetFileSize(getCacheSize(PATH_CACHE).toLong())
    }

    fun FormetFileSize(fileS: Long): String {
        val df = DecimalFormat("#0.00")
        // Each branch divides by the unit below its threshold and keeps two decimals, e.g. 500
        // gives "500.00B" and 1536 gives "1.50K".
        return when {
            fileS < 1024 -> df.format(fileS.toDouble()) + "B"
            fileS < 1048576 -> df.format(fileS.toDouble() / 1024) + "K"
            fileS < 1073741824 -> df.format(fileS.toDouble() / 1048576) + "M"
            else -> df.format(fileS.toDouble() / 1073741824) + "G"
        }// 当Byte值少于1KB
        //当Byte值少于1MB
        //当Byte值少于1GB
        //当Byte值超过1GB
    }

    /**
     * 检查缓存中是否有指定键值的缓存

     * @param key 键值
     * @return true 存在, false 不存在
     */
    operator fun contains(key: String): Boolean {
        // The key is a path relative to PATH_CACHE, and a directory of that name also counts as
        // present.
        val cacheFile = File(PATH_CACHE + key)
        return cacheFile.exists()
    }

    /**
     * 图片文件是否存在
     */
    fun isImageExists(fileName: String): Boolean {
        if (StringUtils2.isEmpty(fileName))
            return false

        // Uses the same folder and ".jpg" suffix as saveBitmap, so this is true for a name after
        // saveBitmap succeeded with it.
        val cacheFile = File(PATH_CACHE_CAMERA_PIC + fileName + ".jpg")
        return cacheFile.exists()
    }

    /**
     * 把图片保存到指定的地方
     */
    fun saveImage(io: String, fileName: String, context: Context): Boolean {
        // Flag 0 is Base64.DEFAULT. Bytes that do not form an image make decodeByteArray return
        // null, which leads to false.
        val imgBytes = Base64.decode(io, 0)
        val bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.size)
        if (null != bitmap) {
            val file = saveBitmap(bitmap, fileName)
            if (file != null) {
                // The scan broadcast lets the media store index the new JPEG so galleries can show
                // it.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                return true

            } else {
                return false
            }

        } else {
            return false
        }
    }

    /**
     * File方式保存图片.

     * @return file 的引用，方便传递
     */
    fun saveBitmap(image: Bitmap?, fileName: String): File? {
        if (!DeviceIdUtils.isSdCardExist())
            return null

        if (null == image)
            return null

        val path = File(PATH_CACHE_CAMERA_PIC)
        if (!path.exists()) {
            path.mkdirs()
        }

        val fullName = fileName + ".jpg"
        var fileOutputStream: FileOutputStream? = null
        // The File is built from the same path that is written, so the returned reference points
        // at the saved image. An existing file of that name is overwritten.
        val file = File(PATH_CACHE_CAMERA_PIC + fullName)
        try {
            fileOutputStream = FileOutputStream(PATH_CACHE_CAMERA_PIC + fullName)
            image.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.close()
            return file
        } catch (e1: Exception) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: IOException) {
                }

            }
        }

        return null
    }

    /**
     * File方式保存圖片（使用时间戳当做图片名称）.

     * @return file 的引用，方便传递
     */
    fun getImageFile(image: Bitmap?): File? {
        if (!DeviceIdUtils.isSdCardExist())
            return null

        if (null == image)
            return null

        val path = File(PATH_CACHE_CAMERA_PIC)
        if (!path.exists()) {
            path.mkdirs()
        }

        // The millisecond timestamp gives the file its name, so callers only learn it from the
        // returned File.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        var fileOutputStream: FileOutputStream? = null
        val file = File(PATH_CACHE_CAMERA_PIC + fileName)
        try {
            fileOutputStream = FileOutputStream(PATH_CACHE_CAMERA_PIC + fileName)
            image.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.close()
            return file
        } catch (e1: Exception) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (e: IOException) {
                }

            }
        }

        return null
    }
}
