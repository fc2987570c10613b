/*
 * Drives a home-screen header made of a looping banner pager with a page indicator, a top ad view,
 * and a notice strip that opens a scrolling dialog. The constructor looks up every view once.
 * setData then installs a new adapter and starts near the middle of a large index range. For more
 * than one item it also gives the handler to the pager and queues a 3-second auto-advance, which
 * the handler keeps re-posting while the activity lives.
 */
package com.calvotor.film.helper

import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.rallazo.FilmBannerAdapter
import com.mx.dramevik.PageBannerBean
import com.mx.talrabex.utils.CommendStat
import com.mx.obrora.BannerViewPager
import com.mx.obrora.ButtonArrayInLine
import com.mx.obrora.ScrollDialog
import com.calvotor.film.R

class BannerViewHelper(
    var context: BaseActivity, headerView: View,
    var listener: IPullRefreshListener? = null
) {

    private lateinit var bannerViewPager: BannerViewPager
    private lateinit var bannerInstructView: ButtonArrayInLine
    private var topAdView: View? = null;

    // what == 1 advances the banner and re-schedules itself; any other message reports whether refresh is allowed
    private val autoScrollHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // A finishing activity ends the chain so nothing keeps it alive.
                if (context.isFinishing) return
                bannerViewPager.setCurrentItem(bannerViewPager.currentItem + 1, true)
                sendEmptyMessageDelayed(1, 3000)
            } else {
                // Any code other than 1 becomes a Boolean for the listener: only 3 allows
                // pull-to-refresh, and every other code blocks it.
                listener?.canRefresh(msg.what == 3)
            }
        }
    }

    private lateinit var noticeView: View
    private lateinit var noticeInfoView: TextView
    private lateinit var dialog: ScrollDialog

    init {
        bannerViewPager = headerView.findViewById(R.id.home_ad_viewpager)
        bannerInstructView =
            headerView.findViewById(R.id.home_ad_viewpager_button_array)

        topAdView = headerView.findViewById(R.id.home_top_ad_view)

        // The width is the full screen width and the height comes from a dimension resource, so
        // the banner has a fixed height on every screen width.
        val height =
            context.resources.getDimension(R.dimen.offset_450px).toInt()
        val layoutParams =
            RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), height)
        bannerViewPager.layoutParams = layoutParams
        // The indicator stays hidden until setData shows it for a non-empty list.
        bannerInstructView.visibility = View.GONE

        noticeView = headerView.findViewById(R.id.home_notice_view)
        noticeInfoView = headerView.findViewById(R.id.tv_notice_info)
        dialog = ScrollDialog(context)
    }

    fun setData(list: List<PageBannerBean.ObjectsBean>) {
        // Dropping any pending advance first keeps repeated setData calls from running two chains
        // at once, which would double the scroll rate.
        autoScrollHandler.removeMessages(1)
        val bannerAdapter = FilmBannerAdapter(context, list)
        bannerAdapter.setFromFilm(true)
        bannerViewPager.adapter = bannerAdapter
        if (list.isNotEmpty()) {
            // Starting at size * 50 leaves room to swipe backward. With 4 items it starts at 200,
            // and 200 % 4 = 0 matches indicator 0, which is selected just below.
            bannerViewPager.currentItem = list.size * 50
            setViewsVisible(true)
            bannerInstructView.createButtons(list.size)
            bannerInstructView.setSelectedButtonIndex(0)
        } else {
            setViewsVisible(false)
            // An empty list still gets one indicator button, but it stays hidden by
            // setViewsVisible(false).
            bannerInstructView.createButtons(1)
            bannerInstructView.setSelectedButtonIndex(0)
        }

        // With one item or none, the pager gets no handler and no auto-advance is queued.
        val len = (bannerViewPager.adapter as FilmBannerAdapter).list.size
        if (len > 1) {
            bannerViewPager.setInfinite(autoScrollHandler, 3000)
            startAutoScroll()
        } else {
            bannerViewPager.setInfinite(null, 3000)
        }

        bannerViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Maps the large pager position back to an item index. For example, with 4 items,
                // position 203 selects indicator 3.
                val newPos = if (list.size > 1) {
                    position % list.size
                } else
                    position

                bannerInstructView.setSelectedButtonIndex(newPos)
            }

        })
    }

    private fun setViewsVisible(visible: Boolean) {
        bannerInstructView.visibility = toVisibility(visible)
        bannerViewPager.visibility = toVisibility(visible)
        topAdView?.visibility = toVisibility(visible)
    }

    fun setViewPagerVisible(visibility: Int) {
        bannerViewPager.visibility = visibility
    }

    /**
     * Posts only the first what == 1 message. After that, handleMessage re-posts it every 3000 ms
     * until the activity finishes or setData clears it.
     */
    @Synchronized
    private fun startAutoScroll() {
        val msg = autoScrollHandler.obtainMessage()
        msg.what = 1
        autoScrollHandler.sendMessageDelayed(msg, 3000)
    }

    fun setNoticeInfo(info: String) {
        // An empty string hides the strip. Otherwise each call replaces the click listener, so the
        // dialog shows the latest text.
        if (info.isEmpty()) {
            noticeView.visibility = View.GONE
        } else {
            noticeView.visibility = View.VISIBLE
            noticeInfoView.text = info
            noticeView.setOnClickListener {
                CommendStat.onNoticeClick()
                dialog.showScrollDlg(info)
            }
        }
    }

    private fun toVisibility(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.GONE
    }

    interface IPullRefreshListener {
        fun canRefresh(canRefresh: Boolean)
    }
}
