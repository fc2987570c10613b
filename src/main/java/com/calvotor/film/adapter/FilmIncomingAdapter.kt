/*
 * Shows a film's coming-soon list in a RecyclerView, with an optional first row that holds a
 * horizontal carousel of followed films. That carousel uses a nested FilmAttentionAdapter, which
 * is built once and then refilled. Both lists and a set of wanted movie-id strings (wantList) are
 * shared between the two row holders and the "want to see" network calls. Each film row derives
 * its button state from its buyState together with wantList. A successful want or cancel request
 * adjusts the want counts in both lists, updates wantList, and then triggers a full rebind through
 * notifyDataSetChanged.
 */
package com.calvotor.film.adapter

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.UserManager
import com.mx.dramevik.Result
import com.mx.calreTor.SkinManager
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.taltatia.Film
import com.mx.taltatia.ShowtimeOrigin
import com.mx.navigation.CityHolder
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.mx.beldelix.LoadingHelper
import com.calvotor.film.R
import com.calvotor.film.fragment.TabFilmFragment
import com.calvotor.film.viewbean.FilmIncomingViewBean
import okhttp3.Call
import java.util.Date

/**
 * Both list arguments are kept by reference. The clear and add methods below mutate them in place,
 * so the caller's lists change along with the adapter's.
 */
