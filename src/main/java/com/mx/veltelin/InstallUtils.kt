/*
 * Helpers that hand an APK file to the system installer and handle the unknown-sources permission
 * it needs. checkInstallPermission reports onGranted at once when installs are allowed; otherwise
 * it opens the per-app settings screen and maps its result code to onGranted or onDenied.
 * installAPK makes the file and its folder world-readable, builds a URI suited to the API level
 * and starts the installer through ActForResultHelper, reporting back through InstallCallBack.
 * getCachePath picks external or internal cache storage, and installAPKWithBrower opens a URL
 * instead of a local file.
 */
package com.mx.veltelin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.support.v4.content.FileProvider
import com.dravenix.kotlinframe.manager.LogManager
import java.io.File
import java.io.IOException

object InstallUtils {

    fun installAPK(context: Activity, filePath: String, callBack: InstallCallBack?) {
        try {
            // Runs before the existence check, so a missing file only gets its chmod failures
            // logged.
            changeApkFileMode(File(filePath))
            val intent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES")
            //初始化Intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // This replaces the action passed to the constructor, so the intent views the package
            // file.
            intent.action = Intent.ACTION_VIEW
            //APP所在手机的位置

            val file = File(filePath)
            if (!file.exists()){
                // A missing file is reported with a bare Exception that carries no message.
                callBack?.onFail(Exception())
                return
            }
            val uri:Uri
            if (Build.VERSION.SDK_INT>=24){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uri =FileProvider.getUriForFile(context,"com.calvotor.app.fileprovider",file)
            }else{
                uri = Uri.fromFile(file)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
                  ActForResultHelper(context).startForResult(intent, object : ActForResultCallback {
                                 override fun onActivityResult(resultCode: Int, data: Intent?) {
                                     LogManager.d("onActivityResult:$resultCode")
                                     // onSuccess fires for any result code, so it only means the
                                     // installer screen returned.
                                     callBack?.onSuccess()
                                 }
                             })

        } catch (e: Exception) {
            callBack?.onFail(e)
            LogManager.d("111111 $e")
        }
    }

    /**
     * 使用浏览器安装
     */
    fun installAPKWithBrower(context: Context, httpUrlApk: String) {
        val uri = Uri.parse(httpUrlApk)
        // No handler for the URL throws ActivityNotFoundException to the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    //app安装权限申请
    fun checkInstallPermission(activity: Activity, installPermissionCallBack: InstallPermissionCallBack?) {
        if (hasInstallPermission(activity)){
            installPermissionCallBack?.onGranted()
        }else{
            openInstallPermissionSetting(activity,installPermissionCallBack)
        }
    }

    //判断是否有安装权限
    fun hasInstallPermission(context: Context): Boolean {
        // Before Android O there is no per-app install permission, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        }else true
    }


    //进入app安装权限设置页面
    fun openInstallPermissionSetting(activity: Activity,installPermissionCallBack: InstallPermissionCallBack?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageURI = Uri.parse("package:${activity.packageName}")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
            ActForResultHelper(activity).startForResult(intent, object : ActForResultCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    LogManager.d("onActivityResult:$resultCode")
                    // Only RESULT_OK counts as granted; any other code, including a back press,
                    // gives onDenied.
                    if (resultCode == Activity.RESULT_OK) {
                        installPermissionCallBack?.onGranted()
                    }else{
                        installPermissionCallBack?.onDenied()
                    }
                }
            })
        }else{
            installPermissionCallBack?.onGranted()
        }
    }


    /**
     * 获取系统存储路径
     */
    fun getCachePath(context: Context): String {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            // externalCacheDir can be null, and the !! then throws NullPointerException.
            context.externalCacheDir!!.path
        } else {
            context.cacheDir.path
        }
    }

    /**
     * 授权apk文件及其所在目录可被执行
     */
    fun changeApkFileMode(file: File) {
        try {
            val command = "chmod 755 " + file.parent
            // exec starts the process without waiting for it to finish, so the mode change may not
            // be done when this method returns.
            Runtime.getRuntime().exec(command)
            val command2 = "chmod 755 " + file.absolutePath
            Runtime.getRuntime().exec(command2)
        } catch (e: IOException) {
            LogManager.d(e.toString())
        }

    }

    /**
     * Results of installAPK; onFail receives either the missing-file Exception or the caught one.
     */
    interface InstallCallBack {
        fun onSuccess()
        fun onFail(e: Exception)
    }

    /**
     * Results of the permission check or of the settings screen.
     */
    interface InstallPermissionCallBack {
        fun onGranted()
        fun onDenied()
    }
}
