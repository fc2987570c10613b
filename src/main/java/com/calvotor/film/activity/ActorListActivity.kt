/*
 * Shows one film's actors grouped by category in a list with a floating section header.
 * initVariable reads the film id from the intent, and createView builds the title bar and the
 * RecyclerView. loadData then sends the request, and handleResponse flattens the reply into beans
 * that refreshView hands to the adapter. The list's scroll-header callbacks move that header and
 * relabel it from the bean at the reported position, reading the same adapter data. createView
 * must run before loadData because the adapter is only assigned in setupRecyclerView.
 */
package com.calvotor.film.activity

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.library.xheaderlayoutrecyclerview.DefaultHeaderPolicy
import com.library.xheaderlayoutrecyclerview.XHeaderLayoutRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Actors
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ApiUrls
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.film.R
import com.calvotor.film.adapter.ActorListAdapter
import com.calvotor.film.viewbean.ActorListBean
import kotlinx.android.synthetic.main.act_actor_list.*
import okhttp3.Call

class ActorListActivity : BaseActivity(), XHeaderLayoutRecyclerView.OnScrollHeaderLayoutListener {

    /**
     * Null when the intent has no such extra; requestActors then sends an empty movieId through
     * orEmpty.
     */
    private var filmId: String? = null
    /**
     * Assigned in setupRecyclerView; refreshView and updateHeader throw if they run before
     * createView has set it.
     */
    private lateinit var adapter: ActorListAdapter

    override fun initVariable() {
        filmId = intent.getStringExtra(AppConstants.filmIdKey)
        LogManager.log("filmId = $filmId")
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_actor_list)
        initTitleView()
        setupRecyclerView()
    }

    override fun requestData() {

    }

    override fun loadData() {
        requestActors()
    }

    override fun unLoadData() {

    }

    override fun stop() {

    }

    override fun destroy() {

    }

    private fun initTitleView() {
        // Only the back action is handled, and it finishes the activity; other action types do
        // nothing.
        NormalTitleView(this, findViewById<View>(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType)
                    finish()
            }
        }).setTitleContent(resources.getString(R.string.actor_list))

    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.setLayoutManager(manager)
        recyclerView.setHeaderLayoutManager(DefaultHeaderPolicy())// 头部
        recyclerView.setHeaderLayoutEnable(true)
        // Pull-to-refresh and load-more are off, so the list comes from the single response of
        // requestActors.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)// 加载更多

        // This activity receives the header move, reset and show/hide callbacks below.
        recyclerView.setOnScrollHeaderLayoutListener(this@ActorListActivity)

        recyclerView.setItemAnimator(DefaultItemAnimator()) // 默认的动画
        adapter = ActorListAdapter(this@ActorListActivity)
        recyclerView.adapter = adapter
    }

    private fun requestActors() {
        val params = HashMap<String, String>(2)
        params["movieId"] = filmId.orEmpty()

        // onBegin shows the loading view and onEnd dismisses it. Both error callbacks swap in a
        // failure layout whose click runs loadData again, which repeats the whole request.
        OKHttpManager.getWithParams(this@ActorListActivity, ApiUrls.ACTOR_LIST_URL, params, object : Callback<Actors?>() {
            override fun onResponse(response: Actors?, id: Int) {
                onActorsResponse(response, id)
            }

            fun onActorsResponse(response: Actors?, id: Int) {
                // Logs the fallback text when the response is null, so empty replies still show up
                // in the log.
                val resp = response?.toString() ?: run {
                    "Actors response is null"
                }
                LogManager.log(resp)

                // A null response or missing types yields an empty list, which is still passed to
                // refreshView.
                val beans: List<ActorListBean> = handleResponse(response)

                refreshView(beans)
            }

            override fun onBegin() {
                LoadingHelper.showLoading(this@ActorListActivity)
            }

            override fun onEnd() {
                LoadingHelper.dismissLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                LoadingHelper.showError(this@ActorListActivity, R.id.loading_data_fail_layout, View.OnClickListener { loadData() })
            }

            override fun onNetError(e: Exception, id: Int) {
                LoadingHelper.showNetError(this@ActorListActivity, R.id.loading_network_error_layout, View.OnClickListener { loadData() })
            }
        })
    }

    /**
     * Flattens the category/person tree into one bean per person. Types with null or empty person
     * lists add nothing. Only the first person of each type gets showLab set. Example: types A(2
     * persons), B(0), C(1) give 3 beans, with showLab true at indices 0 and 2.
     */
    private fun handleResponse(response: Actors?): List<ActorListBean> {
        val actors = mutableListOf<ActorListBean>()
        response?.movieStarsTotal?.types?.let { starTypes ->
            response.movieStarsTotal?.types?.let {
                // Destructuring follows the component order of the type element, not the property
                // names.
                starTypes.forEach { (typeName, typeNameEn, persons) ->
                    if (persons != null && persons.size > 0) {
                        for (idx in persons.indices) {
                            val bean = ActorListBean()
                            if (idx == 0) {
                                bean.showLab = true
                            }
                            // Positional destructuring: the values come from component1 to
                            // component6 of the person class in that order.
                            val (id, name, nameEn, image, personate, roleCover) = persons[idx]
                            bean.typeName = typeName
                            bean.typeNameEn = typeNameEn
                            bean.id = id
                            bean.image = image
                            bean.name = name
                            bean.nameEn = nameEn
                            bean.personate = personate
                            bean.roleCover = roleCover
                            actors.add(bean)
                        }
                    }
                }
            }

        }
        return actors
    }


    private fun refreshView(actors: List<ActorListBean>) {
        adapter.setData(actors)
    }


    /**
     * The header is placed at the bounds the list supplies and labelled from prePosition.
     */
    override fun onScrollHeaderLayoutMove(l: Int, t: Int, r: Int, b: Int, prePosition: Int) {
        headerLayout.layout(l, t, r, b)
        updateHeader(prePosition)
    }

    override fun onScrollHeaderLayoutReset(l: Int, t: Int, r: Int, b: Int, position: Int) {
        // Ignores the supplied bounds and puts the header back at its own origin and size.
        headerLayout.layout(0, 0, headerLayout.width, headerLayout.height)
        updateHeader(position)
    }

    override fun onScrollHeaderLayoutShowAndHide(isShow: Boolean) {
        headerLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Out-of-range positions or missing data leave the label unchanged.
     */
    private fun updateHeader(position: Int) {
        val actors: List<ActorListBean>? = adapter.getData()
        if (position >= 0 && actors != null && position < actors.size) {
            // Positional: the label uses the second and third components of ActorListBean,
            // whatever their property names.
            val (_, typeName, typeNameEn) = actors[position]
            // Rewrites only when the label no longer starts with the type name. For example, label
            // "Cast Cast" with typeName "Cast" is left as it is.
            if (titleLab.text.toString().startsWith(typeName).not()) {
                titleLab.text = "$typeName $typeNameEn"
            }
        }
    }

}
