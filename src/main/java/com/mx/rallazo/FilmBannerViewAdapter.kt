/*
 * Supplies banner pages to a ViewPager. setData copies the list, and when there is more than one
 * item getCount reports Integer.MAX_VALUE so paging looks endless, with instantiateItem mapping
 * each position back to an item by modulo. Each page is a full-size ImageView wrapped in a
 * ViewHolder, which loads the image at screen width by RATIO height and, on click, records a
 * statistic and opens the banner's target. The holder object is the page key checked by
 * isViewFromObject and removed by destroyItem.
 */
package com.mx.rallazo

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.resource.R
import com.mx.dramevik.PageBannerBean
import com.mx.talrabex.utils.FilmShowtimeStatistic
import com.mx.beldelix.BannerJumpUtils
import com.mx.welnedor.BannerJumpViewBean

/**
 * 影片 Banner 的 ViewPager 适配器
 */
class FilmBannerViewAdapter(private val context: BaseActivity) : PagerAdapter() {

    private val data = ArrayList<PageBannerBean.ObjectsBean>()
    private var itemCount = 0

    fun setData(data: List<PageBannerBean.ObjectsBean>) {
        this.data.clear()
        this.data.addAll(data)
        // The cached size drives both getCount and the modulo in instantiateItem.
        itemCount = this.data.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == (obj as ViewHolder).view
    }

    override fun getCount(): Int {
        if (itemCount > 1) {
            // 轮播
            return Integer.MAX_VALUE
        } else {
            // 单 item，不支持轮播
            return itemCount
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createItemView()
        val holder = ViewHolder(view, position)
        // Also keeps the modulo below from dividing by zero.
        if (itemCount <= 0) {
            // 异常数据
            holder.view.setImageResource(R.color.color_edeeef)
        } else {
            // Wraps the virtual position onto real items, e.g. with 3 items position 7 shows index
            // 1.
            val index = position % itemCount
            holder.bindData(data[index])
        }

        container.addView(view)
        return holder
    }

    private fun createItemView(): ImageView {
        val view = ImageView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as ViewHolder).view)
    }

    private inner class ViewHolder(val view: ImageView, val position: Int) {
        val width = ScreenUtils.getScreenWidth(context)
        val height: Int

        init {
            // With a 1080-pixel-wide screen and RATIO 0.2 the requested height is 216.
            height = (width * RATIO).toInt()
        }

        var jumpViewBean: BannerJumpViewBean? = null

        fun bindData(data: PageBannerBean.ObjectsBean) {
            jumpViewBean = BannerJumpViewBean.obtain(data)
            // The URL is stored on the view under the R.string.app_name key, then read back for
            // loading.
            view.setTag(R.string.app_name, data.imgUrl)

            val tag = view.getTag(R.string.app_name) as String
            GlideImageManager.loadSizedGif(tag, view, R.color.color_edeeef, width, height)
            view.setOnClickListener {
                FilmShowtimeStatistic.submitMovieOnsaleCinemaBanner(data.commendId.toString(),
                        data.url,
                        data.filmId)
                // 跳转
                BannerJumpUtils.jumpIn(context, jumpViewBean!!)
            }
        }
    }

    companion object {

        /**
         * Banner height as a fraction of screen width.
         */
        const val RATIO = 0.2
    }
}
