package com.mx.calreTor.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.UserManager
import com.mx.calreTor.download.SkinDownloadTask
import com.mx.calreTor.utils.SkinUtils
import com.mx.sellebex.AppConstants

/**
 * Keeps the downloaded skin in step with the one the batch request announced: a newer version than
 * the one unzipped is downloaded and unzipped into the skin folder, and the skin switch follows
 * whether a skin is offered at all. It stops once the work is handed to the download task.
 */
class SkinService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val skins = UserManager.getInstance().skinsBean
        val prefs = PrefsManager.getInstance()
        if (skins != null) {
            val skin = skins.skins?.firstOrNull()
            val url = skin?.url
            prefs.putBoolean(AppConstants.skinIsChangeSkinKey, !url.isNullOrEmpty())
            val unzipped = prefs.getBoolean(AppConstants.skinUnzipFlagKey)
            if (skin != null && !url.isNullOrEmpty() && (!unzipped || skin.version > prefs.getInt(AppConstants.localSkinVersionKey))) {
                SkinDownloadTask(url, SkinUtils.getSkinDownloadFilepath(), SKIN_ZIP_NAME, skin.version).execute()
            }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        private const val SKIN_ZIP_NAME = "skin.zip"
    }
}
