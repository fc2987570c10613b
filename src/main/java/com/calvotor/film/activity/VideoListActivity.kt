/*
 * Fetches a film's trailers with one GET request and fills VideoListAdapter, which starts empty in
 * createView. loadData can run more than once, because both error layouts retry it; each answer
 * clears the adapter before adding, so the list holds only the latest answer. Taps and the first
 * loaded trailer both go through play, which drives the single VideoView; stop halts it.
 */
package com.calvotor.film.activity

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.VideoView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.beldelix.LoadingHelper
import com.mx.dalsalio.ServiceUrls
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.adapter.VideoListAdapter
import com.calvotor.film.viewbean.VideoListItemBean
import okhttp3.Call

/**
 * A film's trailers, opened with the film's id: the chosen trailer plays on top, the list below;
 * the first one plays on arrival.
 */
class VideoListActivity : BaseActivity() {
    private var filmId = ""
    private lateinit var adapter: VideoListAdapter

    /** The answer of the trailer list: the film's trailers in order. */
    class VideoList {
        var videos: ArrayList<VideoListItemBean>? = null
    }

    override fun initVariable() {
        // With no film id, the request goes out with an empty movieId.
        filmId = intent.getStringExtra(AppConstants.filmIdKey) ?: ""
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_video_list)
        NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
            }
        }).setTitleContent(getString(R.string.video_list))
        adapter = VideoListAdapter(this, ArrayList())
        adapter.setOnItemClickListener(object : VideoListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, videoListItemBean: VideoListItemBean) = play(videoListItemBean)
        })
        val list = findViewById<RecyclerView>(R.id.video_recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    override fun loadData() {
        OKHttpManager.getWithParams(this, ServiceUrls.movieVideoUrl(), hashMapOf("movieId" to filmId), object : Callback<VideoList>() {
            override fun onBegin() = LoadingHelper.show(this@VideoListActivity)

            override fun onResponse(response: VideoList?, id: Int) {
                // A null answer or a null videos list counts as no trailers: the list is cleared
                // and the empty layout is shown.
                val videos = response?.videos.orEmpty()
                adapter.clear()
                adapter.addAll(videos)
                LoadingHelper.setVisible(this@VideoListActivity, R.id.loading_data_empty_layout, videos.isEmpty())
                // A trailer plays on arrival only when a first item exists; with an empty list
                // nothing plays.
                adapter.getItemObject(0)?.let { play(it) }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) =
                    LoadingHelper.setRetry(this@VideoListActivity, R.id.loading_failed_layout, View.OnClickListener { loadData() })

            override fun onNetError(e: Exception?, id: Int) =
                    LoadingHelper.setRetry(this@VideoListActivity, R.id.loading_network_error_layout, View.OnClickListener { loadData() })

            // Hides the loading view that onBegin showed.
            override fun onEnd() = LoadingHelper.hide()
        })
    }

    /** Plays the high-definition copy when there is one. */
    private fun play(video: VideoListItemBean) {
        val url = if (!TextUtils.isEmpty(video.hightUrl)) video.hightUrl else video.url
        // With neither URL set, the call returns and leaves whatever is playing untouched.
        if (TextUtils.isEmpty(url)) return
        val player = findViewById<VideoView>(R.id.video_view)
        player.setVideoURI(Uri.parse(url))
        player.start()
    }

    override fun stop() {
        // Stops the VideoView and releases its playback.
        findViewById<VideoView>(R.id.video_view).stopPlayback()
    }
}
