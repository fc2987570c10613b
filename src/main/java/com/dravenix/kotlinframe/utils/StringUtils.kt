/*
 * Small text helpers. Phone checks delegate to StringUtils2 and emptiness to TextUtils, the
 * version code comes from the PackageManager, and formatStr rejoins the leading pieces of a split
 * string.
 */
package com.dravenix.kotlinframe.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.dravenix.kotlinframe.manager.LogManager

/**
 * 字符整理辅助工具
 */
object StringUtils {

    /** A mainland mobile number: 1 and ten more digits. */
    fun isPhoneNumber(text: String?): Boolean = StringUtils2.isMobileNumber(text)

    fun isMobile(text: String?): Boolean = isPhoneNumber(text)

    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)
    /**
     * 判斷字符串是否为空
     */
    fun String.isBlank(msg:String):Boolean{
        return msg.length == 0
    }

    /**
     * 判斷字符串是否不为空白
     */
    fun String.isNotBlank(msg:String):Boolean{
        // Called without an argument, msg.isBlank resolves to the standard library's
        // CharSequence.isBlank, so whitespace-only text counts as blank here.
        return !msg.isBlank()
    }

    /**
     * 获得版本号
     */
    fun getVersionCode(context:Context):Int{
        val manager = context.packageManager
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            return info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            LogManager.e(e.toString())
        }

        return 0

    }

    /**
     * 格式化字符串
     */
    fun formatStr(str:String,flag:String,subLength:Int,decollator:String):String{
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        // flag is a regular expression, and trailing empty pieces are dropped. For example,
        // "a,b,c," split by "," gives a, b and c, so a subLength of 2 with decollator "-" yields
        // "a-b".
        val escape=str.split(flag.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (escape.isEmpty()) {
            return ""
        }
        val buffer = StringBuffer()
        // A subLength of zero or less leaves the loop empty and returns an empty string.
        val length = if (escape.size < subLength) escape.size else subLength
        for (i in 0 until length) {
            buffer.append(escape[i])
            if (i < length - 1) {
                buffer.append(decollator)
            }
        }
        return buffer.toString()
    }
}
