/*
 * Supplies skinned images and tab text colors from a downloaded skin package, and falls back to
 * the app's bundled resources when the skin can't be used. Callers go through getInstance or
 * setContext. These store a weak reference to the current activity before the single instance is
 * built, because construction reads that activity's resources. Each loadBitmap or loadTabColor
 * call rereads and parses the skin description file. It then checks the on/off flag captured at
 * construction and the start–end window against server time, and finally resolves a
 * density-specific file path or a color; any missing piece yields the default resource.
 */
package com.mx.calreTor

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.support.v4.content.ContextCompat
import com.google.gson.Gson
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.calreTor.config.SkinResourcePaths
import com.mx.calreTor.utils.SkinUtils
import com.mx.calreTor.bean.SkinBean
import com.mx.sellebex.AppConstants
import java.io.File
import java.lang.ref.WeakReference

/**
 * 获取皮肤资源
 */
class SkinManager private constructor(){
    /**
     * Holds the last parsed skin and is overwritten by every loadSkinBean call; the public methods
     * work on their own local copy, not on this field.
     */
    private var skinBean: SkinBean? = null
    private val changeSkin: Boolean
    /**
     * Taken from the activity passed to the first getInstance call, with the application resources
     * as fallback if that is null; contextRef must already be set, or the lateinit access throws.
     */
    private val  resources: Resources  = context.resources ?: FrameApplication.instance.resources
    val  FLAG = "0x"

    init {
        LogManager.e("皮肤开关"+PrefsManager.getInstance().getBoolean(AppConstants.skinIsChangeSkinKey) )
        LogManager.e("皮肤解压是否完成"+PrefsManager.getInstance().getBoolean(AppConstants.skinUnzipFlagKey) )
        // Both flags must be true. The instance is a process-wide singleton, so this value is read
        // once and later preference changes do not affect it.
        changeSkin = PrefsManager.getInstance().getBoolean(AppConstants.skinIsChangeSkinKey) && PrefsManager.getInstance().getBoolean(AppConstants.skinUnzipFlagKey)
    }

    fun isChangeSkin() = changeSkin

    val isChangeSkin: Boolean
        /**
         * A Kotlin property named isChangeSkin would compile to a JVM getter isChangeSkin() that
         * clashes with the function above, so JvmName renames it to changeSkinOn.
         */
        @JvmName("changeSkinOn") get() = changeSkin

    private fun loadSkinBean(): SkinBean? {
        try {
            // The skin description is a JSON file in the download directory; read failures and
            // malformed JSON both land in the catch and produce null.
            val  beanInfo = SkinUtils.readStringFromFile(SkinUtils.getSkinDownloadFilepath()+SkinResourcePaths.SkinKeys.getSkinFileName())
            skinBean = Gson().fromJson(beanInfo, SkinBean::class.java)
        } catch (e:Exception) {
            skinBean = null
            LogManager.d("皮肤解析失败+${e.message}")
        }
        return skinBean
    }

    /**
     * 根据tab的id和资源尺寸获取图标路径
     */
    private fun getTabIconPath(skinBean: SkinBean, id: Int, type: String, isPressed: Boolean): String {
        var path = ""
        var bean = SkinBean.TabbarBean.ItemsBean()
        // If several items share the id, the last one wins; if none matches, the empty ItemsBean
        // created above is used.
        skinBean.tabbar?.items?.let {
            it.forEach {
                if (it.id == id) {
                    bean = it
                }
            }
        }
        // The density tag picks small, middle or large; any other tag leaves the path empty, and
        // loadBitmap's existence check then turns that into the bundled resource.
        when(type) {
            SkinUtils.getXhdpiTag() -> {
                path = SkinUtils.getSkinDownloadFilepath() + if(isPressed) bean.iconPressed?.small else bean.icon?.small
            }
            SkinUtils.getXxhdpiTag() -> {
                path = SkinUtils.getSkinDownloadFilepath() + if(isPressed) bean.iconPressed?.middle else bean.icon?.middle
            }
            SkinUtils.getXxxhdpiTag() -> {
                path = SkinUtils.getSkinDownloadFilepath() + if(isPressed) bean.iconPressed?.large else bean.icon?.large
            }
        }
        return path
    }

