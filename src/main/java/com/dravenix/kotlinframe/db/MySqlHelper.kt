/*
 * Opens the app's single SQLite database through Anko's managed helper. The helper creates the
 * snack table on first open. When the version rises, it drops that table and recreates it empty.
 * getInstance hands out one shared helper, built on the first call.
 */
package com.dravenix.kotlinframe.db

import android.database.sqlite.SQLiteDatabase
import com.dravenix.kotlinframe.FrameApplication
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

/**
 * The app's database, which holds the snack cart.
 */
class MySqlHelper private constructor() : ManagedSQLiteOpenHelper(FrameApplication.getAppContext(), DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ${SnackDataTable.TABLE_NAME} (" +
                "${SnackDataTable.ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "${SnackDataTable.SNACK_ID} INTEGER, " +
                "${SnackDataTable.CONTENT} TEXT, " +
                "${SnackDataTable.CINEMA_ID} TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade discards every cart row; no data is carried over to the new version.
        db.execSQL("DROP TABLE IF EXISTS ${SnackDataTable.TABLE_NAME}")
        onCreate(db)
    }

    companion object {
        const val DB_NAME = "calvotor_snack.db"
        const val DB_VERSION = 1

        private var instance: MySqlHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): MySqlHelper = instance ?: MySqlHelper().also { instance = it }
    }
}
