/*
 * Pages through a list of images with one ImageView per page. Each view fills the container, loads
 * its image through GlideImageManager, and is itself the key the pager keeps for that page.
 */
package com.calvotor.film.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.mx.dramevik.PhotoAll
import com.calvotor.film.R

/**
 * The stills of the photo detail page, one full-screen page each.
 */
class ImagePagerAdapter(private val context: BaseActivity, private val images: List<PhotoAll.PhotoAllBean.ImagesBean>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * Comparing by identity works because instantiateItem returns the very view it adds.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // A null image URL is handed on as an empty string.
        GlideImageManager.loadImage(images[position].image ?: "", imageView, R.color.color_edeeef)
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The cast holds because every key comes from instantiateItem, which returns an ImageView.
        container.removeView(item as View)
    }
}
