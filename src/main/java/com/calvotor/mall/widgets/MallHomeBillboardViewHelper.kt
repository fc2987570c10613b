/*
 * Drives a home-page banner pager and its indicator row. The constructor sizes the pager to the
 * screen width and hides the indicators. setData installs the adapter and builds the indicators,
 * and when there is more than one banner it starts a handler chain: each message advances the
 * pager and posts the next one 3 seconds later. The attach listener stops that chain when the
 * pager leaves the window and restarts it when the pager returns. setData clears pending messages
 * first, so chains never stack.
 */
package com.calvotor.mall.widgets

import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.rallazo.FilmBannerAdapter
import com.mx.dramevik.PageBannerBean
import com.mx.obrora.BannerViewPager
import com.mx.obrora.ButtonArrayInLine
import com.mx.obrora.transformer.BannerPageTransformer
import com.calvotor.mall.R

class MallHomeBillboardViewHelper(val context: BaseActivity, rootView: View) {

    private val bannerViewPager = rootView.findViewById<BannerViewPager>(R.id.viewpager_billoard)
    private val bannerInstructView = rootView.findViewById<ButtonArrayInLine>(R.id.indicators_billboard)

    init {

        //头部轮播高度
        val layoutParams = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context)
                , context.resources.getDimension(R.dimen.offset_402px).toInt())
        bannerViewPager.layoutParams = layoutParams
        bannerInstructView.visibility = View.GONE
    }

    fun setData(list: List<PageBannerBean.ObjectsBean>?) {

        // A null list leaves the current adapter, the indicators and any running auto-scroll
        // untouched.
        list ?: run {
            return
        }

        // Clears the previous chain before a new one may start below; otherwise two self-reposting
        // messages would advance the pager twice per interval.
        topPosterGalleryAutoHandler.removeMessages(1)

        val adapter = FilmBannerAdapter(context, list)
        adapter.setFromFilm(false)

        bannerViewPager.adapter = adapter
        bannerViewPager.setPageTransformer(false, BannerPageTransformer())
        if (!list.isEmpty()) {
            // Starts far from page zero so the user can also swipe backwards; with 4 banners the
            // pager opens on page 200, and 200 % 4 = 0 matches indicator 0.
            bannerViewPager.currentItem = list.size * 50
            bannerInstructView.visibility = View.VISIBLE
            bannerInstructView.createButtons(list.size)
            bannerInstructView.selectedButtonIndex = 0
        } else {
            bannerInstructView.visibility = View.GONE
            bannerInstructView.visibility = View.VISIBLE
            bannerInstructView.createButtons(1)
            bannerInstructView.selectedButtonIndex = 0
        }

        if ((bannerViewPager.adapter as FilmBannerAdapter).list.size > 1) {
            bannerViewPager.setInfinite(topPosterGalleryAutoHandler, 3000)
            startAutoScroll()
        } else {
            bannerViewPager.setInfinite(null, 3000)
        }

        bannerViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Reduces the growing pager position to a banner index; for example, position 203
                // with 4 banners selects indicator 3.
                var sPosition = position
                if (list.size > 1) {
                    sPosition %= list.size
                }
                bannerInstructView.selectedButtonIndex = sPosition
            }
        })
    }

    fun setViewPagerVisible(visible: Int) {
        bannerViewPager.visibility = visible
    }

    @Synchronized
    private fun startAutoScroll() {
        val msg = topPosterGalleryAutoHandler.obtainMessage()
        msg.what = 1
        topPosterGalleryAutoHandler.sendMessageDelayed(msg, 3000)
    }

    // advances the banner by one page every 3 seconds
    private val topPosterGalleryAutoHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Advances by one page, and reposting from inside the handler keeps the cycle
                    // going until message 1 is removed.
                    bannerViewPager.setCurrentItem(bannerViewPager.currentItem + 1, true)
                    this.sendEmptyMessageDelayed(1, 3000)
                }
            }
        }
    }

    init {
        // Auto-scroll runs only while the pager is attached to a window.
        bannerViewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                topPosterGalleryAutoHandler.removeMessages(1)
                // Restarts only when there is more than one banner, matching setData; a missing
                // adapter counts as zero.
                if (((bannerViewPager.adapter as? FilmBannerAdapter)?.list?.size ?: 0) > 1) {
                    startAutoScroll()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                topPosterGalleryAutoHandler.removeMessages(1)
            }
        })
    }
}
