/*
 * Sizes a banner container to a fixed fraction of the screen width, fills a pager with banner
 * items, keeps an indicator row in step with the selected page, and advances the pager on a timer.
 * The constructor sizes and hides the container. setData installs the adapter and listener, then
 * refreshView decides visibility and starts the timer only when there is more than one item. Each
 * KEEPING message makes the handler call keeping(), which moves one page and posts the next
 * message, so the loop continues until setData removes pending messages.
 */
package com.calvotor.film.helper

import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.FrameLayout
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.rallazo.FilmBannerViewAdapter
import com.mx.dramevik.PageBannerBean
import com.mx.obrora.BannerViewPager
import com.mx.obrora.ButtonArrayInLine
import com.mx.obrora.transformer.BannerPageTransformer
import com.calvotor.film.R

class FilmBannerViewHelper constructor(val context: BaseActivity, val rootView: View) {

    private val flBannerViewPager: FrameLayout = rootView.findViewById(R.id.flBannerViewPager)

    private val bannerViewPager: BannerViewPager = rootView.findViewById(R.id.bannerViewPager)

    private val bannerViewPagerLine: ButtonArrayInLine = rootView.findViewById(R.id.bannerViewPagerLine)

    /**
     * Every KEEPING message runs keeping(), which posts another one, so a single message starts a
     * repeating cycle every INTERVALS milliseconds.
     */
    private val handler: BannerHandler = BannerHandler {
            keeping()
    }

    init {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Height is width times RATIO, truncated. For example, a 1080 px wide screen gives 1080 ×
        // 0.2 = 216 px.
        val height = (screenWidth * FilmBannerViewHelper.RATIO).toInt()
        val params = flBannerViewPager.layoutParams
        params.height = height
        flBannerViewPager.layoutParams = params
        // The banner stays hidden until setData receives a non-empty list.
        setContainerVisible(false)
    }

    /**
     * Scrolls to the next banner page and schedules the following step.
     */
    private fun keeping() {
        // The position keeps growing. onPageSelected folds it back into the item range for the
        // indicator.
        bannerViewPager.setCurrentItem(bannerViewPager.currentItem + 1, true)
        handler.sendEmptyMessageDelayed(KEEPING, INTERVALS)
    }


    fun setData(data: List<PageBannerBean.ObjectsBean>?) {
        // Stops any running cycle first, because refreshView posts a new message. Without this,
        // repeated calls would stack cycles and speed up scrolling.
        handler.removeMessages(KEEPING)
        if (data != null) {
            val adapter = FilmBannerViewAdapter(context)
            adapter.setData(data)
            bannerViewPager.adapter = adapter
            bannerViewPager.setPageTransformer(false, BannerPageTransformer())
            refreshView(data.size)
            bannerViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    val adjustPosition: Int
                    if (data.size > 1) {
                        // With 3 items, position 7 gives 7 % 3 = 1, which selects the second
                        // indicator button.
                        adjustPosition = position % data.size
                    } else {
                        adjustPosition = position
                    }
                    bannerViewPagerLine.setSelectedButtonIndex(adjustPosition)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            return
        }
        // Null data hides the banner, and the cycle was already stopped above.
        setContainerVisible(false)
    }

    private fun setContainerVisible(visible: Boolean) {
        flBannerViewPager.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setIndicatorVisible(visible: Boolean) {
        bannerViewPagerLine.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * An empty list hides the banner. A single item shows it with no indicator and no timer, and
     * the pager receives null instead of the handler.
     */
    private fun refreshView(size: Int) {
        if (size > 0) {
            setContainerVisible(true)
        } else {
            setContainerVisible(false)
        }
        if (size > 1) {
            setIndicatorVisible(true)
            bannerViewPagerLine.createButtons(size)
            bannerViewPagerLine.setSelectedButtonIndex(0)
            bannerViewPager.setInfinite(handler, INTERVALS)
            handler.sendEmptyMessageDelayed(KEEPING, INTERVALS)
        } else {
            setIndicatorVisible(false)
            bannerViewPager.setInfinite(null, INTERVALS)
        }
    }


    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * creates the helper. Messages with any other what code are ignored.
     */
    class BannerHandler(val block: () -> Unit) : Handler() {

        override fun handleMessage(msg: Message?) {
            if (msg != null && msg.what == KEEPING) {
               block()
            }
        }

    }

    companion object {
        /**
         * Ratio of banner height to screen width.
         */
        const val RATIO = 0.2
        const val INTERVALS = 3000L
        const val KEEPING = 1
    }
}
