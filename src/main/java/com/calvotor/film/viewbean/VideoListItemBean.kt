package com.calvotor.film.viewbean

/**
 * One trailer of a film: its picture, title, length in seconds and its address, with the address
 * of the high-definition copy when there is one.
 */
class VideoListItemBean {
    var title: String = ""
    var image: String = ""
    var length: Int = 0
    var url: String = ""
    var hightUrl: String = ""
}
