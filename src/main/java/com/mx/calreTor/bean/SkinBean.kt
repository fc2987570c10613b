package com.mx.calreTor.bean

/**
 * The skin description read from the downloaded skin's file: when it applies, the tab bar (its
 * background and the five items' icons and title colours), the film list and title bar images.
 * Image names are files of the skin folder, one per screen density.
 */
class SkinBean {
    var startTime: Long = 0
    var endTime: Long = 0
    var tabbar: TabbarBean? = null
    var movieListImage: ImageBean? = null
    var navigationBarImage: ImageBean? = null

    class TabbarBean {
        var bgImage: ImageBean? = null
        var items: List<ItemsBean>? = null

        /** Tab id runs from 1 (film) to 5 (me). */
        class ItemsBean {
            var id: Int = 0
            var icon: ImageBean? = null
            var iconPressed: ImageBean? = null
            var titleColor: String? = null
            var titleColorPressed: String? = null
        }
    }

    /** One image in the xhdpi (small), xxhdpi (middle) and xxxhdpi (large) sizes. */
    class ImageBean {
        var small: String? = null
        var middle: String? = null
        var large: String? = null
    }
}
