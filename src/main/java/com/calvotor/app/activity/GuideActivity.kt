/*
 * Shows a swipeable guide of four full-screen images and asks for storage read permission when the
 * screen is created. A tap on the last image records that the guide was seen and opens the main
 * screen. createView sets the layout, builds one page per image into the ViewPager through
 * GuideAdapter, then makes the permission request. Both permission callbacks are empty, so the
 * guide looks and behaves the same whatever the user answers.
 */
package com.calvotor.app.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.ActivityHelper
import com.dravenix.kotlinframe.manager.CacheManager
import com.mx.sellebex.MxCache
import com.mx.route.Routes
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.calvotor.app.R
import kotlinx.android.synthetic.main.act_guide.*

class GuideActivity : BaseActivity() {
    override fun createView(savedInstanceState: Bundle?) {
        // The layout must be set before initView, because the synthetic viewPager reference is
        // resolved from act_guide.
        setContentView(R.layout.act_guide)
        initView()
        requestSkinPermission()
    }

    private fun requestSkinPermission() {
        // The spread operator passes the array as varargs; only READ_EXTERNAL_STORAGE is
        // requested.
        Acp.getInstance(this).request(AcpOptions.Builder().setPermissions(*arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)).build(),
                object : AcpListener {
                    override fun onGranted() {

                    }

                    override fun onDenied(permissions: List<String>) {

                    }
                })

    }

    override fun initVariable() {
    }

    private fun initView() {
        initGuideView()
    }

    override fun loadData() {
    }

    private fun initGuideView() {
        val viewList = ArrayList<View>()
        val resIdList = listOf(
                R.mipmap.guide_1,
                R.mipmap.guide_2,
                R.mipmap.guide_3,
                R.mipmap.guide_4
        )
        // Each image is wrapped in its own LinearLayout page, and FIT_XY stretches the image to
        // fill that page without keeping its aspect ratio.
        for (i in resIdList.indices) {
            val guideLayout = LinearLayout(this)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            val guideImage = ImageView(this)
            guideImage.scaleType = ImageView.ScaleType.FIT_XY
            guideImage.setImageResource(resIdList[i])
            guideLayout.addView(guideImage, layoutParams)
            viewList.add(guideLayout)
            // With four images, only index 3 gets the click listener, so tapping earlier pages
            // does nothing.
            if (i == resIdList.size - 1) {
                // Last page: remember the guide was shown and open the main screen
                guideImage.setOnClickListener {
                    CacheManager.instance.save(MxCache.GUIDE_KEY, true)
                    val intent = Intent()
                    intent.putExtra(MxCache.IS_FROM_GUIDE, true)
                    ActivityHelper.instance.gotoThere(this@GuideActivity, Routes.main, intent)
                    // Finishing here takes the guide off the back stack, so pressing back on the
                    // main screen does not return to it.
                    finish()
                }
            }
        }
        val guideAdapter = com.calvotor.app.adapter.GuideAdapter(viewList)
        viewPager.adapter = guideAdapter
    }


    override fun requestData() {
    }

    override fun unLoadData() {
    }

    override fun stop() {
    }

    override fun destroy() {
    }

}
