/*
 * Pages through a film's comments with an XRecyclerView. Pull to refresh asks for page 1, and
 * loading more asks for the page after the last one that arrived. Each answer is parsed into
 * CommentPage: page 1 clears the adapter and puts the hot comments first, and every page appends
 * its new comments. The list stops offering more once it holds as many new comments as the total,
 * and failures show a retry view that repeats the same page.
 */
package com.calvotor.film.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.beldelix.LoadingHelper
import com.mx.dalsalio.ServiceUrls
import com.mx.dramevik.FilmComment
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.adapter.FilmCommentListAdapter
import okhttp3.Call

/**
 * All comments of a film, opened with the film's id: the hot comments on top, then the new ones a
 * page at a time.
 */
class FilmCommentListActivity : BaseActivity() {
    private var movieId = ""
    /**
     * The last page that loaded. It moves only on success, so a failed load-more asks for the same
     * page again: after page 1, a failed request for page 2 leaves this at 1 and the next try asks
     * for page 2 again.
     */
    private var pageIndex = 1
    private lateinit var adapter: FilmCommentListAdapter
    private lateinit var recyclerView: XRecyclerView

    /** One page of a film's comments; the hot ones come with the first page. */
    class CommentPage {
        var hotComments: ArrayList<FilmComment>? = null
        var newComments: ArrayList<FilmComment>? = null
        var totalCount: Int = 0
    }

    override fun initVariable() {
        movieId = intent.getStringExtra(AppConstants.filmIdKey) ?: ""
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_film_comment_list)
        NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
            }
        }).setTitleContent(getString(R.string.hot_comment))
        adapter = FilmCommentListAdapter(this, movieId)
        recyclerView = findViewById(R.id.comment_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Refresh goes back to page 1, which clears the list before filling it on success.
            override fun onRefresh() = requestComments(1)

            override fun onLoadMore() = requestComments(pageIndex + 1)
        })
    }

    override fun loadData() = requestComments(1)

    private fun requestComments(page: Int) {
        val params = hashMapOf("movieId" to movieId, "pageIndex" to page.toString(), "pageSize" to PAGE_SIZE.toString())
        OKHttpManager.getWithParams(this, ServiceUrls.movieCommentsUrl(), params, object : Callback<CommentPage>() {
            override fun onResponse(response: CommentPage?, id: Int) {
                // An empty body changes nothing, not even the page index.
                response ?: return
                pageIndex = page
                if (page == 1) {
                    adapter.clear()
                    adapter.addHotCommentList(response.hotComments)
                }
                adapter.addNewCommentList(response.newComments)
                // Counts new comments only: with a total of 45 and pages of 20, the third page
                // brings the count to 45 and stops further loads.
                recyclerView.setNoMore(adapter.getNewCommentListSize() >= response.totalCount)
                // The empty view depends on all items, hot ones included, so hot comments alone
                // keep it hidden.
                LoadingHelper.setVisible(this@FilmCommentListActivity, R.id.loading_data_empty_layout, adapter.itemCount == 0)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) =
                    LoadingHelper.setRetry(this@FilmCommentListActivity, R.id.loading_failed_layout, View.OnClickListener { requestComments(page) })

            override fun onNetError(e: Exception?, id: Int) =
                    LoadingHelper.setRetry(this@FilmCommentListActivity, R.id.loading_network_error_layout, View.OnClickListener { requestComments(page) })

            override fun onEnd() {
                // Both are ended because this callback serves both refresh and load more.
                recyclerView.refreshComplete()
                recyclerView.loadMoreComplete()
            }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
