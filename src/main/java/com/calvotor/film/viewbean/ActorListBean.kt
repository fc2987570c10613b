package com.calvotor.film.viewbean

/**
 * One person of the cast list; showLab marks the first person of a role type, whose label is
 * shown. The screen takes the type apart by position (showLab, typeName, typeNameEn).
 */
data class ActorListBean(
        var showLab: Boolean = false,
        var typeName: String = "",
        var typeNameEn: String = "",
        var id: Long = 0,
        var name: String? = "",
        var nameEn: String? = "",
        var image: String? = "",
        var personate: String? = "",
        var roleCover: String? = ""
) {
    val isShowLab: Boolean get() = showLab
}