class FilmIncomingAdapter(var context: BaseActivity, private var incomingList: ArrayList<FilmIncomingViewBean>,
                          private var attentionList: ArrayList<FilmIncomingViewBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Two groups of constants share the values 1 and 2. The first three are buy states compared in
     * setBuyBtnStyle. The last two are view types returned by getItemViewType. The groups are
     * never compared against each other.
     */
    companion object {
        val TYPE_INCOMING = 1

        val TYPE_PRESELL = 2

        val TYPE_WANTE_TO_SEE = 3

        val TYPE_ATTENTION = 1

        val TYPE_HAVE_WANTED = 2

    }

    /**
     * Created from the hosting activity. It inflates both row layouts in onCreateViewHolder.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only read in the presell click handler, to fetch the stored cinema id.
     */
    private val perfsManager = PrefsManager.getInstance()

    /**
     * Created lazily on the first bind of the attention row that has data. Later binds refill it
     * instead of replacing it.
     */
    private var filmAttentionAdapter: FilmAttentionAdapter? = null

    /**
     * Holds the movie ids the user wants to see, as strings. A film row shows the "have wanted"
     * state only if its movieId.toString() is in this list.
     */
    private var wantList:ArrayList<String> = ArrayList()

    /**
     * Set by clearAttention so the next attention bind scrolls the carousel back to the start.
     * Every onBindViewHolder resets it, whichever row type is bound.
     */
    private var isRefresh = false

    override fun getItemCount(): Int {
        // The attention row takes one extra slot only when there are followed films. For example,
        // 3 followed and 5 incoming films give 6 rows.
        var count = if (attentionList.size > 0) 1 else 0
        return incomingList.size + count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AttentionViewHolder) {
            holder.bindData()
        } else if (holder is IncomingHolder) {
            // With an attention row present, adapter positions are shifted by one. Position 3 maps
            // to incomingList[2]; without the attention row it maps to incomingList[3].
            var bean = if (attentionList.size > 0) incomingList[position - 1] else incomingList[position]
            holder.bindData(bean,position)
        }

        isRefresh = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only TYPE_HAVE_WANTED gets the film-row layout. Any other view type, in practice
        // TYPE_ATTENTION, gets the carousel layout.
        if (viewType == TYPE_HAVE_WANTED) {
            val  view = layoutInflater.inflate(R.layout.item_incoming_film,parent,false)
            return IncomingHolder(view)
        } else {
            val  view = layoutInflater.inflate(R.layout.item_incoming_attention_film,parent,false)
            return AttentionViewHolder(view)
        }
    }

    /**
     * Position 0 is the carousel only while attentionList is non-empty. Every other position is a
     * film row.
     */
    override fun getItemViewType(position: Int): Int  = if (attentionList.size > 0) {
        if (position == 0) {
            TYPE_ATTENTION
        } else {
            TYPE_HAVE_WANTED
        }
    } else {
        TYPE_HAVE_WANTED
    }


    /**
     * Uses the same one-slot offset as onBindViewHolder. When the attention row exists, position 0
     * maps to index -1 and the list access throws, so callers must pass film-row positions.
     */
    fun getItem(position: Int): FilmIncomingViewBean {
        var bean:FilmIncomingViewBean
        bean = if (attentionList.size > 0) incomingList[position - 1] else incomingList[position]
        return  bean
    }

    /**
     * Empties only the incoming films. The attention row stays if attentionList still has entries.
     */
    fun clear() {
        incomingList.clear()
        notifyDataSetChanged()
    }

    /**
     * Does not call notifyDataSetChanged. The cleared carousel and the empty wantList show up only
     * at the next notify, for example from addAttentionList or addIncomingList.
     */
    fun clearAttention() {
        attentionList.clear()
        isRefresh = true
        filmAttentionAdapter?.clear()
        wantList.clear()
    }

    fun addAttentionList(collection: Collection<FilmIncomingViewBean>?) {
        // A null collection leaves everything untouched. An empty one clears attentionList and so
        // removes the carousel row from getItemCount.
        if (collection != null) {
            if (attentionList.size > 0) {
                attentionList.clear()
            }
            attentionList.addAll(collection)
            notifyDataSetChanged()
        }
    }


    /**
     * Replaces both the incoming films and wantList together. A null collection keeps the old
     * wantList as well, even if a new wantList is passed.
     */
    fun addIncomingList(collection: Collection<FilmIncomingViewBean>?, wantList:List<String>) {
        if (collection != null) {
            if (incomingList.size > 0) {
                incomingList.clear()
            }
            if(this.wantList.size > 0){
                this.wantList.clear()
            }
            this.wantList.addAll(wantList)
            incomingList.addAll(collection)
            notifyDataSetChanged()
        }
    }

    inner class IncomingHolder(var view : View): RecyclerView.ViewHolder(view) {
        fun bindData(filmIncomingViewBean:FilmIncomingViewBean, position:Int) {

            // The display state starts from the server's buyState. Membership in wantList then
            // overrides it. For example, movieId 42 with wantList ["42"] becomes
            // TYPE_WANTE_TO_SEE. A buyState of 3 whose id is not in wantList is lowered to
            // TYPE_PRESELL, so the row shows the plain "want to see" button.
            var type = filmIncomingViewBean.buyState
            if (wantList.size > 0) {
                if (wantList.contains(filmIncomingViewBean.movieId.toString())) {
                    type = TYPE_WANTE_TO_SEE
                } else {
                    if(type == TYPE_WANTE_TO_SEE) {
                        type = TYPE_PRESELL
                    }
                }
            } else {
                if(type == TYPE_WANTE_TO_SEE) {
                    type = TYPE_PRESELL
                }
            }

            // The click listener below reads the video flag back as Boolean and the movieId as
            // Long. The two tag keys are reused resource ids that serve only as distinct keys.
            view!!.findViewById<ImageView>(R.id.play_img).setTag(R.string.app_name, filmIncomingViewBean.video)
            view!!.findViewById<ImageView>(R.id.play_img).setTag(R.string.appbar_scrolling_view_behavior, filmIncomingViewBean.movieId)
            // The date header strip is translucent while the alternate skin is active and light
            // grey otherwise.
            view!!.findViewById<RelativeLayout>(R.id.header).setBackgroundColor(
                    if (SkinManager.getInstance(context).isChangeSkin) {
                        ContextCompat.getColor(context, R.color.color_50ffffff)
                    } else {
                        ContextCompat.getColor(context, R.color.color_f3f4f5)
                    })

            view!!.findViewById<ImageView>(R.id.play_img).setOnClickListener { v->
                UmengStatUtils.clickEvent(context, StatEvent.getVideoPlayPage(), hashMapOf(AppConstants.getFilmIdKey() to filmIncomingViewBean.movieId.toString()))
                // The tag, not the captured bean, decides whether a video exists. Without a video
                // the user only gets a toast.
                var hasVideo = v.getTag(R.string.app_name) as Boolean
                if (hasVideo) {
                    var movieId = v.getTag(R.string.appbar_scrolling_view_behavior) as Long
                    var intent = Intent()
                    CommendStat.onVideoClick(movieId.toString(),position.toString())
                    intent.putExtra(AppConstants.getFilmIdKey(), movieId.toString())
                    intent.putExtra(AppConstants.getVideoLocationKey(), StatisticEnum.EnumVideoLocation.IOMINGSOON.value)
                    JumpManager.getInstance().jumpToActivity(context, FilmActivityIds.getVideoListActivity(), intent)
                } else {
                    ToastUtils.show(R.string.no_video)
                }
            }

            view!!.findViewById<TextView>(R.id.film_name_tv).text =  filmIncomingViewBean.filmName
            val actorsStr = filmIncomingViewBean.actors
            view!!.findViewById<TextView>(R.id.actors_tv).text = actorsStr
            view!!.findViewById<TextView>(R.id.want_to_see_tv).text = filmIncomingViewBean.wantToSee
            // These tags must be set before setBuyBtnStyle, which reads the movieId back from the
            // button. Its click listeners read the film name from the clicked view.
            view!!.findViewById<TextView>(R.id.buy_btn).setTag(R.string.app_name, filmIncomingViewBean.movieId)
            view!!.findViewById<TextView>(R.id.buy_btn).setTag(R.string.appbar_scrolling_view_behavior, filmIncomingViewBean.filmName)

            setBuyBtnStyle(type,view,position,filmIncomingViewBean)

            view!!.findViewById<ImageView>(R.id.film_img).setTag(R.string.app_name, filmIncomingViewBean.imagePath)
            view!!.findViewById<ImageView>(R.id.film_img).setTag(R.string.appbar_scrolling_view_behavior, filmIncomingViewBean)
            // The image URL is read back from the tag that was set just above, so it always
            // matches the current bean.
            val imgUrl = view!!.findViewById<ImageView>(R.id.film_img).getTag(R.string.app_name) as String
            val imageview = view!!.findViewById<ImageView>(R.id.film_img)
            GlideImageManager.loadSizedGif(imgUrl, imageview,
                    R.color.color_edeeef, context.resources.getDimension(R.dimen.offset_140px).toInt(), context.resources.getDimension(R.dimen.offset_196px).toInt())
            // Only beans flagged as headers show the date strip, formatted from longReleaseTime.
            // The strip is hidden otherwise because recycled rows may still have it visible.
            if (filmIncomingViewBean.isHeader) {
                view!!.findViewById<RelativeLayout>(R.id.header).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.item_header_tv).text = DateUtils.sdf14.format(Date(filmIncomingViewBean.longReleaseTime))
            } else {
                view!!.findViewById<RelativeLayout>(R.id.header).visibility = View.GONE
            }

            // The background is only made transparent here and never reset. A row bound under the
            // alternate skin keeps the transparent background.
            if (SkinManager.getInstance(context).isChangeSkin) {
                view!!.findViewById<RelativeLayout>(R.id.film_incoming_item_view).setBackgroundColor(ContextCompat.getColor(context, R.color.color_00000000))
            }
            var releaseStr:String
            // The review text wins when it is non-empty. Otherwise generIds, or "" if null, is
            // passed to StringUtils.formatStr with "/" as separator and 3 as count.
            releaseStr = if (!TextUtils.isEmpty(filmIncomingViewBean?.filmReview)) {
                filmIncomingViewBean?.filmReview!!
            } else {
                StringUtils.formatStr(filmIncomingViewBean?.generIds ?: "", "/", 3, "/")
            }
            view!!.findViewById<TextView>(R.id.release_time_tv).text = releaseStr
            setFilmFeather(filmIncomingViewBean.filmTypes,view)
            // The bean is stored on the row view so the click listener reads the currently bound
            // film rather than a stale capture.
            view!!.setTag(R.string.app_name, filmIncomingViewBean)
            view!!.setOnClickListener { v2 ->
                val bean = v2.getTag(R.string.app_name)as? FilmIncomingViewBean
                val intent = Intent()
                if (bean != null) {
                    UmengStatUtils.clickEvent(context, StatEvent.getIncomingItemPage(), hashMapOf(AppConstants.getFilmIdKey() to bean.movieId.toString()))
                    // If the tag is missing, the intent carries only the location extra and no
                    // film id.
                    CommendStat.onItemClick(bean?.movieId.toString(), "comingSoon",position.toString())
                    intent.putExtra(AppConstants.getFilmIdKey(), bean?.movieId.toString())
                }
                intent.putExtra(AppConstants.getMovieLocationKey(), StatisticEnum.EnumMovieLocation.IOMINGSOON.value)
                // These static fields on TabFilmFragment are set before navigating, so the
                // fragment can tell on return that it came back from a detail page of tab type 2.
                TabFilmFragment.fromDetail = true
                TabFilmFragment.current_type = 2
                JumpManager.getInstance().jumpToActivity(context, FilmActivityIds.getFilmDetailActivity(), intent)
            }
        }
    }

    inner class AttentionViewHolder(var view : View): RecyclerView.ViewHolder(view) {
        fun bindData() {
            // A fresh horizontal manager is built on every bind. It is only installed when the
            // RecyclerView has none yet, or when the nested adapter is first created.
            var layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            if (view!!.findViewById<RecyclerView>(R.id.attention_recyclerView).layoutManager == null) {
                view!!.findViewById<RecyclerView>(R.id.attention_recyclerView).layoutManager = layoutManager
            }
            // The carousel is hidden when empty. getItemCount drops this row in that case, so this
            // branch only matters while a stale bind happens before the next notify.
            if (attentionList.size == 0) {
                view!!.findViewById<RecyclerView>(R.id.attention_recyclerView).visibility = View.GONE
            } else {
                if (SkinManager.getInstance(context).isChangeSkin) {
                    view!!.findViewById<LinearLayout>(R.id.film_incoming_item_attention).setBackgroundColor(ContextCompat.getColor(context, R.color.color_00000000))
                    view!!.findViewById<TextView>(R.id.incoming_header_view).setBackgroundColor(ContextCompat.getColor(context, R.color.color_50ffffff))
                } else {
                    view!!.findViewById<TextView>(R.id.incoming_header_view).setBackgroundColor(ContextCompat.getColor(context, R.color.color_f3f4f5))
                }
                // The first populated bind wires the nested adapter and passes it this outer
                // adapter. It also hands over the shared attentionList and wantList.
                if (filmAttentionAdapter == null) {
                    view!!.findViewById<RecyclerView>(R.id.attention_recyclerView).layoutManager = layoutManager
                    filmAttentionAdapter = FilmAttentionAdapter(this@FilmIncomingAdapter, context,
                            ArrayList(), ArrayList())
                    filmAttentionAdapter?.setDataAndWantList(attentionList,wantList)
                    view!!.findViewById<RecyclerView>(R.id.attention_recyclerView).adapter = filmAttentionAdapter
                } else {
                    // Only the bind right after clearAttention scrolls back to the first item.
                    // Later binds keep the user's scroll position while the data is replaced.
                    if (isRefresh) {
                        view!!.findViewById<RecyclerView>(R.id.attention_recyclerView).scrollToPosition(0)
                    }
                    filmAttentionAdapter?.clearData()
                    filmAttentionAdapter?.setDataAndWantList(attentionList,wantList)
                }
            }
        }
    }

    /**
     * Adopts the caller's list object as wantList, so later adds and removes in addWanna also
     * change that caller's list. It then adjusts the counts of the matching film in both lists and
     * rebinds everything.
     */
    fun updateWantSeeData(list: ArrayList<String>, movieId: Long, flag:Int) {
        wantList = list
        refreshAttentionData(movieId,flag)
        refreshIncomingData(movieId,flag)
        notifyDataSetChanged()
    }

    private fun refreshIncomingData(movieId: Long,flag:Int) {
        // Only the first bean with a matching movieId is changed, because the loop breaks after
        // it. A missing id changes nothing.
        for (i in 0 until incomingList.size) {
            val bean = incomingList[i]
            if (movieId == bean.movieId) {
                if (flag == 1) {
                    val wantCountTmp = bean.wantCount + 1
                    incomingList[i].wantCount = wantCountTmp
                    incomingList[i].wantToSee = String.format(FrameApplication.getInstance().resources.getString(R.string.film_want_to_see_format), wantCountTmp)
                } else {
                    // Any flag other than 1 counts as a removal. The count is floored at zero:
                    // wantCount 1 becomes 0 and the label is blanked, while wantCount 5 becomes 4
                    // with a formatted label.
                    val wantCountTmp = bean.wantCount - 1
                    if(wantCountTmp <= 0) {
                        incomingList[i].wantCount = 0
                        incomingList[i].wantToSee = ""
                    } else {
                        incomingList[i].wantCount = wantCountTmp
                        incomingList[i].wantToSee = String.format(FrameApplication.getInstance().resources.getString(R.string.film_want_to_see_format), wantCountTmp)
                    }
                }
                break
            }
        }
    }

    /**
     * Mirrors refreshIncomingData for the followed films. The same film can appear in both lists,
     * so both are updated.
     */
    private fun refreshAttentionData(movieId: Long,flag:Int) {
        for (j in 0 until attentionList.size) {
            val bean = attentionList[j]
            if (movieId == bean.movieId) {
                if (flag == 1) {
                    val wantCountTmp = bean.wantCount + 1
                    attentionList[j].wantCount = wantCountTmp
                    attentionList[j].wantToSee = String.format(FrameApplication.getInstance().resources.getString(R.string.film_want_to_see_format), wantCountTmp)
                } else {
                    val wantCountTmp = bean.wantCount - 1
                    if(wantCountTmp <= 0) {
                        attentionList[j].wantCount = 0
                        attentionList[j].wantToSee = ""
                    } else {
                        attentionList[j].wantCount = wantCountTmp
                        attentionList[j].wantToSee = String.format(FrameApplication.getInstance().resources.getString(R.string.film_want_to_see_format), wantCountTmp)
                    }
                }
                break
            }
        }
    }

    /**
     * Swaps in the new wanted ids without touching any counts. The rebind then only changes button
     * states.
     */
    fun refreshWantSeeData(list: ArrayList<String>){
        wantList = list
        notifyDataSetChanged()
    }

    private fun setFilmFeather(filmTypes:List<FilmIncomingViewBean.FilmType>, view:View?) {
        // Recycled rows may still hold tags from a previous film, so the container is emptied
        // before one TextView per film type is added.
        view!!.findViewById<LinearLayout>(R.id.film_type).removeAllViews()
        for (i in 0 until filmTypes.size) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val tv = TextView(context)
            val featherStr = filmTypes[i].name
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_8898c2))
            // The dimension is read in pixels and converted back to sp, so the label keeps the
            // dimension's intended size.
            tv.textSize = ScreenUtils.px2sp(context, context.resources.getDimensionPixelOffset(R.dimen.font_size_sp_9))
            tv.setBackgroundResource(R.drawable.stroke_8898c2_rectangle_frame)
            tv.text = featherStr
            // Only the second and later tags get a 3dp left margin, which leaves the first tag
            // flush with the edge.
            if (i > 0) {
                params.setMargins(ScreenUtils.dip2px(context, 3f), 0, 0, 0)
            }
            tv.layoutParams = params
            view.findViewById<LinearLayout>(R.id.film_type).addView(tv)
        }
    }

    private fun setBuyBtnStyle(buyState: Int, v: View?, positon: Int, bean: FilmIncomingViewBean) {
        // The count label is always made visible here. An empty wantToSee string, as set when a
        // count reaches zero, still leaves it blank.
        v!!.findViewById<TextView>(R.id.want_to_see_tv).visibility = View.VISIBLE
        // Reads the id stored on the button by bindData. The listeners below capture this value
        // and the position.
        val movieId = v.findViewById<TextView>(R.id.buy_btn).getTag(R.string.app_name) as Long
        // TYPE_INCOMING shows the presell button. Tapping it opens the showtime page for this film
        // at the cinema id stored in prefs.
        if (buyState == TYPE_INCOMING) {
            v.findViewById<TextView>(R.id.buy_btn).text = context.resources.getString(R.string.presell)
            v.findViewById<TextView>(R.id.buy_btn).setBackgroundResource(R.drawable.bg_8898c2_btn)
            v.findViewById<TextView>(R.id.buy_btn).setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
            v.findViewById<TextView>(R.id.buy_btn).setOnClickListener { v1->
                UmengStatUtils.clickEvent(context, StatEvent.getPresellPage(), hashMapOf(AppConstants.getFilmIdKey() to movieId.toString()))
                val cinemaId = perfsManager.getString(AppConstants.getCinemaIdKey())
                CommendStat.onPresellClick(movieId.toString(), positon.toString())
                CommendStat.onEventClick("comingSoon", movieId.toString(), "presell",bean.rate.toString())
                Film.gotoShowtimePage(context, ShowtimeOrigin.COMING_SOON, cinemaId, movieId.toString())
            }
        } else if (buyState == TYPE_PRESELL) {
            v.findViewById<TextView>(R.id.buy_btn).text = context.resources.getString(R.string.want_to_see)
            v.findViewById<TextView>(R.id.buy_btn).setTextColor(ContextCompat.getColor(context, R.color.color_dbb177))
            v.findViewById<TextView>(R.id.buy_btn).setBackgroundResource(R.drawable.bg_stroke_dbb177_bg)
            v.findViewById<TextView>(R.id.buy_btn).setOnClickListener { v1->
                UmengStatUtils.clickEvent(context, StatEvent.getWantToSeePage(), hashMapOf(AppConstants.getFilmIdKey() to movieId.toString()))
                CommendStat.onWantClick(movieId.toString(), "wish", positon.toString())
                var  movieName = v1.getTag(R.string.appbar_scrolling_view_behavior) as  String
                if (!UserManager.getInstance().isLogin) {
                    JumpManager.getInstance().jumpToActivity(context as Activity, CityHolder.loginActivity)
                    return@setOnClickListener
                }
                addWanna(movieId,movieName,1)
            }
        } else if (buyState == TYPE_WANTE_TO_SEE) { //想看
            v.findViewById<TextView>(R.id.buy_btn).text = context.resources.getString(R.string.have_wanted_to_see)
            v.findViewById<TextView>(R.id.buy_btn).setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
            v.findViewById<TextView>(R.id.buy_btn).setBackgroundResource(R.drawable.bg_dbb177_btn)
            v.findViewById<TextView>(R.id.buy_btn).setOnClickListener { v1->
                UmengStatUtils.clickEvent(context, StatEvent.getCancelWantToSeePage(), hashMapOf(AppConstants.getFilmIdKey() to movieId.toString()))
                CommendStat.onWantClick(movieId.toString(), "cancel", positon.toString())
                var  movieName = v1.getTag(R.string.appbar_scrolling_view_behavior) as  String
                if (!UserManager.getInstance().isLogin) {
                    JumpManager.getInstance().jumpToActivity(context as Activity, CityHolder.loginActivity)
                    return@setOnClickListener
                }
                addWanna(movieId,movieName,2)
            }
        }
    }

    /**
     * 加入想看
     */
    private fun addWanna(movieId:Long,movieName:String,flag : Int) {
        // Sends the id, name and flag as form parameters, with flag 1 to add and 2 to cancel. A
        // loading indicator spans the request from onBegin to onEnd.
        val params = hashMapOf<String, String>()
        params["movieId"] = movieId.toString()
        params["movieName"] = movieName
        params["flag"] = flag.toString()
        OKHttpManager.postWithParams(context, ServiceUrls.getWantToSeeUrl(), params, object : Callback<Result>() {
            override fun onBegin() {
                LoadingHelper.showLoading(context)
            }

            override fun onResponse(result: Result?, id: Int) {
                // Only a non-null result with result == true counts as success. Then counts in
                // both lists are adjusted, and wantList gains or loses the id before one full
                // rebind redraws all buttons.
                if (result != null && result.result) {
                    refreshIncomingData(movieId,flag)
                    refreshAttentionData(movieId,flag)
                    if (flag == 1) {
                        ToastUtils.show(R.string.want_to_see_success)
                        wantList.add(movieId.toString())
                    } else if (flag == 2) {
                        ToastUtils.show(R.string.cancel_want_to_see_success)
                        wantList.remove(movieId.toString())
                    }
                    notifyDataSetChanged()
                } else {
                    // A refused request leaves counts and wantList as they were. It only shows the
                    // failure message that matches the flag.
                    var msg = if (flag == 1)
                        R.string.want_to_see_failed
                    else
                        R.string.cancel_want_to_see_failed

                    ToastUtils.show(msg)
                }
            }

            // Transport and network errors behave like a refused response: no state changes, just
            // the flag-specific failure toast.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                val msg = if (flag == 1)
                    R.string.want_to_see_failed
                else
                    R.string.cancel_want_to_see_failed
                ToastUtils.show(msg)
            }

            override fun onNetError(e: Exception?, id: Int) {
                val msg = if (flag == 1)
                    R.string.want_to_see_failed
                else
                    R.string.cancel_want_to_see_failed
                ToastUtils.show(msg)
            }

            override fun onEnd() {
                LoadingHelper.dismissLoading()
            }
        })
    }

}
