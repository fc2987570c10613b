/*
 * Shows a list of actor entries as RecyclerView rows. setData stores the list and redraws every
 * row, and getItemCount reports zero until a list has been set. For each row, onBindViewHolder
 * passes the entry and the adapter's stored context to Holder.bindData. bindData shows or hides
 * the section header, name and role name, and loads the portrait and a circular role image, using
 * the context to convert dp sizes to pixels.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.library.xheaderlayoutrecyclerview.HeaderLayout
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.calvotor.film.R
import com.calvotor.film.viewbean.ActorListBean

class ActorListAdapter(context: Context) : RecyclerView.Adapter<ActorListAdapter.Holder>() {

    private var context: Context
    /**
     * Stays null until setData is called, so binding and item counts must treat null as an empty
     * list.
     */
    private var data: List<ActorListBean>? = null


    fun setContext(context: Context) {
        this.context = context
    }

    fun getContext(): Context {
        return this@ActorListAdapter.context
    }

    init {
        this@ActorListAdapter.context = context
    }

    fun setData(data: List<ActorListBean>) {
        this@ActorListAdapter.data = data
        // The whole list is redrawn because no per-item change is reported.
        notifyDataSetChanged()
    }

    fun getData(): List<ActorListBean>? {
        return this@ActorListAdapter.data
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the row index, so it follows the position rather than the actor.
        return position.toLong()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // A null root means the parent's layout params are not applied to the inflated row.
        val v = View.inflate(parent.context, R.layout.item_actor, null)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // With no list set, the row is left unbound instead of failing.
        val list = data ?: return
        list[position].let { holder.bindData(it, context) }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(data: ActorListBean, context: Context) {
            // Each branch sets visibility and text because holders are reused, and a reused row
            // would otherwise keep the previous actor's header.
            if (data.isShowLab) {
                itemView.findViewById<HeaderLayout>(R.id.labLayout).visibility = View.VISIBLE
                var lab = data.typeName + " " + data.typeNameEn
                itemView.findViewById<TextView>(R.id.lab).text = lab
            } else {
                itemView.findViewById<HeaderLayout>(R.id.labLayout).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.lab).text = ""
            }

            val name = data.name
            if (TextUtils.isEmpty(name)) {
                itemView.findViewById<TextView>(R.id.name).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.name).text = ""
            } else {
                itemView.findViewById<TextView>(R.id.name).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.name).text = name
            }

            val enName = data.nameEn
            // The English name has no emptiness check, so its view is never hidden.
            itemView.findViewById<TextView>(R.id.enName).text = enName

            val roleName = data.personate
            if (TextUtils.isEmpty(roleName)) {
                itemView.findViewById<TextView>(R.id.roleName).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.roleName).text = ""
            } else {
                itemView.findViewById<TextView>(R.id.roleName).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.roleName).text = roleName
            }


            // The portrait is requested at 80 by 115 dp in pixels, and the placeholder image is
            // used when there is no image URL.
            if (!TextUtils.isEmpty(data.image)) {
                GlideImageManager.loadSizedGif(data.image!!, itemView.findViewById(R.id.lifePhoto), R.mipmap.pic_no_actor_portrait,
                        ScreenUtils.dip2px(context, 80), ScreenUtils.dip2px(context, 115))
            } else {
                itemView.findViewById<ImageView>(R.id.lifePhoto).setImageResource(R.mipmap.pic_no_actor_portrait)
            }

            // The role photo is hidden when there is no cover; otherwise it is loaded as a 64 dp
            // circle.
            if (TextUtils.isEmpty(data.roleCover)) {
                itemView.findViewById<ImageView>(R.id.rolePhoto).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.rolePhoto).visibility = View.VISIBLE
                if (!TextUtils.isEmpty(data.roleCover)) {
                    GlideImageManager.loadCircleImage(data.roleCover!!,
                            itemView.findViewById(R.id.rolePhoto),
                            R.mipmap.pic_no_actor_portrait_circular, ScreenUtils.dip2px(context, 64),
                            ScreenUtils.dip2px(context, 64))
                }
            }

        }
    }
}
