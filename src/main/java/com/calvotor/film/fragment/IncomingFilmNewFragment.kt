/*
 * Shows two film lists from a presenter in a recycler view with a scrollable header, and keeps a
 * title label in step with the row at the top. Requests go through HomeIncomingPresenter, either
 * from refreshWhenCityChange or requestData, or from a retry tap or a login event. The presenter
 * answers through the IHomeIncomingView callbacks, which fill the adapter or toggle the exception
 * views. The header listener callbacks then read the adapter's lists to choose the title text. The
 * root view is inflated once and reused, so the fields bound in createView keep pointing at the
 * same views.
 */
package com.calvotor.film.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.xheaderlayoutrecyclerview.DefaultHeaderPolicy
import com.library.xheaderlayoutrecyclerview.HeaderLayout
import com.library.xheaderlayoutrecyclerview.XHeaderLayoutRecyclerView
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.UserManager
import com.mx.calreTor.SkinManager
import com.mx.message.LoginStatusMessage
import com.mx.beldelix.LoadingHelper
import com.calvotor.film.R
import com.calvotor.film.adapter.IncomingFilmNewAdapter
import com.calvotor.film.presenter.HomeIncomingPresenter
import com.calvotor.film.view.IHomeIncomingView
import com.calvotor.film.viewbean.IncomingFilmNewViewBean
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find

class IncomingFilmNewFragment : BaseFragment(), XHeaderLayoutRecyclerView.OnScrollHeaderLayoutListener, IHomeIncomingView {


    /**
     * Kept across view recreation so initView inflates the layout only once.
     */
    private var rootView: View? = null
    private var recyclerView: XHeaderLayoutRecyclerView? = null
    private var dataEmptyLayout: View? = null
    private var failedLayout: View? = null
    private var netErrorLayout: View? = null
    private var headerLayout: HeaderLayout? = null
    private var titleLab: TextView? = null
    /**
     * Null when the host activity is not a BaseActivity; every presenter request and the adapter
     * creation are then skipped.
     */
    private var ctx: BaseActivity? = null
    private var incomingAdapter: IncomingFilmNewAdapter? = null
    private var netExceptionViewLayout: View? = null

    private var presenter: HomeIncomingPresenter = HomeIncomingPresenter(this)
    /**
     * Starts empty, so the first non-pull refresh with a real city id differs from it and triggers
     * a request.
     */
    private var cityId: String? = ""

    /**
     * Written by the scroll listener and read through isScrollToTop(); stays true until the first
     * scroll.
     */
    private var isScrollToTop = true

    override fun initVariable() {
        ctx = activity as? BaseActivity
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, only on the first call.
        if (rootView == null) rootView = inflater?.inflate(R.layout.frag_incoming_film_new, null)
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        // A cached view may still be attached to the container it had before; it is removed here
        // because a view cannot be added to a second parent.
        return rootView
    }

    override fun createView(v: View) {
        netExceptionViewLayout = v.find<View>(R.id.netExceptionViewLayout)
        failedLayout = v.find<View>(R.id.loading_failed_layout)
        dataEmptyLayout = v.find<View>(R.id.loading_data_empty_layout)
        netErrorLayout = v.find<View>(R.id.loading_network_error_layout)
        headerLayout = v.find<HeaderLayout>(R.id.headerLayout)
        titleLab = v.find<TextView>(R.id.titleLab)

        initRecyclerView(v)

        // The title background depends on the skin state at view creation and is not updated
        // later.
        ctx?.let {
            titleLab?.setBackgroundColor(if (SkinManager.getInstance(it).isChangeSkin()) ContextCompat.getColor(it,
                    R.color.color_50ffffff) else ContextCompat.getColor(it, R.color.color_ffffff))
        }

    }


    /**
     * 隐藏所有的异常页面View
     */
    override fun hideAllExceptionView() {
        netExceptionViewLayout?.visibility = View.GONE
        dataEmptyLayout?.visibility = View.GONE
        failedLayout?.visibility = View.GONE
        netErrorLayout?.visibility = View.GONE
    }

