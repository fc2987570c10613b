/*
 * Collects app, device and asset configuration values in one stateless singleton: version name and
 * code from the PackageManager, free memory, storage and network state, and two tags read from
 * bundled asset files. compareVersion and getVerString work as a pair. compareVersion wraps each
 * version in a StringBuffer, and getVerString consumes one dot-separated segment from it per call,
 * so both buffers shrink until one is empty. Failures in package lookup or asset reading are
 * logged and turned into default values rather than thrown. The two private permission fields are
 * used only by verifyStoragePermissions.
 */
package com.dravenix.kotlinframe.manager

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import java.io.IOException
import java.io.InputStream

object ConfigManager {
    // Storage Permissions
    private val REQUEST_EXTERNAL_STORAGE = 1
    /**
     * Both storage permissions are requested together in one dialog, so a single result arrives
     * under REQUEST_EXTERNAL_STORAGE.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE")

    fun getVersionName(context: Context): String{
        // "0.0.0" is what callers get when the own package cannot be looked up.
        var versionName = "0.0.0";
        // 获取packagemanager的实例
        val packageManager = context.packageManager
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        try {
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            LogManager.e(e.toString())
        }

        return versionName
    }

    /**
     * 比较版本号的大小,前者大则返回true,否则返回false
     */
    fun compareVersion(v1: String?, v2: String?): Boolean {
        var v1 = v1
        var v2 = v2
        if (v1 == null || v2 == null) {
            return false
        }

        // The buffers are mutated by getVerString, which is what lets the loop below terminate.
        val versionBuffer1 = StringBuffer(v1!!)
        val versionBuffer2 = StringBuffer(v2!!)

        // Versions are compared segment by segment, e.g. "2.10" vs "2.9": 2 equals 2, then 10 > 9
        // gives true. The loop stops once either side runs out; then v1 is newer only when its rest
        // holds a non-zero digit, so "1.1" vs "1" gives true, while equal versions, "1.0" vs "1"
        // and "1" vs "1.1" give false.
        while (versionBuffer1.isNotEmpty() && versionBuffer2.isNotEmpty()) {
            v1 = getVerString(versionBuffer1)
            v2 = getVerString(versionBuffer2)
            val msg1: Int
            val msg2: Int
            // A segment that is not a plain integer makes the whole comparison false, e.g. "1.a"
            // vs "1.0" passes the first segment and then fails to parse "a".
            try {
                msg1 = Integer.parseInt(v1)
                msg2 = Integer.parseInt(v2)
            } catch (e: NumberFormatException) {
                return false
            }

            if (msg1 == msg2) {
                continue
            } else {
                if (msg1 > msg2) {
                    return true
                } else if (msg1 < msg2) {
                    return false
                }
            }
        }
        return versionBuffer1.any { it in '1'..'9' }
    }

    /**
     * 取版本号的下一部分值
     *
     * @param str buffer
     * @return 下一部分值
     */
    fun getVerString(str: StringBuffer?): String? {
        if (str == null) {
            return null
        }
        var result: String? = null
        // Only the first dot counts: for "2.10.3" this returns "2" and leaves "10.3"; a buffer
        // with no dot, such as "3", is returned whole and emptied. A leading dot yields an empty
        // segment.
        val sepIndex = str.indexOf(".")
        if (sepIndex == -1) {
            result = str.toString()
            str.delete(0, str.length)
        } else {
            result = str.substring(0, sepIndex)
            str.delete(0, sepIndex + 1)
        }
        return result
    }

    fun getDeviceUsableMemory(context: Context): Int{
        val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        // availMem is in bytes, and the integer division gives whole megabytes, e.g. 1,610,612,736
        // bytes becomes 1536.
        mActivityManager.getMemoryInfo(mi)
        // 返回当前系统的可用内存
        return (mi.availMem / (1024 * 1024)).toInt()
    }

    /**
     * 获取版本号
     */
    fun getVersionCode(context: Context): Int {
        var versionCode = 0;
        // 获取packagemanager的实例
        val packageManager = context.packageManager
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        try {
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            // Failures are logged at debug level here but at error level in getVersionName; both
            // fall back to their default.
            versionCode = packInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            LogManager.d(e.toString())
        }

        return versionCode
    }

    /**
     * 判断是否插入SD卡
     */
    fun sdcardMounted(): Boolean {
        var result = false
        val sdcardState = Environment.getExternalStorageState()
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY rather than MEDIA_MOUNTED, so only a
        // writable card gives true.
        result = (Environment.MEDIA_MOUNTED == sdcardState && Environment.MEDIA_MOUNTED_READ_ONLY != sdcardState)
        return result
    }

    /**
     * 获取当前用户的网络状态
     */
    fun getNetworkInfo(context: Context): NetworkInfo? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the platform returns null, and so does this call.
        return cm.activeNetworkInfo
    }

    fun getApiTextFromAssets(context: Context, assetsName: String): String {
        var jsonText = ""
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(assetsName)
            // The buffer is sized from available(), so the whole asset is read into memory in one
            // call.
            val buffer = ByteArray(inputStream!!.available())
            inputStream.read(buffer)
            jsonText = String(buffer)
        } catch (e: IOException) {
            LogManager.d("Can not load file " + assetsName + "\n" + e.toString())
        } finally {
            DeviceIdUtils.close(inputStream)
        }
        if (TextUtils.isEmpty(jsonText)) {
            return ""
        }

        // Matching is case-insensitive and checks "prd" before "stg", so text containing both
        // gives "prd". Any other non-empty text gives "qas", while a missing or empty asset gives
        // "".
        if (jsonText.toLowerCase().contains("prd")) {
            return "prd"

        } else if (jsonText.toLowerCase().contains("stg")) {
            return "stg"

        } else {
            return "qas"
        }
    }

    fun getChannelFromAssets(context: Context, assetsName: String): String {
        var channelText = ""
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(assetsName)
            val buffer = ByteArray(inputStream!!.available())
            inputStream.read(buffer)
            channelText = String(buffer)
            // Trimming removes surrounding whitespace and newlines, so a file holding only
            // whitespace also ends up as "".
            channelText = channelText.trim()
            LogManager.e(channelText)
        } catch (e: IOException) {
            LogManager.d("Can not load file " + assetsName + "\n" + e.toString())
        } finally {
            DeviceIdUtils.close(inputStream)
        }
        if (TextUtils.isEmpty(channelText)) {
            return ""
        }

        return channelText
    }

    /**
     * 检查权限是否存在
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun verifyStoragePermissions(activity: Activity?) {
        // The activity must be non-null, because the !! throws otherwise. The request is made only
        // when at least one of the two permissions is missing, and the user's answer is delivered
        // to the activity's permission-result callback.
        val permission = ActivityCompat.checkSelfPermission(activity!!, "android.permission.READ_EXTERNAL_STORAGE")
        val permission2 = ActivityCompat.checkSelfPermission(activity!!, "android.permission.WRITE_EXTERNAL_STORAGE")
        if (PackageManager.PERMISSION_GRANTED != permission || PackageManager.PERMISSION_GRANTED != permission2) {
            ActivityCompat.requestPermissions(activity!!,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE)
        }
    }
}
