/*
 * Pager adapter for a banner carousel that copies the given banners and loops through them. With
 * more than one banner it reports an effectively endless page count, and each page position is
 * mapped back onto the list with modulo. Every page inflates a new item view wrapped in a
 * ViewHolder, and the pager uses that holder as the key to match and remove the view. Tapping a
 * banner logs a film or mall statistic, depending on the flag set by setFromFilm, and then opens
 * the banner's target.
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
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.mx.talrabex.utils.MallStatistics
import com.mx.beldelix.BannerJumpUtils
import com.mx.welnedor.BannerJumpViewBean

class FilmBannerAdapter
/**
 * 构造函数
 *
 * @param context          上下文
 * @param viewPagerBeanList Banner的列表
 */
(private val context: BaseActivity, viewPagerBeanList: List<PageBannerBean.ObjectsBean>) : PagerAdapter() {
    private val viewPagerBeanList: MutableList<PageBannerBean.ObjectsBean> = ArrayList()
    // Set once from the copied list; later edits made through the list getter do not change the
    // page count or the modulo.
    private var count = 0


    private var isFromFilm = false

    val list: List<PageBannerBean.ObjectsBean>
        get() = viewPagerBeanList

    init {
        this.viewPagerBeanList.addAll(viewPagerBeanList)
        this.count = this.viewPagerBeanList.size
    }

    fun setFromFilm(fromFilm: Boolean) {
        this.isFromFilm = fromFilm
    }


    override fun getCount(): Int {
        // Example: 3 banners give Integer.MAX_VALUE pages for wrap-around paging, while 1 banner
        // gives 1 page and 0 banners give none.
        return if (count > 1) Integer.MAX_VALUE else count
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key object is the ViewHolder returned by instantiateItem, so the check compares its
        // view.
        return view === (`object` as ViewHolder).view
    }


    override fun instantiateItem(container: View, position: Int): Any {
        val view = View.inflate(context, R.layout.film_banner_item, null)
        val viewHolder = ViewHolder(view, position)
        if (count <= 0) {
            // With no banners the page shows only the placeholder colour, and no banner is bound.
            viewHolder.image.setImageResource(R.color.color_edeeef)
        } else {
            // Example: with 3 banners, position 7 maps to index 1.
            val positionTemp = position % count
            val viewPagerBean = viewPagerBeanList[positionTemp]
            viewHolder.bindData(viewPagerBean)
        }
        (container as ViewGroup).addView(view)
        return viewHolder
    }

    override fun destroyItem(container: View, position: Int, `object`: Any) {
        (container as ViewGroup).removeView((`object` as ViewHolder).view)
    }


    private inner class ViewHolder(// 即将展示的View
            var view: View, var position: Int) {
        var image: ImageView
        lateinit var viewPagerBean: PageBannerBean.ObjectsBean


        init {

            image = view.findViewById<View>(R.id.imageview) as ImageView
            image.setOnClickListener {
                if (isFromFilm) {
                    UmengStatUtils.onEventWithMap(context, StatEvent.filmBannerEvent())
                    // The logged slot is 1-based, so position 7 with 3 banners logs "2".
                    CommendStat.logFilmBanner(viewPagerBean.commendId.toString(), viewPagerBean.url, (position % count + 1).toString())
                } else {
                    MallStatistics.logMallBanner(viewPagerBean.commendId.toString(), viewPagerBean.url)
                    UmengStatUtils.onEventWithMap(context, StatEvent.mallBannerEvent())
                }
                // Runs after either statistics branch, so a tap always navigates.
                BannerJumpUtils.jumpIn(context, BannerJumpViewBean.obtain(viewPagerBean))
            }
        }


        // 填充数据
        internal fun bindData(viewPagerBean: PageBannerBean.ObjectsBean) {
            this.viewPagerBean = viewPagerBean
            image.setTag(R.string.app_name, viewPagerBean.imgUrl)
            val url = image.getTag(R.string.app_name) as String
            // Loads the image at full screen width and the offset_350px height, showing the
            // placeholder colour until it arrives.
            GlideImageManager.loadSizedGif(url, image, R.color.color_edeeef, ScreenUtils.getScreenWidth(context), context.resources.getDimension(R.dimen.offset_350px).toInt())
        }
    }
}
