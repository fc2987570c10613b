/*
 * Fills an adapter view with photos from a list of image beans, loading each as a 105dp square
 * through Glide. When clickType equals the pick code, every cell also shows a pick button whose
 * outline marks the selected URL. Tapping that button returns the image's URL to the calling
 * Activity as its result and closes it. Views are recycled through a holder kept in the item
 * view's tag, and setPhotos replaces the backing list and refreshes.
 */
package com.calvotor.film.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.dramevik.PhotoAll.PhotoAllBean.ImagesBean
import com.mx.sellebex.AppConstants
import com.calvotor.film.R

class ImageAdapter(private val context: Context, private var imgs: ArrayList<ImagesBean>) :
    BaseAdapter() {

    /**
     * Pick mode is on only when this equals AppConstants' pick code; it must be set before the
     * views bind.
     */
    var clickType = 0
    /**
     * Image URL whose pick button gets the darker outline, matched against each item's image path
     * by string equality.
     */
    var selectedImageUrl = ""

    override fun getCount(): Int {
        return imgs.size
    }

    override fun getItem(position: Int): Any {
        return imgs[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val itemView: View

        // Reuses the holder stored in a recycled view's tag, inflating and tagging a new view only
        // when none is passed in.
        val holder = if (null == convertView) {
            itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_photo_list, parent, false)
            val vh = ViewHolder(itemView)
            itemView.tag = vh
            vh
        } else {
            itemView = convertView
            itemView.tag as ViewHolder
        }

        val item = imgs[position]

        var imagePath = ""
        if (item != null) {
            imagePath = item.image
        }
        if (clickType == AppConstants.instance.pickImageCode()) {
            holder.pickTextView.visibility = View.VISIBLE
            if (imagePath == selectedImageUrl) {
                holder.pickTextView.setBackgroundDrawable(
                        context.resources.getDrawable(R.drawable.bg_stroke_80000000))
            } else {
                holder.pickTextView.setBackgroundDrawable(
                        context.resources.getDrawable(R.drawable.bg_stroke_30000000))
            }

            // Rebound on each call so a recycled cell returns its current image path.
            holder.pickTextView.setOnClickListener { finishOperation(imagePath) }
        } else {
            holder.pickTextView.visibility = View.GONE
        }
        // The path is stored on the view under the app_name key and read back as the URL to load.
        holder.imageView.setTag(R.string.app_name, imagePath)

        val url = holder.imageView.getTag(R.string.app_name) as String

        GlideImageManager.loadSizedGif(
            url,
            holder.imageView,
            R.color.color_edeeef,
            ScreenUtils.dip2px(context, 105),
            ScreenUtils.dip2px(context, 105)
        )


        return itemView
    }

    /**
     * The context must be an Activity, otherwise the cast throws. The URL goes back under
     * imageUrlExtraKey with pickImageCode as the result code, and a null path becomes an empty
     * string.
     */
    private fun finishOperation(imagePath: String?) {
        //图片的url
        val returnedIntent = Intent().apply {
            putExtra(AppConstants.instance.imageUrlExtraKey(), imagePath ?: "")
        }
        (context as Activity).apply {
            setResult(AppConstants.instance.pickImageCode(), returnedIntent)
            finish()
        }

    }

    fun setPhotos(collection: Collection<ImagesBean>?) {
        if (null != collection) {
            // Copying first keeps the items when the collection is imgs itself, which clear would
            // otherwise empty. A null collection leaves the list unchanged but still triggers a
            // refresh.
            val items = ArrayList(collection)
            imgs.clear()
            imgs.addAll(items)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) {
        val imageView: ImageView = view.findViewById<ImageView>(R.id.photo_list_item_image)
        val pickTextView: TextView = view.findViewById<TextView>(R.id.tv_pick)
    }
}
