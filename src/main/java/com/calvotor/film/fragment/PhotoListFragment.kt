/*
 * Loads a film's images by film id, groups them by type into the shared Variable store and a local
 * flat list, and shows that flat list in a grid. createView must run before the response arrives,
 * because showPhotos feeds the adapter made there. A tap finds the image's type group in Variable
 * again and opens the detail activity for a result. It passes the type, its name, the group size
 * and the image's place within the group.
 */
package com.calvotor.film.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.Variable
import com.mx.beldelix.LoadingHelper
import com.mx.dalsalio.ServiceUrls
import com.mx.dramevik.PhotoAll
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.adapter.ImageAdapter
import okhttp3.Call

/**
 * A film's stills in a grid. The images are kept by type in Variable, where the detail page reads
 * them; a tap opens the image there, or in pick mode hands the image back to the page that asked.
 */
class PhotoListFragment : BaseFragment() {
    private var filmId = ""
    private var clickType = 0
    private var selectedUrl = ""
    /**
     * This is null until createView, and calls through ?. do nothing before then.
     */
    private var adapter: ImageAdapter? = null
    /**
     * The flat list is in the same order as the grid, so a grid position indexes straight into it.
     */
    private val images = ArrayList<PhotoAll.PhotoAllBean.ImagesBean>()

    override fun initVariable() {
        filmId = arguments?.getString(AppConstants.filmIdKey) ?: ""
        // A missing argument gives 0. Both the grid adapter and the detail page receive this
        // value.
        clickType = arguments?.getInt(AppConstants.photoClickTypeKey, 0) ?: 0
        selectedUrl = arguments?.getString(AppConstants.photoSelectedUrlKey) ?: ""
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(R.layout.frag_photo_list, null)

    override fun createView(view: View) {
        val grid = view.findViewById<GridView>(R.id.photo_grid)
        // The adapter starts empty. activity!! throws if the fragment is not attached.
        adapter = ImageAdapter(activity!!, ArrayList())
        adapter?.clickType = clickType
        adapter?.selectedImageUrl = selectedUrl
        grid.adapter = adapter
        grid.setOnItemClickListener { _, _, position, _ -> openDetail(images[position]) }
    }

    override fun loadData() {
        OKHttpManager.getWithParams(activity, ServiceUrls.movieImageUrl(), hashMapOf("movieId" to filmId), object : Callback<PhotoAll>() {
            override fun onBegin() = LoadingHelper.show(activity)

            override fun onResponse(response: PhotoAll?, id: Int) = showPhotos(response?.photoAll)

            // A failed response and a network error show different retry layouts, and a tap on
            // either one calls loadData again.
            override fun onError(call: Call?, e: Exception?, id: Int) =
                    LoadingHelper.setRetry(view?.findViewById(R.id.loading_failed_layout), View.OnClickListener { loadData() })

            override fun onNetError(e: Exception?, id: Int) =
                    LoadingHelper.setRetry(view?.findViewById(R.id.loading_network_error_layout), View.OnClickListener { loadData() })

            override fun onEnd() = LoadingHelper.hide()
        })
    }

    /** Groups the images by type in the order of the types, and shows them in that order. */
    private fun showPhotos(all: PhotoAll.PhotoAllBean?) {
        // The shared store is emptied before it is refilled, so groups from an earlier load never
        // mix with this one.
        val variable = Variable.instance
        variable.photoTypes.clear()
        variable.imageMap.clear()
        images.clear()
        // Groups follow the order of imageTypes. Example: types [A, B, C] where B has no images
        // give A's images and then C's, and B is not listed. An image whose type matches no entry
        // is dropped.
        all?.imageTypes?.forEach { type ->
            val ofType = all.images.orEmpty().filter { it.type == type.type }
            if (ofType.isNotEmpty()) {
                variable.photoTypes.add(type)
                variable.imageMap[type.type] = ofType
                images.addAll(ofType)
            }
        }
        // The empty layout shows when no image matched any type.
        LoadingHelper.setVisible(view?.findViewById(R.id.loading_data_empty_layout), images.isEmpty())
        adapter?.setPhotos(images)
    }

    private fun openDetail(image: PhotoAll.PhotoAllBean.ImagesBean) {
        // If the image's type is not in Variable, the tap returns without opening anything.
        val type = Variable.instance.photoTypes.firstOrNull { it.type == image.type } ?: return
        val ofType = Variable.instance.imageMap[type.type].orEmpty()
        val intent = Intent()
        intent.putExtra(AppConstants.filmIdKey, filmId)
        intent.putExtra(selectedTypeKey, type.type)
        intent.putExtra(AppConstants.photoListTypeKey, type.typeName)
        intent.putExtra(AppConstants.photoListTotalCountKey, ofType.size)
        // This is the place within the type group, not within the grid. Example: grid position 5
        // in a group that starts at position 3 gives 2.
        intent.putExtra(AppConstants.photoListPositionClickedKey, ofType.indexOf(image))
        intent.putExtra(AppConstants.photoClickTypeKey, clickType)
        JumpManager.getInstance().jumpToActivityForResult(activity!!, PHOTO_DETAIL, intent, AppConstants.intOneH)
    }

    override fun unLoadData() {
    }

    override fun destroy() {
    }

    companion object {
        /** The extra that carries the type of the image a detail page opens on. */
        const val selectedTypeKey = "photo_selected_type"
        /**
         * The detail activity is started by this class name string.
         */
        private const val PHOTO_DETAIL = "com.calvotor.film.activity.PhotoDetailActivity"
    }
}
