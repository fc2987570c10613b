/*
 * Shows a film's photos full screen in one ViewPager that runs through each non-empty photo type
 * in turn, and lets the user download the current photo or, in pick mode, return it. initVariable
 * flattens the shared Variable.instance image map into imgList and turns the clicked type and
 * in-type position into a flat pager index, which createView then opens. Each page selection goes
 * through PhotoPageChangeListener into changeTab, which maps the flat index back to its type to
 * update the counter and title. The current image is stored as the download button's tag, which
 * the save dialog and finish action read.
 */
package com.calvotor.film.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.library.format.DownloadManager2
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.permission.util.PermissionUtils
import com.mx.Variable
import com.mx.dramevik.PhotoAll
import com.mx.sellebex.Constant
import com.mx.talrabex.utils.StatisticMovieImageListUtils
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.calvotor.film.R
import com.calvotor.film.adapter.ImagePagerAdapter
import com.calvotor.film.fragment.PhotoListFragment
import com.calvotor.film.widgets.TitleOfPhotoDetailView
import kotlinx.android.synthetic.main.act_photo_detal.*

/**
 * 图片大图预览页
 */

class PhotoDetailActivity : BaseActivity() {

    // Flat index into imgList of the page to open first: the image counts of the types before the
    // clicked type, plus the clicked position.
    private var pagerPosition = 0
    // Index of the clicked image within its own type, as passed in the intent.
    private var position: Int = 0
    private var type: Long = 0
    private var currentPosition = 0
    // True while the last drag moves toward a higher page index; changeTab uses it to decide
    // whether entering a type deserves a toast.
    private var isRight = false
    // Suppresses the type toast for the first page selection, which comes from opening the screen
    // rather than from swiping.
    private var isFirstShow = true
    private var scrollState = 0
    private var preSelectedPage: Int = 0
    private var navigationBar: TitleOfPhotoDetailView? = null
    private var imageAdapter: ImagePagerAdapter? = null
    private var clickType = 0
    private var filmId = ""
    private var totalCount:Int = 0
    private var typeName:String =""
    // Images of all kept types concatenated in Variable.instance.photoTypes order; the pager index
    // is an index into this list.
    private val imgList = ArrayList<PhotoAll.PhotoAllBean.ImagesBean>()
    private val photoTypes = ArrayList<PhotoAll.PhotoAllBean.ImageTypesBean>()

    override fun initVariable() {

        // Types whose image list is missing or empty are skipped, so changeTab must walk the types
        // in the same order with the same skip for its indices to line up with imgList.
        if (Variable.instance.imageMap.isNotEmpty() && Variable.instance.photoTypes.isNotEmpty()) {

            for (i in 0 until Variable.instance.photoTypes.size) {
                val photoType = Variable.instance.photoTypes[i]
                val key = photoType.type
                val images = Variable.instance.imageMap[key]
                // only keep the types that actually have images
                if (images != null && images.isNotEmpty()) {
                    imgList.addAll(images)
                    photoTypes.add(photoType)
                }
            }

        }

        this.totalCount = intent.getIntExtra(Constant.KEY_PHOTO_LIST_TOTAL_COUNT, 0)
        this.typeName = intent.getStringExtra(Constant.KEY_PHOTO_LIST_TYPE)
        this.type = intent.getLongExtra(PhotoListFragment.selectedTypeKey, 0)
        this.clickType = intent.getIntExtra(Constant.KEY_PHOTO_CLICK_TYPE, 0)
        this.filmId = intent.getStringExtra(Constant.FILM_ID)

        this.position = intent.getIntExtra(Constant.KEY_PHOTO_LIST_POSITION_CLICKED,0)

        // Adds up the sizes of the types before the selected one and then the in-type position.
        // For example, with types A(3), B(2) and C(4), type C and position 1 give 3 + 2 + 1 = 6.
        for (i in this.photoTypes.indices ) {

            val photoType = this.photoTypes[i]

            val key = photoType.type

            val value = Variable.instance.imageMap
            val first = value[key]
            // The null case stops the walk and treats the current type as the target.
            if (type == key || first == null) {
                this.pagerPosition += position
                break
            }
            this.pagerPosition += first.size
        }

        initStatistic()

    }

    private fun initStatistic() {
        mPageLabel = "MovieImageList"
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_photo_detal)
        val params = navigationbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = getStatusBarHeight()
        navigationbar.layoutParams = params