    /**
     * [viewId]用于标识资源名称
     */
    fun loadBitmap(viewId: String, resourceId: Int): Bitmap? {
        if (!changeSkin) {
            return BitmapFactory.decodeResource(resources, resourceId)
        }
        val skinBean = loadSkinBean() ?: return BitmapFactory.decodeResource(resources, resourceId)
        // The skin is live only while startTime <= curTime <= endTime. For example, with start 100
        // and end 200, times 100 and 200 use the skin, while 99 and 201 do not.
        val curTime = DateUtils.getServiceTime()
        //未到生效时间
        if (skinBean.startTime > curTime) {
            return BitmapFactory.decodeResource(resources, resourceId)
        }
        //已过期
        if (skinBean.endTime < curTime) {
            return BitmapFactory.decodeResource(resources, resourceId)
        }

        var path = ""
        var type = SkinUtils.getResourceSize(context)
        var items = skinBean.tabbar?.items
        // Exactly five tab items are required, so even a non-tab image such as the navigation bar
        // falls back when the tab list is incomplete.
        if (items == null || items.size != 5) {
            return BitmapFactory.decodeResource(resources, resourceId)
        }
        // Keys are compared as strings with the values from SkinKeys; an unmatched viewId leaves
        // path empty, which ends in the bundled resource.
        when (viewId) {
            SkinResourcePaths.SkinKeys.getBgId() -> {
                when (type) {
                    SkinUtils.getXhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.tabbar?.bgImage?.small
                    }
                    SkinUtils.getXxhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.tabbar?.bgImage?.middle
                    }
                    SkinUtils.getXxxhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.tabbar?.bgImage?.large
                    }
                }
            }
            SkinResourcePaths.SkinKeys.getTab1Id() -> {
                // Each TabN key maps to item id N, so tab ids here are 1-based.
                path = getTabIconPath(skinBean, 1, type, false)
            }
            SkinResourcePaths.SkinKeys.getTab2Id() -> {
                path = getTabIconPath(skinBean, 2, type, false)
            }
            SkinResourcePaths.SkinKeys.getTab3Id() -> {
                path = getTabIconPath(skinBean, 3, type, false)
            }
            SkinResourcePaths.SkinKeys.getTab4Id() -> {
                path = getTabIconPath(skinBean, 4, type, false)

            }
            SkinResourcePaths.SkinKeys.getTab5Id() -> {
                path = getTabIconPath(skinBean, 5, type, false)
            }
            SkinResourcePaths.SkinKeys.getTab1PressedId() -> {
                path = getTabIconPath(skinBean, 1, type, true)
            }
            SkinResourcePaths.SkinKeys.getTab2PressedId() -> {
                path = getTabIconPath(skinBean, 2, type, true)
            }
            SkinResourcePaths.SkinKeys.getTab3PressedId() -> {
                path = getTabIconPath(skinBean, 3, type, true)
            }
            SkinResourcePaths.SkinKeys.getTab4PressedId() -> {
                path = getTabIconPath(skinBean, 4, type, true)
            }
            SkinResourcePaths.SkinKeys.getTab5PressedId() -> {
                path = getTabIconPath(skinBean, 5, type, true)
            }
            SkinResourcePaths.SkinKeys.getMovieListId() -> {
                when (type) {
                    SkinUtils.getXhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.movieListImage?.small
                    }
                    SkinUtils.getXxhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.movieListImage?.middle
                    }
                    SkinUtils.getXxxhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.movieListImage?.large
                    }
                }
            }
            SkinResourcePaths.SkinKeys.getNavigationBarId() -> {
                when (type) {
                    SkinUtils.getXhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.navigationBarImage?.small
                    }
                    SkinUtils.getXxhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.navigationBarImage?.middle
                    }
                    SkinUtils.getXxxhdpiTag() -> {
                        path = SkinUtils.getSkinDownloadFilepath() + skinBean.navigationBarImage?.large
                    }
                }
            }
        }
        // Fallback depends only on whether the composed path exists; a file that exists but can't
        // be decoded makes decodeFile return null instead of the default.
        val file = File(path)
        return if(file.exists()) {
            BitmapFactory.decodeFile(path)
        } else {
            BitmapFactory.decodeResource(resources, resourceId)
        }
    }

    /**
     * Despite the name, returns the same Bitmap as loadBitmap.
     */
    fun getDrawableByResourceName(viewId: String, resourceId: Int) = loadBitmap(viewId, resourceId)

    /**
     * @param tabIndex   [0,1,2,3,4]
     * @param color  默认色值资源id
     * @param isPress 是否为选中状态
     */
    fun loadTabColor(tabIndex: Int, color: Int, isPress: Boolean): Int {
        if (!changeSkin) return  ContextCompat.getColor(context, color)
        val skinBean = loadSkinBean()
        if (skinBean == null)return  ContextCompat.getColor(context, color)
        val curTime = DateUtils.getServiceTime()
        //未到生效时间
        if (skinBean.startTime > curTime) {
            LogManager.e("皮肤未到生效时间")
            return  ContextCompat.getColor(context, color)
        }
        //已过期
        if (skinBean.endTime < curTime) {
            LogManager.e("皮肤超过过期时间")
            return  ContextCompat.getColor(context, color)
        }
        try {
            //tab数据不完整或下标越界时返回默认色值
            if (skinBean.tabbar?.items == null || skinBean.tabbar?.items!!.size != 5 || tabIndex > 4 || tabIndex < 0) return ContextCompat.getColor(context, color)
            var itemsBean: SkinBean.TabbarBean.ItemsBean = SkinBean.TabbarBean.ItemsBean()
            skinBean.tabbar?.items?.forEach {
                // Index 0 matches item id 1, and the last matching item wins.
                if (it.id == tabIndex + 1) {
                    itemsBean = it
                }
            }
            // For example, "0xFF3300" becomes "#FF3300", an opaque color. A null color string
            // becomes "#", which parseColor rejects, and the catch below then returns the default.
            var itemColor: Int = Color.parseColor("#" + stripFlagPrefix(if (isPress) itemsBean.titleColorPressed else itemsBean.titleColor))
            // Only a fully transparent black such as "#00000000" parses to 0, and it is treated as
            // unset.
            if (itemColor == 0) {
                itemColor = ContextCompat.getColor(context, color)
            }
            return itemColor
        } catch (e: Exception) {
            LogManager.d(e.toString())
            return  ContextCompat.getColor(context, color)
        }
    }

    private fun stripFlagPrefix(color: String?): String {
        var color = color ?: ""
        // Only the lowercase prefix is stripped, so "0X12AB34" is left as is and then fails
        // parsing in loadTabColor.
        if (color.startsWith(FLAG)) {
            color = color.substring(FLAG.length, color.length)
        }
        return color
    }

    object Inner {
        /**
         * Created on first access of Inner, which happens inside getInstance after contextRef has
         * been set.
         */
        val INSTANCE: SkinManager = SkinManager()
    }

    companion object {
        /**
         * Replaced on every getInstance call, so loadTabColor uses the most recently passed
         * activity.
         */
        private lateinit var contextRef: WeakReference<BaseActivity>
        private val context: BaseActivity
            get() = contextRef.get()!!
        fun getInstance(context: BaseActivity): SkinManager {
            contextRef = WeakReference(context)
            return Inner.INSTANCE
        }

        /**
         * Same as getInstance; it can repoint the context at a new activity when the returned
         * instance isn't needed.
         */
        fun setContext(context: BaseActivity) = getInstance(context)
    }
}
