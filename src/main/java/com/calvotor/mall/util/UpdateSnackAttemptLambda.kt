/*
 * Wraps one SQL update as a function object that takes an open database, overwrites a stored snack
 * row's content, then logs.
 */
package com.calvotor.mall.util

import android.database.sqlite.SQLiteDatabase
import com.dravenix.kotlinframe.db.SnackDataTable
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.dramevik.SnackData

internal class UpdateSnackAttemptLambda(private val snackData: SnackData) : Function1<SQLiteDatabase, Unit> {
    override   fun invoke(db:SQLiteDatabase){
        // Content is bound as a parameter and the id is written into the SQL text; if no row has
        // that id, nothing changes.
        db.execSQL("update ${SnackDataTable.TABLE_NAME} set ${SnackDataTable.CONTENT} = ? where ${SnackDataTable.ID} = ${snackData._id}", arrayOf<Any?>(snackData.content))
        // Reached only if execSQL did not throw.
        LogManager.d("更新SnackData成功，")
    }
}
