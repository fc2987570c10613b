package com.dravenix.resource.ext

import android.database.sqlite.SQLiteDatabase

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.SelectQueryBuilder

/**
 * Parses the result to a list, mapping each row's columns with [parser].
 */
fun <T : Any> SelectQueryBuilder.parseList(parser: (Map<String, Any?>) -> T): List<T> =
        parseList(object : MapRowParser<T> {
            // Adapts the lambda to Anko's row parser, so callers can pass a plain function.
            override fun parseRow(columns: Map<String, Any?>): T = parser(columns)
        })

/**
 * Parses the result to an optional object, mapping the row's columns with [parser].
 */
fun <T : Any> SelectQueryBuilder.parseOpt(parser: (Map<String, Any?>) -> T): T? =
        parseOpt(object : MapRowParser<T> {
            override fun parseRow(columns: Map<String, Any?>): T = parser(columns)
        })

/**
 * The rows of the query, each made with [parser].
 */
fun <T : Any> SelectQueryBuilder.selectList(parser: (Map<String, Any?>) -> T): List<T> = parseList(parser)

/**
 * The first row of the query made with [parser], or null when there is none.
 */
fun <T : Any> SelectQueryBuilder.selectOne(parser: (Map<String, Any?>) -> T): T? = parseOpt(parser)

/**
 * Deletes every row but keeps the table and its schema.
 */
fun SQLiteDatabase.clear(tableName: String) {
    this.execSQL("delete from $tableName")
}

/**
 * The id is passed as a bound string argument and matched against the _id column.
 */
fun SelectQueryBuilder.byId(id: Long): SelectQueryBuilder = whereSimple("_id = ?", id.toString())