    /** 初始化recyclerView */
    private fun initRecyclerView(view: View) {
        recyclerView = view.find<XHeaderLayoutRecyclerView>(R.id.recyclerView)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.setHeaderLayoutManager(DefaultHeaderPolicy())
            it.setHeaderLayoutEnable(true)
            it.setPullRefreshEnabled(false)
            it.setLoadingMoreEnabled(false)
            it.setOnScrollHeaderLayoutListener(this)
            it.itemAnimator = DefaultItemAnimator()

            // The adapter is created only once and is kept when the view is rebuilt; if ctx is
            // null no adapter exists and every incomingAdapter call becomes a no-op.
            if (incomingAdapter == null) ctx?.let {
                incomingAdapter = IncomingFilmNewAdapter(it, ArrayList(), ArrayList())
                recyclerView?.adapter = incomingAdapter
            }

            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                    // visible, so -1, 0 and 1 all count as top, while 2 does not.
                    var position = if (recyclerView?.layoutManager is LinearLayoutManager) (recyclerView?.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() else 0

                    isScrollToTop = position <= 1

                }
            })
        }
    }

    /** core 刷新用的 */
    fun refreshWhenCityChange(cityId: String, isPullToRefresh: Boolean) {
        // A pull-to-refresh always requests. Otherwise a request is made only when the city
        // changed: calling twice with "10" and false skips the second call.
        if (isPullToRefresh) {
            ctx?.let { presenter?.requestIncomingList(it, isPullToRefresh, cityId, isIncomingListEmpty()) }
        } else if (this.cityId != cityId) {
            ctx?.let { presenter?.requestIncomingList(it, isPullToRefresh, cityId, isIncomingListEmpty()) }
        }
        // Stored even when no request was made, so the retry listeners reuse the latest city.
        this.cityId = cityId
    }

    /**
     * With no adapter the comparison is null == 0, which is false, so the list is reported as not
     * empty.
     */
    private fun isIncomingListEmpty(): Boolean = incomingAdapter?.itemCount == 0

    /**
     * 通过接口加载数据的时候接口已经成功返回，但无数据
     */
    override fun setEmptyHideShow(flag: Boolean) {
        // One flag drives both the exception container and the empty view inside it.
        if (flag) {
            showNetExceptionViewLayout()
        } else {
            hideNetExceptionViewLayout()
        }
        LoadingHelper.showEmptyView(dataEmptyLayout,
                FrameApplication.instance.resources.getString(R.string.loading_data_empty), flag)
    }

    /** 显示网络的异常页面 */
    private fun showNetExceptionViewLayout() {
        netExceptionViewLayout?.visibility = View.VISIBLE
    }

    /** 隐藏网络的异常页面 */
    private fun hideNetExceptionViewLayout() {
        netExceptionViewLayout?.visibility = View.GONE
    }

    override fun destroy() {
    }

    override fun stop() {
    }


    /** fragment加载的时候  */
    override fun loadData() {
    }

    /**
     * Clears both adapter lists, the incoming list and the attention list.
     */
    override fun clearDataView() {
        incomingAdapter?.clear()
        incomingAdapter?.clearAttention()
    }

    /**
     * Only a parent of type HomeFilmFragment is told that the refresh finished.
     */
    override fun refreshCompleted() {
        (parentFragment as? HomeFilmFragment)?.refreshComplete()
    }

    /** 展示即将上映及想看的列表 */
    override fun showIncomingAndAttentionData(incomingList: ArrayList<IncomingFilmNewViewBean>, attentionList: ArrayList<IncomingFilmNewViewBean>, isPullToRefresh: Boolean) {
        // Both adds receive isPullToRefresh, which the adapter uses to decide between replacing
        // and appending.
        incomingAdapter?.addAttentionList(attentionList, isPullToRefresh)
        incomingAdapter?.addIncomingListOnly(incomingList, isPullToRefresh)
    }

    /** 展示想看的列表  */
    override fun showWantSee(wantList: ArrayList<String>) {
        incomingAdapter?.refreshWantSeeData(wantList)
    }


    fun isScrollToTop() = isScrollToTop


    override fun showLoadingDialog() {
        LoadingHelper.show(ctx)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismiss()
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun showLoadingFailedView() {
        showNetExceptionViewLayout()
        // The retry hides the container and requests again as a non-pull refresh, using the stored
        // cityId and the current emptiness.
        LoadingHelper.setRetryListener(netErrorLayout, object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideNetExceptionViewLayout()
                ctx?.let {
                    presenter?.requestIncomingList(it, false, cityId, isIncomingListEmpty())
                }
            }
        })
    }

    override fun showNetErrorView() {
        showNetExceptionViewLayout()
        // Same retry behaviour as showLoadingFailedView, but the listener is attached to
        // failedLayout instead of netErrorLayout.
        LoadingHelper.setFailedRetryListener(failedLayout, object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideNetExceptionViewLayout()
                ctx?.let {
                    presenter?.requestIncomingList(it, false, cityId, isIncomingListEmpty())
                }
            }
        })
    }

    override fun showDataEmptyView() {
        // Shows the container without hiding the other exception views inside it.
        netExceptionViewLayout?.visibility = View.VISIBLE
        LoadingHelper.showEmptyView(dataEmptyLayout, true)
    }

    override fun onScrollHeaderLayoutMove(left: Int, top: Int, right: Int, bottom: Int, preposition: Int) {
        headerLayout?.layout(left, top, right, bottom)
        updateHeader(preposition)
    }

    override fun onScrollHeaderLayoutReset(left: Int, top: Int, right: Int, bottom: Int, preposition: Int) {
        // Moves the header back to the origin and keeps its current width and height.
        headerLayout?.layout(0, 0, headerLayout?.width ?: 0, headerLayout?.height ?: 0)
        updateHeader(preposition)
    }

    override fun onScrollHeaderLayoutShowAndHide(isVisible: Boolean) {
        headerLayout?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Maps the header's preposition to a title. When the attention list is non-empty, position 0
     * means the attention section and the later positions move down by one. Example: 3 attention
     * items and preposition 2 give incomingList[1].
     */
    private fun updateHeader(position: Int) {

        var _position = position

        var incomingList: java.util.ArrayList<IncomingFilmNewViewBean>? = incomingAdapter?.getIncomingFilmList()
        var attentionList: java.util.ArrayList<IncomingFilmNewViewBean>? = incomingAdapter?.getAttentionFilmList()

        if (attentionList?.size ?: 0 > 0) {
            if (_position == 0) {
                titleLab?.text = ResourcesUtils.getString(R.string.home_film_incoming_attention_title)
                return
            } else {
                _position -= 1
            }
        }

        // A negative position leaves the title unchanged.
        if (_position < 0) return

        var bean = incomingList?.get(_position)

        // The text is rewritten only when the current title does not already contain this row's
        // release date, so it changes only at date boundaries.
        if (!(titleLab?.text.toString().contains(bean?.releaseDate ?: ""))) {
            var date = bean?.releaseDate ?: ""
            titleLab?.text = date
        }
    }

    override fun requestData() {
        // A hidden fragment does not request the want-see data.
        if (!this.isHidden) {
            requestWantSee()
        }
    }

    /**
     * 开始执行访问网络
     */
    private fun requestWantSee() {
        ctx?.let { presenter?.requestWantSee(it) }
    }

    /** 开始使用EVENTBUS  */
    override fun isStartEventBus(): Boolean {
        return true
    }

    /**
     * Every bus message arrives here; anything other than a LoginStatusMessage is ignored by the
     * let below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    override fun onEventBus(message: Any) {
        var loginStatusMessage = message as? LoginStatusMessage
        LogManager.d("EventBus", "LoginStatusMessage 即将上映   " + (loginStatusMessage?.isLogin ?: null))
        loginStatusMessage?.let {
            // Login state is read from UserManager, not from the message. After a logout, an empty
            // list clears the want-see marks in the adapter.
            if (UserManager.getInstance().isLogin) {
                requestWantSee()
            } else {
                incomingAdapter?.refreshWantSeeData(ArrayList<String>())
            }
        }
    }


    override fun unLoadData() {
    }

}
