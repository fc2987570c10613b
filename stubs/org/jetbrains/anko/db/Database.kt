/*
 * Stand-in for Anko SQLite (org.jetbrains.anko.db): a helper that shares one open database among
 * its users, and select / insert / delete helpers over android.database.sqlite with values bound as
 * parameters.
 */
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.atomic.AtomicInteger

/** Opens the database on the first use and closes it when the last running use ends. */
abstract class ManagedSQLiteOpenHelper(
        ctx: Context,
        name: String?,
        factory: SQLiteDatabase.CursorFactory? = null,
        version: Int = 1
) : SQLiteOpenHelper(ctx, name, factory, version) {

    private val counter = AtomicInteger()
    private var db: SQLiteDatabase? = null

    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        if (counter.incrementAndGet() == 1) {
            db = writableDatabase
        }
        return db!!
    }

    @Synchronized
    private fun closeDatabase() {
        if (counter.decrementAndGet() == 0) {
            db?.close()
        }
    }
}

/** Turns one row, as column name to value, into a T. */
interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

/** A query of every column of one table, with an optional where clause. */
class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {

    private var selection: String? = null
    private var selectionArgs: Array<String>? = null

    /** The where clause, with '?' placeholders bound to args in order. */
    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        selection = select
        selectionArgs = arrayOf(*args)
        return this
    }

    fun <T : Any> parseList(parser: MapRowParser<T>): List<T> = query { cursor ->
        val rows = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) {
            rows.add(parser.parseRow(readRow(cursor)))
        }
        rows
    }

    /** The first row parsed, or null when there is none. */
    fun <T : Any> parseOpt(parser: MapRowParser<T>): T? = query { cursor ->
        if (cursor.moveToFirst()) parser.parseRow(readRow(cursor)) else null
    }

    private fun <R> query(read: (Cursor) -> R): R {
        val cursor = db.query(tableName, null, selection, selectionArgs, null, null, null)
        try {
            return read(cursor)
        } finally {
            cursor.close()
        }
    }

    private fun readRow(cursor: Cursor): Map<String, Any?> {
        val row = HashMap<String, Any?>()
        for (i in 0 until cursor.columnCount) {
            row[cursor.getColumnName(i)] = when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                else -> cursor.getString(i)
            }
        }
        return row
    }
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

/** Inserts one row; the row id, or -1 when it failed. */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val content = ContentValues()
    for ((column, value) in values) {
        when (value) {
            null -> content.putNull(column)
            is Boolean -> content.put(column, value)
            is Byte -> content.put(column, value)
            is Short -> content.put(column, value)
            is Int -> content.put(column, value)
            is Long -> content.put(column, value)
            is Float -> content.put(column, value)
            is Double -> content.put(column, value)
            is ByteArray -> content.put(column, value)
            else -> content.put(column, value.toString())
        }
    }
    return insert(tableName, null, content)
}

/**
 * Deletes the rows whereClause selects; each "{name}" in it is bound as a parameter to the value
 * of the pair named name. Returns how many rows went.
 */
fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    val named = args.toMap()
    val bound = ArrayList<String>()
    val where = Regex("\\{([^}]+)\\}").replace(whereClause) { match ->
        val name = match.groupValues[1]
        bound.add((named[name] ?: throw IllegalArgumentException("delete: no value for {$name}")).toString())
        "?"
    }
    return delete(tableName, if (where.isEmpty()) null else where, bound.toTypedArray())
}
