/*
 * Gathers the skin key strings in SkinKeys and copies them into one val per main tab, so callers
 * can use either form; both give equal strings.
 */
package com.mx.calreTor.config

/**
 * Keys of the skinnable images, as SkinManager.loadBitmap takes them, and the skin file's name.
 */
object SkinResourcePaths {
    object SkinKeys {
        const val SKIN_TAB_BAR_BG = "skin_tab_bar_bg"
        const val SKIN_MAIN_BACKGROUND = "skin_movie_list"
        const val SKIN_CINEMA_NAME_BACKGROUND = "skin_navigation_bar"

        fun getSkinFileName() = "skin.json"
        fun getBgId() = SKIN_TAB_BAR_BG
        fun getMovieListId() = SKIN_MAIN_BACKGROUND
        fun getNavigationBarId() = SKIN_CINEMA_NAME_BACKGROUND
        fun getTab1Id() = "skin_tab_1"
        fun getTab2Id() = "skin_tab_2"
        fun getTab3Id() = "skin_tab_3"
        fun getTab4Id() = "skin_tab_4"
        fun getTab5Id() = "skin_tab_5"
        /**
         * Each pressed key is its normal key plus the _pressed suffix, for example skin_tab_3 and
         * skin_tab_3_pressed for find.
         */
        fun getTab1PressedId() = "skin_tab_1_pressed"
        fun getTab2PressedId() = "skin_tab_2_pressed"
        fun getTab3PressedId() = "skin_tab_3_pressed"
        fun getTab4PressedId() = "skin_tab_4_pressed"
        fun getTab5PressedId() = "skin_tab_5_pressed"
    }

    // The main tabs, in order: film, activity, find, mall (shop), me.
    val tabBarBg = SkinKeys.getBgId()
    /**
     * Each val is fixed when the object initialises; for example, filmNormal is skin_tab_1 and
     * shopNormal is skin_tab_4.
     */
    val filmNormal = SkinKeys.getTab1Id()
    val activityNormal = SkinKeys.getTab2Id()
    val findNormal = SkinKeys.getTab3Id()
    val shopNormal = SkinKeys.getTab4Id()
    val meNormal = SkinKeys.getTab5Id()
    /**
     * Selected tabs use the pressed keys; for example, meSelected is skin_tab_5_pressed.
     */
    val filmSelected = SkinKeys.getTab1PressedId()
    val activitySelected = SkinKeys.getTab2PressedId()
    val findSelected = SkinKeys.getTab3PressedId()
    val shopSelected = SkinKeys.getTab4PressedId()
    val meSelected = SkinKeys.getTab5PressedId()

    /** The film list's background. */
    fun getWhiteBgKey() = SkinKeys.SKIN_MAIN_BACKGROUND
}
