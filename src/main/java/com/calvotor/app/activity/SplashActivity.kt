package com.calvotor.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dravenix.kotlinframe.manager.ActivityHelper
import com.dravenix.kotlinframe.manager.CacheManager
import com.dravenix.kotlinframe.utils.VersionUtils
import com.mx.dalsalio.ConstantGateway
import com.mx.route.Routes
import com.mx.sellebex.MxCache

/**
 * The launcher. It records how the app was opened and asks the gateway for the service hosts, then,
 * a second later (time for the gateway to answer), opens the guide on a first run and the main tabs
 * after that.
 */
class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VersionUtils.getInstance().markOpenApp()
        ConstantGateway().visitGateway(this)
        Handler(Looper.getMainLooper()).postDelayed({
            if (CacheManager.instance.get(MxCache.GUIDE_KEY) == true) {
                ActivityHelper.instance.gotoThere(this, Routes.main, Intent())
            } else {
                startActivity(Intent(this, GuideActivity::class.java))
            }
            finish()
        }, 1000)
    }
}