        // Any action on the title bar closes the screen.
        navigationBar = TitleOfPhotoDetailView(this@PhotoDetailActivity, navigationbar, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                finish()
            }
        })

        setStatusBarColor(true, BaseActivity.TYPE_ALPH, R.color.status_color, 0x33)

        navigationBar?.setTitleText(this.typeName)

        down_layout?.setOnClickListener { showDownLoadDlg() }

        // Placeholder counter using the intent's total; changeTab overwrites it with the per-type
        // count on each page selection.
        num_inditor?.text = "1/$totalCount"


        if (imgList.size > 0) {
            imageAdapter = ImagePagerAdapter(this@PhotoDetailActivity, imgList)
            pager.adapter = imageAdapter
            val pageListener = PhotoPageChangeListener()
            pager.setOnPageChangeListener(pageListener)
            pager.currentItem = pagerPosition
            // Setting currentItem to the page the pager is already on does not fire
            // onPageSelected, so page 0 is selected by hand to set the counter and the download
            // tag.
            if (pagerPosition == 0) {
                pageListener.onPageSelected(0)
            }
        }

        // In pick mode the finish button replaces the download controls.
        if (clickType == Constant.INT_ONE_H) {
            tv_finish.visibility = View.VISIBLE
            tv_download.visibility = View.GONE
            photo_detail_iv_download.visibility = View.GONE
        }

        tv_finish.setOnClickListener {
            finishOperation()
        }

    }
    // Returns the URL of the image on the current page with result code INT_ONE_H, or an empty
    // string if no image is tagged yet.
    private fun finishOperation() {
        val intent = Intent()
        val tag = down_layout.tag as? PhotoAll.PhotoAllBean.ImagesBean
        intent.putExtra(Constant.KEY_FILM_SHARE_URL, tag?.image ?: "")
        setResult(Constant.INT_ONE_H, intent)
        finish()
    }

    private fun showDownLoadDlg() {
        // The tag is read when the dialog opens, so the image saved is the one shown at that
        // moment.
        val tag = down_layout.tag as? PhotoAll.PhotoAllBean.ImagesBean
        val dlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dlg.show()
        dlg.setOkListener(View.OnClickListener {
            if (tag != null) {
                StatisticMovieImageListUtils.submitDownloadImage(filmId, tag.photoId)
            }
            // On Android M and above the dialog closes and saving happens only if the permission
            // check returns true; otherwise the dialog stays open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtils.hasStoragePermission(this@PhotoDetailActivity, true)) {
                    dlg.dismiss()
                    saveImg(tag)
                }
            } else {
                dlg.dismiss()
                saveImg(tag)
            }
        })
        dlg.setCancelListener(View.OnClickListener { dlg.dismiss() })
        dlg.setLabels(getString(R.string.btn_save), getString(R.string.btn_cancel))
        dlg.setDlgContent(getString(R.string.ticket_save_in_album))
    }

    // Does nothing for a null photo or one without an image URL.
    private fun saveImg(photo: PhotoAll.PhotoAllBean.ImagesBean?) {
        if (photo != null && !TextUtils.isEmpty(photo.image)) {
            DownloadManager2.download(this, photo.image)
        }
    }

    // Finds the type holding the flat index by keeping a running total of type sizes, sets the
    // counter to the position within that type, and returns the image there, or null if the index
    // is past the end. With A(3), B(2) and C(4), index 6 stops at C with count 9, giving 6 - 9 + 4
    // = 1, the text "2/4" and images[1].
    private fun changeTab(index: Int, isRight: Boolean): PhotoAll.PhotoAllBean.ImagesBean? {

        if (Variable.instance.imageMap.isNotEmpty() && Variable.instance.photoTypes.isNotEmpty()) {

            var count = 0
            for (i in 0 until Variable.instance.photoTypes.size) {

                val photoType = Variable.instance.photoTypes[i]

                val key = photoType.type

                val value = Variable.instance.imageMap
                val images = value[key]

                if (images != null && images.isNotEmpty()) {

                    count += images.size
                    // The index falls in this type once it is below the running total; earlier
                    // types are passed over.
                    if (index + 1 <= count) {
                        // First image of the type. It is reached by swiping right from the
                        // previous type, or it is the only image, so a type with one image also
                        // gets its toast when entered from the left.
                        if (index == count - images.size) {
                            if (isRight && !isFirstShow) {
                                val string = resources.getString(R.string.ticket_scaning_phototype)
                                val msg = String.format(string, photoType.typeName)
                                ToastUtils.show(msg)
                                navigationBar?.setTitleText(photoType.typeName)
                            } else if (index == count - 1 && !isFirstShow) {
                                val string = resources.getString(R.string.ticket_scaning_phototype)
                                val msg = String.format(string, photoType.typeName)
                                ToastUtils.show(msg)
                                navigationBar?.setTitleText(photoType.typeName)
                            }

                            num_inditor?.text = "1/${images.size}"
                            return images[0]
                        } else if (index == count - 1) {
                            if (!isRight && !isFirstShow) {
                                val string = resources.getString(R.string.ticket_scaning_phototype)
                                val msg = String.format(string, photoType.typeName)
                                ToastUtils.show(msg)
                                navigationBar?.setTitleText(photoType.typeName)
                            } else if (count - images.size == index && !isFirstShow) {
                                val string = resources.getString(R.string.ticket_scaning_phototype)
                                val msg = String.format(string, photoType.typeName)
                                ToastUtils.show(msg)
                                navigationBar?.setTitleText(photoType.typeName)
                            }

                            num_inditor?.text = "${images.size}/${images.size}"
                            return images[images.size - 1]
                        } else {
                            num_inditor?.text = String.format("%1\$d/%2\$d", index - count + images.size + 1, images.size)
                            return images[index - count + images.size]
                        }

                    } else {
                        continue
                    }

                }
            }
        }

        return null
    }

    override fun loadData() {}

    override fun requestData() {}

    override fun stop() {}

    override fun destroy() {}

    override fun unLoadData() {}

    /**
     * 判断是否是拖拽，并判断拖拽方向
     */
    inner class PhotoPageChangeListener : ViewPager.OnPageChangeListener {
        /**
         * While dragging, position is the left one of the two visible pages; if it equals the page
         * selected before the scroll, the drag heads to the next page.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                isRight = preSelectedPage == position
            }
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
            val img = changeTab(position, isRight)
            // Cleared after changeTab, so only the very first selection is silent.
            isFirstShow = false
            val rl = down_layout
            rl?.tag = img
        }


        override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
            // Snapshots the selected page at each scroll state change, giving onPageScrolled the
            // page the drag started from.
            preSelectedPage = currentPosition
        }
    }

}
