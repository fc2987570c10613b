package com.calvotor.film.viewbean

/**
 * One film of the now-showing list of the cinema view; a copy per show time carries that show's
 * time slot (timeType, showTime) for the date and time filter.
 */
class FilmHotPlayViewBean : Cloneable {
    var movieId: Int = 0
    var filmName: String? = ""
    var actors: String? = ""
    var hasVideo: Boolean = false
    var imagePath: String? = ""
    var releaseTime: String? = ""
    var filmReview: String? = ""
    var rate: Float = 0f
    var wantToSee: String? = ""
    var ratingCount: Int = 0
    var buyState: Int = 0
    var longReleaseTime: Long? = 0L
    var showHeader: Boolean = false
    var showTime: Long = 0L
    var timeType: TimeType? = null
    var filmTypes: ArrayList<FilmType> = ArrayList()

    val isHasVideo: Boolean get() = hasVideo
    val isShowHeader: Boolean get() = showHeader

    public override fun clone(): Any = super.clone()

    /** The hour slot of one show: its day index (0 today), its hour and the slot's label. */
    class TimeType {
        var date: Int = 0
        var hour: Int = 0
        var lable: String? = ""
    }

    class FilmType {
        var id: Int = 0
        var name: String? = ""
    }
}
