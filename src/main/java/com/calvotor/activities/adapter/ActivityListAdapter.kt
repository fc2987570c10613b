/*
 * Binds a list of activity view beans to rows inflated from item_activity_list, and turns a tap on
 * a row into a jump through BannerJumpUtils. Only the beans are kept from the constructor. A null
 * bean list becomes an empty one, so the list shows no rows instead of failing. onBindViewHolder
 * fills the holder's four views. On each bind it also sets a click listener that copies the bean
 * into a BannerJumpViewBean through toJumpBean and hands that to jumpToApp together with the
 * adapter's context.
 */
package com.calvotor.activities.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.mx.beldelix.BannerJumpUtils
import com.mx.dramevik.Activities
import com.mx.welnedor.ActivitiesViewBean
import com.mx.welnedor.BannerJumpViewBean
import com.calvotor.activities.R

/**
 * The activity tab's list: one row an activity (picture, name, time left, followers). A tap routes
 * the row like a banner, by its operate and jumpTo, so an "ActivityDetail" row opens its detail page.
 * The tabs carry no fields to show and are not drawn.
 */
open class ActivityListAdapter(private val context: Context, activityTabs: List<Activities.ActivityTabs>?, activitiesBeans: List<ActivitiesViewBean>?)
    : RecyclerView.Adapter<ActivityListAdapter.ViewHolder>() {
    /**
     * Nothing here replaces this list after construction, so showing different data needs a new
     * adapter.
     */
    private val list: List<ActivitiesViewBean> = activitiesBeans ?: emptyList()

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.name.text = bean.name
        holder.surplusTime.text = bean.surplusTime
        holder.followPerson.text = bean.followPerson
        // A null URL becomes an empty string before the call, so loadImage never receives null.
        // cinema_default_activity_icon is passed as its third argument.
        GlideImageManager.loadImage(bean.imgUrl ?: "", holder.image, R.drawable.cinema_default_activity_icon)
        // The listener is set again on every bind, so a recycled holder always jumps with the bean
        // now at its position, not the one it showed before.
        holder.itemView.setOnClickListener { BannerJumpUtils.jumpToApp(context, toJumpBean(bean)) }
    }

    private fun toJumpBean(bean: ActivitiesViewBean): BannerJumpViewBean {
        // create takes only the name, operate, jumpTo and image URL. Every other field the jump
        // may need is copied one by one after it.
        val jumpBean = BannerJumpViewBean.create(bean.name, bean.operate, bean.jumpTo, bean.imgUrl)
        jumpBean.url = bean.url
        // inAppWebView is a nullable Boolean here, and null counts as false.
        jumpBean.setInAppWebView(bean.inAppWebView == true)
        jumpBean.cinemaId = bean.cinemaId
        jumpBean.filmId = bean.filmId
        jumpBean.activityId = bean.activityId
        jumpBean.commendId = bean.commendId
        return jumpBean
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.activity_img)
        val name: TextView = view.findViewById(R.id.activity_name)
        val surplusTime: TextView = view.findViewById(R.id.activity_surplus_time)
        val followPerson: TextView = view.findViewById(R.id.activity_follow_person)
    }
}
