package com.dravenix.kotlinframe.db

/**
 * The snack cart table; its columns are the keys of SnackData's map.
 */
object SnackDataTable {
    const val TABLE_NAME = "SnackData"
    const val ID = "_id"
    const val SNACK_ID = "snackId"
    const val CONTENT = "content"
    const val CINEMA_ID = "cinemaId"
}
