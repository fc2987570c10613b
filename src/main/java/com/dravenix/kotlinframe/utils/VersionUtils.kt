/*
 * Works out whether this app launch is a fresh install, an update or a repeat launch by comparing
 * the version name saved on the last launch with the installed package's version name. markOpenApp
 * must run before isFirstOpen or isShowGuide are read; until then both report the default
 * repeat-launch mode. It saves the new version only on install or update, and getInstance lazily
 * creates one shared instance.
 */
package com.dravenix.kotlinframe.utils

import android.text.TextUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.PrefsManager

class VersionUtils {

    /**
     * 启动模式
     */
    var launchMode = LMODE_AGAIN
    /**
     * Makes markOpenApp compare only once per instance; a second pass would see the version it
     * just saved and turn an install or update into a repeat launch.
     */
    private var isChecked: Boolean = false

    val isFirstOpen: Boolean
        get() = launchMode == LMODE_NEW_INSTALL

    /**
     * 是否显示引导页
     *
     * @return true：显示
     */
    val isShowGuide: Boolean
        get() = launchMode != LMODE_AGAIN

    fun markOpenApp() {
        if (isChecked) {
            return
        }
        isChecked = true
        val lastVersion = PrefsManager.getInstance().getString(LAST_VERSION)
        val currentVersion = appVersion
        // Example: nothing saved gives a new install, "1.0" saved with "1.1" installed gives an
        // update, and "1.1" with "1.1" gives a repeat launch.
        if (TextUtils.isEmpty(lastVersion)) { // 全新安装
            launchMode = LMODE_NEW_INSTALL
            PrefsManager.getInstance().putString(LAST_VERSION, currentVersion)
        } else if (currentVersion != lastVersion) { // 更新
            launchMode = LMODE_UPDATE
            PrefsManager.getInstance().putString(LAST_VERSION, currentVersion)
        } else { // 再次打开
            launchMode = LMODE_AGAIN
        }
    }

    companion object {

        /**
         * 首次安装
         */
        val LMODE_NEW_INSTALL = 1

        /**
         * 更新
         */
        val LMODE_UPDATE = 2

        /**
         * 再次启动
         */
        val LMODE_AGAIN = 3

        /**
         * 保存版本信息
         */
        val LAST_VERSION = "lastVersion"

        private var instance: VersionUtils? = null

        val appVersion: String
            get() {
                // Stays empty if the package lookup throws, so callers get "" rather than an
                // exception.
                var version = ""
                val app = FrameApplication.instance
                try {
                    val pi = app.packageManager.getPackageInfo(app.packageName, 0)
                    version = pi.versionName
                } catch (e: Exception) {
                }
                return version
            }

        fun getInstance(): VersionUtils {
            if (instance == null)
                instance = VersionUtils()
            return instance as VersionUtils
        }
    }
}
