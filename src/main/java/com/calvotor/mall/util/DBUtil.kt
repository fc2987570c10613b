/*
 * Keeps a snack cart as JSON-encoded SnackViewBean rows in a local table, each tagged with the
 * current default cinema id. Adding an item merges it into an equal stored entry, capping its
 * quantity, or else inserts a new row. Reads and bulk deletes are limited to the current cinema.
 * The cinema id is looked up again on each access, so changing the default cinema switches which
 * cart these methods see.
 */
package com.calvotor.mall.util

import com.google.gson.Gson
import com.dravenix.kotlinframe.db.MySqlHelper
import com.dravenix.kotlinframe.db.SnackDataTable
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.resource.ext.selectList
import com.dravenix.resource.ext.selectOne
import com.dravenix.resource.ext.toPairArray
import com.mx.dramevik.SnackData
import com.mx.sellebex.AppConstants
import com.mx.beldelix.getDefaultTicketCinemaId
import com.mx.welnedor.SnackViewBean
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

object DBUtil {
    private val sqlHelper = MySqlHelper.getInstance()

    /**
     * Returns 0 when no cinema id is set, and -1 when the merged quantity hits the cap. Otherwise
     * it returns the row id. The cinema id is copied into a local so that every step uses the same
     * value.
     */
    fun insertSnack2DB(bean: SnackViewBean): Long {
        var outofStuck = false
        val gson = Gson()
        val cinemaId = cinemaId
        if (cinemaId.isEmpty()) {
            return 0
        }

        // Several rows can share one snack id, so each row is decoded and compared.
        for (snackData in querySnack(bean.snackId.toString(), cinemaId)) {
            val contentBean = gson.fromJson(snackData.content, SnackViewBean::class.java)
            // A row is merged only when its decoded bean equals the incoming one under
            // SnackViewBean's own equality.
            if (contentBean == bean) {
                // An entry that is already at the cap returns -1 without writing anything.
                if (contentBean.snackNum >= AppConstants.instance.maxValue99) {
                    return -1
                }
                contentBean.snackNum = contentBean.snackNum + bean.snackNum
                // For example, if the cap is 99, stored 95 plus 10 saves 99 and returns -1.
                if (contentBean.snackNum > AppConstants.instance.maxValue99) {
                    contentBean.snackNum = AppConstants.instance.maxValue99
                    outofStuck = true
                }
                val gs = gson.toJson(contentBean)
                snackData.content = gs
                updateSnack(snackData)
                if (outofStuck) {
                    return -1
                }
                return snackData._id
            }
        }
        // No equal entry was found, so a new row is created.
        val content = gson.toJson(bean)
        val snackData = SnackData(bean.snackId, content, cinemaId)
        return insertSnack(snackData)

    }

    /**
     * Deletes by primary key in any cinema, and logs failures instead of throwing them.
     */
    fun deleteSnack(id: String) {
        try {
            sqlHelper.use {
                val sql = "delete from ${SnackDataTable.TABLE_NAME} where ${SnackDataTable.ID} = ?"
                execSQL(sql, arrayOf<Any?>(id))
            }
        } catch (e: Throwable) {
            LogManager.d("删除数据失败")
        }
    }

    /**
     * Overwrites the stored JSON of the row whose id is bean.id in the current cinema. Returns
     * that id, or 0 when no such row exists.
     */
    fun updateSnack(bean: SnackViewBean): Long {
        val gson = Gson()
        val snackDataStr = gson.toJson(bean)
        val cinemaId = cinemaId

        val snackData = querySnackById(bean.id.toString(), cinemaId)
        if (snackData != null) {
            snackData.content = snackDataStr
            updateSnack(snackData)
            return snackData._id
        } else {
            return 0
        }
    }

    private fun querySnack(id: String, cinemaId: String): List<SnackData> =sqlHelper.use{
        select(SnackDataTable.TABLE_NAME)
                .whereSimple("${SnackDataTable.SNACK_ID} = ? AND ${SnackDataTable.CINEMA_ID} = ?",id,cinemaId)
                .selectList{SnackData(HashMap(it))}
    }




    /**
     * 根据主键查询某个影城下的某件零食
     */
    private fun querySnackById(id: String, cinemaId: String): SnackData? = sqlHelper.use {
        select(SnackDataTable.TABLE_NAME)
                .whereSimple("${SnackDataTable.ID} = ? AND ${SnackDataTable.CINEMA_ID} = ?", id, cinemaId)
                .selectOne{SnackData(HashMap(it))}
    }

    /**
     * Errors are logged and swallowed, so callers return the row id even if the write failed.
     */
    private fun updateSnack(snackData: SnackData) {
        try {
            sqlHelper.use {
                val str = "update ${SnackDataTable.TABLE_NAME} set ${SnackDataTable.CONTENT} = ? where ${SnackDataTable.ID} = ?"
                execSQL(str, arrayOf<Any?>(snackData.content, snackData._id))
                LogManager.d("更新SnackData成功，")
            }
        } catch (e: Throwable) {
            LogManager.d("更新SnackData失败")
        }
    }


    private fun insertSnack(snackData: SnackData): Long {
        return sqlHelper.use {
            insert(SnackDataTable.TABLE_NAME, *snackData.map.toPairArray())
        }
    }

    /**
     * Removes only the current cinema's rows and returns how many were deleted.
     */
    fun deleteAllSnacks(): Int {
        return sqlHelper.use {
            delete(SnackDataTable.TABLE_NAME, "${SnackDataTable.CINEMA_ID} = ?", arrayOf(cinemaId))
        }
    }

    fun getAllSnacks(): MutableList<SnackViewBean> {
        var viewBeans: MutableList<SnackViewBean> = ArrayList()
        sqlHelper.use {
            val maps = select(SnackDataTable.TABLE_NAME)
                    .whereSimple("${SnackDataTable.CINEMA_ID} = ?", cinemaId)
                    .selectList { SnackData(HashMap(it)) }

            viewBeans.addAll(maps.map { convertSnackDataToViewBean(it) })
        }
        return viewBeans
    }

    /**
     * Read on every access, never cached.
     */
    private val cinemaId: String
        get() = getDefaultTicketCinemaId()

    /**
     * The row's _id replaces any id in the JSON, which lets updateSnack(bean) find the row again.
     */
    private fun convertSnackDataToViewBean(data: SnackData): SnackViewBean {
        val snackViewBean = Gson().fromJson(data.content, SnackViewBean::class.java)
        snackViewBean.id = data._id
        return snackViewBean
    }

    private val TAG = "DBUtil"
}
