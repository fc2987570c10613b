package com.mx

import com.mx.dramevik.PhotoAll

/**
 * The stills of the film being browsed, shared by the photo list and the photo detail pages: the
 * image types in list order and each type's images.
 */
class Variable private constructor() {
    val photoTypes = ArrayList<PhotoAll.PhotoAllBean.ImageTypesBean>()
    val imageMap = HashMap<Long, List<PhotoAll.PhotoAllBean.ImagesBean>>()

    companion object {
        val instance: Variable by lazy { Variable() }
    }
}
