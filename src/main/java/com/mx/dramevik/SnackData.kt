/*
 * Snack record whose properties are stored as entries of map, each under its own property name.
 */
package com.mx.dramevik

import java.util.HashMap

class SnackData(var map: MutableMap<String, Any?>) {
    var _id: Long by map
    var snackId: Long by map
    var content: String by map
    var cinemaId: String by map


    /**
     * Starts from an empty map, so _id stays unset and reading it throws NoSuchElementException.
     */
    constructor(snackId: Long, content: String, cinemaId: String) : this(HashMap()) {
        this.snackId = snackId
        this.content = content
        this.cinemaId = cinemaId
    }

}
